/*
 * Arranges at most two children in one of two modes. onMeasure measures them, picks side-by-side
 * or stacked, stores that choice in fitsRow and sizes itself from it. onLayout must run after
 * onMeasure and places the children by that same flag. Children after the second are ignored, and
 * GONE ones are skipped.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CollectionUtils;
import unnamed.Exceptions;
import unnamed.IntRange2;
import unnamed.IntRangeIterator;
import unnamed.MathUtils;

public final class DosPuntas extends ViewGroup {
    public final int columnGap = (int) (24.0F * getResources().getDisplayMetrics().density);
    public final int verticalGap = (int) (4.0F * getResources().getDisplayMetrics().density);
    /**
     * Set false only when at least two visible children fail to fit, so the stacked branch of
     * onLayout can rely on two children.
     */
    public boolean fitsRow = true;

    public DosPuntas(Context context) {
        this(context, null);
    }

    public DosPuntas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Centres the view vertically within rowHeight below topPadding. The horizontal side depends
     * on whether clampToTextWidth differs from rtl. In left-to-right layout, true pushes the view
     * to the right content edge and false keeps it at the left padding; in right-to-left the sides
     * swap.
     */
    public static final void layoutChild(boolean rtl, int right, int leftPadding, View view, boolean clampToTextWidth, int topPadding, int rowHeight) {
        int tpos = (rowHeight - view.getMeasuredHeight()) / 2 + topPadding;
        int left = clampToTextWidth != rtl ? right - view.getMeasuredWidth() : leftPadding;

        view.layout(left, tpos, left + view.getMeasuredWidth(), tpos + view.getMeasuredHeight());
    }

    /**
     * Collects children 0 and 1 (fewer if there are fewer), then drops those that are GONE,
     * keeping their order.
     */
    public final ArrayList getVisibleChildren() {
        int maxChildren = Math.min(getChildCount(), 2);
        IntRange2 range = MathUtils.until(0, maxChildren);
        ArrayList children = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();

        while (true) {
            IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
            if (!rangeIterator.hasMore) {
                break;
            }
            children.add(getChildAt(rangeIterator.nextInt()));
        }

        ArrayList visible = new ArrayList<>();
        int size = children.size();
        int index = 0;
        while (index < size) {
            Object child = children.get(index);
            index++;
            if (((View) child).getVisibility() != View.GONE) {
                visible.add(child);
            }
        }

        return visible;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        ArrayList kids = getVisibleChildren();
        if (!kids.isEmpty()) {
            int paddingLeft = getPaddingLeft();
            int right = r - l - getPaddingRight();
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean rtl = getLayoutDirection() == 1;
            if (fitsRow) {
                Iterator heights = kids.iterator();
                if (!heights.hasNext()) {
                    Exceptions.throwNoSuchElement();
                    return;
                }

                // The row is as high as the tallest visible child, and each child is centred in
                // it.
                int rowHeight = ((View) heights.next()).getMeasuredHeight();
                while (heights.hasNext()) {
                    int height = ((View) heights.next()).getMeasuredHeight();
                    if (rowHeight < height) {
                        rowHeight = height;
                    }
                }

                Iterator children = kids.iterator();
                while (children.hasNext()) {
                    View child = (View) children.next();
                    boolean singleLine = false;
                    // Only the second child is end-aligned, and only when it is not a Renglones or
                    // its getRenglones returns 1. A multi-line second child stays at the start
                    // side.
                    if (child == getChildAt(1)) {
                        Renglones lines = child instanceof Renglones ? (Renglones) child : null;
                        if ((lines != null ? lines.getRenglones() : 1) == 1) {
                            singleLine = true;
                        }
                    }

                    layoutChild(rtl, right, paddingLeft, child, singleLine, getPaddingTop(), rowHeight);
                }

                return;
            }

            // Stacked: both children are start-aligned. The second goes at the first's height plus
            // top padding plus verticalGap; passing its own height as rowHeight puts it exactly at
            // that offset.
            View first = (View) kids.get(0);
            layoutChild(rtl, right, paddingLeft, first, false, getPaddingTop(), first.getMeasuredHeight());
            View second = (View) kids.get(1);
            int topPadding = getPaddingTop();
            layoutChild(rtl, right, paddingLeft, second, false,
                    first.getMeasuredHeight() + topPadding + verticalGap, second.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Children may take at most the content width, clamped to 0 (any width when the width is
        // unspecified), and any height they need.
        boolean unboundedWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int childSpec = unboundedWidth
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
        int unspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        ArrayList kids = getVisibleChildren();

        for (int index = 0, count = kids.size(); index < count; ++index) {
            ((View) kids.get(index)).measure(childSpec, unspec);
        }

        // Los dos hijos van en una fila si caben; si no, uno debajo del otro.
        boolean fits = true;
        if (kids.size() >= 2) {
            // Example at density 1: with content width 600 and children 300 and 250 wide, 300 + 24
            // + 250 = 574 ≤ 600, so they share a row. With 300 and 290 the sum is 614 and they
            // stack.
            int widthSum = ((View) kids.get(0)).getMeasuredWidth() + columnGap;
            fits = unboundedWidth || widthSum + ((View) kids.get(1)).getMeasuredWidth() <= maxWidth;
        }

        fitsRow = fits;
        int contentHeight;
        if (kids.isEmpty()) {
            contentHeight = 0;
        } else if (fitsRow) {
            Iterator heights = kids.iterator();
            if (!heights.hasNext()) {
                Exceptions.throwNoSuchElement();
                return;
            }

            contentHeight = ((View) heights.next()).getMeasuredHeight();
            while (heights.hasNext()) {
                int height = ((View) heights.next()).getMeasuredHeight();
                if (contentHeight < height) {
                    contentHeight = height;
                }
            }
        } else {
            // Stacked height is both children plus the gap, e.g. 40 + 4 + 30 = 74.
            int topPart = ((View) kids.get(0)).getMeasuredHeight() + verticalGap;
            contentHeight = topPart + ((View) kids.get(1)).getMeasuredHeight();
        }

        int textWidth = 0;
        // Under an UNSPECIFIED width the desired width is the row width (widths plus gaps) or,
        // when stacked, the widest child. Otherwise the whole offered content width is claimed,
        // and resolveSize then fits both dimensions to their specs.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            if (fitsRow) {
                for (Object kid : kids) {
                    textWidth += ((View) kid).getMeasuredWidth();
                }

                textWidth += Math.max(0, kids.size() - 1) * columnGap;
            } else {
                Iterator widths = kids.iterator();
                Integer widest;
                if (!widths.hasNext()) {
                    widest = null;
                } else {
                    widest = ((View) widths.next()).getMeasuredWidth();
                    while (widths.hasNext()) {
                        Integer width = ((View) widths.next()).getMeasuredWidth();
                        if (widest.compareTo(width) < 0) {
                            widest = width;
                        }
                    }
                }

                if (widest != null) {
                    textWidth = widest;
                }
            }
        } else {
            textWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        }

        int measuredWidth = View.resolveSize(textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int measuredHeight = View.resolveSize(getPaddingTop() + contentHeight + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
