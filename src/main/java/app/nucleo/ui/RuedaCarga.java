/*
 * Draws a loading spinner as one open 280-degree arc with rounded ends and rotates it
 * continuously. A repeating ValueAnimator drives the rotation through an AnimationUpdateDispatcher
 * bound to this view, while onDraw paints the arc from startAngle. The animator is started when
 * the view is attached and shown and is cancelled and dropped when the view is hidden or detached,
 * so only one runs at a time.
 */
package app.nucleo.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.xenoplayer.tv.R;

import unnamed.AnimationUpdateDispatcher;

/// Rueda de carga dibujada a mano: **UN** arco de 280° que gira, con el trazo ancho redondeado y
/// el color del texto.
public final class RuedaCarga extends View {

    public final Paint paint;
    public final RectF arcBounds = new RectF();

    /// Rotación del cabezal del arco, en grados (la anima el `ValueAnimator`).
    public float startAngle = 0f;

    /// La animación del giro. Se arranca al enganchar a la ventana y se frena al volverse
    /// invisible o sacarse del árbol. Quien atiende cada tic es [AnimationUpdateDispatcher].
    public ValueAnimator animator;

    public RuedaCarga(Context context) {
        this(context, null);
    }

    public RuedaCarga(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Anti-aliasing and a stroke style with round caps make the arc an outline with soft ends,
        // not a filled wedge.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // El trazo, 5.5dp.
        float d = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(5.5f * d);
        // The default color comes from a color resource; setColor replaces it and redraws.
        paint.setColor(context.getColor(R.color.texto));
    }

    public final void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public final int getColor() {
        return paint.getColor();
    }

    public final void setGrosor(float px) {
        paint.setStrokeWidth(px);
        invalidate();
    }

    public final float getGrosor() {
        return paint.getStrokeWidth();
    }

    /// Arranca la animación si no está corriendo. Es idempotente: puede llamarse con la vista ya
    /// en marcha y no duplica el `ValueAnimator`.
    public final void startAnimation() {
        // An animator that exists but is not running, for example after a cancel, falls through
        // and is replaced by a new one.
        if (animator != null && animator.isRunning()) return;           // Idempotente: ya gira.

        /// Un giro de 360° lineal cada 1050 ms, repetido para siempre.
        ValueAnimator a = ValueAnimator.ofFloat(0f, 360f);
        // One full turn every 1050 ms, repeated forever with a linear interpolator, so the spin
        // speed never changes within a turn.
        a.setDuration(1050L);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setInterpolator(new LinearInterpolator());
        // Each animation frame is handed to the dispatcher created with this view.
        a.addUpdateListener(new AnimationUpdateDispatcher(this, (byte) 8));
        a.start();
        animator = a;
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking isShown avoids spinning a view that is attached while it or an ancestor is
        // hidden.
        if (isShown()) startAnimation();
    }

    @Override public final void onDetachedFromWindow() {
        // Cancelling and clearing the reference stops frame updates for a view that is off the
        // window; a later attach builds a fresh animator.
        if (animator != null) animator.cancel();
        animator = null;
        super.onDetachedFromWindow();
    }

    /// Pinta UN arco: empieza en `startAngle` y ocupa 280°.
    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /// El arco se inscribe con un margen de medio trazo más dos dp, para que el trazo no se corte contra el canvas.
        float margen = paint.getStrokeWidth() / 2f + 2f * getResources().getDisplayMetrics().density;
        // At density 2 the stroke is 11 px, so the margin is 5.5 + 4 = 9.5 px and a 100 px view
        // draws the arc inside 9.5..90.5.
        arcBounds.set(margen, margen, getWidth() - margen, getHeight() - margen);
        // useCenter is false, so only the arc is drawn and the remaining 80 degrees stay open.
        canvas.drawArc(arcBounds, startAngle, 280f, false, paint);
    }

    @Override public final void onVisibilityChanged(View view, int visibilidad) {
        super.onVisibilityChanged(view, visibilidad);
        /// Un cambio de visibilidad no pasa por `onAttachedToWindow`, así que se reanuda/frena acá también.
        if (isShown() && isAttachedToWindow()) {
            // isShown also reflects ancestors, so a parent becoming visible again restarts the
            // spin here.
            startAnimation();
            return;
        }
        // Any other state, hidden or not attached, stops and drops the animator.
        if (animator != null) animator.cancel();
        animator = null;
    }

}
