/*
 * Keys on the guide's programme information dialog: up and down scroll its description a line,
 * the info key closes it like back does.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import app.nucleo.ui.GuiaActivity;

public final class InfoKeyListener implements DialogInterface.OnKeyListener {
    public final GuiaActivity activity;
    public final TextView text;

    public InfoKeyListener(GuiaActivity activity, TextView text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                int line = this.text.getLineHeight();
                int max = Math.max(0, this.text.getLineCount() * line - this.text.getHeight());
                int y = this.text.getScrollY() + (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? line : -line);
                this.text.scrollTo(0, Math.max(0, Math.min(max, y)));
                return true;
            }
            case KeyEvent.KEYCODE_INFO:
            case KeyEvent.KEYCODE_GUIDE:
                dialog.dismiss();
                return true;
            default:
                return false;
        }
    }
}
