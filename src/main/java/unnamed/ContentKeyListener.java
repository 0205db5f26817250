/*
 * Key handling of the settings content. Kind 0: the content scroll holds focus itself (pages
 * without focusable rows, such as help): up and down scroll it a step, left goes back to the
 * menu. Kind 1: an option list that replaced a page: left returns to that page instead of jumping
 * to the menu.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import app.nucleo.ui.AjustesActivity;

public final class ContentKeyListener implements View.OnKeyListener {
    public final byte kind;
    public final AjustesActivity activity;

    public ContentKeyListener(AjustesActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int key = Coroutines.mapKeyCode(view, keyCode);
        if (kind == 1) {
            if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
                activity.popPending();
                return true;
            }
            return false;
        }
        ScrollView content = activity.content;
        if (content == null) {
            return false;
        }
        int step = content.getHeight() / 3;
        switch (key) {
            case KeyEvent.KEYCODE_DPAD_UP:
                content.smoothScrollBy(0, -step);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                content.smoothScrollBy(0, step);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Section section = activity.section;
                View item = section != null ? (View) activity.menuViews.get(section) : null;
                if (item != null) {
                    item.requestFocus();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
