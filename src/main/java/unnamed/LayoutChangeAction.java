/*
 * Layout listener of a settings button whose label changes while it works (kind 4: the
 * diagnostics check, "Revisar de nuevo" / "Probando…"): the button keeps the widest size it has had,
 * so the row does not jump when the label gets shorter.
 */
package unnamed;

import android.view.View;

public final class LayoutChangeAction implements View.OnLayoutChangeListener {
    public final byte kind;

    public LayoutChangeAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        if (width > view.getMinimumWidth()) {
            view.setMinimumWidth(width);
        }
    }
}
