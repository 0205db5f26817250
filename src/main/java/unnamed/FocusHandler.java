/*
 * Focus changes that redraw something: on the home screen the version icon's bubble (6), and in
 * the continue-watching row the text panel, which opens while the row holds the focus (8).
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.InicioActivity;

public final class FocusHandler implements View.OnFocusChangeListener {
    public final Object owner;
    public final byte kind;

    public FocusHandler(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.kind == 6) {
            ((InicioActivity) this.owner).actualizarAvisoVista();
        } else {
            ((ContinueWatchingRow) this.owner).setExpanded(hasFocus, true);
        }
    }
}
