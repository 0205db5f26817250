/*
 * Answers layout questions along one axis of a RecyclerView.LayoutManager, choosing formulas from
 * the orientation byte d: 0 uses left, right and width, while any other value uses top, bottom and
 * height. The view methods combine a child's position or measured size with its item decoration
 * insets and its margins. The container methods read the manager's size, size modes and paddings,
 * while l and m instead fill the shared Rect c with the child's transformed bounding box.
 * Instances come from the factory a, which accepts only orientations 0 and 1.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutOrientationHelper {
    /**
     * Scratch rectangle reused by l and m; each call overwrites it, so its contents hold only
     * until the next such call.
     */
    public final Rect c;
    public final byte d;
    public final RecyclerView.LayoutManager a;
    public int b;

    public LayoutOrientationHelper(final RecyclerView.LayoutManager layoutManager, final byte orientation) {
        this.d = orientation;
        this.b = Integer.MIN_VALUE;
        this.c = new Rect();
        this.a = layoutManager;
    }

    /**
     * Any orientation other than 0 or 1 reports "invalid orientation" through Logger2.fail and
     * yields null if that call returns.
     */
    public static LayoutOrientationHelper a(final RecyclerView.LayoutManager layoutManager, final int orientation) {
        final LayoutOrientationHelper helper = null;
        switch (orientation) {
            case 0: {
                return new LayoutOrientationHelper(layoutManager, (byte) 0);
            }
            case 1: {
                return new LayoutOrientationHelper(layoutManager, (byte) 1);
            }
            default: {
                final String message = "invalid orientation";
                Logger2.fail(message);
                return helper;
            }
        }
    }

    /**
     * End edge including decorations: horizontally the right edge plus the inset's right and the
     * right margin, e.g. 200 + 4 + 8 = 212; vertically the decorated bottom plus
     * the bottom margin.
     */
    public final int b(final View view) {
        switch (this.d) {
            case 0: {
                Object layoutParams = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) layoutParams;
                layoutParams = view.getLayoutParams();
                return view.getRight() + this.a.getRightDecorationWidth(view) + marginLayoutParams.rightMargin;

            }
            default: {
                final Object layoutParams2 = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams2 = (RecyclerView.LayoutParams) layoutParams2;
                return this.a.getDecoratedBottom(view) + marginLayoutParams2.bottomMargin;

            }
        }
    }

    /**
     * Full extent along the axis: measured size plus both insets and both margins, e.g. width 100
     * with insets 4 and 4 and margins 8 and 8 gives 124.
     */
    public final int c(final View view) {
        switch (this.d) {
            case 0: {
                Object layoutParams = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) layoutParams;
                layoutParams = view.getLayoutParams();
                final Rect insets = new Rect();
                this.a.calculateItemDecorationsForChild(view, insets);
                return view.getMeasuredWidth() + insets.left + insets.right + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            }
            default: {
                final Object layoutParams2 = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams2 = (RecyclerView.LayoutParams) layoutParams2;
                final Object layoutParams3 = view.getLayoutParams();
                final Rect insets2 = new Rect();
                this.a.calculateItemDecorationsForChild(view, insets2);
                return view.getMeasuredHeight() + insets2.top + insets2.bottom + marginLayoutParams2.topMargin + marginLayoutParams2.bottomMargin;
            }
        }
    }

    /**
     * Same sum as c but across the other axis, so orientation 0 uses height with top and bottom
     * insets and margins.
     */
    public final int d(final View view) {
        switch (this.d) {
            case 0: {
                Object layoutParams = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) layoutParams;
                layoutParams = view.getLayoutParams();
                final Rect insets = new Rect();
                this.a.calculateItemDecorationsForChild(view, insets);
                return view.getMeasuredHeight() + insets.top + insets.bottom + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
            default: {
                final Object layoutParams2 = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams2 = (RecyclerView.LayoutParams) layoutParams2;
                final Object layoutParams3 = view.getLayoutParams();
                final Rect insets2 = new Rect();
                this.a.calculateItemDecorationsForChild(view, insets2);
                return view.getMeasuredWidth() + insets2.left + insets2.right + marginLayoutParams2.leftMargin + marginLayoutParams2.rightMargin;
            }
        }
    }

    /**
     * Start edge, mirroring b: the left edge minus the inset's left and the left margin, or
     * the decorated top minus the top margin.
     */
    public final int e(final View view) {
        switch (this.d) {
            case 0: {
                Object layoutParams = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) layoutParams;
                layoutParams = view.getLayoutParams();
                return view.getLeft() - this.a.getLeftDecorationWidth(view) - marginLayoutParams.leftMargin;
            }
            default: {
                final Object layoutParams2 = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams2 = (RecyclerView.LayoutParams) layoutParams2;
                return this.a.getDecoratedTop(view) - marginLayoutParams2.topMargin;
            }
        }
    }

    /**
     * Raw extent of a along the axis: its width for horizontal, its height for vertical.
     */
    public final int f() {
        switch (this.d) {
            case 0: {
                return this.a.getWidth();
            }
            default: {
                return this.a.getHeight();
            }
        }
    }

    /**
     * Extent minus the right or bottom padding; since j returns the left or top padding, k always
     * equals g minus j.
     */
    public final int g() {
        switch (this.d) {
            case 0: {
                return this.a.getWidth() - this.a.getPaddingRight();
            }
            default: {
                return this.a.getHeight() - this.a.getPaddingBottom();
            }
        }
    }

    /**
     * The trailing amount that g and k subtract from the extent.
     */
    public final int h() {
        switch (this.d) {
            case 0: {
                return this.a.getPaddingRight();
            }
            default: {
                return this.a.getPaddingBottom();
            }
        }
    }

    /**
     * Returns the width or height measure mode of a, matching the axis.
     */
    public final int i() {
        switch (this.d) {
            case 0: {
                return this.a.getWidthMode();
            }
            default: {
                return this.a.getHeightMode();
            }
        }
    }

    public final int j() {
        switch (this.d) {
            case 0: {
                return this.a.getPaddingLeft();
            }
            default: {
                return this.a.getPaddingTop();
            }
        }
    }

    /**
     * Extent minus both leading and trailing amounts, e.g. width 1080 with paddings 16 and 16 gives
     * 1048.
     */
    public final int k() {
        switch (this.d) {
            case 0: {
                return this.a.getWidth() - this.a.getPaddingLeft() - this.a.getPaddingRight();
            }
            default: {
                return this.a.getHeight() - this.a.getPaddingTop() - this.a.getPaddingBottom();
            }
        }
    }

    /**
     * Right or bottom of the transformed bounding box that a fills into c for the view.
     */
    public final int l(final View view) {
        switch (this.d) {
            case 0: {
                this.a.getTransformedBoundingBox(view, true, this.c);
                return this.c.right;
            }
            default: {
                this.a.getTransformedBoundingBox(view, true, this.c);
                return this.c.bottom;
            }
        }
    }

    /**
     * Left or top counterpart of l, using the same shared rectangle.
     */
    public final int m(final View view) {
        switch (this.d) {
            case 0: {
                this.a.getTransformedBoundingBox(view, true, this.c);
                return this.c.left;
            }
            default: {
                this.a.getTransformedBoundingBox(view, true, this.c);
                return this.c.top;
            }
        }
    }

    /**
     * Offsets a's children by n, horizontally or vertically.
     */
    public final void n(final int n) {
        switch (this.d) {
            case 0: {
                this.a.offsetChildrenHorizontal(n);
                return;
            }
            default: {
                this.a.offsetChildrenVertical(n);
                return;
            }
        }
    }
}
