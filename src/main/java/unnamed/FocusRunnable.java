/*
 * Gives the focus again once the pending layout has run: to a view (which may be gone, then
 * nothing happens), to the first visible button of the activation screen, or, for kind 7, to a
 * text field together with the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.nucleo.ui.ActivacionActivity;

public final class FocusRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public FocusRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object target = this.target;
        if (target instanceof ActivacionActivity) {
            ((ActivacionActivity) target).enfocarPrimerVisible();
            return;
        }
        if (!(target instanceof View)) {
            return;
        }
        View view = (View) target;
        if (!view.isFocused()) {
            view.requestFocus();
        }
        if (this.kind == 7) {
            Object service = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (service instanceof InputMethodManager) {
                ((InputMethodManager) service).showSoftInput(view, 0);
            }
        }
    }
}
