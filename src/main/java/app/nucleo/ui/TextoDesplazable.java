/*
 * Multi-line text that, when its layout is taller than the view, scrolls itself down and back one
 * frame at a time with the Choreographer. animateFrame feeds the current time and the scroll range
 * to a CurveAnimator, applies its value and opacity to the view and posts itself again. stopScroll
 * removes both callbacks and returns the text to the top at full opacity. While scrolling, the
 * scrollTo override pins the position to scrollTarget, and onMeasure trims the height to the last
 * line that fits whole.
 */
package app.nucleo.ui;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.widget.TextView;

import unnamed.FrameCallbackTask;
import unnamed.DimensionUtils;
import unnamed.PlaybackState;
import unnamed.CurveAnimator;
import unnamed.MathUtils;
import unnamed.TaskRunner;

/// Texto multilínea que, cuando no entra, lo desplaza verticalmente solo, cuadro a cuadro con el
/// [Choreographer]. Se queda quieto si todo el texto cabe.
public final class TextoDesplazable extends TextView {

    public final CurveAnimator scroller;
    public final Choreographer choreographer;
    public final FrameCallbackTask frameCallback;
    public final TaskRunner stopTask;

    /// Mientras es `true`, [#scrollTo] deja el texto en `scrollTarget`.
    public boolean scrolling;
    public int scrollTarget;

    /// Velocidad en px/ms.
    public final float speed;

    public TextoDesplazable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        // Ten dp per second expressed in px per ms: at density 2 the speed is 0.02 px/ms.
        speed = 10f * d / 1000f;

        scroller = new CurveAnimator(speed, 3, 2500L, 500L, 3000L, 250L, 0L);

        choreographer = Choreographer.getInstance();
        frameCallback = new FrameCallbackTask(this, (byte) 2);
        stopTask = new TaskRunner(this, (byte) 13);

        setVerticalFadingEdgeEnabled(true);
        // Fading edges of 14 dp mark that more text lies above or below.
        setFadingEdgeLength(DimensionUtils.roundToInt(14f * d));
    }

    /// Avanza un cuadro del desplazamiento y agenda el siguiente; si la vista no se ve, lo frena.
    public static void animateFrame(TextoDesplazable desplazable, long nanos) {
        // Choreographer frame times are in nanoseconds; the animator works in milliseconds.
        long now = nanos / 1000000L;                        // ms
        FrameCallbackTask callback = desplazable.frameCallback;
        CurveAnimator scroller = desplazable.scroller;
        // A view that is hidden, or whose window is hidden, stops scrolling instead of posting
        // another frame.
        if (desplazable.isShown() && desplazable.getWindowVisibility() == VISIBLE) {
            // A negative range, text that fits, is passed as 0.
            scroller.update(now, Math.max(0, desplazable.maxScrollY()));
            if (scroller.phase == PlaybackState.FIN) { desplazable.stopScroll(); return; }
            // The value is rounded and clamped to 0..maxScrollY before it is applied.
            int y = MathUtils.clamp(DimensionUtils.roundToInt(scroller.value), 0, Math.max(0, desplazable.maxScrollY()));
            // scrollTarget is set before scrollTo because the override replaces y with
            // scrollTarget while scrolling.
            if (y != desplazable.getScrollY()) { desplazable.scrollTarget = y; desplazable.scrollTo(desplazable.getScrollX(), y); }
        } else {
            desplazable.stopScroll(); return;
        }
        float alpha = desplazable.getAlpha();
        float opacity = scroller.opacity;
        // The view's alpha follows the animator's opacity and is only written when it differs.
        if (alpha != opacity) { desplazable.setAlpha(opacity); }
        // Si la fase no da su propia espera, mientras corre se espera lo que tarda en avanzar un píxel.
        long duration = scroller.valueDuration;
        // Example at density 2: 1 / 0.02 = 50 ms per pixel, minus 16 gives a 34 ms wait while the
        // phase is CORRE; any other phase with no duration posts for the next frame.
        if (duration <= 0L)
            duration = scroller.phase == PlaybackState.CORRE ? Math.max(0L, (long) (1f / desplazable.speed) - 16L) : 0L;

        Choreographer choreo = desplazable.choreographer;

        if (duration > 0)
            choreo.postFrameCallbackDelayed(callback, duration);
        else
            choreo.postFrameCallback(callback);

    }

    /// Frena el desplazamiento y devuelve el texto arriba y opaco.
    public final void stopScroll() {
        // Callbacks are removed even when not scrolling, so nothing stays queued after a stop.
        removeCallbacks(stopTask);
        choreographer.removeFrameCallback(frameCallback);
        if (!scrolling) return;
        scrolling = false;
        scrollTarget = 0;
        // Calls the parent directly, bypassing the override, to put the text back at the top.
        super.scrollTo(getScrollX(), 0);
        setAlpha(1f);
    }

    /// Cuánto sobresale el texto del alto disponible (puede ser negativo).
    public final int maxScrollY() {
        Layout layout = getLayout();
        // With no layout yet the text height counts as 0, so the result is negative and no scroll
        // happens.
        int palance = layout != null ? layout.getHeight() : 0;
        int alp = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Example: a 300 px layout in a 200 px view with 20 px of total vertical padding gives 300
        // - 180 = 120 px to scroll.
        return palance - alp;
    }

    @Override public final void scrollTo(int x, int y) {
        // While scrolling, scroll requests from elsewhere keep the text at scrollTarget and only x
        // follows the request.
        super.scrollTo(x, scrolling ? scrollTarget : y);
    }
    /**
     * Stops the frame loop before detaching so no callback runs for a view off the window.
     */
    @Override public final void onDetachedFromWindow() { stopScroll(); super.onDetachedFromWindow(); }

    /// Si el texto no entra, recorta el alto al último renglón que cabe entero.
    @Override public final void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);
        Layout layout = getLayout();
        if (layout == null) return;
        int alp = getCompoundPaddingTop() + getCompoundPaddingBottom();
        int alForAll = getMeasuredHeight() - alp;
        // When the whole text fits the measured height is kept as is.
        if (layout.getHeight() <= alForAll) return;
        /// Índice del último renglón que cabe entero, o `-1` si no cabe ninguno.
        int lineCount = layout.getLineCount();
        int indiceBloque = -1;
        // Example: line bottoms 40, 80 and 120 with 100 px available stop at index 1, so the
        // height becomes 80 plus the vertical padding.
        for (int linea = 0; linea < lineCount && layout.getLineBottom(linea) <= alForAll; linea++)
            indiceBloque = linea;
        // If not even the first line fits, the size from super is kept.
        if (indiceBloque >= 0)
            setMeasuredDimension(getMeasuredWidth(), layout.getLineBottom(indiceBloque) + alp);
    }

    @Override public float getBottomFadingEdgeStrength() {
        // The bottom fade grows with the text still hidden below the current scroll position.
        float overflow = maxScrollY() - getScrollY();
        int lgn = getVerticalFadingEdgeLength();
        if (lgn <= 0 || overflow <= 0) return 0f;
        // The strength is the hidden amount over the fade length, capped at 1: with a 28 px fade
        // and 14 px hidden it is 0.5.
        return Math.min(1f, overflow / lgn);
    }

    @Override public float getTopFadingEdgeStrength() {
        // The top fade uses the scrolled amount, so at the top it is 0.
        float overflow = getScrollY();
        int lgn = getVerticalFadingEdgeLength();
        if (lgn <= 0 || overflow <= 0) return 0f;
        return Math.min(1f, overflow / lgn);
    }

}
