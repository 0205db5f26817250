/*
 * Click listener for the search keyboard's special keys, the kind byte naming the key: 0 and 4
 * switch between the localized letters and the Latin DEFAULT layout (touch and TV), 1 deletes the
 * last character, 2 types a space, 3 toggles the symbols, and 5 (the device-keyboard key) runs the
 * keyboard's listener.
 */
package unnamed;

import android.view.View;

public final class KeyActionListener implements View.OnClickListener {
    public final SearchKeyboard keyboard;
    public final byte kind;

    public KeyActionListener(SearchKeyboard keyboard, byte kind) {
        this.keyboard = keyboard;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SearchKeyboard keyboard = this.keyboard;
        switch (this.kind) {
            case 1:
                keyboard.deleteLastChar();
                return;
            case 2:
                keyboard.appendText(" ");
                return;
            case 3:
                keyboard.symbolsMode = !keyboard.symbolsMode;
                keyboard.refreshKeys();
                return;
            case 5:
                if (keyboard.listener != null) {
                    keyboard.listener.run();
                }
                return;
            default:
                keyboard.lowercaseMode = !keyboard.lowercaseMode;
                keyboard.refreshKeys();
                return;
        }
    }
}
