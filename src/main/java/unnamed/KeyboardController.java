/*
 * Shows and hides the soft keyboard for a window's views (used by the bars controllers of the
 * full-window dialogs).
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardController {
    public final View view;

    public KeyboardController(View view) {
        this.view = view;
    }

    private InputMethodManager manager() {
        Object service = this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return service instanceof InputMethodManager ? (InputMethodManager) service : null;
    }

    public final void show() {
        InputMethodManager manager = manager();
        View focused = this.view.findFocus();
        if (manager != null) {
            manager.showSoftInput(focused != null ? focused : this.view, 0);
        }
    }

    public final void hide() {
        InputMethodManager manager = manager();
        if (manager != null) {
            manager.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        }
    }
}
