/*
 * Click handler bound to one character. It appends that character, as a one-character string, to
 * the given FocusTarget2 through appendText.
 */
package unnamed;

import android.view.View;

public final class KeyClickListener implements View.OnClickListener {
    public final FocusTarget2 keyboard;
    public final char c;

    public KeyClickListener(FocusTarget2 keyboard, char c) {
        this.keyboard = keyboard;
        this.c = c;
    }

    @Override
    public final void onClick(View view) {
        char c = this.c;
        String character = String.valueOf(c);
        this.keyboard.appendText(character);
    }
}
