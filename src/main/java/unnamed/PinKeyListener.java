/*
 * Key listener that forwards every key event on one PIN-pad key to the owner's onPinKey, adding
 * the pad and the key's index so one handler can serve all keys; the handler's return value
 * decides whether the event is consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import app.nucleo.ui.TecladoPin;

public final class PinKeyListener implements View.OnKeyListener {
    public final DialogOwner handler;
    public final TecladoPin pinPad;
    public final int keyIndex;

    public PinKeyListener(DialogOwner dialogOwner, TecladoPin tecladoPin, int i) {
        this.handler = dialogOwner;
        this.pinPad = tecladoPin;
        this.keyIndex = i;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        return this.handler.onPinKey(this.pinPad, this.keyIndex, i, keyEvent);
    }
}
