/*
 * Draws a placeholder of the channel list. For each row slot down the view's height it paints
 * rounded blocks where the logo, channel name, program, next-program line and time row of a real
 * item would be. measureRow gets the geometry by inflating the list's own item layout with sample
 * text, laying it out at the list's content width and storing the rectangles in an AdapterHelper.
 * onDraw keeps two such measurements and redoes them only when the width changes. setBarras turns
 * drawing on or off and setOpacidad fades it, and each calls invalidate only when the value
 * actually changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;

import app.nucleo.ui.ListaTv;

import com.xenoplayer.tv.R;

/**
 * Esqueleto del aspecto "barras" del panel de canales: dibuja la silueta de cada fila
 * (logo, nombre, programa y franja) como bloques, sin texto real.
 */
public final class ChannelOverlayView extends android.view.View {

    public final ListaTv lista;
    public final ChannelPanelAdapter settings;
    /**
     * Drawing only happens while this is true. It starts false, so nothing shows until
     * setBarras(true).
     */
    public boolean barras;
    /**
     * Alpha from 0 to 255, passed to every drawing call. At 0 or below, onDraw returns without
     * drawing.
     */
    public int opacidad = 255;
    public final android.graphics.drawable.Drawable liveRowDrawable;
    /**
     * Measurement of a row without the next-program line, used for every row except the focused
     * first one.
     */
    public final AdapterHelper measuresRest;
    /**
     * Measurement that includes the next-program line, used only for the first row outside touch
     * mode.
     */
    public final AdapterHelper measuresFirst;
    /**
     * -1 never matches a real width, so the first onDraw always measures.
     */
    public int lastWidth = -1;
    public final float placaRadius;
    /**
     * Shared by onDraw and drawBlock to avoid allocating on every frame; each use sets it before
     * reading it.
     */
    public final RectF scratchRect;

    public ChannelOverlayView(ListaTv lista, ChannelPanelAdapter settings) {
        super(lista.getContext());
        this.lista = lista;
        this.settings = settings;
        this.barras = false;
        this.measuresRest = new AdapterHelper();
        this.measuresFirst = new AdapterHelper();
        this.placaRadius = getResources().getDimension(R.dimen.placa_canal_radio);
        // Fondo de la fila enfocada; se muta para no compartir su estado con otros usos del recurso.
        android.graphics.drawable.Drawable d = getContext().getDrawable(R.drawable.fila_vivo);
        if (d != null) {
            d = d.mutate();
            d.setState(new int[]{android.R.attr.state_focused});
        }
        this.liveRowDrawable = d;
        this.scratchRect = new RectF();
        // The overlay never takes focus, but being clickable makes it consume touches that land on
        // it. It is also hidden from accessibility because it shows no real content.
        this.setFocusable(false);
        this.setClickable(true);
        this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Valores por fila para el bloque del nombre del canal; varian para que las filas
     * no parezcan identicas.
     */
    public static final float[] alphaSteps = {0.46f, 0.34f, 0.52f, 0.40f, 0.30f};

    /**
     * Mide una fila de muestra con el ancho dado y guarda en {@code out} su altura y los
     * rectangulos del logo, el canal, el programa, el programa siguiente y la franja.
     */
    public final void measureRow(int width, boolean withProgram, AdapterHelper out) {
        ListaTv list = lista;
        ChannelPanelAdapter adapter = settings;
        // Inflated against the list without attaching it, so the row gets the list's layout params
        // and is never added to the hierarchy.
        View item = LayoutInflater.from(list.getContext()).inflate(adapter.layoutRes, list, false);
        FocusableHolder holder = new FocusableHolder(adapter, item);

        String muestraPrograma = getResources().getString(R.string.muestra_programa);
        holder.channelName.setText(getResources().getString(R.string.muestra_canal));
        holder.programName.setText(muestraPrograma);
        holder.programName.setVisibility(android.view.View.VISIBLE);
        holder.timeRow.setVisibility(android.view.View.VISIBLE);
        if (holder.afterText != null) {
            // Texto de muestra del programa siguiente.
            holder.afterText.setText(getResources().getString(R.string.despues) + "  "
                    + DateTimeFormatUtils.formatTime(22, 40) + "  " + muestraPrograma);
            // Only the withProgram measurement keeps this line visible. In the other one it is
            // GONE, so it takes no height.
            holder.afterText.setVisibility(withProgram ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // bind runs before measure, so the measured sizes follow whatever state the holder
        // applies.
        holder.bind();

        // The width is EXACTLY the content width and the height is UNSPECIFIED, so the row takes
        // its natural height.
        item.measure(android.view.View.MeasureSpec.makeMeasureSpec(width, 1073741824),
                android.view.View.MeasureSpec.makeMeasureSpec(0, 0));
        // The layout is at the origin, so every rectangle below is relative to the row's top-left
        // corner; onDraw later shifts them by (x, y).
        item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());

        out.height = item.getMeasuredHeight();
        RectF afterRect = (RectF) out.afterRect;
        KeyCodes.viewBounds(holder.logo, item, (RectF) out.blockRect);
        KeyCodes.textBounds(holder.channelName, item, (RectF) out.channelRect);
        KeyCodes.textBounds(holder.programName, item, (RectF) out.programRect);
        if (withProgram && holder.afterText != null) {
            KeyCodes.textBounds(holder.afterText, item, afterRect);
        } else {
            // An empty afterRect makes drawBlock skip that block on rows without the next-program
            // line.
            afterRect.setEmpty();
        }
        KeyCodes.viewBounds(holder.timeRow, item, (RectF) out.rowRect);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Throws NullPointerException if canvas is null.
        canvas.getClass();
        if (!barras || opacidad <= 0) {
            return;
        }
        ListaTv list = lista;
        // Content width of the list, excluding its horizontal padding.
        int width = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
        if (width <= 0) {
            return;
        }
        // Both measurements are redone together, so they always share the same width.
        if (width != lastWidth) {
            lastWidth = width;
            measureRow(width, false, measuresRest);
            measureRow(width, true, measuresFirst);
        }
        // Zero height from the plain measurement means there is nothing to repeat, so drawing
        // stops.
        int rowHeight = measuresRest.height;
        if (rowHeight <= 0) {
            return;
        }
        float x = list.getPaddingLeft();
        float y = list.getPaddingTop();
        int row = 0;
        boolean inTouchMode = isInTouchMode();
        while (y < getHeight()) {
            // Outside touch mode the top row is drawn as the focused one, taller and with the
            // live-row background. In touch mode every row uses measuresRest.
            int focusedRow = (row == 0 && !inTouchMode) ? 1 : 0;
            AdapterHelper medidas = focusedRow != 0 ? measuresFirst : measuresRest;
            // When getFilasEnteras is true, drawing stops before a row that would pass the list's
            // bottom, so only whole rows appear.
            if (list.getFilasEnteras() && y + medidas.height > list.getHeight()) {
                return;
            }
            if (focusedRow != 0 && liveRowDrawable != null) {
                int left = (int) x;
                int top = (int) y;
                liveRowDrawable.setBounds(left, top, left + width, top + medidas.height);
                liveRowDrawable.setAlpha(opacidad);
                liveRowDrawable.draw(canvas);
            }
            scratchRect.set((RectF) medidas.blockRect);
            scratchRect.offset(x, y);
            HighlightDrawing.drawHighlight(canvas, scratchRect, placaRadius, opacidad, this, false);
            // The channel block's value cycles through alphaSteps. For example, row 7 uses index 7
            // % 5 = 2, which is 0.52.
            drawBlock(canvas, (RectF) medidas.channelRect, x, y, alphaSteps[row % alphaSteps.length]);
            // One factor per row, indexed by row % 4, scales the program block by 0.7 and the
            // next-program block by 0.5.
            float programFactor = OverlayFactors.widths[row % 4];
            drawBlock(canvas, (RectF) medidas.programRect, x, y, programFactor * 0.7f);
            drawBlock(canvas, (RectF) medidas.afterRect, x, y, programFactor * 0.5f);
            scratchRect.set((RectF) medidas.rowRect);
            scratchRect.offset(x, y);
            HighlightDrawing.drawPillWithDefaultAlpha(canvas, scratchRect, this, opacidad, 16);
            // Advances by the height of the measurement just used, so a taller first row pushes
            // the following rows down.
            y += medidas.height;
            row++;
        }
    }

    @Override
    public final boolean hasOverlappingRendering() {
        // Returning false lets the framework apply view alpha without an offscreen layer.
        return false;
    }

    /** Ajusta el bloque con el valor dado y lo dibuja desplazado a (x, y). */
    public final void drawBlock(Canvas canvas, RectF block, float x, float y, float alpha) {
        // Empty rectangles, such as afterRect on rows without the next-program line, draw nothing.
        if (block.isEmpty()) {
            return;
        }
        RectF scratch = scratchRect;
        // HighlightDrawing.scaleBlock writes its result into scratchRect, so whatever onDraw left
        // there is overwritten before the offset.
        HighlightDrawing.computeLeadingRect(block, alpha, this, scratch);
        scratch.offset(x, y);
        HighlightDrawing.drawPillWithDefaultAlpha(canvas, scratch, this, opacidad, 16);
    }

    public final boolean getBarras() {
        return barras;
    }

    public final void setBarras(boolean hard) {
        // Setting the same value again does not redraw.
        if (barras == hard) {
            return;
        }
        barras = hard;
        invalidate();
    }

    public final int getOpacidad() {
        return opacidad;
    }

    public final void setOpacidad(int intensidad) {
        // Setting the same value again does not redraw.
        if (opacidad == intensidad) {
            return;
        }
        opacidad = intensidad;
        invalidate();
    }
}
