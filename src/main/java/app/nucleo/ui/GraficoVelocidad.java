/*
 * Draws a speed chart: four shaded grid bands, value labels up the left, second labels along the
 * bottom, a line through the samples in speeds with a dot on the final point, and an optional text
 * block on the right. Paints, the path and the side margins are set up once in the constructor.
 * onDraw reads the public speeds and valueText fields each time it runs. The vertical scale is
 * chosen from the largest sample, and EscalaVertical maps values to y so that the curve, the dot
 * and the text block share one mapping.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.xenoplayer.tv.R;

import java.util.Iterator;
import java.util.List;

import unnamed.EscalaVertical;
import unnamed.FontLoader;
import unnamed.FontWeight;
import unnamed.ResourceFormatter;
import unnamed.ArgumentChecks;
import unnamed.StdlibHelpers;
import unnamed.CollectionOps;
import unnamed.SharedEmptyList;

public final class GraficoVelocidad extends View {
    /**
     * Samples plotted in order from the left edge; the x spacing is set for 30 samples across the
     * plot.
     */
    public List speeds;
    public final float density;
    public final float scaledDensity;
    public final Paint gridPaint;
    public final Paint gridPaintAlt;
    public final Paint labelPaint;
    public final Paint axisPaint;
    public final Paint captionPaint;
    public final Paint valuePaint;
    public final Paint markerPaint;
    public final Paint curvePaint;
    public final Paint dotPaint;
    /**
     * Left margin from the widest axis label, measured once in the constructor.
     */
    public final float maxLabelWidth;
    /**
     * Right column width: the wider of a "1000" Mbps value and the failure text.
     */
    public final float maxValueWidth;
    /**
     * When null, onDraw returns before drawing the right-hand text block.
     */
    public String valueText;
    public final int accentColor;
    public final Path path;
    /**
     * Ascending preset scale tops, searched in order for the first one at or above the padded
     * maximum.
     */
    public static final double[] steps;

    public final Paint createPaint(FontWeight weight, float size, int color) {
        // Flag 1 is ANTI_ALIAS_FLAG; the size is given in sp and multiplied by scaledDensity so
        // the user's font scale applies.
        Paint paint = new Paint(1);
        Typeface typeface = FontLoader.invoke(this.getContext(), weight);
        paint.setTypeface(typeface);
        paint.setTextSize(size * this.scaledDensity);
        paint.setColor(color);
        return paint;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        float density = this.density;
        float margen = 14.0F * density;
        // The plot area sits between the widest label plus 14 dp on the left and the value column
        // plus 18 dp on the right. It keeps 8 dp at the top and 22 dp at the bottom for the second
        // labels.
        float izquierda = margen + this.maxLabelWidth;
        float derecha = (float) this.getWidth() - this.maxValueWidth - density * 18.0F;
        float arriba = density * 8.0F;
        float abajo = (float) this.getHeight() - density * 22.0F;
        // Nothing at all is drawn when the view is too small to leave a positive plot area.
        if (!(derecha <= izquierda) && !(abajo <= arriba)) {
            Iterator iterator = this.speeds.iterator();
            Double maximo;
            if (!iterator.hasNext()) {
                maximo = null;
            } else {
                double max = ((Number) iterator.next()).doubleValue();
                while (iterator.hasNext()) {
                    double elemento = ((Number) iterator.next()).doubleValue();
                    max = Math.max(max, elemento);
                }

                maximo = max;
            }

            // An empty list leaves maximo null, so the scale search starts from 0 and picks 20.
            double dataMax = maximo != null ? maximo.doubleValue() : 0.0D;
            // Adds 15% headroom so the top sample does not touch the top edge.
            dataMax *= 1.15D;

            // Smallest preset scale that holds the data, else rounded up to hundreds (at least 1000)
            double escala;
            // Examples: max 70 becomes 80.5, which picks 100. Max 1200 becomes 1380, past every
            // preset, giving 100 * ceil(13.8) = 1400. Max 500 becomes 575, which picks 1000.
            int i = 0;
            while (true) {
                if (i < 9) {
                    double tope = steps[i];
                    if (dataMax > tope) {
                        ++i;
                        continue;
                    }

                    escala = tope;
                    break;
                }

                escala = 100.0D * Math.ceil(dataMax / 100.0D);
                if (escala < 1000.0D) {
                    escala = 1000.0D;
                }
                break;
            }
            float altoFila = (abajo - arriba) / (float) 4;

            for (int row = 0; row < 4; ++row) {
                float y = abajo - (float) (row + 1) * altoFila;
                // Bands are counted from the bottom; even ones use the fainter paint so the shades
                // alternate.
                canvas.drawRect(izquierda, y, derecha, y + altoFila, row % 2 == 0 ? this.gridPaintAlt : this.gridPaint);
            }

            int fila = 0;
            float separacion;

            while (true) {
                // Each label comes from fila * escala / 4 passed through ArgumentChecks.W; for scale 100 the
                // inputs are 0, 25, 50, 75 and 100.
                int valor = ArgumentChecks.W((double) fila * escala / (double) 4);
                float y = abajo - fila * altoFila;
                String texto;
                // Only the top label carries the Mbps format.
                if (fila == 4) {
                    texto = ResourceFormatter.invoke(this.getContext(), R.string.velocidad_mbps, String.valueOf(valor));
                } else {
                    texto = String.valueOf(valor);
                }

                // separacion is assigned only inside this loop, which always runs at least once;
                // it is reused later as the marker line length.
                separacion = 10.0F * this.density;
                // The label paint is right-aligned, so each label ends 10 dp left of the plot. Its
                // baseline drops by 35% of the text size to sit near its grid line.
                canvas.drawText(texto, izquierda - separacion, this.labelPaint.getTextSize() * 0.35F + y, this.labelPaint);
                if (fila == 4) {
                    break;
                }

                ++fila;
            }

            float anchoUtil = derecha - izquierda;
            int[] segundos = new int[]{0, 5, 10, 15};

            for (int k = 0; k < 4; ++k) {
                int segundo = segundos[k];
                Object[] argumentos = new Object[]{segundo};
                String etiqueta = ResourceFormatter.invoke(this.getContext(), R.string.velocidad_segundos, argumentos);
                // Seconds map linearly, so 0 lands on the left edge and 15 on the right edge.
                float x = izquierda + anchoUtil * segundo / 15.0F;
                canvas.drawText(etiqueta, x, (float) this.getHeight() - 4.0F * this.density, this.axisPaint);
            }

            EscalaVertical escalaVertical = new EscalaVertical(abajo, arriba, escala);
            List speeds = this.speeds;
            float curveStroke = 2.5F * this.density;
            if (!speeds.isEmpty()) {
                // 29 gaps put the 30th sample on the right edge, e.g. a 580 px plot gives a 20 px
                // step.
                float paso = (derecha - izquierda) / (float) (30 - 1);
                Path path = this.path;
                path.reset();

                Iterator puntos = speeds.iterator();
                int indice = 0;
                while (puntos.hasNext()) {
                    double valor = ((Number) puntos.next()).doubleValue();
                    float x = izquierda + (float) indice * paso;
                    // The first sample starts the path with moveTo; all later ones are joined with
                    // lineTo.
                    if (indice == 0) {
                        path.moveTo(x, ((Number) escalaVertical.map(valor)).floatValue());
                    } else {
                        path.lineTo(x, ((Number) escalaVertical.map(valor)).floatValue());
                    }
                    indice++;
                }

                Paint pincel = this.curvePaint;
                pincel.setColor(this.accentColor);
                pincel.setStrokeWidth(curveStroke);
                canvas.drawPath(path, pincel);
                pincel = this.dotPaint;
                pincel.setColor(this.accentColor);
                // The dot's x uses the index of the final sample, matching where the path ended.
                canvas.drawCircle(izquierda + (float) (speeds.size() - 1) * paso,
                        ((Number) escalaVertical.map(CollectionOps.Q0(speeds))).floatValue(), 3.5F * this.density, pincel);
            }
            // The text block starts 14 dp right of the plot, inside the column reserved by
            // maxValueWidth.
            float offsetX = derecha + margen;
            String label = this.valueText;
            if (label == null) {
                return;
            }

            float labelH = this.captionPaint.getTextSize();
            float valueH = this.valuePaint.getTextSize();
            // Block height is the caption and value text sizes plus the top margin.
            float bloqueAlto = labelH + valueH + arriba;
            // Text block centered on the last sample, kept inside the plot area
            Double ultimo = (Double) CollectionOps.R0(this.speeds);
            float centro = (ultimo != null ? ((Number) escalaVertical.map(ultimo)).floatValue() : (arriba + abajo) / 2.0F)
                    - bloqueAlto / 2.0F;
            // When the block is taller than the plot, arriba is passed as both bounds to StdlibHelpers.o.
            float limite = abajo - bloqueAlto;
            float yBase = StdlibHelpers.o(centro, arriba, limite < arriba ? arriba : limite);
            float labelY = this.captionPaint.getTextSize() + yBase;
            Paint marcador = this.markerPaint;
            marcador.setColor(this.accentColor);
            marcador.setStrokeWidth(curveStroke);
            // The marker line sits 34% of the caption size above its baseline and is 10 dp long;
            // the caption starts 16 dp in, leaving a 6 dp gap.
            float lineY = labelY - this.captionPaint.getTextSize() * 0.34F;
            canvas.drawLine(offsetX, lineY, separacion + offsetX, lineY, marcador);
            canvas.drawText(this.getContext().getString(R.string.velocidad_tu_internet), 16.0F * this.density + offsetX,
                    labelY, this.captionPaint);
            // The value sits one value-text height plus 4 dp below the caption baseline.
            canvas.drawText(label, offsetX, labelY + this.valuePaint.getTextSize() + 4.0F * this.density, this.valuePaint);
        }
    }

    public GraficoVelocidad(Context context) {
        this(context, null);
    }

    public GraficoVelocidad(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = this.getResources().getDisplayMetrics().density;
        this.scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
        this.speeds = SharedEmptyList.i;
        Paint fondo = new Paint();
        // White at alpha 9 and alpha 3 gives the two faint band shades.
        fondo.setColor(Color.argb(9, 255, 255, 255));
        this.gridPaint = fondo;
        fondo = new Paint();
        fondo.setColor(Color.argb(3, 255, 255, 255));
        this.gridPaintAlt = fondo;
        int color = this.getContext().getColor(R.color.texto_2);
        Paint pincel = this.createPaint(FontWeight.MEDIO, 11.5F, color);
        pincel.setTextAlign(Paint.Align.RIGHT);
        // "tnum" selects tabular figures so the digits keep equal widths as the numbers change.
        pincel.setFontFeatureSettings("tnum");
        this.labelPaint = pincel;
        color = this.getContext().getColor(R.color.texto_3);
        pincel = this.createPaint(FontWeight.NORMAL, 11.0F, color);
        pincel.setTextAlign(Paint.Align.CENTER);
        this.axisPaint = pincel;
        color = this.getContext().getColor(R.color.texto_2);
        this.captionPaint = this.createPaint(FontWeight.NORMAL, 12.0F, color);
        color = this.getContext().getColor(R.color.texto);
        pincel = this.createPaint(FontWeight.NEGRITA, 13.5F, color);
        pincel.setFontFeatureSettings("tnum");
        this.valuePaint = pincel;
        pincel = new Paint(1);
        pincel.setStyle(Paint.Style.STROKE);
        pincel.setStrokeCap(Paint.Cap.ROUND);
        this.markerPaint = pincel;
        pincel = new Paint(1);
        pincel.setStyle(Paint.Style.STROKE);
        pincel.setStrokeJoin(Paint.Join.ROUND);
        pincel.setStrokeCap(Paint.Cap.ROUND);
        this.curvePaint = pincel;
        this.dotPaint = new Paint(1);
        this.path = new Path();
        this.accentColor = this.getContext().getColor(R.color.acento);
        // Widest texts on each side, reserved as margins of the plot
        String mbps = ResourceFormatter.invoke(this.getContext(), R.string.velocidad_mbps, "1000");
        this.maxLabelWidth = this.labelPaint.measureText(mbps);
        mbps = ResourceFormatter.invoke(this.getContext(), R.string.velocidad_mbps, "1000");
        float anchoMbps = this.valuePaint.measureText(mbps);
        float anchoError = this.valuePaint.measureText(this.getContext().getString(R.string.velocidad_no_se_pudo));
        this.maxValueWidth = Math.max(anchoMbps, anchoError);

    }

    static {
        // Presets must stay ascending, and the search loop bound of 9 matches this array's length.
        steps = new double[]{20.0D, 40.0D, 60.0D, 100.0D, 150.0D, 200.0D, 300.0D, 500.0D, 1000.0D};
    }
}
