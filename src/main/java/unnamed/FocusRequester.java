/*
 * Chooses a view to act on, starting from the held view, and posts a FocusRunnable of kind 7 to
 * it, but only when that view has window focus.
 */
package unnamed;

import android.view.View;

public class FocusRequester {
    public final View view;

    public FocusRequester(View view) {
        this.view = view;
    }

    public void requestFocusIfNeeded() {
        View target = this.view;
        // A null held view means nothing happens.
        if (target != null) {
            View editText;
            // A text editor or edit-mode view takes focus itself and becomes the target; otherwise
            // the window's currently focused view is used.
            if (target.isInEditMode() || target.onCheckIsTextEditor()) {
                target.requestFocus();
                editText = target;
            } else {
                editText = target.getRootView().findFocus();
            }
            if (editText == null) {
                // android.R.id.content
                editText = target.getRootView().findViewById(16908290);
            }
            if (editText != null && editText.hasWindowFocus()) {
                editText.post(new FocusRunnable(editText, (byte) 7));
            }
        }
    }
}
