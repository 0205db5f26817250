/*
 * A long press on a delete key empties what was typed: kind 2 is the PIN pad (PinController),
 * kind 4 the search keyboard and kind 5 the add-list form keyboard.
 */
package unnamed;

import android.view.View;

public final class PinLongClickListener implements View.OnLongClickListener {
    public final Object owner;
    public final byte kind;

    public PinLongClickListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (this.kind) {
            case 2:
                ((PinController) this.owner).clearEntry();
                return true;
            case 4:
                ((SearchKeyboard) this.owner).setQuery("");
                return true;
            default:
                ((FocusTarget2) this.owner).setQuery("");
                return true;
        }
    }
}
