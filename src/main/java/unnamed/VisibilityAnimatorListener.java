/*
 * Drives the show and hide transitions of a player control panel. Each listener is built with an
 * action code that picks what happens when an animator starts and when it ends. Codes 0 and 1 hide
 * and show the main control views. Codes 2 and 3 set the panel state to 4 on start and back to 0
 * on end. Codes 4 and 5 swap between the basic controls and the scrolling extra controls. All work
 * touches views and fields of the shared panel object, and each view is null-checked because any
 * of them may be absent.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Picks the branch in both callbacks. Values other than 0 to 5 act like code 1 at the end and
     * like code 5 at the start.
     */
    public final byte action;
    public final ControlsVisibility panel;

    public VisibilityAnimatorListener(ControlsVisibility controlsVisibility, byte b) {
        this.action = b;
        this.panel = controlsVisibility;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        byte b = this.action;
        ControlsVisibility controlsVisibility = this.panel;
        // Visibility 4 is View.INVISIBLE, so hidden controls keep their layout space and the panel
        // does not reflow when a hide (code 0) finishes.
        switch (b) {
            case 0: {
                View background = controlsVisibility.backView;
                if (background != null) {
                    background.setVisibility(4);
                }
                View top = controlsVisibility.topControls;
                if (top != null) {
                    top.setVisibility(4);
                }
                View center = controlsVisibility.controls;
                if (center != null) {
                    center.setVisibility(4);
                }
                View minimal = controlsVisibility.minimalControls;
                if (minimal != null) {
                    minimal.setVisibility(4);
                    return;
                }
                return;
            }
            case 1:
            default:
                // Code 1 is a show whose views were already made visible at start, so nothing is
                // left to do when it ends.
                super.onAnimationEnd(animator);
                return;
            // Codes 2 and 3 behave the same: the state set to 4 when the animation began goes back
            // to 0 once it finishes.
            case 2:
                controlsVisibility.setState(0);
                return;
            case 3:
                controlsVisibility.setState(0);
                return;
            case 4: {
                // Code 4 ends the swap to the extra controls by hiding the basic row that was
                // showing before.
                View basic = controlsVisibility.basicControls;
                if (basic != null) {
                    basic.setVisibility(4);
                    return;
                }
                return;
            }
            case 5: {
                // Code 5 ends the swap back by hiding the extras once the basic controls are
                // showing again.
                View extras = controlsVisibility.scrollView;
                if (extras != null) {
                    extras.setVisibility(4);
                    return;
                }
                return;
            }
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animator) {
        byte b = this.action;
        ControlsVisibility controlsVisibility = this.panel;
        switch (b) {
            case 0: {
                View view = controlsVisibility.rightView;
                // The progress bar animates only outside compact mode; on a hide its shared
                // animator runs from progressValue down to 0 over 250 ms.
                if ((view instanceof ProgressView) && !controlsVisibility.minimalMode) {
                    ProgressView progressView = (ProgressView) view;
                    ValueAnimator valueAnimator = progressView.valueAnimator;
                    // The animator is reused for both directions, so a run still in progress is
                    // cancelled before it gets a new range and starts again.
                    if (valueAnimator.isStarted()) {
                        valueAnimator.cancel();
                    }
                    valueAnimator.setFloatValues(progressView.progressValue, 0.0f);
                    valueAnimator.setDuration(250L);
                    valueAnimator.start();
                    return;
                }
                return;
            }
            case 1: {
                // Views are made visible at the start so they can be seen while the show animation
                // plays.
                View background = controlsVisibility.backView;
                if (background != null) {
                    background.setVisibility(0);
                }
                View top = controlsVisibility.topControls;
                if (top != null) {
                    top.setVisibility(0);
                }
                View center = controlsVisibility.controls;
                if (center != null) {
                    center.setVisibility(0);
                }
                View minimal = controlsVisibility.minimalControls;
                if (minimal != null) {
                    // Minimal controls show only in compact mode; in full mode they stay invisible
                    // while the full controls are up.
                    minimal.setVisibility(controlsVisibility.minimalMode ? 0 : 4);
                }
                View view = controlsVisibility.rightView;
                if ((view instanceof ProgressView) && !controlsVisibility.minimalMode) {
                    ProgressView progressView = (ProgressView) view;
                    ValueAnimator valueAnimator = progressView.valueAnimator;
                    if (valueAnimator.isStarted()) {
                        valueAnimator.cancel();
                    }
                    // Clears the hidden flag before the bar animates toward 1.
                    progressView.hidden = false;
                    valueAnimator.setFloatValues(progressView.progressValue, 1.0f);
                    valueAnimator.setDuration(250L);
                    valueAnimator.start();
                    return;
                }
                return;
            }
            case 2:
                controlsVisibility.setState(4);
                return;
            case 3:
                controlsVisibility.setState(4);
                return;
            case 4: {
                View extras = controlsVisibility.scrollView;
                if (extras != null) {
                    extras.setVisibility(0);
                    // The extras become visible but are shifted right by their own width and
                    // scrolled to the same offset, so they start off-screen, ready to slide in.
                    extras.setTranslationX(extras.getWidth());
                    extras.scrollTo(extras.getWidth(), 0);
                    return;
                }
                return;
            }
            default: {
                // Reached by code 5: the basic controls reappear before the extras are hidden at
                // the end.
                View basic = controlsVisibility.basicControls;
                if (basic != null) {
                    basic.setVisibility(0);
                    return;
                }
                return;
            }
        }
    }
}
