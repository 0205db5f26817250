/*
 * One-shot cleanup that runs when the observed view is detached from its window, with the kind of
 * cleanup chosen by kind. Kind 0 treats anchor as a FrameLayout and removes listener, a
 * LayoutParamsWatcher, from its tree observer. Kind 1 with a single TaskRunner2 stops that runner.
 * Any other kind treats both objects as PopupWindows and dismisses listener. In both cases the listener unregisters itself, so it acts at most once
 * for each registration.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    // 0: remove a global layout listener; otherwise dismiss a popup
    public final byte kind;
    public final Object anchor;
    public final Object listener;

    public AttachStateListener(Object anchor, Object listener, byte kind) {
        this.kind = kind;
        this.anchor = anchor;
        this.listener = listener;
    }

    /** Stops the given runner when the view is detached. */
    public AttachStateListener(TaskRunner2 runner, byte kind) {
        this(null, runner, kind);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Attaching needs no action; only the null check runs.
        view.getClass();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        byte b = this.kind;
        view.getClass();
        switch (b) {
            case (byte) 0:
                ViewTreeObserver viewTreeObserver = ((FrameLayout) this.anchor).getViewTreeObserver();
                // A ViewTreeObserver that is no longer alive throws on removal, so the removal is
                // skipped in that case.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnGlobalLayoutListener((LayoutParamsWatcher) this.listener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            case (byte) 1:
                if (this.listener instanceof TaskRunner2) {
                    view.removeOnAttachStateChangeListener(this);
                    ((TaskRunner2) this.listener).cancel();
                    return;
                }
                // fall through: a popup pair
            default:
                view.removeOnAttachStateChangeListener(this);
                // The shared current popup is cleared only while it still points at anchor, so a
                // popup registered later is not forgotten.
                if (DimensionUtils.currentPopup == (PopupWindow) this.anchor) {
                    DimensionUtils.currentPopup = null;
                }
                ((PopupWindow) this.listener).dismiss();
                return;
        }
    }
}
