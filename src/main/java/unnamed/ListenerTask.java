/*
 * One Runnable that stands for many small posted jobs: kind picks the job, target is what it works
 * on. It restarts a marquee, refreshes the visible items of a list after scrolling settles,
 * applies a pending seek, starts a dialog's entry animation, hides a faded view, ends a PIN
 * lockout, closes a retry window, relays a layout after the text size changed, and passes
 * notices on to listeners on their own thread.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.nucleo.ui.Letrero;

public final class ListenerTask implements Runnable {
    public final byte kind;
    public final Object target;

    public ListenerTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((VisibleItemTracker) this.target).refreshVisibleItems();
                return;
            case 4:
                ((ReleaseListener) this.target).onReleased();
                return;
            case 5:
                // The fade-out ended: the slow-connection notice leaves the layout.
                ((SlowConnectionPanel) this.target).speedView.setVisibility(View.GONE);
                return;
            case 6:
                ((SeekKeyController) this.target).flushSeek();
                return;
            case 8:
                startEntryAnimation((BaseDialog) this.target);
                return;
            case 21: {
                // The retry window is over: the owner redraws without the "testing" state.
                PositionTracker tracker = (PositionTracker) this.target;
                tracker.source.invoke();
                return;
            }
            case 23:
                // The text size changed during layout: lay the view out again with it.
                ((View) this.target).requestLayout();
                return;
            case 25:
                ((Letrero) this.target).iniciar();
                return;
            case 26:
                ((ListenerWrapper) this.target).dispatch();
                return;
            case 28:
                // The lockout is over: entry opens again, with the forgotten-PIN way shown.
                ((PinController) this.target).showEntryState(true);
                return;
            default:
                return;
        }
    }

    /** Slides the dialog in: progress from 1 (hidden) to 0 while the scrim fades up to full. */
    private static void startEntryAnimation(BaseDialog dialog) {
        if (!dialog.isShowing()) {
            return;
        }
        if (dialog.animator != null) {
            dialog.animator.cancel();
        }
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f);
        anim.setDuration(200L);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new DismissUpdateListener(dialog, 0f, 1f));
        anim.addListener(new DialogAnimatorListener(dialog, (byte) 1));
        dialog.animator = anim;
        anim.start();
    }
}
