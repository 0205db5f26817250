/*
 * Keeps the focus on the retry button of a state panel: the arrow keys are taken without moving
 * it, since the content behind the panel is hidden.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class KeyBlocker implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }
}
