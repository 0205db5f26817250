/*
 * Answers layout questions along one axis of r81, choosing formulas from the orientation byte d: 0
 * uses left, right and width, while any other value uses top, bottom and height. The view methods
 * combine a child's position or measured size with the inset rectangle b from its s81 layout
 * params and with its margins. The container methods read the n, o, l and m fields and the C, D, E
 * and B values of a, while l and m instead fill the shared Rect c through a.I. Instances come from
 * the factory a, which accepts only orientations 0 and 1.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class zy0 {
    /**
     * Scratch rectangle reused by l and m; each call overwrites it, so its contents hold only
     * until the next such call.
     */
    public final Rect c;
    public final byte d;
    public final r81 a;
    public int b;

    public zy0(final r81 layoutManager, final byte orientation) {
        this.d = orientation;
        this.b = Integer.MIN_VALUE;
        this.c = new Rect();
        this.a = layoutManager;
    }

    /**
     * Any orientation other than 0 or 1 reports "invalid orientation" through Logger2.fail and
     * yields null if that call returns.
     */
    public static zy0 a(final r81 layoutManager, final int orientation) {
        final zy0 helper = null;
        switch (orientation) {
            case 0: {
                return new zy0(layoutManager, (byte) 0);
            }
            case 1: {
                return new zy0(layoutManager, (byte) 1);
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
     * right margin, e.g. 200 + 4 + 8 = 212; vertically r81.y(view) plus the bottom margin.
     */
    public final int b(final View view) {
        switch (this.d) {
            case 0: {
                Object layoutParams = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams = (s81) layoutParams;
                layoutParams = view.getLayoutParams();
                return view.getRight() + ((s81) layoutParams).b.right + marginLayoutParams.rightMargin;

            }
            default: {
                final Object layoutParams2 = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams2 = (s81) layoutParams2;
                return r81.y(view) + marginLayoutParams2.bottomMargin;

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
                final ViewGroup.MarginLayoutParams marginLayoutParams = (s81) layoutParams;
                layoutParams = view.getLayoutParams();
                final Rect insets = ((s81) layoutParams).b;
                return view.getMeasuredWidth() + insets.left + insets.right + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            }
            default: {
                final Object layoutParams2 = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams2 = (s81) layoutParams2;
                final Object layoutParams3 = view.getLayoutParams();
                final Rect insets2 = ((s81) layoutParams3).b;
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
                final ViewGroup.MarginLayoutParams marginLayoutParams = (s81) layoutParams;
                layoutParams = view.getLayoutParams();
                final Rect insets = ((s81) layoutParams).b;
                return view.getMeasuredHeight() + insets.top + insets.bottom + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
            default: {
                final Object layoutParams2 = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams2 = (s81) layoutParams2;
                final Object layoutParams3 = view.getLayoutParams();
                final Rect insets2 = ((s81) layoutParams3).b;
                return view.getMeasuredWidth() + insets2.left + insets2.right + marginLayoutParams2.leftMargin + marginLayoutParams2.rightMargin;
            }
        }
    }

    /**
     * Start edge, mirroring b: the left edge minus the inset's left and the left margin, or
     * r81.z(view) minus the top margin.
     */
    public final int e(final View view) {
        switch (this.d) {
            case 0: {
                Object layoutParams = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams = (s81) layoutParams;
                layoutParams = view.getLayoutParams();
                return view.getLeft() - ((s81) layoutParams).b.left - marginLayoutParams.leftMargin;
            }
            default: {
                final Object layoutParams2 = view.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginLayoutParams2 = (s81) layoutParams2;
                return r81.z(view) - marginLayoutParams2.topMargin;
            }
        }
    }

    /**
     * Raw extent of a along the axis: n for horizontal, o for vertical.
     */
    public final int f() {
        switch (this.d) {
            case 0: {
                return this.a.n;
            }
            default: {
                return this.a.o;
            }
        }
    }

    /**
     * Extent minus a.D() or a.B(); since j returns a.C() or a.E(), k always equals g minus j.
     */
    public final int g() {
        switch (this.d) {
            case 0: {
                return this.a.n - this.a.D();
            }
            default: {
                return this.a.o - this.a.B();
            }
        }
    }

    /**
     * The trailing amount that g and k subtract from the extent.
     */
    public final int h() {
        switch (this.d) {
            case 0: {
                return this.a.D();
            }
            default: {
                return this.a.B();
            }
        }
    }

    /**
     * Returns the l or m field of a, matching the axis.
     */
    public final int i() {
        switch (this.d) {
            case 0: {
                return this.a.l;
            }
            default: {
                return this.a.m;
            }
        }
    }

    public final int j() {
        switch (this.d) {
            case 0: {
                return this.a.C();
            }
            default: {
                return this.a.E();
            }
        }
    }

    /**
     * Extent minus both leading and trailing amounts, e.g. n 1080 with C 16 and D 16 gives 1048.
     */
    public final int k() {
        switch (this.d) {
            case 0: {
                return this.a.n - this.a.C() - this.a.D();
            }
            default: {
                return this.a.o - this.a.E() - this.a.B();
            }
        }
    }

    /**
     * Right or bottom of the rectangle that a.I fills into c for the view.
     */
    public final int l(final View view) {
        switch (this.d) {
            case 0: {
                this.a.I(view, this.c);
                return this.c.right;
            }
            default: {
                this.a.I(view, this.c);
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
                this.a.I(view, this.c);
                return this.c.left;
            }
            default: {
                this.a.I(view, this.c);
                return this.c.top;
            }
        }
    }

    /**
     * Passes the offset n to a.N for horizontal or to a.O for vertical.
     */
    public final void n(final int n) {
        switch (this.d) {
            case 0: {
                this.a.N(n);
                return;
            }
            default: {
                this.a.O(n);
                return;
            }
        }
    }
}
