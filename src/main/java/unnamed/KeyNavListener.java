/*
 * Handles key presses for three different screens, chosen by kind: a PIN keypad whose keys go to a
 * DialogOwner, a playlist row being moved to a new position, and a pair of text views that pass
 * focus between each other with left and right. first and second hold the two objects each kind
 * needs and are cast on every key. Returning true consumes the key; false lets the normal view
 * handling run.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.TecladoPin;

public final class KeyNavListener implements View.OnKeyListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public KeyNavListener(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                DialogOwner dialogOwner = (DialogOwner) first;
                TecladoPin pin = (TecladoPin) second;
                // getClass() serves as a null check, so a null event throws here rather than
                // inside handleKey.
                event.getClass();
                return dialogOwner.handleKey(pin, -3, keyCode, event);
            }
            case 1: {
                PlaylistListScreen screen = (PlaylistListScreen) first;
                String playlistId = (String) second;
                v.getClass();
                event.getClass();
                // Only the row whose id equals screen.movingPlaylistId reacts; every other row
                // leaves keys to the default handling.
                if (!AppUtils.equalsNullSafe(screen.movingPlaylistId, playlistId)) {
                    return false;
                }
                boolean isCenter = keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
                boolean isNavKey = keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
                if (isCenter || isNavKey) {
                    // Any action other than down, such as the key release, clears the pressed look
                    // and is consumed so it reaches no other handler.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        v.setPressed(false);
                        return true;
                    }
                    // Holding a center key repeats down events, and only the first one acts, so
                    // the order is saved once per press. Held arrow keys still repeat and keep
                    // moving the row.
                    if (event.getRepeatCount() > 0 && isCenter) {
                        return true;
                    }
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            screen.moveRow(-1, playlistId);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            screen.moveRow(1, playlistId);
                            break;
                        // El movimiento solo reordena entre filas; izquierda/derecha
                        // se consumen sin abandonar la pantalla.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            break;
                        // Only center and enter keys reach here, because all four arrows have
                        // their own cases above. They end the move by saving the order.
                        default:
                            screen.saveOrder(true);
                            break;
                    }
                    return true;
                }
                return false;
            }
            default: {
                TextView textView = (TextView) first;
                TextView textView2 = (TextView) second;
                v.getClass();
                View targetView;
                // Left moves focus from the first view to the second and is ignored on any other
                // view. Right always targets the first view, so on the first view it is consumed
                // without moving. Up and down are consumed in place.
                switch (Coroutines.resolveDirectionalKey(v, keyCode)) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (v != textView) {
                            return false;
                        }
                        textView2.getClass();
                        targetView = textView2;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        textView.getClass();
                        targetView = textView;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        targetView = v;
                        break;
                    default:
                        return false;
                }
                // Focus changes only on the down event; the matching up event is still consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && targetView != v) {
                    targetView.requestFocus();
                }
                return true;
            }
        }
    }
}
