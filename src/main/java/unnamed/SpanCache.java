/*
 * Holds one of three kinds of state, chosen by the constructor, in shared fields. The
 * StaggeredGridLayoutManager constructor makes a list of views whose start and end edges are
 * computed lazily from the first and last view and cleared together. The default byte constructor
 * makes a weighted sample window: addItem appends values and trims weight from the front to keep
 * the total at 2000, and getWeightedMedian sorts the items and walks their cumulative weight. In
 * that mode cachedStart records which order the list is sorted in, and cachedEnd counts
 * insertions.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

public final class SpanCache {

    /**
     * Holds the StaggeredGridLayoutManager, a pool of up to 5 reusable SpanItem objects, or an
     * int[32], depending on the constructor.
     */
    public final Object layoutManager;

    public int cachedStart;
    public int cachedEnd;
    /**
     * Holds the view list, the SpanItem list, or an int[8192] filled with -1.
     */
    public final Object items;
    public int cachedLength;
    public int poolSize;
    public static final StyleSpec START_ORDER = new StyleSpec((byte)11);
    public static final StyleSpec END_ORDER = new StyleSpec((byte)12);

    /**
     * Byte 1 builds int arrays with -1 sentinels; any other byte builds the weighted window with
     * an empty pool.
     */
    public SpanCache(byte b) {
        switch (b) {
            case 1: {
                this.cachedStart = -1;
                int[] arr = new int[8192];
                for (int i = 0; i < 8192; ++i) {
                    arr[i] = -1;
                }
                this.items = arr;
                this.layoutManager = new int[32];
                this.cachedLength = -1;
                this.poolSize = -1;
                break;
            }
            default: {
                this.layoutManager = new SpanItem[5];
                this.items = new ArrayList();
                this.cachedStart = -1;
                break;
            }
        }
    }

    public SpanCache(StaggeredGridLayoutManager staggeredGridLayoutManager, int n) {
        this.layoutManager = staggeredGridLayoutManager;
        this.items = new ArrayList();
        // Integer.MIN_VALUE in cachedStart and cachedEnd means that edge has not been computed
        // yet.
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.cachedLength = 0;
        this.poolSize = n;
    }

    // Adds a weighted value and trims the oldest items so the total weight stays at most 2000
    public void addItem(final float n, final int n2) {
        final SpanItem[] array = (SpanItem[])this.layoutManager;
        final ArrayList list = (ArrayList)this.items;
        // cachedStart is 1 while the list is in START_ORDER and 0 after getWeightedMedian sorts it
        // by END_ORDER, so the list is re-sorted only when the order differs.
        if (this.cachedStart != 1) {
            Collections.sort(list, SpanCache.START_ORDER);
            this.cachedStart = 1;
        }
        SpanItem bItem;
        // Reuses a pooled item when one is available instead of allocating a new one.
        if (this.poolSize > 0) {
            --this.poolSize;
            bItem = array[this.poolSize];
        }
        else {
            bItem = new SpanItem();
        }
        // Here cachedEnd serves as a running insertion counter.
        bItem.order = this.cachedEnd++;
        bItem.weight = n2;
        bItem.value = n;
        list.add(bItem);
        this.cachedLength += n2;
        // Trims from index 0. A whole item whose weight fits in the excess is removed and pooled
        // while the pool holds fewer than 5; otherwise the first item shrinks by the excess.
        // Example: at a total of 2300, a first item of 200 is removed (2100), and the next item of
        // 500 becomes 400 (2000).
        while (this.cachedLength > 2000) {
            final int n3 = this.cachedLength - 2000;
            final SpanItem bItem2 = (SpanItem)list.get(0);
            if (bItem2.weight <= n3) {
                this.cachedLength -= bItem2.weight;
                list.remove(0);
                if (this.poolSize < 5) {
                    array[this.poolSize++] = bItem2;
                }
            }
            else {
                final SpanItem bItem3 = bItem2;
                bItem3.weight -= n3;
                this.cachedLength -= n3;
            }
        }
    }

    public void updateCachedEnd() {
        // Needs a non-empty list; the edge is the decorated end of the last view.
        final View staggeredGridLayoutManager = (View)((ArrayList)this.items).get(((ArrayList)this.items).size() - 1);
        final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)staggeredGridLayoutManager.getLayoutParams();
        this.cachedEnd = primaryOrientation().getDecoratedEnd(staggeredGridLayoutManager);
        // Throws if the last view has no layout params.
        layoutParams.getClass();
    }

    /**
     * Resets both edges to unset, so the next getStartWithDefault or getEndWithDefault recomputes
     * them.
     */
    public void clearCache() {
        ((ArrayList)this.items).clear();
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        this.cachedLength = 0;
    }

    // Returns the last focusable view before the reference position is reached, scanning in the given direction
    public View findBoundaryView(final int n, final int n2) {
        // An n2 of -1 scans from the front; any other value scans from the back. The scan passes
        // views still before position n in that direction, a comparison that flips with
        // mReverseLayout, and stops at the first view that is not focusable. It returns the last
        // view passed, or null if the first view already stops it.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)this.layoutManager;
        final ArrayList list = (ArrayList)this.items;
        View view = null;
        if (n2 == -1) {
            final int size = list.size();
            for (int i = 0; i < size; ++i) {
                final View candidate = (View)list.get(i);
                if (staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(candidate) <= n) {
                    break;
                }
                if (!staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(candidate) >= n) {
                    break;
                }
                if (!candidate.hasFocusable()) {
                    break;
                }
                view = candidate;
            }
            return view;
        }
        int j = list.size() - 1;
        while (j >= 0) {
            final View candidate = (View)list.get(j);
            if (staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(candidate) >= n) {
                break;
            }
            if (!staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(candidate) <= n) {
                break;
            }
            if (!candidate.hasFocusable()) {
                break;
            }
            --j;
            view = candidate;
        }
        return view;
    }

    // The layout manager's orientation helper for its own orientation.
    public OrientationHelper primaryOrientation() {
        final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)this.layoutManager;
        return OrientationHelper.createOrientationHelper(staggeredGridLayoutManager, staggeredGridLayoutManager.getOrientation());
    }

    public int findFirstVisiblePosition() {
        // With reverse layout the list runs opposite to adapter order, so the first visible view
        // is searched from the end.
        if (((StaggeredGridLayoutManager)this.layoutManager).getReverseLayout()) {
            return this.findVisiblePosition(((ArrayList)this.items).size() - 1, -1);
        }
        return this.findVisiblePosition(0, ((ArrayList)this.items).size());
    }

    public int findLastVisiblePosition() {
        if (((StaggeredGridLayoutManager)this.layoutManager).getReverseLayout()) {
            return this.findVisiblePosition(0, ((ArrayList)this.items).size());
        }
        return this.findVisiblePosition(((ArrayList)this.items).size() - 1, -1);
    }

    // Position of the first partially visible view between n (inclusive) and n2 (exclusive), or -1
    public int findVisiblePosition(int n, final int n2) {
        final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)this.layoutManager;
        final int j = primaryOrientation().getStartAfterPadding();
        final int g = primaryOrientation().getEndAfterPadding();
        int n3;
        // Direction follows the bounds: an n2 greater than n walks forward, otherwise backward,
        // stopping before n2.
        if (n2 > n) {
            n3 = 1;
        }
        else {
            n3 = -1;
        }
        for (; n != n2; n += n3) {
            final View view = (View)((ArrayList)this.items).get(n);
            final int e = primaryOrientation().getDecoratedStart(view);
            final int b = primaryOrientation().getDecoratedEnd(view);
            int n5 = 0;
            if (e <= g) {
                n5 = 1;
            }
            int n6 = 0;
            if (b >= j) {
                n6 = 1;
            }
            // Only views that overlap the padded area and also stick out past it match. With
            // bounds 0 to 1000, a view from 950 to 1050 is returned, while one from 100 to 200,
            // fully inside, is passed over.
            if (n5 != 0 && n6 != 0 && (e < j || b > g)) {
                return staggeredGridLayoutManager.getPosition(view);
            }
        }
        return -1;
    }

    public int getEndWithDefault(final int n) {
        if (this.cachedEnd != Integer.MIN_VALUE) {
            return this.cachedEnd;
        }
        // With no views, the caller's default is returned and nothing is cached.
        if (((ArrayList)this.items).size() == 0) {
            return n;
        }
        this.updateCachedEnd();
        return this.cachedEnd;
    }

    public float getWeightedMedian() {
        final ArrayList list = (ArrayList)this.items;
        if (this.cachedStart != 0) {
            Collections.sort(list, END_ORDER);
            this.cachedStart = 0;
        }
        // Returns the value where the cumulative weight first reaches half the total. Weights 3, 5
        // and 2 in END_ORDER give a half of 5, reached at the second item, so its value is
        // returned.
        final float n = 0.5f * this.cachedLength;
        int i = 0;
        int n2 = 0;
        while (i < list.size()) {
            final SpanItem bItem = (SpanItem)list.get(i);
            n2 += bItem.weight;
            if (n2 >= n) {
                return bItem.value;
            }
            ++i;
        }
        // An empty list gives NaN; otherwise the last item's value is the fallback.
        if (list.isEmpty()) {
            return Float.NaN;
        }
        return ((SpanItem)list.get(list.size() - 1)).value;
    }

    public int getStartWithDefault(final int n) {
        final ArrayList list = (ArrayList)this.items;
        // On the first call, the decorated start of the first view is computed and cached.
        if (this.cachedStart != Integer.MIN_VALUE) {
            return this.cachedStart;
        }
        if (list.size() == 0) {
            return n;
        }
        final View staggeredGridLayoutManager = (View)list.get(0);
        final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)staggeredGridLayoutManager.getLayoutParams();
        this.cachedStart = primaryOrientation().getDecoratedStart(staggeredGridLayoutManager);
        layoutParams.getClass();
        return this.cachedStart;
    }
}
