/*
 * Shows and hides a player's control overlay. The constructor finds the overlay's views in the
 * PlayerControlView and wires the overflow buttons. It also builds 250 ms animator sets that fade
 * the overlay and slide the bottom bar and progress view down by one of two offsets. A byte state,
 * shared with helper runnables and listeners, chooses which set plays when the overlay is shown.
 * After each show, scheduleHide cancels any pending hide or reset tasks and posts a new one on the
 * player view. setViewVisible keeps visibleViews in step with which views it made visible.
 */
package unnamed;

import androidx.media3.ui.PlayerControlView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ControlsVisibility {
    /**
     * When set, setViewVisible gives the bottom bar and the skip and seek buttons INVISIBLE
     * instead of VISIBLE, so they keep their layout space.
     */
    public boolean minimalMode;
    public boolean finishPending;
    public final PlayerControlView playerView;
    public final ControlsRunnable autoHideTask;
    public final ControlsRunnable hideTask;
    public final ControlsRunnable delayedHideTask;
    public final ControlsRunnable timeoutHideTask;
    public final ControlsRunnable resetTask;
    public final LayoutChangeListener layoutListener;
    public boolean autoHide;
    /**
     * Current overlay state. setState writes it and tells listeners when it changes, and value 2
     * also hides the whole player view. scheduleHide and startVisibilityAnimation branch on the
     * values 1, 3 and 4.
     */
    public byte state;
    /**
     * Holds the views last made visible through setViewVisible; hiding a view through it removes
     * the view again.
     */
    public final ArrayList visibleViews;
    public final ViewGroup topControls;
    public final View backView;
    public final ViewGroup controls;
    public final ViewGroup minimalControls;
    public final ViewGroup bar;
    public final ViewGroup leftView;
    public final View rightView;
    public final ViewGroup basicControls;
    public final ViewGroup extraControls;
    public final ViewGroup scrollView;
    public final View showButton;
    public final AnimatorSet fadeOutSet;
    public final AnimatorSet minimizeSet;
    public final AnimatorSet fadeOutFullSet;
    public final AnimatorSet fadeInSet;
    public final AnimatorSet fadeInFullSet;
    public final ValueAnimator showAnimator;
    public final ValueAnimator hideAnimator;

    public ControlsVisibility(PlayerControlView playerView) {
        this.playerView = playerView;
        autoHideTask = new ControlsRunnable(this, (byte) 0);
        hideTask = new ControlsRunnable(this, (byte) 3);
        delayedHideTask = new ControlsRunnable(this, (byte) 4);
        timeoutHideTask = new ControlsRunnable(this, (byte) 5);
        resetTask = new ControlsRunnable(this, (byte) 6);
        layoutListener = new LayoutChangeListener(this, (byte) 7);
        autoHide = true;
        state = 0;
        visibleViews = new ArrayList<>();
        topControls = (ViewGroup) playerView.findViewById(R.id.exo_top_controls);
        backView = playerView.findViewById(R.id.exo_controls_background);
        controls = (ViewGroup) playerView.findViewById(R.id.exo_center_controls);
        this.minimalControls = (ViewGroup) playerView.findViewById(R.id.exo_minimal_controls);
        bar = (ViewGroup) playerView.findViewById(R.id.exo_bottom_bar);
        leftView = (ViewGroup) playerView.findViewById(R.id.exo_time);
        rightView = playerView.findViewById(R.id.exo_progress);
        basicControls = (ViewGroup) playerView.findViewById(R.id.exo_basic_controls);
        extraControls = (ViewGroup) playerView.findViewById(R.id.exo_extra_controls);
        scrollView = (ViewGroup) playerView.findViewById(R.id.exo_extra_controls_scroll_view);
        showButton = playerView.findViewById(R.id.exo_overflow_show);
        View hideButton = playerView.findViewById(R.id.exo_overflow_hide);
        if (showButton != null && hideButton != null) {
            showButton.setOnClickListener(new ClickDispatcher(this, (byte) 20));
            hideButton.setOnClickListener(new ClickDispatcher(this, (byte) 20));
        }
        // One fade-out animator and one fade-in animator are each reused in two of the sets below,
        // so their update and end listeners run whichever of those sets plays them.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.addUpdateListener(new FadeAnimatorListener(this, (byte) 3));
        fadeOutAnimator.addListener(new VisibilityAnimatorListener(this, (byte) 0));
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        fadeInAnimator.setInterpolator(new LinearInterpolator());
        fadeInAnimator.addUpdateListener(new FadeAnimatorListener(this, (byte) 0));
        fadeInAnimator.addListener(new VisibilityAnimatorListener(this, (byte) 1));
        Resources resources = playerView.getResources();
        // Offset that leaves only the progress bar visible
        float dimension = resources.getDimension(R.dimen.exo_styled_bottom_bar_height)
                - resources.getDimension(R.dimen.exo_styled_progress_bar_height);
        // Full bar height, used to slide the bar completely off screen. For example, with a 60 px
        // bar and a 20 px progress bar, dimension is 40 and dimension2 is 60.
        float dimension2 = resources.getDimension(R.dimen.exo_styled_bottom_bar_height);
        fadeOutSet = new AnimatorSet();
        fadeOutSet.setDuration(250L);
        fadeOutSet.addListener(new AnimationStateListener(this, playerView, (byte) 0));
        // Fades out while moving the bar and progress view from 0 to dimension. With the numbers
        // above they drop 40 px and leave a 20 px progress strip on screen.
        fadeOutSet.play(fadeOutAnimator).with(ofTranslationY(rightView, 0.0F, dimension))
                .with(ofTranslationY(bar, 0.0F, dimension));
        minimizeSet = new AnimatorSet();
        minimizeSet.setDuration(250L);
        minimizeSet.addListener(new AnimationStateListener(this, playerView, (byte) 1));
        // Moves on from the partial offset to the full height, 40 to 60 px in the example, without
        // fading. It only lines up with the views after fadeOutSet has left them at dimension.
        minimizeSet.play(ofTranslationY(rightView, dimension, dimension2))
                .with(ofTranslationY(bar, dimension, dimension2));
        fadeOutFullSet = new AnimatorSet();
        fadeOutFullSet.setDuration(250L);
        fadeOutFullSet.addListener(new AnimationStateListener(this, playerView, (byte) 2));
        // Goes from fully shown to fully off in one step, fading and sliding from 0 to 60 px in
        // the example.
        fadeOutFullSet.play(fadeOutAnimator).with(ofTranslationY(rightView, 0.0F, dimension2))
                .with(ofTranslationY(bar, 0.0F, dimension2));
        fadeInSet = new AnimatorSet();
        fadeInSet.setDuration(250L);
        fadeInSet.addListener(new VisibilityAnimatorListener(this, (byte) 2));
        // fadeInSet reverses fadeOutSet (dimension to 0) and fadeInFullSet reverses fadeOutFullSet
        // (dimension2 to 0). startVisibilityAnimation picks between them using state 1 or 2.
        fadeInSet.play(fadeInAnimator).with(ofTranslationY(rightView, dimension, 0.0F))
                .with(ofTranslationY(bar, dimension, 0.0F));
        fadeInFullSet = new AnimatorSet();
        fadeInFullSet.setDuration(250L);
        fadeInFullSet.addListener(new VisibilityAnimatorListener(this, (byte) 3));
        fadeInFullSet.play(fadeInAnimator).with(ofTranslationY(rightView, dimension2, 0.0F))
                .with(ofTranslationY(bar, dimension2, 0.0F));
        // These two animators stand alone, outside any set, with their own listeners. They have no
        // interpolator set, so they use ValueAnimator's default.
        showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        showAnimator.setDuration(250L);
        showAnimator.addUpdateListener(new FadeAnimatorListener(this, (byte) 1));
        showAnimator.addListener(new VisibilityAnimatorListener(this, (byte) 4));
        hideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        hideAnimator.setDuration(250L);
        hideAnimator.addUpdateListener(new FadeAnimatorListener(this, (byte) 2));
        hideAnimator.addListener(new VisibilityAnimatorListener(this, (byte) 5));
    }

    /**
     * Returns 0 for a null view, and adds the left and right margins only when the layout params
     * carry margins. Width 100 with margins 8 and 8 gives 116.
     */
    public static int getWidthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            return params.leftMargin + params.rightMargin + width;
        }
        return width;
    }

    public static ObjectAnimator ofTranslationY(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, "translationY", new float[]{from, to});
    }

    // Views that are kept invisible (not gone) while in minimal mode
    public static boolean hiddenInMinimalMode(View view) {
        int id = view.getId();
        return id == R.id.exo_bottom_bar || id == R.id.exo_media_route_button_placeholder || id == R.id.exo_prev
                || id == R.id.exo_next || id == R.id.exo_rew || id == R.id.exo_rew_with_amount || id == R.id.exo_ffwd
                || id == R.id.exo_ffwd_with_amount;
    }

    /**
     * f runs from 0 to 1. At 0 the extra-controls scroll view is shifted right by its full width
     * and the time and basic controls are opaque; at 1 it is in place and they are transparent.
     * With f 0.25 and width 400, translationX is (int)(0.75 * 400) = 300 and both alphas are 0.75.
     * Any view missing from the layout is skipped.
     */
    public final void setSlideProgress(float f) {
        View scrollView = this.scrollView;
        if (scrollView != null) {
            scrollView.setTranslationX((int) ((1.0F - f) * scrollView.getWidth()));
        }
        View leftView = this.leftView;
        if (leftView != null) {
            leftView.setAlpha(1.0F - f);
        }
        View basicControls = this.basicControls;
        if (basicControls != null) {
            basicControls.setAlpha(1.0F - f);
        }
    }

    public final boolean isTrackedView(View view) {
        return view != null && visibleViews.contains(view);
    }

    /**
     * Negative delays are dropped without posting anything; a zero delay still goes through the
     * view's message queue.
     */
    public final void postDelayedIfValid(Runnable runnable, long delayMs) {
        if (delayMs >= 0L) {
            playerView.postDelayed(runnable, delayMs);
        }
    }

    /**
     * autoHideTask is not removed here, only the other four tasks.
     */
    public final void cancelHideCallbacks() {
        playerView.removeCallbacks(resetTask);
        playerView.removeCallbacks(hideTask);
        playerView.removeCallbacks(timeoutHideTask);
        playerView.removeCallbacks(delayedHideTask);
    }

    /**
     * Nothing is posted in state 3 or when the timeout is zero or negative. Otherwise the earlier
     * tasks are cancelled first, so only the newly chosen one of the four remains pending.
     */
    public final void scheduleHide() {
        if (this.state == 3) {
            return;
        }
        cancelHideCallbacks();
        int showTimeoutMs = this.playerView.getShowTimeoutMs();
        if (showTimeoutMs <= 0) {
            return;
        }
        if (!this.autoHide) {
            // With autoHide off, resetTask is posted after the player timeout in place of a hide
            // task.
            postDelayedIfValid(this.resetTask, showTimeoutMs);
        } else if (this.state == 1) {
            // State 1 uses a fixed 2000 ms delay, even if getShowTimeoutMs returns 5000.
            postDelayedIfValid(this.delayedHideTask, 2000L);
        } else {
            postDelayedIfValid(this.timeoutHideTask, showTimeoutMs);
        }
    }

    /**
     * A hidden view becomes GONE and leaves the list. A shown view becomes VISIBLE, or INVISIBLE
     * in minimal mode for the ids in hiddenInMinimalMode, and is added to the list in both cases.
     */
    public final void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (!visible) {
            view.setVisibility(8);
            this.visibleViews.remove(view);
            return;
        }
        if (this.minimalMode && hiddenInMinimalMode(view)) {
            view.setVisibility(4);
        } else {
            view.setVisibility(0);
        }
        this.visibleViews.add(view);
    }

    /**
     * The player view is set GONE on entering state 2 and VISIBLE only on leaving 2; other
     * transitions leave its visibility alone. Listeners are called only when the value actually
     * changes. Every registered listener must be a VisibilityListenerAdapter, or the cast fails.
     */
    public final void setState(int i) {
        byte b = this.state;
        this.state = (byte) i;
        if (i == 2) {
            this.playerView.setVisibility(8);
        } else if (b == 2) {
            this.playerView.setVisibility(0);
        }
        if (b != i) {
            for (VisibilityListener listener
                    : (CopyOnWriteArrayList<VisibilityListener>) this.playerView.visibilityListeners) {
                this.playerView.getVisibility();
                ((VisibilityListenerAdapter) listener).controller.updateVisibility();
            }
        }
    }

    /**
     * With autoHide off, the overlay goes straight to state 0 and the reset timeout is rearmed.
     * Otherwise, state 1 plays fadeInSet and state 2 plays fadeInFullSet. State 3 only sets
     * finishPending, after which scheduleHide returns at once. State 4 returns without scheduling,
     * and any other state just rearms the hide timer.
     */
    public final void startVisibilityAnimation() {
        if (!this.autoHide) {
            setState(0);
            scheduleHide();
            return;
        }
        if (this.state != 1) {
            if (this.state != 2) {
                if (this.state == 3) {
                    this.finishPending = true;
                } else if (this.state == 4) {
                    return;
                }
            } else {
                this.fadeInFullSet.start();
            }
        } else {
            this.fadeInSet.start();
        }
        scheduleHide();
    }
}
