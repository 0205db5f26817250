/*
 * The time ruler above the guide's rows: the hour and half-hour marks of the two-hour window that
 * starts at ventana, at the same pixels per minute as the rows' cells, and a mark at the current
 * time (ahora). Mirrored for right-to-left layouts like the rows.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.xenoplayer.tv.R;

import unnamed.DateTimeFormatUtils;

public final class ReglaGuia extends View {
    public final float densidad = getResources().getDisplayMetrics().density;
    /** The same scale as CeldasGuia: five dp per minute. */
    public final float pxPorMinuto = 5f * densidad;
    public long ventana;
    public long ahora;
    public final Paint texto = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint marca = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReglaGuia(Context context) {
        this(context, null);
    }

    public ReglaGuia(Context context, AttributeSet attrs) {
        super(context, attrs);
        texto.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        texto.setColor(context.getColor(R.color.texto_2));
        marca.setColor(context.getColor(R.color.acento));
    }

    public final void setVentana(long ventana) {
        if (this.ventana != ventana) {
            this.ventana = ventana;
            invalidate();
        }
    }

    public final void setAhora(long ahora) {
        if (this.ahora != ahora) {
            this.ahora = ahora;
            invalidate();
        }
    }

    private float x(float desdeInicio) {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? getWidth() - desdeInicio : desdeInicio;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float base = getHeight() - 6f * densidad;
        // Marks every half hour from the first one inside the window.
        long paso = 1_800_000L;
        long primera = (ventana + paso - 1) / paso * paso;
        for (long t = primera; t < ventana + 7_200_000L; t += paso) {
            float desde = (t - ventana) / 60_000f * pxPorMinuto;
            if (desde > getWidth()) {
                break;
            }
            String rotulo = DateTimeFormatUtils.formatShortDate(t);
            float ancho = texto.measureText(rotulo);
            float xi = x(desde);
            canvas.drawText(rotulo, getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? xi - ancho : xi, base, texto);
        }
        if (ahora >= ventana && ahora < ventana + 7_200_000L) {
            float xa = x((ahora - ventana) / 60_000f * pxPorMinuto);
            canvas.drawRect(xa - densidad, getHeight() - 4f * densidad, xa + densidad, getHeight(), marca);
        }
    }
}
