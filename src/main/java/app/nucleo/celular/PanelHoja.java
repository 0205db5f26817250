/*
 * Lets the user drag a ColumnaMaxima down to dismiss it. onInterceptTouchEvent follows a gesture
 * from its down event and takes it over once it moves down past the touch slop while the elastica
 * is at its top. onTouchEvent then moves the panel with the finger, reports the dragged fraction
 * through alArrastrar, and on release tells alSoltar whether to close. A VelocityTracker lives
 * from the down event until up or cancel.
 */
package app.nucleo.celular;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import unnamed.MathUtils;
import unnamed.ObjectTransformer;

// Panel que se arrastra hacia abajo para cerrar.
public final class PanelHoja extends ColumnaMaxima {
  public ObjectTransformer alArrastrar;

  public ObjectTransformer alSoltar;

  public float inicioY;

  public boolean arrastrando;

  public VelocityTracker rastreador;

  public final int umbralTactil;

  public final int velocidadMinima;

  public PanelHoja(Context context) {
    this(context, null);
  }

  public PanelHoja(Context context, AttributeSet attrs) {
    super(context, attrs);
    umbralTactil = ViewConfiguration.get(context).getScaledTouchSlop();
    // The fling threshold is four times the system minimum: with a minimum of 50 px/s, a release
    // must exceed 200 px/s downward.
    velocidadMinima = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      inicioY = event.getRawY();
      arrastrando = false;
      // Any tracker left from an earlier gesture is recycled before a new one is obtained.
      if (rastreador != null) rastreador.recycle();
      rastreador = VelocityTracker.obtain();
      rastreador.addMovement(event);
    } else if (action == MotionEvent.ACTION_MOVE) {
      if (rastreador != null) rastreador.addMovement(event);
      float dy = event.getRawY() - inicioY;
      // Sólo hacia abajo y pasado el umbral; la elástica decide primero si aún
      // puede desplazarse hacia arriba.
      if (dy > umbralTactil && Math.abs(dy) > umbralTactil) {
        View interna = getElastica();
        // canScrollVertically(-1) is true while the elastica can still scroll toward its top, so
        // the drag starts only when the elastica is already at the top.
        if (interna == null || !interna.canScrollVertically(-1)) {
          arrastrando = true;
          ViewParent padre = getParent();
          // Stops ancestors from taking the gesture once the panel owns it.
          if (padre != null) padre.requestDisallowInterceptTouchEvent(true);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    if (rastreador != null) rastreador.addMovement(event);
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      inicioY = event.getRawY();
      // Returning true keeps the rest of the gesture coming to this view.
      return true;
    } else if (action == MotionEvent.ACTION_MOVE) {
      float dy = event.getRawY() - inicioY;
      if (!arrastrando && dy > umbralTactil) arrastrando = true;
      if (arrastrando) {
        // Translation is clamped at 0, so dragging above the start point leaves the panel in
        // place.
        setTranslationY(Math.max(0f, dy));
        ObjectTransformer alArrastrar = this.alArrastrar;
        if (alArrastrar != null) {
          // Fracción del alto ya arrastrada, entre 0 y 1.
          float fraccion = MathUtils.clamp(getTranslationY() / Math.max(getHeight(), 1), 0f, 1f);
          alArrastrar.apply(fraccion);
        }
      }
      return true;
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      if (arrastrando) {
        // 1000 gives velocity in pixels per second, with positive Y pointing down.
        if (rastreador != null) rastreador.computeCurrentVelocity(1000);
        float v = (rastreador != null ? rastreador.getYVelocity() : 0f);
        boolean rapido = v > velocidadMinima;
        // Dragging past a third of the height also counts; with a height of 900 that means more
        // than 297 pixels.
        boolean paso = getTranslationY() > getHeight() * 0.33f;
        ObjectTransformer alSoltar = this.alSoltar;
        if (alSoltar != null) {
          // A cancel always reports false, and an up reports true when the release was fast or far
          // enough; the panel does not reset its own translation here.
          alSoltar.apply((event.getActionMasked() == MotionEvent.ACTION_UP)
            && (rapido || paso));
        }
      }
      arrastrando = false;
      if (rastreador != null) rastreador.recycle();
      rastreador = null;
      return true;
    }
    return super.onTouchEvent(event);
  }

  public final ObjectTransformer getAlArrastrar() {
    return alArrastrar;
  }

  public final void setAlArrastrar(ObjectTransformer v) {
    alArrastrar = v;
  }

  public final ObjectTransformer getAlSoltar() {
    return alSoltar;
  }

  public final void setAlSoltar(ObjectTransformer v) {
    alSoltar = v;
  }
}
