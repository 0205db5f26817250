/*
 * The particles of a server message's strip: snowflakes or sparkles drifting across it. The home
 * screen sets the effect, its sprite, sizes and per-particle phases, speeds, sizes, drifts and
 * angles; while active and shown, each particle falls through the strip once per cycle from its
 * phase, sways by its drift and turns by its angle. reiniciar restarts the cycle.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

// Partículas del aviso (nieve, chispas).
public final class ParticulasAviso extends View {
    /** The most particles an effect uses. */
    public static final int MAXIMO = 20;
    /** One fall through the strip lasts this long at the slowest speed. */
    public static final float CICLO_MS = 9000F;

    public boolean activo;
    public String efecto = "";
    public int tinte = -1;
    public int cantidad;
    public Bitmap sprite;
    public float tamMin;
    public float tamMax;
    public float opacidad = 0.85F;
    public final float densidad;
    public final Paint pincel = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final float[] fases = new float[MAXIMO];
    public final float[] velocidades = new float[MAXIMO];
    public final float[] tamanos = new float[MAXIMO];
    public final float[] derivas = new float[MAXIMO];
    public final float[] angulos = new float[MAXIMO];
    public long inicio = SystemClock.uptimeMillis();
    private final RectF destino = new RectF();

    public ParticulasAviso(Context context) {
        this(context, null);
    }

    public ParticulasAviso(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.densidad = getResources().getDisplayMetrics().density;
    }

    /** Starts the cycle again from the particles' phases. */
    public final void reiniciar() {
        this.inicio = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        Bitmap sprite = this.sprite;
        if (!this.activo || sprite == null || this.cantidad == 0 || getWidth() == 0) {
            return;
        }
        float ancho = getWidth();
        float alto = getHeight();
        float tiempo = SystemClock.uptimeMillis() - this.inicio;
        this.pincel.setAlpha((int) (this.opacidad * 255F));
        for (int i = 0; i < this.cantidad; i++) {
            float tam = this.tamMin + (this.tamMax - this.tamMin) * this.tamanos[i];
            // Faster particles cover the cycle up to twice as fast.
            float ciclo = (tiempo * (1F + this.velocidades[i]) / CICLO_MS + this.fases[i]) % 1F;
            float y = -tam + ciclo * (alto + 2F * tam);
            float base = (i + 0.5F) / this.cantidad * ancho;
            float x = base + (float) Math.sin(ciclo * 6.2831855F * 2F + this.angulos[i]) * this.derivas[i] * 12F * this.densidad;
            float giro = (float) Math.toDegrees(this.angulos[i] + ciclo * 3.1415927F);
            canvas.save();
            canvas.rotate(giro, x, y);
            this.destino.set(x - tam / 2F, y - tam / 2F, x + tam / 2F, y + tam / 2F);
            canvas.drawBitmap(sprite, null, this.destino, this.pincel);
            canvas.restore();
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
