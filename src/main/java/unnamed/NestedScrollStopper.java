/*
 * Asks a view for a new pass of window insets once a listener is set, right away when it is
 * attached, otherwise as soon as it attaches.
 */
package unnamed;

import android.view.View;

public final class NestedScrollStopper {
    private NestedScrollStopper() {
    }

    public static void stop(View view) {
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.requestApplyInsets();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
