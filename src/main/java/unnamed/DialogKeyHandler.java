/*
 * Key listener of a confirmation dialog (kind 2, deleting a list): back closes the dialog, and
 * the remote's menu key is swallowed so it does not reach the screen behind.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyHandler implements DialogInterface.OnKeyListener {
    public final byte kind;

    public DialogKeyHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_MENU;
    }
}
