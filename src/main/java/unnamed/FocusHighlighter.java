/*
 * A row of the TV options panel that takes the focus is drawn highlighted (selected state).
 */
package unnamed;

import android.view.View;

public final class FocusHighlighter implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.setSelected(hasFocus);
    }
}
