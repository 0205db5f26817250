/*
 * Draws single-line text that scrolls horizontally with faded edges when it is wider than its
 * usable width. iniciar measures the overflow, resets the CurveAnimator and posts the cuadro frame
 * callback. onDraw then offsets the text by the animator's corrido, or by fraccionFija when that
 * is set, and paints it through a cached LinearGradient clipped to the fade band. detener is the
 * one stop path, used on detach, loss of window focus, text change and lap-count change. With
 * conElFoco, focus changes in the drawable state start and stop the run.
 */
package app.nucleo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.widget.TextView;

import unnamed.ArrayUtils2;
import unnamed.AtributosLetrero;
import unnamed.CurveAnimator;
import unnamed.DimensionUtils;
import unnamed.FrameCallbackTask;
import unnamed.ListenerTask;
import unnamed.PlaybackState;

/**
 * Letrero de una línea que, cuando el texto no entra, lo corre de punta a punta con un degradé
 * en los bordes. Con [conElFoco] corre solo mientras tiene el foco.
 */
public final class Letrero extends TextView {
    /**
     * Set only by iniciar once scrolling is needed and cleared only by detener; onDraw and
     * getAdelantado read it.
     */
    public boolean enMarcha;
    public boolean tieneFoco;

    /** Cuánto excede el texto al ancho útil. */
    public float exceso;

    public PlaybackState faseAnterior;
    public int colorCacheado;
    public final float densidad = getResources().getDisplayMetrics().density;

    /** Cantidad de vueltas del recorrido. */
    public int vueltas = 3;

    /**
     * The first argument is 30 × density / 1000, for example 0.06 at density 2. The second is the
     * lap count, the same position setVueltas fills from vueltas.
     */
    public CurveAnimator animacion = new CurveAnimator(30.0F * densidad / 1000.0F, 3, 1000L, 0L, 1500L, 0L, 400L);
    public final Choreographer coreografo = Choreographer.getInstance();
    public final FrameCallbackTask cuadro = new FrameCallbackTask(this, (byte) 0);
    public final ListenerTask reinicio = new ListenerTask(this, (byte) 25);
    public String texto = "";

    /** Fracción del recorrido fijada desde afuera; negativa mientras manda la animación. */
    public float fraccionFija = -1.0F;

    /**
     * Rounded to whole pixels: at density 2 the fade is 16 and the margin 4.
     */
    public final float anchoDegrade = DimensionUtils.roundToInt(8.0F * densidad);
    public final float margenDegrade = DimensionUtils.roundToInt(densidad * 2.0F);

    /** Degradés ya armados, 7×7 pasos de opacidad por borde. */
    public final Shader[] degrades = new Shader[49];
    /**
     * NaN equals no float, so the first onDraw always clears degrades and records the current
     * colour and edges.
     */
    public float inicioCacheado = Float.NaN;
    public float finCacheado = Float.NaN;
    public boolean conElFoco;

    public Letrero(Context context) {
        this(context, null);
    }

    public Letrero(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            // Index 1 supplies the lap count (default 3) and index 0 the focus mode (default
            // false); a value of 3 makes setVueltas return early.
            TypedArray atributos = context.obtainStyledAttributes(attributeSet, AtributosLetrero.ATRIBUTOS);
            try {
                setVueltas(atributos.getInt(1, 3));
                this.conElFoco = atributos.getBoolean(0, false);
            } finally {
                atributos.recycle();
            }
        }
    }

    private boolean getAdelantado() {
        if (enMarcha) {
            int ordinal = animacion.phase.ordinal();
            // Only these phase ordinals, while running, send onDraw to the custom drawing path.
            if (ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 5) {
                return true;
            }
        }
        return false;
    }

    private int getUtil() {
        // Uses total padding, so any compound drawables are excluded from the usable width.
        return getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
    }

    /** Espacio libre a un lado del texto: el del dibujable compuesto si lo hay, si no el padding. */
    public final float espacioLateral(boolean izquierdo) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (izquierdo) {
            // getCompoundDrawables returns left, top, right, bottom. Next to an icon only the
            // drawable padding counts as side space.
            return compoundDrawables[0] != null ? getCompoundDrawablePadding() : getPaddingLeft();
        }
        return compoundDrawables[2] != null ? getCompoundDrawablePadding() : getPaddingRight();
    }

    /** Arranca el recorrido desde cero si el texto no entra y las animaciones están activas. */
    public final void iniciar() {
        // Stopping first removes any posted cuadro, so a restart never leaves two frame callbacks
        // queued.
        detener();
        CharSequence text = getText();
        String s = text != null ? text.toString() : null;
        texto = s == null ? "" : s;
        // Text 500px wide in a 380px usable width gives an excess of 120; zero or less means the
        // text fits and nothing starts.
        exceso = getPaint().measureText(texto) - getUtil();
        // An animator duration scale of 0 means the system has animations turned off, and then the
        // text stays still.
        if (!(exceso <= 0.0F) && getUtil() > 0
                && Settings.Global.getFloat(getContext().getContentResolver(), "animator_duration_scale", 1.0F) != 0.0F) {
            CurveAnimator animacion = this.animacion;
            // The animator is reset so every start begins at lap 0 with no offset.
            animacion.phase = PlaybackState.QUIETO;
            animacion.step = 0;
            animacion.value = 0.0F;
            animacion.opacity = 1.0F;
            animacion.totalTime = 0L;
            animacion.startTime = -1L;
            enMarcha = true;
            faseAnterior = null;
            coreografo.postFrameCallback(cuadro);
        }
    }

    public final void detener() {
        coreografo.removeFrameCallback(cuadro);
        if (getAlpha() != 1.0F) {
            setAlpha(1.0F);
        }
        // Invalidation happens only when the fixed fraction or the running state actually changes,
        // so repeated calls are cheap.
        if (fraccionFija >= 0.0F) {
            fraccionFija = -1.0F;
            invalidate();
        }
        if (enMarcha) {
            enMarcha = false;
            invalidate();
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (conElFoco) {
            int[] drawableState = getDrawableState();
            boolean enfocado = ArrayUtils2.contains(android.R.attr.state_focused, drawableState);
            // Only real transitions of state_focused run iniciar or detener, once per change.
            if (enfocado != tieneFoco) {
                tieneFoco = enfocado;
                if (enfocado) {
                    iniciar();
                    return;
                }
                detener();
            }
        }
    }

    public final boolean getConElFoco() {
        return conElFoco;
    }

    public final float getCorrido$app() {
        return animacion.value;
    }

    public final boolean getEnMarcha$app() {
        return enMarcha;
    }

    public final PlaybackState getFase$app() {
        return animacion.phase;
    }

    public final int getVueltas() {
        return vueltas;
    }

    @Override
    public final void onDetachedFromWindow() {
        // A pending reinicio is removed so it cannot run after detach.
        removeCallbacks(reinicio);
        detener();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!getAdelantado() && fraccionFija < 0.0F) {
            super.onDraw(canvas);
            return;
        }
        float inicio = getTotalPaddingLeft();
        float fin = getUtil() + inicio;
        // TextView's own drawing still paints the compound drawables; the text area is left to
        // the path below.
        int guardado = canvas.save();
        canvas.clipRect(inicio, getTotalPaddingTop(), fin, getHeight() - getTotalPaddingBottom(), Region.Op.DIFFERENCE);
        super.onDraw(canvas);
        canvas.restoreToCount(guardado);
        // A fixed fraction overrides the animator; for example, 0.5 with an excess of 120 gives
        // 60.
        float corrido = fraccionFija >= 0.0F ? exceso * fraccionFija : animacion.value;
        Layout layout = getLayout();
        boolean rtl = layout != null && layout.getParagraphDirection(0) == -1;
        // Left-to-right text starts at inicio and moves left; right-to-left text starts exceso
        // further left and moves right. With inicio 10, exceso 120 and corrido 30, x is -20 left
        // to right and -80 right to left.
        float x = rtl ? inicio - exceso + corrido : inicio - corrido;
        // These are the hidden amounts on each side: left to right with corrido 30 and exceso 120,
        // 30 is hidden on the left and 90 on the right.
        float antes = rtl ? exceso - corrido : corrido;
        float despues = !rtl ? exceso - corrido : corrido;
        float ancho = anchoDegrade;
        // The fade may spill into the side space, but by at most anchoDegrade.
        float margenIzquierdo = Math.min(ancho, espacioLateral(true));
        float margenDerecho = Math.min(ancho, espacioLateral(false));
        float desde = inicio - margenIzquierdo;
        float hasta = fin + margenDerecho;
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // With a fade of 16, a margin of 4 and 30 hidden, (30 + 4) / 16 is capped at 1; with
        // nothing hidden the fraction is 0.25.
        float fraccionIzquierda = Math.min((antes + margenIzquierdo) / ancho, 1.0F);
        float fraccionDerecha = Math.min((despues + margenDerecho) / ancho, 1.0F);
        int color = getCurrentTextColor();
        Shader[] degrades = this.degrades;
        // Los degradés dependen del color y de los bordes: si cambian se descartan todos.
        if (color != colorCacheado || desde != inicioCacheado || hasta != finCacheado) {
            ArrayUtils2.fill(degrades, null);
            colorCacheado = color;
            inicioCacheado = desde;
            finCacheado = hasta;
        }
        int pasoIzquierdo = DimensionUtils.roundToInt(fraccionIzquierda * 6.0F);
        int pasoDerecho = DimensionUtils.roundToInt(fraccionDerecha * 6.0F);
        // Each side is quantized to steps 0 to 6, giving 49 slots; left step 6 with right step 0
        // uses slot 42.
        int indice = pasoIzquierdo * 7 + pasoDerecho;
        Shader shader = degrades[indice];
        if (shader == null) {
            // The floor of 1 keeps the stop positions below finite on a zero-width band.
            float total = Math.max(hasta - desde, 1.0F);
            int alpha = Color.alpha(color);
            int rgb = color & 0xffffff;
            float opacidad = alpha;
            // The edge alpha is (1 − step / 6) × text alpha, so step 6 is fully transparent and
            // step 0 fully opaque.
            int colorIzquierdo = rgb | DimensionUtils.roundToInt((1.0F - pasoIzquierdo / 6.0F) * opacidad) << 24;
            int colorDerecho = rgb | DimensionUtils.roundToInt((1.0F - pasoDerecho / 6.0F) * opacidad) << 24;
            // The edge colour holds across the margin band and ramps to full colour at the fade
            // width. Both stops are capped at 0.5 so they stay in order on narrow views.
            float corte = Math.min(margenDegrade / total, 0.5F);
            float fundido = Math.min(ancho / total, 0.5F);
            shader = new LinearGradient(desde, 0.0F, hasta, 0.0F,
                    new int[]{colorIzquierdo, colorIzquierdo, color, color, colorDerecho, colorDerecho},
                    new float[]{0.0F, corte, fundido, 1.0F - fundido, 1.0F - corte, 1.0F}, Shader.TileMode.CLAMP);
            degrades[indice] = shader;
        }
        paint.setShader(shader);
        int save = canvas.save();
        // Clipping to the fade band keeps the shifted text from painting past it.
        canvas.clipRect(desde, 0.0F, hasta, getHeight());
        canvas.drawText(texto, x, getBaseline(), paint);
        canvas.restoreToCount(save);
        // The paint is shared with TextView's own drawing, so the shader must not linger on it.
        paint.setShader(null);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // New sizes move the edges, so every cached gradient is dropped; in focus mode, if focused
        // but stopped, reinicio is posted.
        ArrayUtils2.fill(degrades, null);
        if (conElFoco && tieneFoco && !enMarcha) {
            post(reinicio);
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(charSequence, start, lengthBefore, lengthAfter);
        if (enMarcha) {
            detener();
        }
        if (conElFoco && tieneFoco) {
            ListenerTask reinicio = this.reinicio;
            // Any pending reinicio is removed first, so only one stays queued after a burst of
            // text changes.
            removeCallbacks(reinicio);
            post(reinicio);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus always stops the run; regaining it restarts only in focus mode while
        // focused.
        if (!hasWindowFocus) {
            detener();
            return;
        }
        if (conElFoco && tieneFoco && !enMarcha) {
            iniciar();
        }
    }

    public final void setConElFoco(boolean conElFoco) {
        this.conElFoco = conElFoco;
    }

    public final void setVueltas(int vueltas) {
        // The same count is a no-op; otherwise the run stops and the animator is rebuilt with only
        // the lap count changed.
        if (vueltas == this.vueltas) {
            return;
        }
        this.vueltas = vueltas;
        detener();
        animacion = new CurveAnimator(densidad * 30.0F / 1000.0F, this.vueltas, 1000L, 0L, 1500L, 0L, 400L);
    }
}
