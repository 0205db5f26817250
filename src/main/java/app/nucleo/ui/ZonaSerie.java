/*
 * Lays out a header and a columns view, both looked up by id after inflation, and lets vertical
 * nested scrolling from a child collapse the header before the child itself scrolls. scrollOffset
 * runs from 0 to the header height: onNestedPreScroll changes it and updateLayout turns it into
 * translations and header alpha. When the gesture ends, animateToState settles fully open or fully
 * collapsed, and applyState then flips mostrada and re-places the columns. Layout passes that
 * happen outside a gesture or settle slide the columns from their old top with slideView. Every
 * gesture starts with snapOffset, which stops running animations and re-reads the offset from the
 * views.
 */
package app.nucleo.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.xenoplayer.tv.R;


import unnamed.AnimationUpdateDispatcher;
import unnamed.MathUtils;
import unnamed.ScrollAttachListener;
import unnamed.SlideAnimatorListener;

/** Permite que el scroll anidado oculte/muestre la cabecera extra sobre la zona de columnas. */
public final class ZonaSerie extends FrameLayout {
    /** Interpolador Material (standard easing). */
    public static final PathInterpolator INTERPOLATOR =
            new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    /**
     * Whether the columns sit below the header; only applyState changes it, and computeTargetTop
     * reads it.
     */
    public boolean mostrada = true;
    /**
     * Duration slideView uses when a layout pass moves the columns; with the default 0 the move is
     * applied at once.
     */
    public long duracionCambios;

    public View headerView;
    public View columnsView;
    /**
     * Top of the columns from the last layout pass, null before the first one; onLayout compares
     * against it to decide whether to slide.
     */
    public Integer lastTop;
    /**
     * Settle animation started by animateToState and cleared by snapOffset; while it is set,
     * onLayout keeps the scroll translation instead of sliding.
     */
    public ValueAnimator animator;

    // Estado del deslizamiento en curso
    public int scrollOffset;
    public boolean scrolling;

    public RecyclerView recyclerView;
    /**
     * Outcome chosen by the last fling: true collapses, false expands, and null leaves it to the
     * half-height rule in onStopNestedScroll.
     */
    public Boolean pendingFling;

    public final ScrollAttachListener scrollListener = new ScrollAttachListener(this,
            (byte) 5);

    public ZonaSerie(Context context) {
        this(context, null);
    }

    public ZonaSerie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getDuracionCambios() {
        return duracionCambios;
    }

    public boolean getMostrada() {
        return mostrada;
    }

    public void setDuracionCambios(long value) {
        duracionCambios = value;
    }

    /**
     * Makes the view appear where it was before the layout change, then eases it to its new place.
     * Example: fromTop 200, new top 80 and translation 0 give translation 120, which is then
     * animated to 0. A duration of 0 or less just clears the translation.
     */
    public static void slideView(View view, int fromTop, long duration) {
        view.animate().cancel();
        if (duration <= 0) {
            view.setTranslationY(0);
        } else {
            float current = view.getTranslationY() + fromTop;
            view.setTranslationY(current - view.getTop());
            view.animate()
                    .translationY(0)
                    .setDuration(duration)
                    .setInterpolator(INTERPOLATOR)
                    .start();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.cabecera_extra);
        columnsView = findViewById(R.id.columnas);
    }

    /** Altura total de la cabecera (contenido + márgenes); 0 si aún no existe. */
    public int getHeaderHeight() {
        // A null header covers calls made before onFinishInflate has looked it up.
        if (headerView == null) return 0;
        MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
        return lp.topMargin + headerView.getMeasuredHeight() + lp.bottomMargin;
    }

    /** Top objetivo de la zona de columnas según si la cabecera está mostrada. */
    public int computeTargetTop(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Example: padding 8, margin 4 and header 120 give 132 when mostrada is set and 12 when it
        // is not.
        return getPaddingTop() + lp.topMargin + (mostrada ? getHeaderHeight() : 0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = columnsView;
        if (child == null) return;
        // Re-places the columns after the FrameLayout pass, so their top follows mostrada.
        child.offsetTopAndBottom(computeTargetTop(child) - child.getTop());
        Integer previousTop = lastTop;
        lastTop = child.getTop();
        // During a drag or settle the translation must be recomputed from scrollOffset against the
        // new top, or the columns would jump; no slide runs then.
        if (scrolling || animator != null) {
            updateLayout();
            return;
        }
        if (previousTop != null && previousTop != child.getTop()) {
            // La zona de columnas debe moverse con animación.
            slideView(child, previousTop, duracionCambios);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int saved = canvas.save();
        // Keeps children that are translated past the edges, such as the header moved up by
        // scrollOffset, from being painted outside this view.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Declining leaves the whole scroll to the child: with no header, no columns or a
        // zero-height header there is nothing to collapse.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0
                && headerView != null
                && columnsView != null
                && getHeaderHeight() > 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        // Stops any settle or slide first, so scrollOffset starts from where the views are
        // actually drawn.
        snapOffset();

        scrolling = true;
        pendingFling = null;
        // A listener left on a RecyclerView by an earlier fling is removed so it cannot act during
        // this new gesture.
        detachFromRecycler();
    }

    /** Alinea {@link #scrollOffset} con la posición real de la zona de columnas. */
    public void snapOffset() {
        View child = columnsView;
        if (child == null) {
            return;
        }

        ValueAnimator rollback = animator;
        if (rollback != null) {
            rollback.cancel();
        }
        animator = null;

        child.animate().cancel();

        View header = headerView;
        if (header != null) {
            ViewPropertyAnimator fade = header.animate();
            if (fade != null) {
                fade.cancel();
            }
        }

        int target = getPaddingTop()
                + ((MarginLayoutParams) child.getLayoutParams()).topMargin
                + getHeaderHeight();
        int current = (int) (child.getTranslationY() + child.getTop());
        // Example: padding 0, margin 0, header 120, top 120 and translationY -50 give current 70,
        // so scrollOffset is 50; the clamp keeps the result within 0..120.
        scrollOffset = MathUtils.clamp(target - current, 0, getHeaderHeight());
    }

    @Override
    public void onNestedPreScroll(View child, int dx, int dy, int[] consumed) {
        if (!scrolling) {
            return;
        }
        int headerHeight = getHeaderHeight();
        int dyConsumed = 0;
        // Scrolling down collapses the header before the child scrolls; scrolling up expands it
        // only once the child cannot scroll further up. Example: height 120, offset 100 and dy 40
        // consume 20, and the child gets the other 20.
        if (dy > 0) {
            dyConsumed = Math.min(dy, headerHeight - scrollOffset);
        } else if (dy < 0 && !child.canScrollVertically(-1)) {
            dyConsumed = Math.max(dy, -scrollOffset);
        }
        if (dyConsumed != 0) {
            scrollOffset += dyConsumed;
            // Reporting the consumed part makes the child scroll only by the remainder.
            consumed[1] = dyConsumed;
            updateLayout();
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (!scrolling) {
            return;
        }
        scrolling = false;
        Boolean targetState = pendingFling;
        // Without a fling decision, more than half collapsed settles to hidden: with height 120,
        // offset 61 gives 122 > 120, so the result is true.
        boolean target = (targetState != null)
                ? targetState
                : scrollOffset * 2 > getHeaderHeight();
        animateToState(target);
    }

    public void applyState(boolean previousMostrada) {
        View columns = columnsView;
        if (columns == null) {
            return;
        }
        // A true argument means scrollOffset reached the full height, so mostrada becomes false;
        // the columns are then re-placed to match.
        mostrada = !previousMostrada;
        columns.offsetTopAndBottom(computeTargetTop(columns) - columns.getTop());
        lastTop = columns.getTop();
        // The offset stays measured against the header-shown layout: hidden keeps the full height,
        // shown is 0.
        scrollOffset = previousMostrada ? getHeaderHeight() : 0;
        updateLayout();
    }

    /** Aplica a las vistas el desplazamiento actual de la cabecera. */
    public void updateLayout() {
        View child = columnsView;
        View header = headerView;
        if (child == null || header == null) return;
        int height = getHeaderHeight();
        // Example: padding 0, margin 0, height 120, scrollOffset 30 and top 120 give offset 90, so
        // columns translation -30, header translation -30 and alpha 0.75.
        int offset = getPaddingTop()
                + ((MarginLayoutParams) child.getLayoutParams()).topMargin
                + height - scrollOffset;
        child.setTranslationY(offset - child.getTop());
        header.setTranslationY(-scrollOffset);
        header.setAlpha(height > 0 ? 1 - (float) scrollOffset / height : 1);
        // Only a fully collapsed header is made INVISIBLE; any smaller offset keeps it VISIBLE.
        header.setVisibility(height > 0 && scrollOffset >= height ? INVISIBLE : VISIBLE);
    }

    public void animateToState(final boolean shown) {
        // true targets the full header height, which means collapsed.
        int target = shown ? getHeaderHeight() : 0;
        ValueAnimator last = animator;
        if (last != null) {
            last.cancel();
        }
        final int from = scrollOffset;
        // Already at the target, so the state is committed at once without an animation.
        if (from == target) {
            applyState(shown);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, target);
        // A fixed 160 ms settle that does not depend on duracionCambios.
        animator.setDuration(160);
        animator.setInterpolator(INTERPOLATOR);
        animator.addUpdateListener(new AnimationUpdateDispatcher(this,
                (byte) 12));
        animator.addListener(new SlideAnimatorListener(this, shown));
        this.animator = animator;
        animator.start();
    }

    @Override
    public boolean onNestedPreFling(View child, float velocityX, float velocityY) {
        // Mostly horizontal flings are ignored; returning false on every path lets the child
        // perform its own fling.
        if (Math.abs(velocityY) <= Math.abs(velocityX)) {
            return false;
        }
        Boolean flingState;
        // Positive velocity collapses; an upward fling with the child already at its top expands.
        if (velocityY > 0) {
            flingState = true;
        } else if (!child.canScrollVertically(-1)) {
            flingState = false;
        } else {
            // Otherwise the child can still scroll up, so the outcome is left open and
            // scrollListener is added to the RecyclerView's scroll listeners; null makes
            // onStopNestedScroll fall back to the half-height rule.
            RecyclerView targetRecyclerView =
                    (child instanceof RecyclerView) ? (RecyclerView) child : null;
            if (targetRecyclerView != null) {
                detachFromRecycler();
                recyclerView = targetRecyclerView;
                targetRecyclerView.addOnScrollListener(scrollListener);
            }
            flingState = null;
        }
        pendingFling = flingState;
        return false;
    }

    public void detachFromRecycler() {
        RecyclerView current = recyclerView;
        if (current != null) {
            // Removes scrollListener from the scroll listeners of the RecyclerView it was given to,
            // and forgets that RecyclerView in every case.
            current.removeOnScrollListener(scrollListener);
        }
        recyclerView = null;
    }
}
