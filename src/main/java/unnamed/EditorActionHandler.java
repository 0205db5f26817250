/*
 * The search box's editor action (search or done on the soft keyboard). Kind 0, the touch
 * screen's box: the text is kept in the recent searches and the soft keyboard closes. Kind 1, the
 * box that stands in for the on-screen keyboard on TV: the on-screen keyboard comes back.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final SearchScreen screen;
    public final byte kind;

    public EditorActionHandler(SearchScreen screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 1) {
            screen.hideSoftKeyboard(true);
            return true;
        }
        screen.host.onQueryPicked(view.getText().toString());
        Object service = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager) {
            ((InputMethodManager) service).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
