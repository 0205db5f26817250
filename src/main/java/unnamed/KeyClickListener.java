/*
 * Click handler bound to one character. It appends that character, as a one-character string, to
 * the given SearchKeyboard through appendKey.
 */
package unnamed;

import android.view.View;

public final class KeyClickListener implements View.OnClickListener {
    public final SearchKeyboard keyboard;
    public final char c;

    public KeyClickListener(SearchKeyboard keyboard, char c) {
        this.keyboard = keyboard;
        this.c = c;
    }

    @Override
    public final void onClick(View view) {
        char c = this.c;
        String character = String.valueOf(c);
        this.keyboard.appendKey(character);
    }
}
