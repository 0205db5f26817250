/*
 * Abstract snap helper: a SnapHelper whose subclasses supply the target offsets and the
 * orientation helpers, and this class adds one shared center-distance calculation.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public abstract class SnapHelperBase extends SnapHelper {
    public abstract OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager);

    public abstract OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager);

    /**
     * Subtracts the helper's reference midpoint from the view's midpoint. For example, a start of
     * 100 and a size of 200 give 200; a start padding of 20 and a total space of 400 give 220;
     * the result is -20.
     */
    public static int computeCenterOffset(View view, OrientationHelper orientationHelper) {
        return (orientationHelper.getDecoratedStart(view) + (orientationHelper.getDecoratedMeasurement(view) / 2)) - (orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2));
    }
}
