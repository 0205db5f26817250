/*
 * Paints a placeholder grid for a RecyclerView by probing one real cell. onSizeChanged reads the
 * span count and poster width from the list's GridLayoutManager and PosterAdapter, and splits the
 * list's usable width into column edges. It then measures a sample card and records where its
 * poster, title lines and badge sit, relative to the card. onDraw repeats those shapes cell by
 * cell and row by row until its own height is filled. While spanCount is 0 nothing is drawn, and 0
 * is also what a missing layout manager, adapter or poster width leaves behind.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xenoplayer.tv.R;

/** Reserva provisional con la forma de la cuadrícula: se dibuja con las
 * medidas reales de una tarjeta de muestra. Sin vistas hijas: la pinta
 * su propio onDraw. */
public final class SkeletonGridView extends View {

    public final RecyclerView recyclerView;
    public int spanCount;
    public int itemHeight;
    // Bordes de las columnas y zonas de la tarjeta, en coordenadas de la celda.
    public int[] columnOffsets = new int[0];
    /**
     * All four zones hold probe-card coordinates; onDraw and drawBlock only shift copies of them
     * in scratchRect, so the originals stay valid across frames.
     */
    public final RectF posterRect = new RectF();
    public final RectF titleRect = new RectF();
    public final RectF subtitleRect = new RectF();
    public final RectF badgeRect = new RectF();

    public SkeletonGridView(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        // No es contenido: no debe poder ganar foco ni leerse en Talkback.
        setFocusable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * The entry is picked by cell index modulo 5, so the pattern repeats every five cells. A zero
     * in ALPHA_OFFSETS skips the second title line, so only cells 0 and 2 of each cycle show two
     * title lines.
     */
    public static final float[] ALPHAS = {0.92f, 0.70f, 0.84f, 0.62f, 0.78f};
    public static final float[] ALPHA_OFFSETS = {0.50f, 0f, 0.62f, 0f, 0f};
    public float cornerRadius;
    /**
     * Shared by onDraw and drawBlock: the poster must be drawn from it before drawBlock is called,
     * because drawBlock overwrites it.
     */
    public final RectF scratchRect = new RectF();

    @Override
    public final boolean hasOverlappingRendering() {
        // The view has no overlapping layers to composite, so the framework can apply view alpha
        // without an offscreen buffer.
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (spanCount == 0 || itemHeight <= 0) return; // aún sin medidas
        float y = recyclerView.getPaddingTop();
        int index = 0; // ritmo determinista, sin aleatorio
        while (y < getHeight()) {
            for (int col = 0; col < spanCount; col++) {
                // Only entries 0 to spanCount-1 of columnOffsets are read here, each the left edge
                // of a column.
                float x = recyclerView.getPaddingLeft() + columnOffsets[col];
                scratchRect.set(posterRect);
                scratchRect.offset(x, y);
                HighlightDrawing.drawHighlight(canvas, scratchRect, cornerRadius, 255, this, false);
                int a = index % ALPHAS.length;
                drawBlock(canvas, titleRect, x, y, ALPHAS[a]);
                if (ALPHA_OFFSETS[a] > 0f) {
                    drawBlock(canvas, subtitleRect, x, y, ALPHA_OFFSETS[a]);
                }
                drawBlock(canvas, badgeRect, x, y, 1f);
                index++;
            }
            y += itemHeight;
        }
    }

    public final void drawBlock(Canvas canvas, RectF rect, float dx, float dy, float alpha) {
        // A zone that came out empty in the probe is skipped; the second title line is empty, for
        // example, when the sample title fits on one line.
        if (rect.isEmpty()) return;
        HighlightDrawing.computeLeadingRect(rect, alpha, this, scratchRect);
        scratchRect.offset(dx, dy);
        HighlightDrawing.drawPillWithDefaultAlpha(canvas, scratchRect, this, 0, 24);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Object layoutManager = recyclerView.getLayoutManager();
        GridLayoutManager lm = layoutManager instanceof GridLayoutManager
                ? (GridLayoutManager) layoutManager : null;
        Object rawAdapter = recyclerView.getAdapter();
        PosterAdapter adapter = rawAdapter instanceof PosterAdapter
                ? (PosterAdapter) rawAdapter : null;
        // Any missing piece sets spanCount to 0, so onDraw draws nothing instead of using sizes
        // from an earlier layout.
        if (lm == null || adapter == null || adapter.posterWidth <= 0) {
            spanCount = 0;
            return;
        }
        spanCount = lm.getSpanCount();
        // El ancho sobrante se reparte en píxeles a lo largo de toda la
        // fila, sin perder ni ganar ninguno.
        int usable =
                recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        columnOffsets = new int[spanCount + 1];
        // columnOffsets[0] stays 0, and entry col holds the right edge of column col.
        int base = usable / spanCount;
        int extra = usable % spanCount;
        int error = 0;
        int accumulated = 0;
        for (int col = 1; col <= spanCount; col++) {
            error += extra;
            int columnWidth;
            // The remainder is spread with an error term so the widths add up exactly. For usable
            // 10 and 4 columns, base is 2 and extra is 2; error runs 2, 4→0, 2, 4→0, giving widths
            // 2, 3, 2, 3 and offsets 0, 2, 5, 7, 10. For 1000 and 3 columns, the widths are 333,
            // 333, 334.
            if (error > 0 && spanCount - error < extra) {
                columnWidth = base + 1;
                error -= spanCount;
            } else {
                columnWidth = base;
            }
            accumulated += columnWidth;
            columnOffsets[col] = accumulated;
        }
        // The probe card is never attached. It is measured at exactly the poster width with free
        // height, so itemHeight matches a real row height.
        PosterViewHolder probe = adapter.createCell(recyclerView);
        View imageBox = probe.imageView;
        TextView firstLine = probe.nameView;
        TextView secondLine = probe.metaView;
        View card = probe.itemView;
        firstLine.setText(firstLine.getResources().getString(R.string.muestra_titulo));
        secondLine.setText("2024      " + DateTimeFormatUtils.formatDecimal(8.1, 1)); // año + rating
        card.measure(
                MeasureSpec.makeMeasureSpec(adapter.posterWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());
        itemHeight = card.getMeasuredHeight();
        ResultUtils.setRectToView(imageBox, card, posterRect);
        cornerRadius = imageBox.getResources().getDimension(R.dimen.poster_radio);
        ResultUtils.computeLineRect(firstLine, card, 0, titleRect, false);
        ResultUtils.computeLineRect(firstLine, card, 1, subtitleRect, false);
        ResultUtils.computeLineRect(secondLine, card, 0, badgeRect, true);
        // Requests a redraw with the new measurements.
        invalidate();
    }
}
