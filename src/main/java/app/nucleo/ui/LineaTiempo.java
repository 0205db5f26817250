/*
 * Draws a playback progress bar with a rail, a buffered span, a progress span and a round marker,
 * and, while dragging, a rounded capsule showing the target time. Playback state arrives through
 * setPosiciones, while a drag target set by touch or by buscarAbsoluto overrides the playback
 * position in drawing until it is released. Animated retargets interpolate from posMostrada toward
 * the target over 140 ms, and onDraw keeps requesting frames until the two match. The setters for
 * celular, nueva and maqueta switch sizes and paints, then reset the text size and redraw. On
 * release, the position under the finger goes to the buscar listener.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.xenoplayer.tv.R;

import unnamed.FontLoader;
import unnamed.FontWeight;
import unnamed.KeyCodes;
import unnamed.ListenerPosicion;
import unnamed.MathUtils;
import unnamed.Task;

/**
 * Barra de progreso de la reproducción.
 */
public final class LineaTiempo extends View {

    /**
     * Converts the dp constants below to pixels; at density 2, for example, anchoRiel is 8 px.
     */
    public final float densidad = getResources().getDisplayMetrics().density;

    // Medidas de la barra en dp, escaladas por la densidad.
    public final float anchoRiel = 4f * densidad;
    public final float sangriaTv = 6.5f * densidad;
    public final float sangriaCelular = 8.5f * densidad;
    public final float radioCelularArrastre = 10.5f * densidad;
    public final float radioTvArrastre = 9.5f * densidad;
    public final float sangriaNueva = 7f * densidad;
    public final float radioNuevaArrastre = 10f * densidad;
    public final float radioCapsula = anchoRiel;
    public final float padLateralCapsula = 8f * densidad;
    public final float padVertCapsula = 5f * densidad;
    /**
     * The gap between the marker and the capsule reuses the 7 dp of sangriaNueva.
     */
    public final float holgura = sangriaNueva;

    /**
     * One rectangle is reused for every rounded shape in onDraw, so drawing allocates no new
     * rectangles.
     */
    public final RectF rectApoyo = new RectF();

    public final Paint pRiel, pBuffer, pProgreso, pMarcador, pCapsula, pTexto;

    /**
     * Easing for the 140 ms retarget animation; the factor 1.6 makes it slow down more sharply
     * near the end than the default curve.
     */
    public final DecelerateInterpolator desacelerar = new DecelerateInterpolator(1.6f);

    public long posicion;
    public long buffer;
    public long duracion;
    /**
     * -1 means no drag is active; any value of 0 or more is the drag target in ms, and getBuscando
     * and the drawing code test exactly this.
     */
    public long arrastre = -1;
    public boolean celular;
    public boolean nueva;
    public boolean maqueta;

    /** Última posición que se pintó. */
    public float posMostrada;
    /**
     * Start time on the AnimationUtils clock; when it is 0, the elapsed time is huge, so
     * posicionParaDibujar returns the target immediately.
     */
    public long animIni;
    /**
     * Value the animation starts from, taken from what was on screen when the target changed.
     */
    public float animDesde;

    public ListenerPosicion buscar;
    public Task cuandoArrastra;
    public Task alCancelarArrastre;

    public LineaTiempo(Context contexto) {
        this(contexto, null);
    }

    public LineaTiempo(Context contexto, AttributeSet atributos) {
        super(contexto, atributos);

        pRiel = new Paint(Paint.ANTI_ALIAS_FLAG);
        pRiel.setColor(0x3DFFFFFF);

        pBuffer = new Paint(Paint.ANTI_ALIAS_FLAG);
        pBuffer.setColor(0x73FFFFFF);

        pProgreso = new Paint(Paint.ANTI_ALIAS_FLAG);
        pProgreso.setColor(contexto.getColor(R.color.acento));

        pMarcador = new Paint(Paint.ANTI_ALIAS_FLAG);
        pMarcador.setColor(0xFFFFFFFF);

        pCapsula = new Paint(Paint.ANTI_ALIAS_FLAG);
        pCapsula.setColor(0xF2FFFFFF);

        pTexto = new Paint(Paint.ANTI_ALIAS_FLAG);
        pTexto.setColor(0xFF020202);
        // The size depends on maqueta and celular, so every setter that changes either one
        // recomputes it.
        pTexto.setTextSize(tamanyoTexto());
        pTexto.setTypeface(FontLoader.cargar(contexto, FontWeight.MEDIO));
        // Tabular figures give every digit the same width, so the capsule does not change width as
        // the time ticks.
        pTexto.setFontFeatureSettings("tnum");
        pTexto.setTextAlign(Paint.Align.CENTER);
    }

    /** Actualiza la posición y el buffer. Solo redibuja si algo cambió. */
    public final void setPosiciones(long posicion, long buffer, long duracion) {
        // Repeated polls with unchanged values return here without invalidating, which avoids
        // redraws every tick.
        if (posicion == this.posicion && buffer == this.buffer && duracion == this.duracion) return;
        this.posicion = posicion;
        this.buffer = buffer;
        this.duracion = duracion;
        invalidate();
    }

    /**
     * Mueve el arrastre a una posición absoluta, acotada al rango.
     */
    public final void buscarAbsoluto(long ms, boolean animado) {
        // Example: with duracion 60000, a request for 75000 becomes 60000; with duration 0 or
        // less, only negatives are clamped, to 0.
        long blanco = duracion > 0 ? MathUtils.clamp(ms, 0L, duracion) : Math.max(ms, 0);
        if (!animado) {
            // Zeroing the start time makes the jump instant; see posicionParaDibujar.
            animIni = 0;
            posMostrada = blanco;
        } else if (arrastre < 0) {
            // With no drag active, there is no on-screen drag position to animate from, so the bar
            // starts at the target.
            animIni = 0;
            posMostrada = blanco;
        } else if (blanco != arrastre) {
            // Reapuntar en pleno vuelo arranca desde donde quedó, no desde el
            // inicio.
            animDesde = posicionParaDibujar();
            // Restarts the 140 ms window from now.
            animIni = AnimationUtils.currentAnimationTimeMillis();
        }
        arrastre = blanco;
        invalidate();
    }

    /** Suelta el arrastre y vuelve a seguir la reproducción. */
    public final void cancelarBuscar() {
        // Already released: nothing to redraw. No listener is notified here.
        if (arrastre < 0) return;
        arrastre = -1;
        invalidate();
    }

    public final boolean getBuscando() {
        return arrastre >= 0;
    }

    public final long getObjetivo() {
        return arrastre;
    }

    /** En celular se achican algunos tamaños. */
    public final void setCelular(boolean valor) {
        // Outside maqueta, this switches the text between 13 sp and 15 sp.
        if (celular == valor) return;
        celular = valor;
        pTexto.setTextSize(tamanyoTexto());
        invalidate();
    }

    public final boolean getCelular() {
        return celular;
    }

    /**
     * La variante nueva de la barra: usa las medidas de celular, otros colores
     * y no muestra la cápsula con la hora al arrastrar.
     */
    public final void setNueva(boolean valor) {
        if (nueva == valor) return;
        nueva = valor;
        // Only turning the variant on changes colors; turning it off leaves celular and the
        // current paints as they are.
        if (nueva) {
            setCelular(true);
            pRiel.setColor(getContext().getColor(R.color.cel_riel));
            pBuffer.setColor(0x66FFFFFF);
            pProgreso.setColor(0xFFFFFFFF);
        }
        invalidate();
    }

    public final boolean getNueva() {
        return nueva;
    }

    /**
     * La variante rediseñada de la barra: enfocable, con los colores del tema,
     * riel sin sangría y marcador solo con foco o al arrastrar.
     */
    public final void setMaqueta(boolean valor) {
        if (maqueta == valor) return;
        maqueta = valor;
        // Only the maqueta style can take focus, which lets onFocusChanged show or hide its
        // marker.
        setFocusable(maqueta);
        if (maqueta) {
            pRiel.setColor(getContext().getColor(R.color.riel));
            pProgreso.setColor(getContext().getColor(R.color.texto));
            pMarcador.setColor(getContext().getColor(R.color.foco));
            pCapsula.setColor(getContext().getColor(R.color.sup_max));
            pTexto.setColor(getContext().getColor(R.color.texto));
            pTexto.setTypeface(FontLoader.cargar(getContext(), FontWeight.SEMI));
        }
        pTexto.setTextSize(tamanyoTexto());
        invalidate();
    }

    public final boolean getMaqueta() {
        return maqueta;
    }

    public final float tamanyoTexto() {
        // maqueta wins over celular: 14 sp, then 13 sp, otherwise 15 sp.
        float sp = maqueta ? 14f : celular ? 13f : 15f;
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public final void setAlBuscar(ListenerPosicion listener) {
        buscar = listener;
    }

    public final void setAlArrastrar(Task listener) {
        cuandoArrastra = listener;
    }

    public final void setAlCancelarArrastre(Task listener) {
        alCancelarArrastre = listener;
    }

    public final ListenerPosicion getAlBuscar() {
        return buscar;
    }

    public final Task getAlArrastrar() {
        return cuandoArrastra;
    }

    public final Task getAlCancelarArrastre() {
        return alCancelarArrastre;
    }

    /** Posición a pintar mientras se arrastra, con la animación hacia el destino. */
    public final float posicionParaDibujar() {
        if (arrastre < 0) return posMostrada;
        long blanco = arrastre;
        // Fraction of the 140 ms elapsed. Example: from 10000 to 20000 at 70 ms, t is 0.5, the
        // curve gives 1 − 0.5^3.2 ≈ 0.89, and the result is about 18900.
        float t = (AnimationUtils.currentAnimationTimeMillis() - animIni) / 140f;
        float mostrado = t >= 1f
                ? blanco
                : animDesde + (blanco - animDesde) * desacelerar.getInterpolation(t < 0f ? 0f : t);
        // Stored so that onDraw can tell whether the animation has reached arrastre, and so that a
        // retarget can start from this point.
        posMostrada = mostrado;
        return mostrado;
    }

    /**
     * El marcador —la bolilla— que al arrastrar crece: es la guía del punto
     * donde se va a soltar.
     */
    public final float radioMarcador() {
        // maqueta keeps a fixed 8 dp radius; the other styles grow the marker while dragging.
        if (maqueta) return densidad * 8f;
        if (nueva) return arrastre >= 0 ? radioNuevaArrastre : sangriaNueva;
        return celular
                ? (arrastre >= 0 ? radioCelularArrastre : sangriaCelular)
                : (arrastre >= 0 ? radioTvArrastre : sangriaTv);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Vertical center of the area inside the padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The horizontal inset leaves room for the marker circle at both ends; maqueta draws edge
        // to edge.
        float sangria = maqueta ? 0f : nueva ? sangriaNueva : celular ? sangriaCelular : sangriaTv;
        float izq = getPaddingLeft() + sangria;
        float der = getWidth() - getPaddingRight() - sangria;
        // Too narrow to draw anything.
        if (der <= izq) return;

        if (maqueta) {
            // El marcador solo se ve con foco o mientras se arrastra.
            boolean enFoco = isFocused() || arrastre >= 0;
            // The rail is 4 dp thick with focus or during a drag and 3 dp otherwise; at density 2
            // this gives radii of 4 px and 3 px.
            float radioFoco = (enFoco ? 4f : 3f) * densidad / 2f;
            rectApoyo.set(izq, cy - radioFoco, der, cy + radioFoco);
            canvas.drawRoundRect(rectApoyo, radioFoco, radioFoco, pRiel);

            float ancho = der - izq;
            float mostrar = arrastre >= 0 ? posicionParaDibujar() : posicion;
            // With unknown duration, progress sits at the left edge.
            float fracPos = duracion > 0 ? MathUtils.clamp(mostrar / duracion, 0f, 1f) : 0;
            float xProgreso = izq + ancho * fracPos;

            // Asks for another frame while the animated position has not reached the target.
            if (arrastre >= 0 && posMostrada != arrastre) postInvalidateOnAnimation();

            // Skips a zero-width progress span at the start.
            if (xProgreso > izq) {
                rectApoyo.set(izq, cy - radioFoco, xProgreso, cy + radioFoco);
                canvas.drawRoundRect(rectApoyo, radioFoco, radioFoco, pProgreso);
            }

            if (enFoco) {
                float radio = radioMarcador();
                canvas.drawCircle(xProgreso, cy, radio, pMarcador);

                if (arrastre >= 0) {
                    // La hora se acota al borde: al arrastrar al final se leería cortada.
                    String texto = KeyCodes.formatTime(arrastre);
                    Paint.FontMetrics f = pTexto.getFontMetrics();
                    float altoCap = 28f * densidad;
                    // 24 dp of horizontal padding plus the text width.
                    float ancCap = 24f * densidad + pTexto.measureText(texto);
                    float mitad = ancCap / 2f;
                    float margenMin = izq + mitad;
                    float margenMax = der - mitad;
                    // Keeps the capsule inside izq..der. If the capsule is wider than that span,
                    // the upper limit falls below the lower one and is replaced by it, pinning the
                    // center at margenMin.
                    float cx = MathUtils.clamp(xProgreso, margenMin,
                            margenMax < margenMin ? margenMin : margenMax);
                    // The capsule's bottom sits 12 dp above the rail's top edge.
                    float bot = cy - (anchoRiel / 2f) - 12f * densidad;
                    rectApoyo.set(cx - mitad, bot - altoCap, cx + mitad, bot);
                    float radioCap = altoCap / 2f;
                    canvas.drawRoundRect(rectApoyo, radioCap, radioCap, pCapsula);
                    canvas.drawText(texto, cx,
                            rectApoyo.centerY() - (f.ascent + f.descent) / 2f, pTexto);
                }
            }
            // The maqueta style ends here; the code below draws the other styles.
            return;
        }

        float r = celular ? anchoRiel / 2f : anchoRiel / 2f;

        // Riel de fondo.
        rectApoyo.set(izq, cy - r, der, cy + r);
        canvas.drawRoundRect(rectApoyo, r, r, pRiel);

        // Without a duration, only the empty rail is drawn, with no marker.
        if (duracion <= 0) return;

        float ancho = der - izq;

        // Lo cargado desde el inicio del video.
        float fracBuffer = MathUtils.clamp((float) buffer / duracion, 0f, 1f);
        float xBuffer = izq + ancho * fracBuffer;
        if (xBuffer > izq) {
            rectApoyo.set(izq, cy - r, xBuffer, cy + r);
            canvas.drawRoundRect(rectApoyo, r, r, pBuffer);
        }

        // This is read before posicionParaDibujar updates posMostrada and checked again
        // afterwards, so a frame is requested only when the animation was running and has still
        // not landed.
        boolean enVuelo = arrastre >= 0 && posMostrada != arrastre;
        float mostrar = arrastre >= 0 ? posicionParaDibujar() : posicion;
        float fracPos = MathUtils.clamp(mostrar / duracion, 0f, 1f);
        float xProgreso = izq + ancho * fracPos;
        // Lerp en curso: pedir el siguiente frame para que cierre.
        if (enVuelo && posMostrada != arrastre) postInvalidateOnAnimation();
        if (xProgreso > izq) {
            rectApoyo.set(izq, cy - r, xProgreso, cy + r);
            canvas.drawRoundRect(rectApoyo, r, r, pProgreso);
        }

        float radio = radioMarcador();
        // Outside maqueta, the marker is always drawn, even with no drag.
        canvas.drawCircle(xProgreso, cy, radio, pMarcador);

        // La hora de destino, sobre el marcador. En la variante nueva no va.
        if (arrastre >= 0 && !nueva) {
            String texto = KeyCodes.formatTime(arrastre);
            Paint.FontMetrics f = pTexto.getFontMetrics();
            float ancho2 = pTexto.measureText(texto);
            float ancCap = padLateralCapsula * 2 + ancho2;
            // The height is the font's ascent-to-descent span plus vertical padding on both sides.
            float altoCap = padVertCapsula * 2 + (f.descent - f.ascent);
            float mitad = ancCap / 2f;
            // The clamp uses the full view width rather than izq..der, so the capsule may extend
            // into the padding; if it is wider than the view, it pins to half its width.
            float maxCx = getWidth() - mitad;
            float cx = MathUtils.clamp(xProgreso, mitad, maxCx < mitad ? mitad : maxCx);
            // En celular la cápsula no sube por encima del borde de la vista.
            float bot = cy - radio - holgura - altoCap;
            if (celular && bot < 0f) bot = 0f;
            rectApoyo.set(cx - mitad, bot, cx + mitad, bot + altoCap);
            canvas.drawRoundRect(rectApoyo, radioCapsula, radioCapsula, pCapsula);
            // The baseline is the top padding minus ascent, because ascent is negative and
            // measured up from the baseline.
            canvas.drawText(texto, cx, bot + padVertCapsula - f.ascent, pTexto);
        }
    }

    @Override
    public final void onFocusChanged(boolean ganoFoco, int direccion, Rect anterior) {
        super.onFocusChanged(ganoFoco, direccion, anterior);
        // En la maqueta el marcador solo se dibuja al tener foco.
        if (!maqueta) return;
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent evento) {
        // Returning false for a disabled view or an unknown duration lets the events go elsewhere,
        // and no drag starts.
        if (!isEnabled() || duracion <= 0) return false;

        // Posición del reproductor bajo el dedo.
        float sangria = maqueta ? 0f : nueva ? sangriaNueva : celular ? sangriaCelular : sangriaTv;
        // Uses the same inset as onDraw so the finger maps onto the drawn span. Example: width
        // 1000, no padding, 13 px inset: ancho is 974, and x=500 gives fraction 0.5, which is
        // 30000 of 60000.
        float ancho = (getWidth() - getPaddingRight() - sangria) - (getPaddingLeft() + sangria);
        long meta;
        if (ancho > 0f) {
            float frac = MathUtils.clamp(
                    (evento.getX() - (getPaddingLeft() + sangria)) / ancho, 0f, 1f);
            // The cast drops the fractional milliseconds.
            meta = (long) (frac * duracion);
        } else {
            meta = 0;
        }

        switch (evento.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                ViewParent padre = getParent();
                // Stops scrolling parents from intercepting the rest of the gesture.
                if (padre != null) padre.requestDisallowInterceptTouchEvent(true);
                arrastre = meta;
                posMostrada = meta;
                // Zeroing the start time makes the marker follow the finger with no easing.
                animIni = 0;
                // Called on the down event and again on every move.
                if (cuandoArrastra != null) cuandoArrastra.ejecutar();
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                arrastre = -1;
                // Setting posicion locally keeps the bar from jumping back until the next
                // setPosiciones arrives.
                this.posicion = meta;
                invalidate();
                super.performClick();
                // The listener gets the release position in ms.
                if (buscar != null) buscar.alCambiar(meta);
                return true;

            case MotionEvent.ACTION_CANCEL:
                // El padre robó el gesto: se suelta sin mandar `buscar`, a
                // diferencia del UP, y se avisa con `alCancelarArrastre`.
                arrastre = -1;
                invalidate();
                if (alCancelarArrastre != null) alCancelarArrastre.ejecutar();
                return true;

            default:
                // Other actions are consumed without changing state.
                return true;
        }
    }
}
