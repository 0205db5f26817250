/*
 * Abstract snap helper: subclasses supply the target offsets and the orientation helpers, and this
 * class adds one shared center-distance calculation.
 */
package unnamed;

import android.view.View;

public abstract class SnapHelperBase extends SnapHelperParent {
    public abstract int[] calculateTargetOffsets(RecyclerLayoutManager recyclerLayoutManager, View view);

    public abstract LayoutOrientationHelper createHorizontalHelper(RecyclerLayoutManager recyclerLayoutManager);

    public abstract LayoutOrientationHelper createVerticalHelper(RecyclerLayoutManager recyclerLayoutManager);

    /**
     * Subtracts the helper's reference midpoint from the view's midpoint. For example, a start of
     * 100 and a size of 200 give 200; an end padding of 20 and remaining space of 400 give 220;
     * the result is -20.
     */
    public static int computeCenterOffset(View view, LayoutOrientationHelper orientationHelper) {
        return (orientationHelper.getDecoratedStartWithMargin(view) + (orientationHelper.getTotalSize(view) / 2)) - (orientationHelper.getEndPadding() + (orientationHelper.getRemainingSpaceForItems() / 2));
    }
}
