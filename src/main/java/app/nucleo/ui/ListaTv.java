/*
 * Turns a RecyclerView into a key-driven list for TV-style navigation, where focus moves item by
 * item and the list scrolls to keep the focused item in a chosen band. Key events pass through
 * dispatchKeyEvent, which records whether the key is a repeat and handles page keys; arrow moves
 * then pass through focusSearch, which picks the next position itself. When the next view is not
 * laid out yet, scrollAndFocusPosition or alignToPosition scrolls first and stores
 * pendingFocusPosition, and onLayout later focuses that view. recordada holds the last focused
 * position so focus coming back from outside lands on it. When focus cannot move,
 * animateFocusShift briefly offsets the focused item toward the blocked direction, at most once
 * per key press.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.KeyCodes;
import unnamed.LazyValue;
import unnamed.MathUtils;
import unnamed.PreDrawListener;
import unnamed.DelayedTask2;
import unnamed.ScrollWindow;
import unnamed.ArrayUtils2;
import unnamed.TaskRunner2;

public final class ListaTv extends RecyclerView {
    /**
     * When non-null, vertical scrolling keeps the focused item within ventana.rows item heights of
     * the top padding, and scrollViewIntoView does nothing.
     */
    public ScrollWindow ventana;

    /**
     * Extra pixels added to the top padding when alignToPosition computes the minimum row anchor
     * in a vertical grid.
     */
    public int degradeArriba;
    /**
     * Adapter position of the last focused item; requestChildFocus updates it and addFocusables
     * uses it to choose where focus enters.
     */
    public int recordada;
    /**
     * When true, a grid list keeps focus instead of letting it leave toward the end side (right in
     * LTR, left in RTL).
     */
    public boolean derechaBloqueada;
    /**
     * Enables the row-based anchor in alignToPosition for vertical GridLayoutManager lists.
     */
    public boolean lineaDeFoco;

    public long lastKeyTime;
    /**
     * True only while the current event is an ACTION_DOWN of a key in KeyCodes.NAVIGATION;
     * animateFocusShift does nothing otherwise.
     */
    public boolean keyNavigating;
    /**
     * True while the current key press is an auto-repeat; repeats scroll instantly and are kept
     * from moving focus out of the list.
     */
    public boolean keyRepeating;
    /**
     * When true, children that are only partly inside the view's height are not drawn, and
     * scrollViewIntoView scrolls in whole-item steps.
     */
    public boolean filasEnteras;

    // Position that gets focus as soon as a layout pass has placed its view.
    public int pendingFocusPosition = -1;

    /**
     * Height of one grid row in pixels, measured the first time it is needed; 0 means not measured
     * yet.
     */
    public int rowHeight;

    public final PreDrawListener preDrawListener;

    public long animationStartTime;
    public View animatedView;
    public float originalTranslationY;
    public float originalTranslationX;
    public float translationDeltaY;
    public float translationDeltaX;
    /**
     * Set once a nudge has been tried for the current key press and cleared by each new non-repeat
     * press, so a held key nudges at most once.
     */
    public boolean animating;

    public final DelayedTask2 animationRunnable;

    public final LazyValue interpolatorSupplier;

    /**
     * When non-null, the fading edges reach out to the view's bounds and the leading horizontal
     * fade strength is multiplied by this value.
     */
    @Nullable
    public Float fundidoAtras;

    public ListaTv(
        @NonNull final Context context,
        @Nullable final AttributeSet attrs
    ) {
        super(context, attrs);
        // With no item animator and a fixed size, items move straight to their new places, so
        // position lookups right after a scroll are not mixed with running item animations.
        setItemAnimator(null);
        setHasFixedSize(true);
        // Children get focus before the list itself; the list only takes focus when no child can.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        setItemViewCacheSize(4);
        setChildDrawingOrderCallback(this::ordenDeDibujo);
        preDrawListener = new PreDrawListener(this);
        animationRunnable = new DelayedTask2(this, (byte) 6);
        interpolatorSupplier = new LazyValue(new TaskRunner2(this, (byte) 20));
        // Grids block focus from leaving toward the end side by default.
        setDerechaBloqueada(true);
    }

    public ListaTv(@NonNull final Context context) {
        this(context, null);
    }

    /**
     * The focused child is drawn last, so its enlarged card overlaps its neighbours; the others keep
     * their order. Example: 5 children with the second focused draw 0, 2, 3, 4, 1.
     */
    private int ordenDeDibujo(final int childCount, final int i) {
        final View focused = getFocusedChild();
        final int index = focused != null ? indexOfChild(focused) : -1;
        if (index < 0) return i;
        if (i == childCount - 1) return index;
        return i < index ? i : i + 1;
    }

    /**
     * Returns the curve used by smoothScrollToView; interpolatorSupplier creates it lazily.
     */
    private Interpolator getCurvaVentana() {
        return (Interpolator) interpolatorSupplier.getValue();
    }

    @Override
    public void addFocusables(@NonNull ArrayList<View> views, int direction, int focusableMode) {
        final Adapter adapter = (getAdapter());
        // With no items nothing is offered, so focus search cannot enter an empty list.
        if ((adapter != null ? adapter.getItemCount() : 0) == 0) return;

        // When focus enters from outside, only the remembered item is offered, so focus returns to
        // where it was left instead of the item geometrically nearest. If that item is not laid
        // out or not focusable, the normal search over all children is used.
        if (!hasFocus()) {
            final LayoutManager lm = getLayoutManager();
            final View target = (lm != null) ? lm.findViewByPosition(recordada) : null;
            if ((target != null) && target.isFocusable()) {
                views.add(target);
                return;
            }
        }

        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public void clearChildFocus(@NonNull View child) {
        super.clearChildFocus(child);
        // Redraws after the focused child is lost; child drawing order is set by a callback
        // installed in the constructor, and a redraw asks for the order again.
        invalidate();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Every key down stamps the time and whether it repeats; a fresh press (repeat count 0)
        // also clears animating, re-arming the one-nudge gate.
        if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            keyRepeating = event.getRepeatCount() > 0;
            lastKeyTime = SystemClock.uptimeMillis();
            if (event.getRepeatCount() == 0) animating = false;
        }

        // Worked out for every event, so a key up or a non-navigation key turns off the nudge for
        // any focus search it causes.
        keyNavigating =
            (event != null) &&
                (event.getAction() == KeyEvent.ACTION_DOWN) &&
                ArrayUtils2.contains(event.getKeyCode(), KeyCodes.NAVIGATION);

        final Integer k = (event != null) ? event.getKeyCode() : null;

        // Page keys are always consumed, down and up alike, so the framework never handles them;
        // they move focus only on a non-grid LinearLayoutManager whose orientation is not HORIZONTAL.
        if (((k != null) && (k == KeyEvent.KEYCODE_PAGE_DOWN)) || ((k != null) && (k == KeyEvent.KEYCODE_PAGE_UP))) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                boolean forward = event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN;

                final LayoutManager lm = getLayoutManager();
                final LinearLayoutManager llm =
                    (lm instanceof LinearLayoutManager)
                        ? (LinearLayoutManager) lm
                        : null;

                // Grids and lists whose orientation is HORIZONTAL get no paging; the key is still consumed
                // at the return below.
                if (
                    (llm != null) &&
                        !(llm instanceof GridLayoutManager) &&
                        (llm.getOrientation() != LinearLayoutManager.HORIZONTAL)
                ) {
                    final View currentFocused = getFocusedChild();
                    final View currentChild =
                        (currentFocused != null)
                            ? findContainingItemView(currentFocused)
                            : null;

                    final Integer currentPos =
                        (currentChild != null)
                            ? Integer.valueOf(getChildAdapterPosition(currentChild))
                                .intValue() != RecyclerView.NO_POSITION
                                ? Integer.valueOf(getChildAdapterPosition(currentChild)).intValue()
                                : null
                            : null;

                    if (currentPos != null) {
                        final Adapter adapter = getAdapter();
                        if (adapter != null) {
                            final int itemCount = adapter.getItemCount();
                            // Page size is the gap between the last and first visible positions, at least 1. For example,
                            // a gap of 5 with focus on 10: page down targets 15 and page up
                            // targets 5, clamped to 0..itemCount-1.
                            int step = Math.max(llm.findLastVisibleItemPosition() - llm.findFirstVisibleItemPosition(), 1);
                            int target = forward ? (currentPos + step) : (currentPos - step);

                            int clampedTarget = MathUtils.clamp(target, 0, itemCount - 1);

                            // Walk one item at a time; stop at the first one that is not laid out yet.
                            for (int i = currentPos; i != clampedTarget; ) {
                                i += (forward ? 1 : -1);
                                final View nextView = llm.findViewByPosition(i);
                                // Each step focuses the next laid-out item and scrolls toward it,
                                // so focus walks through intermediate items. At the first position
                                // that is missing, unfocusable or hidden, scrollAndFocusPosition
                                // scrolls and defers focus, and the walk stops because positions
                                // beyond it cannot be reached yet.
                                if ((nextView == null) || !nextView.isFocusable() || !nextView.isShown()) {
                                    scrollAndFocusPosition(i);
                                    break;
                                } else {
                                    scrollViewIntoView(nextView, forward);
                                    nextView.requestFocus();
                                }
                            }
                        }
                    }

                }
            }
            // Consumed even when the layout manager is unsuitable or nothing is focused, so paging
            // never falls through to the default handling.
            return true;
        }

        // Home and end keys are consumed without any action.
        if (((k != null) && (k == KeyEvent.KEYCODE_MOVE_HOME)) || ((k != null) && (k == KeyEvent.KEYCODE_MOVE_END))) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean drawChild(
        @NonNull final Canvas canvas,
        @NonNull final View child,
        final long drawingTime
    ) {
        // Returning false without calling super skips drawing that child; with filasEnteras a
        // child extending above 0 or below getHeight() is hidden entirely.
        return (
            !filasEnteras ||
                ((child.getTop() >= 0) && (child.getBottom() <= getHeight()))
        ) &&
            super.drawChild(canvas, child, drawingTime);
    }

    @Nullable
    @Override
    public View focusSearch(@NonNull View focused, int direction) {
        LayoutManager lm = getLayoutManager();
        View right = null;

        GridLayoutManager grid =
            (lm instanceof GridLayoutManager)
                ? (GridLayoutManager) lm
                : null;

        // In a grid, up and down move by the span count. For example, with 4 columns and 10 items,
        // focus on 5 is in row 1 of rows 0..2; up targets 1 and down targets min(9, 9) = 9.
        if ((grid != null) && ((direction == View.FOCUS_UP) || (direction == View.FOCUS_DOWN))) {
            final View child = findContainingItemView(focused);
            final Integer currentPos =
                (child != null)
                    ? Integer.valueOf(getChildAdapterPosition(child))
                        .intValue() != RecyclerView.NO_POSITION
                        ? Integer.valueOf(getChildAdapterPosition(child)).intValue()
                        : null
                    : null;

            if (currentPos != null) {
                final Adapter adapter = getAdapter();
                if (adapter != null) {
                    final int itemCount = adapter.getItemCount();
                    final int columnCount = grid.getSpanCount();
                    final int row = currentPos / columnCount;
                    final int lastRow = (itemCount - 1) / columnCount;
                    // Down is clamped to the last item, so moving down into a shorter last row
                    // lands on its final item instead of running past the end. For example, from 6
                    // with 10 items, min(10, 9) gives 9.
                    int targetPosition = (direction == View.FOCUS_UP) ? (currentPos - columnCount) : Math.min(currentPos + columnCount, itemCount - 1);

                    // Up from the first row gives no result here, so the later checks decide
                    // whether focus leaves the list. Down from the last row nudges and keeps
                    // focus, so focus never leaves the bottom of a grid.
                    if ((direction == View.FOCUS_UP) && (row == 0)) {
                        right = null;
                    } else if ((direction == View.FOCUS_DOWN) && (row >= lastRow)) {
                        animateFocusShift(focused, direction);
                        right = focused;
                    } else {
                        final View targetView = grid.findViewByPosition(targetPosition);
                        // Target not laid out: the list scrolls and defers focus to onLayout, and
                        // the current view is returned so focus stays put until then.
                        if ((targetView == null) || !targetView.isFocusable() || !targetView.isShown()) {
                            scrollAndFocusPosition(targetPosition);
                            right = focused;
                        } else {
                            right = targetView;
                        }
                    }
                }
            }
        }

        // A result from the grid branch, including keeping focus on the current view, ends the
        // search.
        if (right != null) return right;

        lm = getLayoutManager();
        final LinearLayoutManager llm =
            (lm instanceof LinearLayoutManager)
                ? (LinearLayoutManager) lm
                : null;

        if ((llm != null) && !(llm instanceof GridLayoutManager)) {
            final boolean isVertical = llm.getOrientation() != LinearLayoutManager.HORIZONTAL;
            final boolean rtl =
                getContext()
                    .getResources()
                    .getConfiguration()
                    .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // Backward and forward follow the list's axis; on a horizontal list they also follow
            // layout direction, so in RTL moving right counts as backward.
            final int backward = isVertical ? View.FOCUS_UP : rtl ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
            final int forward = isVertical ? View.FOCUS_DOWN : rtl ? View.FOCUS_LEFT : View.FOCUS_RIGHT;

            if ((direction == backward) || (direction == forward)) {
                final View child = findContainingItemView(focused);
                final Integer currentPos =
                    (child != null)
                        ? Integer.valueOf(getChildAdapterPosition(child))
                            .intValue() != RecyclerView.NO_POSITION
                            ? Integer.valueOf(getChildAdapterPosition(child)).intValue()
                            : null
                        : null;

                if (currentPos != null) {
                    // Only moves one position, and only within 0..itemCount-1; at either end
                    // nothing is chosen here and the later checks decide.
                    final int targetPosition = (direction == forward) ? (currentPos + 1) : (currentPos - 1);
                    final Adapter adapter = getAdapter();
                    if ((targetPosition >= 0) && (targetPosition < (adapter != null ? adapter.getItemCount() : 0))) {

                        final View targetView = llm.findViewByPosition(targetPosition);

                        if ((targetView == null) || !targetView.isFocusable() || !targetView.isShown()) {
                            if (isVertical) {
                                scrollAndFocusPosition(targetPosition);
                            } else {
                                // The width of the current item stands in for the target's width.
                                // Moving forward places the target at the trailing padded edge;
                                // for example, width 1000, paddings 40 each and item 200 give an
                                // offset of 720. Moving backward places it at the leading edge
                                // with offset 0.
                                final int targetWidth = child.getWidth();
                                final boolean scrollRight = direction == forward;
                                stopScroll();
                                recordada = targetPosition;
                                pendingFocusPosition = targetPosition;
                                llm.scrollToPositionWithOffset(
                                    targetPosition,
                                    scrollRight ?
                                        (getWidth() - getPaddingLeft() - getPaddingRight() - targetWidth) :
                                        0
                                );
                            }
                            right = focused;
                        } else {
                            if (isVertical) {
                                scrollViewIntoView(targetView, direction == forward);
                            } else if (keyRepeating) {
                                stopScroll();
                                final int right2 = targetView.getRight() - (getWidth() - getPaddingRight());
                                final int left = targetView.getLeft() - getPaddingLeft();
                                if (right2 > 0) scrollBy(right2, 0);
                                else if (left < 0) scrollBy(left, 0);
                            }

                            right = targetView;
                        }
                    }
                }
            }
        }

        if (right != null) return right;

        // Reached when neither branch above chose a view, for example at a list end or for a
        // direction across the list's axis.
        final View superResult = super.focusSearch(focused, direction);

        // A result is accepted only if it lies inside this list; a view elsewhere in the window
        // goes through the blocking checks below.
        if ((superResult != null) && (superResult != this)) {
            ViewParent parent = superResult.getParent();
            while (parent != null) {
                if (parent == this) return superResult;
                parent = parent.getParent();
            }
        }

        // A held key never carries focus out of the list; it nudges once and stays.
        if (keyRepeating) {
            animateFocusShift(focused, direction);
            return focused;
        }

        lm = getLayoutManager();
        final LinearLayoutManager llm2 =
            (lm instanceof LinearLayoutManager)
                ? (LinearLayoutManager) lm
                : null;

        final boolean isHorizontal = (llm2 != null) && (llm2.getOrientation() == LinearLayoutManager.HORIZONTAL);

        // Decides, per direction, whether focus may leave the list for the view the framework
        // found.
        switch (direction) {
            case View.FOCUS_DOWN:
                if (!isHorizontal) {
                    animateFocusShift(focused, direction);
                    return focused;
                }
                break;
            case View.FOCUS_UP:
                // Up on a vertical list keeps focus while the list can still scroll up, without a
                // nudge; at the top, focus may leave.
                if (!isHorizontal && canScrollVertically(-1)) return focused;
                break;
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                final boolean towardEnd = direction == (getContext()
                    .getResources()
                    .getConfiguration()
                    .getLayoutDirection() != View.LAYOUT_DIRECTION_RTL ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
                final boolean isGrid = getLayoutManager() instanceof GridLayoutManager;
                // A horizontal list never lets focus leave sideways, and a grid with
                // derechaBloqueada set never lets it leave toward the end side; both nudge and
                // keep focus.
                if (isHorizontal || (towardEnd && isGrid && derechaBloqueada)) {
                    animateFocusShift(focused, direction);
                    return focused;
                }
                break;
        }

        // When the framework found nothing at all, the nudge shows that the move was blocked; the
        // null is still returned.
        if (superResult == null) {
            animateFocusShift(focused, direction);
        }

        return superResult;
    }

    /**
     * This override and the other padding-offset and fade-strength overrides all depend on
     * fundidoAtras. Together with isPaddingOffsetRequired, the negative left/top and positive
     * right/bottom offsets extend the fading-edge area from inside the padding out to the view's
     * bounds.
     */
    @Override
    public int getBottomPaddingOffset() {
        return
            fundidoAtras != null
                ? getPaddingBottom()
                : super.getBottomPaddingOffset();
    }

    /**
     * Only the leading edge is scaled: the left in LTR here, the right in RTL in
     * getRightFadingEdgeStrength. For example, with fundidoAtras 0.5, a base strength of 1 becomes
     * 0.5.
     */
    @Override
    public float getLeftFadingEdgeStrength() {
        float base = super.getLeftFadingEdgeStrength();
        final Float fade = fundidoAtras;
        if (fade != null) {
            float f = fade;
            if (getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) base *= f;
        }
        return base;
    }

    @Override
    public int getLeftPaddingOffset() {
        return
            fundidoAtras != null
                ? -getPaddingLeft()
                : super.getLeftPaddingOffset();
    }

    @Override
    public float getRightFadingEdgeStrength() {
        float base = super.getRightFadingEdgeStrength();
        final Float fade = fundidoAtras;
        if (fade != null) {
            float f = fade;
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) base *= f;
        }
        return base;
    }

    @Override
    public int getRightPaddingOffset() {
        return
            fundidoAtras != null
                ? getPaddingRight()
                : super.getRightPaddingOffset();
    }

    @Override
    public int getTopPaddingOffset() {
        return
            fundidoAtras != null
                ? -getPaddingTop()
                : super.getTopPaddingOffset();
    }

    /**
     * Must be true whenever fundidoAtras is set, otherwise the padding offsets above are not
     * applied.
     */
    @Override
    public boolean isPaddingOffsetRequired() {
        return (fundidoAtras != null) || super.isPaddingOffsetRequired();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the listener is never left on a view tree
        // the list has left.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        // Stops any nudge and puts the item's translation back before detaching, so no child stays
        // offset.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(
        final boolean changed,
        final int l,
        final int t,
        final int r,
        final int b
    ) {
        super.onLayout(changed, l, t, r, b);

        // The pending position is cleared only once its view is found, so if a layout pass has not
        // reached it yet, later passes keep trying.
        if (pendingFocusPosition != RecyclerView.NO_POSITION) {
            final LayoutManager lm = getLayoutManager();
            final View v = (lm != null) ? lm.findViewByPosition(pendingFocusPosition) : null;
            if (v != null) {
                // Cleared before requestFocus, because requestChildFocus may lead to further
                // layout, and the same request must not run twice.
                pendingFocusPosition = RecyclerView.NO_POSITION;
                v.requestFocus();
            }
        }
    }

    /**
     * Returns true when the list jumped and focus must wait for layout, false when no jump was
     * needed (also when ventana is null). A laid-out target with a height and no pending layout is
     * only adjusted by computeAlignmentOffset.
     */
    public final boolean scrollToPositionCentered(
        int position,
        @NonNull LinearLayoutManager lm
    ) {
        final ScrollWindow ventana = this.ventana;
        if (ventana == null) return false;

        final View target = lm.findViewByPosition(position);
        // isLayoutRequested is checked because positions from a stale layout would give a wrong
        // offset.
        if (target != null && target.getHeight() > 0 && !isLayoutRequested()) {
            int alignOffset = computeAlignmentOffset(target);
            if (alignOffset != 0) {
                stopScroll();
                scrollBy(0, alignOffset);
            }
            return false;
        }

        // The target is not laid out yet: jump so it lands inside the window.
        Integer currentTop = null;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // The current top position is taken from the first child whose top is no more than
            // half its height above the top padding, and which has an adapter position.
            if (child.getTop() >= getPaddingTop() - (child.getHeight() / 2)) {
                final Integer pos = Integer.valueOf(getChildAdapterPosition(child))
                    .intValue() != RecyclerView.NO_POSITION
                    ? Integer.valueOf(getChildAdapterPosition(child)).intValue()
                    : null;
                if (pos != null) {
                    currentTop = pos;
                    break;
                }
            }
        }

        if (currentTop == null)
            currentTop = Math.max(
                lm.findFirstVisibleItemPosition(),
                0
            );

        // Puts the target ventana.rows items below the top when jumping down, and one item below
        // the top when jumping above the current top. For example, with rows 2 and currentTop 10:
        // target 20 gives min(max(10, 18), 19) = 18, and target 5 gives min(max(10, 3), 4) = 4.
        // The result is floored at 0.
        int scrollPosition = Math.min(Math.max(currentTop, position - ventana.rows), position - 1);

        if (scrollPosition < 0) scrollPosition = 0;

        stopScroll();
        lm.scrollToPositionWithOffset(scrollPosition, 0);

        return true;
    }

    @Override
    public void requestChildFocus(
        @NonNull final View child,
        @Nullable final View focused
    ) {
        final View prev = getFocusedChild();

        super.requestChildFocus(child, focused);

        if (child != null) {
            final Integer position = getChildAdapterPosition(child);
            if (position != NO_POSITION) recordada = position;
        }

        if (getFocusedChild() != prev) invalidate();
    }

    /**
     * Returns the scroll needed to keep the target's top between one and ventana.rows item heights
     * below the top padding. For example, with paddingTop 20, height 100 and rows 3, the band is
     * 120..320; top 450 gives +130, top 50 gives -70. No ventana or a zero height gives 0.
     */
    public final int computeAlignmentOffset(final View target) {
        final ScrollWindow ventana = this.ventana;
        if (ventana == null) return 0;

        final Integer tHeight =
            (target.getHeight() > 0
                ? target.getHeight()
                : null);

        if (tHeight == null) return 0;

        final int minTop = (getPaddingTop() + tHeight);
        final int focusTop = (getPaddingTop() + (ventana.rows * tHeight));

        if (target.getTop() > focusTop) return target.getTop() - focusTop;
        else if (target.getTop() < minTop) return target.getTop() - minTop;
        else return 0;
    }

    /**
     * Returns false when ventana is null, the layout manager is not a LinearLayoutManager whose p
     * is VERTICAL, or target is not a direct child, so the caller must scroll some other way.
     * Otherwise it returns true, even when no scroll was needed.
     */
    public final boolean smoothScrollToView(final View target, final boolean settle) {
        final LayoutManager lm = getLayoutManager();
        final LinearLayoutManager llm;

        llm =
            (lm instanceof LinearLayoutManager)
                ? (LinearLayoutManager) lm
                : null;

        if ((ventana == null) || !(llm != null && llm.getOrientation() == LinearLayoutManager.VERTICAL) || (target.getParent() != this))
            return false;

        int delta = computeAlignmentOffset(target);
        // No scroll is needed when the offset is 0 or the list cannot move further in that
        // direction.
        if (delta == 0 || (delta > 0 && !canScrollVertically(1)) || (delta < 0 && !canScrollVertically(-1)))
            return true;

        // The curve-animated 160 ms scroll is used only for single presses with settle false, and
        // only when system animator scale is above 0. Repeats, settle and disabled animations jump
        // at once.
        final boolean hold = !settle && !keyRepeating;

        if (hold && (Settings.Global.getFloat(getContext().getContentResolver(),
            Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) > 0)) {
            smoothScrollBy(0, delta, getCurvaVentana(), 160);
        } else {
            stopScroll();
            scrollBy(0, delta);
        }

        return true;
    }

    /**
     * Used only when ventana is null. It keeps the target out of the outer thirds of the view; for
     * example, at height 900 a target whose bottom is 750 scrolls down 150.
     */
    public final void scrollViewIntoView(final View target, final boolean down) {
        if (ventana != null) return;

        // A zero-height view, not yet measured, is left alone.
        final int padding = getHeight() / 3;
        if (padding <= 0) return;

        if (down) {
            int delta = target.getBottom() - (getHeight() - padding);
            if (delta > 0 && canScrollVertically(1)) {
                // With filasEnteras the scroll amount becomes the smallest child bottom that is at
                // least delta. For example, with bottoms at 100, 200 and 300 and delta 150, the
                // list scrolls 200.
                if (filasEnteras) {
                    int next = Integer.MAX_VALUE;
                    final int childCount = getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        final int itemBottom = getChildAt(i).getBottom();
                        if ((delta <= itemBottom) && (itemBottom < next)) next = itemBottom;
                    }
                    if (next != Integer.MAX_VALUE) delta = next;
                }
                scrollBy(0, delta);
            }
        } else {
            int anchor = target.getTop() - padding;

            // A target whose top is within the upper third scrolls up by the gap. For example, at
            // height 900, top 200 gives anchor -100. Nothing happens at the very top.
            if (anchor < 0 && canScrollVertically(-1)) {
                scrollBy(0, anchor);
                if (filasEnteras) {
                    // Bring a partly hidden top row fully into view.
                    final View topChild = findTopVisibleView();
                    if (topChild != null && topChild.getTop() < 0) {
                        scrollBy(0, topChild.getTop());
                    }
                }
            }
        }

    }

    /**
     * Returns null when no child reaches below 0.
     */
    @Nullable
    public final View findTopVisibleView() {
        final int numChildren = getChildCount();

        View topMostChild = null;

        for (int i = 0; i < numChildren; i++) {
            View child = getChildAt(i);
            int bottom = child.getBottom();
            // Among the children still reaching into view, keep the one with the smallest top.
            if (bottom > 0 && (topMostChild == null || child.getTop() < topMostChild.getTop())) {
                topMostChild = child;
            }
        }
        return topMostChild;
    }

    /**
     * Records the position as remembered before scrolling, so focus returning from outside finds
     * it even while focus is still pending.
     */
    /** After the adapter took a shorter list (an item hidden): focus moves to position. */
    public final void submitItems(int position) {
        scrollAndFocusPosition(position);
    }

    public final void scrollAndFocusPosition(final int position) {
        final int itemCount = getAdapter() != null ? getAdapter().getItemCount() : 0;
        // Out-of-range positions, and any position when the adapter is empty or missing, are
        // ignored.
        if (position < 0 || position >= itemCount) return;

        recordada = position;
        final LayoutManager lm = getLayoutManager();
        final LinearLayoutManager llm = (lm instanceof LinearLayoutManager) ? (LinearLayoutManager) lm : null;

        final LinearLayoutManager llmWithVentana = (llm != null) && (ventana != null) ? llm : null;
        // With a ventana, a jump means the view will only exist after layout, so focus is deferred
        // and a layout is requested.
        if ((llmWithVentana != null) && scrollToPositionCentered(position, llmWithVentana)) {
            pendingFocusPosition = position;
            requestLayout();
            return;
        }

        final LayoutManager lm2 = getLayoutManager();
        final View v = (lm2 != null) ? lm2.findViewByPosition(position) : null;
        // Immediate focus only when the view is shown and no layout is pending; otherwise the list
        // aligns to the position and onLayout focuses it.
        if ((v != null) && v.isShown() && !isLayoutRequested()) {
            pendingFocusPosition = RecyclerView.NO_POSITION;
            v.requestFocus();
        } else {
            pendingFocusPosition = position;
            alignToPosition(position);
            requestLayout();
        }
    }

    /**
     * Scrolls without moving focus and cancels any pending focus. With a ventana the target lands
     * ventana.rows items below the top (position 12 with rows 3 puts 9 at the top), and no range
     * check is made. Without a ventana, jumpToPosition checks the range first.
     */
    public final void scrollToIndex(final int position) {
        final ScrollWindow ventana = this.ventana;
        final LayoutManager lm = getLayoutManager();
        final LinearLayoutManager llmWithVentana =
            ((lm instanceof LinearLayoutManager) && (ventana != null))
                ? (LinearLayoutManager) lm
                : null;

        if (llmWithVentana != null) {
            stopScroll();
            // Negative positions are remembered as 0, so addFocusables never looks up a negative
            // position.
            recordada = (position < 0) ? 0 : position;
            pendingFocusPosition = RecyclerView.NO_POSITION;
            final int anchor = position - ventana.rows;
            llmWithVentana.scrollToPositionWithOffset(
                (anchor < 0) ? 0 : anchor,
                0
            );
            return;
        }

        jumpToPosition(position);
    }

    /**
     * Scrolls so the position lands at an anchor, with no focus change. Lists without a
     * LinearLayoutManager use scrollToPosition, and lists with a ventana use scrollToPositionCentered, whose
     * result is ignored here.
     */
    public final void alignToPosition(final int position) {
        final LayoutManager lm = getLayoutManager();
        final LinearLayoutManager llm = (lm instanceof LinearLayoutManager) ? (LinearLayoutManager) lm : null;

        if (llm == null) {
            scrollToPosition(position);
            return;
        }

        if (ventana != null) {
            scrollToPositionCentered(position, llm);
            return;
        }

        final GridLayoutManager grid =
            lineaDeFoco && (llm instanceof GridLayoutManager)
                ? ((GridLayoutManager) llm)
                : null;

        final boolean gridDown = (grid != null) && (grid.getOrientation() == LinearLayoutManager.VERTICAL);

        if (gridDown) {
            final int anchor;

            // Measured once from the first child's decorated bottom and top and cached; with no
            // child it stays 0 and the next call tries again.
            if (rowHeight == 0) {
                final View refView = llm.getChildAt(0);
                if (refView != null) rowHeight = llm.getDecoratedBottom(refView) - llm.getDecoratedTop(refView);
            }

            stopScroll();

            final int columnCount = grid.getSpanCount();
            final int row = position / columnCount;
            // The first row sits at the top padding. Other rows sit at max(rowHeight / 3,
            // paddingTop + degradeArriba), converted to an offset from the top padding. For
            // example, rowHeight 300, paddingTop 40 and degradeArriba 60 give max(100, 100) - 40 =
            // 60.
            final int minimumAnchor = row == 0 ? getPaddingTop() : Math.max(rowHeight / 3, getPaddingTop() + degradeArriba);

            anchor = minimumAnchor - getPaddingTop();

            llm.scrollToPositionWithOffset(position, anchor);

            return;
        }

        final boolean isHorizontal = llm.getOrientation() == LinearLayoutManager.HORIZONTAL;

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final Integer availableExtent =
            isHorizontal ?
                (getWidth() > 0 ? getWidth() : null) :
                (getHeight() > 0 ? getHeight() : null);

        // Otherwise the item starts one third of the way along the axis. Before the view is
        // measured, the display size is used instead; for example, a 1080-pixel-high display gives
        // 360.
        final int anchor = availableExtent != null ? availableExtent / 3 : (isHorizontal ? metrics.widthPixels / 3 : metrics.heightPixels / 3);

        llm.scrollToPositionWithOffset(position, anchor);
    }

    /**
     * Scrolls to a position and remembers it without focusing it; any pending focus is cancelled
     * so a later layout does not pull focus there.
     */
    public final void jumpToPosition(final int position) {
        final int itemCount = getAdapter() != null ? getAdapter().getItemCount() : 0;
        if (position < 0 || position >= itemCount) return;

        recordada = position;
        pendingFocusPosition = RecyclerView.NO_POSITION;
        alignToPosition(position);
    }

    /**
     * Lets code outside key handling trigger a nudge. It clears the per-press gate and sets
     * keyNavigating only for this call, so key state is unchanged afterwards.
     */
    public final void animateFocusMove(int direction) {
        final View focusView = getFocusedChild();
        if (focusView == null) return;

        animating = false;
        keyNavigating = true;

        animateFocusShift(focusView, direction);

        keyNavigating = false;
    }

    // Nudges the focused item toward a direction in which focus cannot move, once per key press.
    public final void animateFocusShift(final View focused, final int direction) {
        // Only real navigation key downs nudge, and only once per press.
        if (!keyNavigating || animating) return;

        // Set before the checks below, so a press whose nudge is skipped still counts as used.
        animating = true;

        final View child = findContainingItemView(focused);
        if (child == null) return;

        // With system animations off, no nudge is shown.
        if (Settings.Global.getFloat(getContext().getContentResolver(),
            Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0) return;

        // The nudge distance is 8 dp; at density 2 that is 16 pixels.
        final float m = 8 * getResources().getDisplayMetrics().density;

        final float dx =
            (direction == View.FOCUS_LEFT) ? -m
                : (direction == View.FOCUS_RIGHT) ? m
                : 0f;

        final float dy =
            (direction == View.FOCUS_UP) ? -m
                : (direction == View.FOCUS_DOWN) ? m
                : 0f;

        // Directions other than the four arrows, such as FOCUS_FORWARD, give no offset and no
        // nudge.
        if ((dx == 0f) && (dy == 0f)) return;

        // Any earlier nudge is undone first, so its view returns to its saved translation before
        // the new one is recorded.
        cancelAnimation();

        // The translation saved here is what cancelAnimation restores, so it must be read before
        // any offset is applied.
        animatedView = child;
        originalTranslationX = child.getTranslationX();
        originalTranslationY = child.getTranslationY();
        translationDeltaX = dx;
        translationDeltaY = dy;
        animationStartTime = AnimationUtils.currentAnimationTimeMillis();

        animationRunnable.run();
    }

    /**
     * Does nothing when no nudge is active, so it can be called freely, for example on detach.
     */
    public final void cancelAnimation() {
        final View v = animatedView;
        if (v == null) return;

        // Cleared before the view is restored, so a second call finds nothing to undo.
        animatedView = null;

        removeCallbacks(animationRunnable);

        v.setTranslationX(originalTranslationX);
        v.setTranslationY(originalTranslationY);
    }

    public final boolean getDerechaBloqueada() {
        return derechaBloqueada;
    }

    public final void setDerechaBloqueada(boolean derechaBloqueada) {
        this.derechaBloqueada = derechaBloqueada;
    }

    /**
     * True while a position is waiting for layout before it can take focus.
     */
    public final boolean getEsperandoFoco() {
        return pendingFocusPosition != RecyclerView.NO_POSITION;
    }

    public final boolean getFilasEnteras() {
        return filasEnteras;
    }

    public final void setFilasEnteras(boolean filasEnteras) {
        this.filasEnteras = filasEnteras;
        // Redraws at once, because drawChild reads filasEnteras on every draw.
        invalidate();
    }

    @Nullable
    public final Float getFundidoAtras$app() {
        return fundidoAtras;
    }

    /**
     * Takes effect at the next draw of the fading edges; no invalidate is made here.
     */
    public final void setFundidoAtras$app(Float fundidoAtras) {
        this.fundidoAtras = fundidoAtras;
    }

    public final boolean getLineaDeFoco() {
        return lineaDeFoco;
    }

    public final void setLineaDeFoco(boolean lineaDeFoco) {
        this.lineaDeFoco = lineaDeFoco;
    }

    public final int getRecordada() {
        return recordada;
    }

    public final void setRecordada(int recordada) {
        this.recordada = recordada;
    }

    public final int getDegradeArriba() {
        return degradeArriba;
    }

    public final void setDegradeArriba(int degradeArriba) {
        this.degradeArriba = degradeArriba;
    }

    public final ScrollWindow getVentana() {
        return ventana;
    }

    public final void setVentana(ScrollWindow ventana) {
        this.ventana = ventana;
    }

    /** When the list last scrolled (uptime ms); item refreshes wait until it has settled. */
    public long lastScrollUptime;

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        lastScrollUptime = android.os.SystemClock.uptimeMillis();
    }

    // Other screens reach these moves under their own names.

    public final void v0(int position) {
        scrollAndFocusPosition(position);
    }

    public final void enfocar(int position) {
        scrollAndFocusPosition(position);
    }

    public final void A0(int position) {
        scrollToIndex(position);
    }

    public final void y0(int position) {
        scrollToIndex(position);
    }

    public final void desplazarA(int position) {
        scrollToIndex(position);
    }

    public final void w0(int direction) {
        animateFocusMove(direction);
    }

    public final void moverFoco(int direction) {
        animateFocusMove(direction);
    }

    public final boolean mostrarHijo(View child, boolean inmediato) {
        return smoothScrollToView(child, inmediato);
    }
}
