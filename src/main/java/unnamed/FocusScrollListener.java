/*
 * One-shot global layout listener that scrolls a ScrollView so that a chosen child sits in its
 * middle, once layout has given the children their positions. Kind 0 works on a TvOptionsPanel and
 * centers the focused row of its list. Any other kind works on a ClickOwner: it clears
 * awaitingLayout and centers the activated child in each of two columns. Both branches unregister
 * the listener first, so later layouts do not scroll again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FocusScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final byte kind;
    public final MenuPanel target;

    public FocusScrollListener(MenuPanel target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                View view = null;
                TvOptionsPanel panel = (TvOptionsPanel) target;
                ScrollView scrollView = panel.scrollView;
                View layout = panel.listLayout;
                View root = panel.rootView;
                // Removing a listener through a dead ViewTreeObserver throws
                // IllegalStateException, so removal is skipped when the observer is no longer
                // alive.
                if (root.getViewTreeObserver().isAlive()) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                View focused = root.findFocus();
                if (focused != null) {
                    // Only a direct child of listLayout is centered. Focus deeper in the tree, or
                    // elsewhere, leaves the scroll unchanged.
                    if (focused.getParent() == layout) {
                        view = focused;
                    }
                    View child = view;
                    if (child != null) {
                        // Center the focused child in the scroll view, clamped to the scrollable range.
                        int childTop = child.getTop();
                        int childHeight = child.getHeight();
                        int scrollViewHeight = scrollView.getHeight();
                        int contentHeight = layout.getHeight();
                        // Example: a child at top 400 with height 100, in a ScrollView 300 high,
                        // gives 450 - 150 = 300. With 1000 of content the range is 0..700, so it
                        // scrolls to 300. Content shorter than the ScrollView makes the range
                        // 0..0.
                        int targetY = (childTop + (childHeight / 2)) - (scrollViewHeight / 2);
                        int maxScroll = contentHeight - scrollViewHeight;
                        scrollView.scrollTo(0, RangeHelpers.coerceIn(targetY, 0, maxScroll < 0 ? 0 : maxScroll));
                    }
                }
                return;
            }
            default: {
                ClickOwner clickOwner = (ClickOwner) target;
                if (clickOwner.rootView.getViewTreeObserver().isAlive()) {
                    clickOwner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                clickOwner.awaitingLayout = false;
                // Expects scrollViews and columns to hold at least two entries each, and each
                // column to be a LinearLayout.
                for (int columnIndex = 0; columnIndex < 2; columnIndex++) {
                    ScrollView scrollView = clickOwner.scrollViews[columnIndex];
                    scrollView.getClass();
                    ViewGroup columnViewGroup = clickOwner.columns[columnIndex];
                    columnViewGroup.getClass();
                    LinearLayout columnLayout = (LinearLayout) columnViewGroup;
                    // Copies the column's children into a list, sized from the child count, so the
                    // first activated one can be found.
                    Collection<View> columnViews = new ArrayList<>(IterableHelpers.collectionSizeOrDefault(RangeHelpers.until(0, columnLayout.getChildCount()), 10));
                    int childIndex = 0;
                    int columnChildCount = columnLayout.getChildCount();
                    while (childIndex < columnChildCount) {
                        columnViews.add(columnLayout.getChildAt(childIndex));
                        childIndex++;
                    }
                    View activated = null;
                    Iterator<? extends View> activatedIterator = columnViews.iterator();
                    while (true) {
                        // Only the first activated child counts; a column with none keeps its
                        // current scroll.
                        if (!activatedIterator.hasNext()) {
                            break;
                        }
                        Object columnItem = activatedIterator.next();
                        if (((View) columnItem).isActivated()) {
                            activated = (View) columnItem;
                            break;
                        }
                    }
                    View active = activated;
                    if (active != null) {
                        // Center the activated child in its column, clamped to the scrollable range.
                        int childTop = active.getTop();
                        int childHeight = active.getHeight();
                        int scrollViewHeight = scrollView.getHeight();
                        int contentHeight = columnLayout.getHeight();
                        // Uses the same centering and clamping as kind 0. For instance, a child at
                        // top 0 gives a negative target, which is clamped to 0.
                        int targetY = (childTop + (childHeight / 2)) - (scrollViewHeight / 2);
                        int maxScroll = contentHeight - scrollViewHeight;
                        if (maxScroll < 0) {
                            maxScroll = 0;
                        }
                        scrollView.scrollTo(0, RangeHelpers.coerceIn(targetY, 0, maxScroll));
                    }
                }
                return;
            }
        }
    }
}
