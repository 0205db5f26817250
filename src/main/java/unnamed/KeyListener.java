/*
 * The keys of the app's own dialogs on TV (the error dialog of the home screen, kind 0; the plans
 * QR, kind 1): the remote's back, escape or menu key closes the dialog when it is released; any
 * other key goes on to the dialog's views.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyListener implements DialogInterface.OnKeyListener {
    public final byte kind;

    public KeyListener(byte kind) {
        this.kind = kind;
    }

    public KeyListener(int kind) {
        this((byte) kind);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE && keyCode != KeyEvent.KEYCODE_MENU) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            dialog.dismiss();
        }
        return true;
    }
}
