/*
 * Forwards a click on a keyboard key to the SearchKeyboard, passing the key's index.
 */
package unnamed;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public final byte kind;
    public final SearchKeyboard keyboard;
    public final int index;

    public IndexClickListener(SearchKeyboard searchKeyboard, int index, byte kind) {
        this.kind = kind;
        this.keyboard = searchKeyboard;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Both kinds make the same call.
        switch (this.kind) {
            case 0: {
                this.keyboard.onKeyClicked(this.index);
                return;
            }
            default: {
                this.keyboard.onKeyClicked(this.index);
            }
        }
    }
}
