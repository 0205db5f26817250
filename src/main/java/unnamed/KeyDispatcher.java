/*
 * A single key listener whose behaviour is chosen by kind. Kind 0 handles D-pad keys for the item
 * at index in a CacheOwner list; any other kind hands the key to a PinController.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class KeyDispatcher implements View.OnKeyListener {
    public final byte kind;
    public final Object target;
    public final int index;

    public KeyDispatcher(Object obj, int i, byte b) {
        this.kind = b;
        this.target = obj;
        this.index = i;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                CacheOwner listener = (CacheOwner) this.target;
                // Key codes are remapped for the view through mapKeyCode before they are compared.
                int mappedKey = Coroutines.mapKeyCode(view, keyCode);
                int action = keyEvent.getAction();
                // 19-22 are the D-pad up, down, left and right key codes
                if (action != 0) {
                    if (mappedKey == 21 || mappedKey == 22) {
                        return true;
                    }
                } else {
                    switch (mappedKey) {
                        case 19:
                            // Up on the first item and down on the last are consumed, which keeps
                            // focus inside the list; with 5 items, index 4 blocks down.
                            if (this.index == 0) {
                                return true;
                            }
                            break;
                        case 20:
                            if (this.index >= listener.items.size() - 1) {
                                return true;
                            }
                            break;
                        case 21:
                            // Left starts editing only on the first press, not on auto-repeat, and
                            // is always consumed.
                            if (keyEvent.getRepeatCount() == 0) {
                                listener.editor.startEditing();
                            }
                            return true;
                        case 22:
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            default:
                PinController pinController = (PinController) this.target;
                if (pinController.handleDpadKey(this.index, keyCode, keyEvent)) {
                    return true;
                }
                return false;
        }
    }
}
