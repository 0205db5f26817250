/*
 * The timed steps of a player's control overlay, by kind: 0 shows the bars again (fading in from
 * wherever they are), 3 hides all of them at once, 4 drops the progress strip left after the main
 * bar went, 5 hides the main bar and drops the strip 2 s later, 6 hides the controls without
 * animation; after a layout change, 1 applies the minimal mode to the overlay's views and 2
 * moves the bottom bar's buttons that no longer fit into the overflow (and back).
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ControlsRunnable implements Runnable {
    public final ControlsVisibility owner;
    public final byte kind;

    public ControlsRunnable(ControlsVisibility owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        ControlsVisibility c = this.owner;
        switch (kind) {
            case 0:
                c.startVisibilityAnimation();
                break;
            case 1:
                applyMinimalMode(c);
                break;
            case 2:
                fitBottomBar(c);
                break;
            case 3:
                c.fadeOutFullSet.start();
                break;
            case 4:
                c.minimizeSet.start();
                break;
            case 5:
                c.fadeOutSet.start();
                c.postDelayedIfValid(c.delayedHideTask, 2000L);
                break;
            default:
                c.setState(2);
                break;
        }
    }

    /** In minimal mode only the minimal controls show; the views kept for it stay in place but hidden. */
    private static void applyMinimalMode(ControlsVisibility c) {
        if (c.minimalControls != null) {
            c.minimalControls.setVisibility(c.minimalMode ? View.VISIBLE : View.INVISIBLE);
        }
        for (View view : (ArrayList<View>) new ArrayList<View>(c.visibleViews)) {
            view.setVisibility(c.minimalMode && ControlsVisibility.hiddenInMinimalMode(view) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Puts every button back in the basic controls, then moves the first ones into the overflow
     * (before its last child, the hide button) until the rest fit beside the time.
     */
    private static void fitBottomBar(ControlsVisibility c) {
        ViewGroup basic = c.basicControls;
        ViewGroup extra = c.extraControls;
        if (basic == null || extra == null) {
            return;
        }
        View frame = c.playerView;
        int width = frame.getWidth() - frame.getPaddingLeft() - frame.getPaddingRight();
        while (extra.getChildCount() > 1) {
            int index = extra.getChildCount() - 2;
            View control = extra.getChildAt(index);
            extra.removeViewAt(index);
            basic.addView(control, 0);
        }
        if (c.showButton != null) {
            c.showButton.setVisibility(View.GONE);
        }
        // The last child of the basic controls is the overflow's show button.
        int end = basic.getChildCount() - 1;
        int occupied = ControlsVisibility.getWidthWithMargins(c.leftView);
        for (int i = 0; i < end; i++) {
            occupied += ControlsVisibility.getWidthWithMargins(basic.getChildAt(i));
        }
        if (occupied <= width) {
            // Nothing is left in the overflow: an open overflow closes.
            if (c.scrollView != null && c.scrollView.getVisibility() == View.VISIBLE && !c.showAnimator.isStarted()) {
                c.hideAnimator.cancel();
                c.hideAnimator.start();
            }
            return;
        }
        if (c.showButton != null) {
            c.showButton.setVisibility(View.VISIBLE);
            occupied += ControlsVisibility.getWidthWithMargins(c.showButton);
        }
        ArrayList<View> moving = new ArrayList<>();
        for (int i = 0; i < end; i++) {
            View control = basic.getChildAt(i);
            occupied -= ControlsVisibility.getWidthWithMargins(control);
            moving.add(control);
            if (occupied <= width) {
                break;
            }
        }
        if (!moving.isEmpty()) {
            basic.removeViews(0, moving.size());
            for (View control : moving) {
                extra.addView(control, extra.getChildCount() - 1);
            }
        }
    }
}
