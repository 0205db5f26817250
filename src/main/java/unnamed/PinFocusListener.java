/*
 * Focus listener of a key of the PIN pad: remembers the last focused key, so focus can go back to
 * it after the pad is redrawn.
 */
package unnamed;

import android.view.View;

public final class PinFocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final PinController controller;
    public final int index;

    public PinFocusListener(PinController controller, int index, byte kind) {
        this.kind = kind;
        this.controller = controller;
        this.index = index;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            controller.lastEntryFocusIndex = index;
        }
    }
}
