/*
 * One drawing step of a view for ViewClipUtils: the view, which layer of it is drawn (0 the view
 * itself, 1 its background, 2 its foreground), the matrix that places it on screen, its combined
 * alpha, and the area covered by content drawn above it (null when nothing covers it).
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.view.View;

public final class ViewDrawEntry {
    public final View view;
    public final int layer;
    public final Matrix matrix;
    public final float alpha;
    public Path clipPath;

    public ViewDrawEntry(View view, int layer, Matrix matrix, float alpha) {
        this.view = view;
        this.layer = layer;
        this.matrix = matrix;
        this.alpha = alpha;
    }
}
