/*
 * Draws one row of the program guide as a single view: each entry in celdas becomes a rounded
 * rectangle placed by its start and end times against a two-hour window starting at ventana, and
 * short bars mark the current time. The setters for ventana, ahora, foco, focoApagado, catchUp and
 * the list clear the per-index layout cache, so onDraw rebuilds text on the next pass; golpe and
 * cargando only trigger a repaint. onDraw paints the unfocused cells, the now bars, a fade at the
 * end edge and the focused cell. Every x coordinate is mirrored when the layout direction is
 * right-to-left.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.xenoplayer.tv.R;

import java.util.HashMap;
import java.util.List;

import unnamed.CeldaLayout;
import unnamed.EmptyList;
import unnamed.FontLoader;
import unnamed.FontWeight;
import unnamed.ProgramEntry;
import unnamed.ProgramStart;

/**
 * Fila de celdas de la guía: un rectángulo por programa dentro de una ventana de dos horas,
 * con las marcas de la hora actual.
 */
public final class CeldasGuia extends View {
    public CeldasGuia(Context contexto) {
        this(contexto, null);
    }

    /**
     * Both text paints use 14sp. The normal one is copied from the medium one, so only the
     * typeface differs.
     */
    public CeldasGuia(Context contexto, AttributeSet adj) {
        super(contexto, adj);
        Paint trazo = new Paint(Paint.ANTI_ALIAS_FLAG);
        trazo.setStyle(Paint.Style.STROKE);
        pinzelTrazo = trazo;
        TextPaint medio = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        medio.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        medio.setTypeface(FontLoader.cargar(getContext(), FontWeight.MEDIO));
        textoMedio = medio;
        TextPaint normal = new TextPaint(textoMedio);
        normal.setTypeface(FontLoader.cargar(getContext(), FontWeight.NORMAL));
        textoNormal = normal;
    }

    public final float densidad = getResources().getDisplayMetrics().density;

    /**
     * Píxeles por cada minuto de programación.
     */
    public final float pxPorMinuto = 5f * densidad;
    public final float margenVertical = 2f * densidad;
    public final float radioCompacto = 4f * densidad;
    public final float radioGrande = 12f * densidad;

    public final float margenTexto = 8f * densidad;
    /**
     * Inicio de la ventana horizontal, en milisegundos.
     */
    public long ventana;
    public final float margenIzquierdo = margenTexto;
    public final float altoBarraHora = 6f * densidad;
    public final float anchoIcono = 14f * densidad;

    /**
     * Ancho a partir del cual se funde el final de la fila: 120 minutos.
     */
    public final float anchoDesvanecido = 120f * pxPorMinuto;

    /**
     * Hora actual, en milisegundos.
     */
    public long ahora;

    public final float anchoGradiente = 48f * densidad;
    /**
     * Colors are resolved once, when the view is built.
     */
    public final int colorFondo = resolveColor(R.color.fondo);
    public final int colorSup = resolveColor(R.color.sup);
    public final int colorCeldaPasada = resolveColor(R.color.celda_pasada);
    public final int colorSupMax = resolveColor(R.color.sup_max);
    public final int colorSobreFoco = resolveColor(R.color.sobre_foco_2);
    public final int colorTexto = resolveColor(R.color.texto);
    public final int colorTexto2 = resolveColor(R.color.texto_2);
    public final int colorTexto3 = resolveColor(R.color.texto_3);

    public final Paint pinzelRelleno = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint pinzelTrazo;

    public final TextPaint textoMedio;

    /**
     * La misma letra que {@link #textoMedio}, con grosor normal, para los huecos.
     */
    public final TextPaint textoNormal;

    /**
     * mutate() gives this view its own drawable state, so the bounds and tints set in drawCelda do
     * not reach other users of the same resource.
     */
    public final Drawable iconoReplay = getContext().getDrawable(R.drawable.ic_replay).mutate();

    public final Drawable iconoChevron = getContext().getDrawable(R.drawable.ico_chevron_left).mutate();
    /**
     * Las celdas de la fila, por orden.
     */
    public List<ProgramStart> celdas = EmptyList.INSTANCE;

    /**
     * Índice de la celda con el foco, o -1.
     */
    public int foco = -1;
    /**
     * Desplazamiento horizontal con el que se dibuja la celda del foco.
     */
    public float golpe;
    /**
     * When true, the focused cell keeps its normal background with an outline, instead of the
     * light fill, and is drawn beneath the end fade.
     */
    public boolean focoApagado;
    /**
     * While true, onDraw paints only a full-width placeholder and the now bars.
     */
    public boolean cargando;
    /**
     * Catch-up span in days. An ended program that started within catchUp × 86,400,000 ms of ahora
     * still counts as recoverable.
     */
    public int catchUp;
    public final float grosorLinea = margenVertical;

    public final float radioIcono = radioGrande;
    public final float tamanoIcono = 14f * densidad;
    /**
     * Hueco entre el icono de replay y el texto.
     */
    public final float espacioIcono = radioCompacto;
    public final float radioFoco = radioCompacto;
    public final float radioNormal = radioGrande;

    /**
     * Shared scratch rectangle that updateCeldaRect rewrites for every cell. Any inset applied to
     * it is undone before it is used again.
     */
    public final RectF rectCelda = new RectF();
    /**
     * The fade shader is reused for as long as gradienteClave, the width signed by layout
     * direction, stays the same.
     */
    public LinearGradient gradienteCache;
    public int gradienteClave = -1;
    /**
     * Diseño calculado de cada celda, por índice.
     */
    public final HashMap cacheDiseno = new HashMap();

    /**
     * Vacía la caché de diseño y repinta.
     */
    public final void limpiarDisenoDeCelda() {
        cacheDiseno.clear();
        invalidate();
    }

    public final long getAhora() {
        return this.ahora;
    }

    public final boolean getCargando() {
        return this.cargando;
    }

    public final int getCatchUp() {
        return this.catchUp;
    }

    public final List<ProgramStart> getCeldas() {
        return this.celdas;
    }

    public final int getFoco() {
        return this.foco;
    }

    public final boolean getFocoApagado() {
        return this.focoApagado;
    }

    public final float getGolpe() {
        return this.golpe;
    }

    public final long getVentana() {
        return this.ventana;
    }

    private final boolean getRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public final int resolveColor(int r) {
        return getContext().getColor(r);
    }

    /**
     * El color de texto de una celda según su estado: en foco, en curso, futura o recuperable,
     * o pasada.
     */
    public final int colorForCelda(ProgramStart bd, boolean enFoco) {
        if (enFoco) {
            // A lit focus cell is filled with colorTexto, so its text takes colorFondo, or
            // colorSobreFoco for gaps.
            return bd.esHueco() ? colorSobreFoco : colorFondo;
        }
        ProgramEntry programa = bd.programa;
        if (programa != null) {
            long fin = programa.endTime;
            long inicio = programa.startTime;
            long ahora = this.ahora;
            // Airing now means inicio ≤ ahora < fin. Anything that has not ended yet is upcoming.
            if (inicio <= ahora && ahora < fin) return colorTexto;
            if (fin > ahora) return colorTexto2;
            int catchUp = this.catchUp;
            // Ended but recoverable. With catchUp 3, the program must start no earlier than ahora
            // − 259,200,000 ms, which is three days.
            if (catchUp > 0 && fin <= ahora && inicio >= ahora - catchUp * 86_400_000L) {
                return colorTexto2;
            }
        }
        // Older programs and cells without a program get colorTexto3.
        return colorTexto3;
    }

    /**
     * Dibuja la celda {@code index} desplazada {@code desplaza} píxeles.
     */
    public final void drawCelda(Canvas canvas, int index, float desplaza) {
        // index must be inside celdas; onDraw only calls this within the list size.
        ProgramStart bd = celdas.get(index);
        long inicio = bd.inicio;
        ProgramEntry programa = bd.programa;

        // Extremos de la celda en píxeles desde el inicio de la ventana.
        long ventana = this.ventana;
        float pxPorMinuto = this.pxPorMinuto;
        // At density 2 (10 px per minute), a program starting 30 minutes after ventana has xIzq =
        // 300. xDer is pulled in by radioCompacto, which leaves a gap before the next cell.
        float xIzq = (inicio - ventana) / 60_000f * pxPorMinuto;
        long fin = bd.fin;
        float xDer = (fin - ventana) / 60_000f * pxPorMinuto - radioCompacto;

        // La celda queda fuera del área útil: no hay nada que dibujar ni que cachear.
        if (xDer <= 0f || xIzq >= getWidth() || xDer <= xIzq) return;

        boolean esFoco = index == foco;

        // El diseño de cada celda se cachea; los setters que lo cambian vacían la caché.
        CeldaLayout celda = (CeldaLayout) cacheDiseno.get(index);
        // The cache is keyed only by index, so it stays valid only while celdas, ventana, ahora,
        // foco, focoApagado and catchUp are unchanged. golpe is not part of the layout and is
        // added at draw time.
        if (celda == null) {
            boolean focoEncendido = esFoco && !focoApagado;

            long inicioEnVentana = Math.max(inicio, ventana);
            long finEnVentana = Math.min(fin, ventana + 7_200_000L);
            // This counts the whole minutes of the program inside [ventana, ventana + 2 h]. A
            // program running from 10 minutes before ventana to 15 minutes after gives 15.
            long minimosEnVentana = (finEnVentana - inicioEnVentana) / 60_000L;
            CeldaLayout nueva;
            // The program starts at or after the end of the window, so there is no text and no
            // icon.
            if (inicio >= ventana + 7_200_000L) {
                nueva = new CeldaLayout(null, 0f, false, 0f, false);
            } else if (minimosEnVentana < 12L) {
                // With fewer than 12 visible minutes, no text is laid out.
                nueva = new CeldaLayout(null, 0f, false, 0f, !bd.esHueco());
            } else {
                // Compact cells have 12 to 24 visible minutes. They get a smaller start margin and
                // a smaller replay icon, and they allow hyphenation. The chevron only marks wider
                // programs that began before the window.
                boolean compacto = minimosEnVentana < 25L && !bd.esHueco();
                boolean chevron = !compacto && !bd.esHueco() && inicio < ventana;
                // Replay icon width is zero for gaps and for programs outside the catch-up span
                // (the same test as colorForCelda). Otherwise it is radioIcono in compact cells
                // and tamanoIcono in the rest.
                float ancho = bd.esHueco() ? 0f : catchUp > 0 && programa != null && catchUp > 0
                        && programa.endTime <= ahora && programa.startTime >= ahora - catchUp
                                * 86_400_000L ? compacto ? radioIcono : tamanoIcono : 0f;
                float xTexto = Math.max(xIzq, 0f) + (compacto ? margenIzquierdo : radioNormal);
                // Text room ends at the cell's right edge, but never past the fade start, minus
                // margenTexto and any icons. At density 2, a cell spanning minutes 30 to 90 gives
                // xTexto = 300 + 24 = 324 and anchoTexto = min(892, 1192) − 324 − 16 = 552.
                float anchoTexto = Math.min(xDer, anchoDesvanecido - radioCompacto) - xTexto - margenTexto;
                if (chevron) anchoTexto -= anchoIcono;
                if (ancho > 0f) anchoTexto -= ancho + espacioIcono;
                // Below 16 dp the text is dropped, but the offset, chevron and icon width are
                // kept.
                if (anchoTexto < 16f * densidad) {
                    nueva = new CeldaLayout(null, xTexto, chevron, ancho, false);
                } else {
                    String texto = programa != null && programa.title != null
                            ? programa.title : getContext().getString(R.string.guia_sin_programacion);
                    // Each layout gets its own paint copy, since drawCelda later sets the color
                    // through layout.getPaint().
                    TextPaint pintura = new TextPaint(bd.esHueco() ? textoNormal : textoMedio);
                    pintura.setColor(colorForCelda(bd, focoEncendido));
                    int lineas = bd.esHueco() ? 1 : 2;
                    // Gaps show one line or nothing: a label wider than the room is left out
                    // rather than ellipsized.
                    boolean etiquetaMinima = bd.esHueco() && pintura.measureText(
                            (CharSequence) texto, 0, texto.length()) > anchoTexto;
                    if (etiquetaMinima) {
                        nueva = new CeldaLayout(null, xTexto, false, 0f, false);
                    } else {
                        // Text whose first strong direction differs from the view's gets the
                        // opposite alignment, so it still sits at the view's start edge.
                        Layout.Alignment alineacion = TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(
                                texto, 0, texto.length()) == getRtl() ? Layout.Alignment.ALIGN_NORMAL
                                        : Layout.Alignment.ALIGN_OPPOSITE;
                        // Programs get up to two lines, ellipsized at the end. The width is
                        // truncated to whole pixels.
                        StaticLayout layout = StaticLayout.Builder.obtain(
                                        (CharSequence) texto, 0, texto.length(), pintura, (int) anchoTexto)
                                .setAlignment(alineacion)
                                .setMaxLines(lineas)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .setBreakStrategy(android.text.Layout.BREAK_STRATEGY_HIGH_QUALITY)
                                .setHyphenationFrequency(compacto
                                        ? android.text.Layout.HYPHENATION_FREQUENCY_NORMAL
                                        : android.text.Layout.HYPHENATION_FREQUENCY_NONE)
                                .setIncludePad(false)
                                .build();
                        nueva = new CeldaLayout(layout, xTexto, chevron, ancho, false);
                    }
                }
            }
            cacheDiseno.put(index, nueva);
            celda = nueva;
        }
        float tamanoRecordatorio = celda.replaySize;
        boolean esPunto = celda.punto;

        // Dot cells use the smaller corner radius.
        float radio = esPunto ? radioFoco : radioGrande;

        // The left edge is clamped to 0, so a cell that began before the window is drawn from the
        // view's edge.
        updateCeldaRect(Math.max(xIzq, 0f), xDer, desplaza);

        // Fondo: relleno claro en foco, contorno en los huecos y relleno según si el programa ya pasó.
        if (esFoco && !focoApagado) {
            pinzelRelleno.setColor(colorTexto);
            canvas.drawRoundRect(rectCelda, radio, radio, pinzelRelleno);
        } else if (bd.esHueco()) {
            pinzelTrazo.setColor(colorSupMax);
            pinzelTrazo.setStrokeWidth(densidad);
            float halfStroke = densidad / 2f;
            // The 1 dp stroke is inset by half its width so it stays inside the cell. The
            // rectangle is then restored for the steps that follow.
            rectCelda.inset(halfStroke, halfStroke);
            canvas.drawRoundRect(rectCelda, radio, radio, pinzelTrazo);
            float outInset = -densidad / 2f;
            rectCelda.inset(outInset, outInset);
        } else {
            boolean pasado = programa != null && programa.endTime <= ahora;
            pinzelRelleno.setColor(pasado ? colorCeldaPasada : colorSup);
            canvas.drawRoundRect(rectCelda, radio, radio, pinzelRelleno);
        }
        // A focused cell with the focus switched off keeps its normal background and gets a 2 dp
        // outline in colorTexto3, inset by 1 dp in the same way.
        if (esFoco && focoApagado) {
            pinzelTrazo.setColor(colorTexto3);
            pinzelTrazo.setStrokeWidth(2f * densidad);
            rectCelda.inset(densidad, densidad);
            canvas.drawRoundRect(rectCelda, radio, radio, pinzelTrazo);
            rectCelda.inset(-densidad, -densidad);
        }

        int colorMarca;
        colorMarca = colorForCelda(bd, esFoco && !focoApagado);

        // Las celdas muy cortas solo llevan un punto centrado.
        if (esPunto) {
            pinzelRelleno.setColor(esFoco && !focoApagado ? colorMarca : colorTexto3);
            // The dot is centred on the visible part, clamped to [0, width], then shifted and
            // mirrored for RTL. Its radius is 2 dp.
            float centroX = (Math.max(xIzq, 0f) + Math.min(xDer, getWidth())) / 2f + desplaza;
            float rx = getRtl() ? getWidth() - centroX : centroX;
            float cy = getHeight() / 2f;
            canvas.drawCircle(rx, cy, 2f * densidad, pinzelRelleno);
            return;
        }

        // Rótulo completo cacheado como StaticLayout.
        Layout layout = celda.layout;
        if (layout != null) {
            // x starts at the cached text offset plus the shift, and moves past each icon drawn
            // before the text.
            float x = celda.offset + desplaza;
            int alt = layout.getHeight();
            float y = (getHeight() - alt) / 2f;

            // Chevron si el programa empezó antes de la ventana; replay si aún se puede recuperar.
            if (celda.chevron) {
                int ch = (int) anchoIcono;
                // The chevron sits 4 dp before the text start, and the text resumes 4 dp after it.
                // In RTL the icon's position is mirrored, and the icon is flipped around its
                // centre so the arrow points the other way.
                float leftIconoCrudo = x - 4f * densidad;
                float leftReal = getRtl()
                        ? getWidth() - leftIconoCrudo - anchoIcono
                        : leftIconoCrudo;
                int left = (int) leftReal;
                int top = (int) ((getHeight() - anchoIcono) / 2f);
                iconoChevron.setBounds(left, top, left + ch, top + ch);
                iconoChevron.setTint(esFoco && !focoApagado ? colorSobreFoco : colorTexto3);
                if (getRtl()) {
                    canvas.save();
                    canvas.scale(-1f, 1f, left + ch / 2f, 0f);
                    iconoChevron.draw(canvas);
                    canvas.restore();
                } else {
                    iconoChevron.draw(canvas);
                }
                x = leftIconoCrudo + anchoIcono + 4f * densidad;
            }
            if (tamanoRecordatorio > 0f) {
                int sz = (int) tamanoRecordatorio;
                float leftRepCrudo = x;
                // The replay icon is only mirrored in position, not flipped.
                float leftRepReal = getRtl() ? getWidth() - leftRepCrudo - tamanoRecordatorio : leftRepCrudo;
                int left = (int) leftRepReal;
                int top = (int) ((getHeight() - tamanoRecordatorio) / 2f);
                iconoReplay.setBounds(left, top, left + sz, top + sz);
                iconoReplay.setTint(colorMarca);
                iconoReplay.draw(canvas);
                x += tamanoRecordatorio + espacioIcono;
            }

            canvas.save();
            float ry = y;
            float measuredWidth = layout.getWidth();
            // In RTL the whole text box is mirrored, so its right edge lands at width − x.
            float rx = getRtl() ? getWidth() - x - measuredWidth : x;
            canvas.translate(rx, ry);
            TextPaint paint = layout.getPaint();
            // The color is set on every draw instead of relying on the one given when the layout
            // was built.
            paint.setColor(colorMarca);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Builds rectCelda from the logical left and right edges plus a shift, inset vertically by
     * margenVertical. In RTL the edges are mirrored and the shift is subtracted, so a positive
     * deltaX moves the cell toward the end edge in either direction.
     */
    public final void updateCeldaRect(float left, float right, float deltaX) {
        float width = getWidth();
        boolean rtl = getRtl();
        float margen = margenVertical;
        if (rtl) {
            float rLeft = width - right - deltaX;
            float rRight = width - left - deltaX;
            rectCelda.set(rLeft, margen, rRight, getHeight() - margen);
            return;
        }
        rectCelda.set(left + deltaX, margen, right + deltaX, getHeight() - margen);
    }

    /**
     * Marcas de la hora actual arriba y abajo de la fila.
     */
    public final void drawNowLine(Canvas canvas) {
        // At density 2, an ahora 45 minutes after ventana gives x = 450. Times outside the view
        // draw nothing. Two bars, each grosorLinea wide and altoBarraHora tall, are drawn at the
        // top and bottom.
        float x = (ahora - ventana) / 60_000f * pxPorMinuto;
        if (x < 0f || x > getWidth()) return;
        float rx = getRtl() ? (getWidth() - x) : x;
        pinzelRelleno.setColor(colorTexto);
        float partePorLaMitad = grosorLinea / 2f;
        canvas.drawRect(rx - partePorLaMitad, 0f, rx + partePorLaMitad, altoBarraHora, pinzelRelleno);
        canvas.drawRect(rx - partePorLaMitad, getHeight() - altoBarraHora, rx + partePorLaMitad,
                getHeight(), pinzelRelleno);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        // With no width yet, none of the positions can be placed.
        if (getWidth() == 0) return;

        // Mientras carga se pinta un solo rectángulo a lo ancho.
        if (cargando) {
            // The placeholder is light only when a focus index is set and lit.
            pinzelRelleno.setColor(foco >= 0 && !focoApagado ? colorTexto : colorCeldaPasada);
            updateCeldaRect(0f, getWidth(), 0f);
            canvas.drawRoundRect(rectCelda, radioGrande, radioGrande, pinzelRelleno);
            drawNowLine(canvas);
            return;
        }
        // The focused cell is skipped here and drawn later, so it overlaps its neighbours when
        // shifted by golpe.
        for (int i = 0, size = celdas.size(); i < size; i++) {
            if (i != foco) drawCelda(canvas, i, 0f);
        }
        drawNowLine(canvas);
        int tamano = celdas.size();
        int index = foco;
        boolean focoValido = index >= 0 && index < tamano;
        // A dimmed focus cell is drawn before the fade, so it fades like the rest of the row.
        if (focoValido && focoApagado) drawCelda(canvas, index, golpe);

        // Fundido hacia el color de fondo en el borde final de la fila.
        if (!(getWidth() <= anchoDesvanecido)) {
            float degradadoX0 = Math.max(anchoDesvanecido, (float) getWidth() - anchoGradiente);
            // The key is the width signed by direction, so a resize or a direction flip rebuilds
            // the shader: 1400 in LTR, −1400 in RTL.
            int clave = (getRtl() ? -1 : 1) * getWidth();
            LinearGradient shader = gradienteCache;
            if (shader == null || gradienteClave != clave) {
                // The gradient runs from the background color at zero alpha to the opaque
                // background.
                int colorSinAlpha = colorFondo & 0xFFFFFF;
                if (getRtl()) {
                    shader = new LinearGradient((float) getWidth() - degradadoX0, 0f, 0f, 0f, colorSinAlpha, colorFondo, Shader.TileMode.CLAMP);
                } else {
                    shader = new LinearGradient(degradadoX0, 0f, (float) getWidth(), 0f, colorSinAlpha, colorFondo, Shader.TileMode.CLAMP);
                }
                gradienteCache = shader;
                gradienteClave = clave;
            }
            LinearGradient finalizeShader = shader;
            pinzelRelleno.setShader(finalizeShader);
            if (getRtl()) {
                canvas.drawRect(0f, 0f, (float) getWidth() - degradadoX0, getHeight(), pinzelRelleno);
            } else {
                canvas.drawRect(degradadoX0, 0f, getWidth(), getHeight(), pinzelRelleno);
            }
            // pinzelRelleno is shared with the cell fills, so its shader must be cleared.
            pinzelRelleno.setShader(null);
        }
        // A lit focus cell is drawn last, above the fade.
        if (focoValido && !focoApagado) {
            drawCelda(canvas, foco, golpe);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader and the cached layouts are dropped, so the next draw rebuilds them at the new
        // size.
        gradienteCache = null;
        cacheDiseno.clear();
    }

    public final void setAhora(long value) {
        // Each setter ignores an unchanged value, which avoids a cache flush and a repaint.
        if (ahora == value) return;
        ahora = value;
        limpiarDisenoDeCelda();
    }

    public final void setCargando(boolean bandera) {
        if (cargando == bandera) return;
        cargando = bandera;
        invalidate();
    }

    public final void setCatchUp(int value) {
        if (catchUp == value) return;
        catchUp = value;
        limpiarDisenoDeCelda();
    }

    public final void setCeldas(List<ProgramStart> value) {
        // getClass() throws NullPointerException for a null list. The comparison is by identity,
        // so a new list with the same contents still clears the cache.
        value.getClass();
        if (celdas == value) return;
        celdas = value;
        limpiarDisenoDeCelda();
    }

    public final void setFoco(int value) {
        if (foco == value) return;
        foco = value;
        limpiarDisenoDeCelda();
    }

    public final void setFocoApagado(boolean bandera) {
        if (focoApagado == bandera) return;
        focoApagado = bandera;
        limpiarDisenoDeCelda();
    }

    /**
     * golpe is applied at draw time, so a repaint is enough, and shift animations never rebuild
     * text.
     */
    public final void setGolpe(float value) {
        if (golpe == value) return;
        golpe = value;
        invalidate();
    }

    public final void setVentana(long value) {
        if (ventana == value) return;
        ventana = value;
        limpiarDisenoDeCelda();
    }
}
