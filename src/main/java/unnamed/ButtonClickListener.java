/*
 * Click handler tied to one FocusTarget2 button: action 0 appends a space, 1 and 2 toggle shift or
 * symbols and refresh, 3 deletes, and any other value calls host.onDone.
 */
package unnamed;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final byte action;
    public final FocusTarget2 target;

    public ButtonClickListener(FocusTarget2 focusTarget2, byte action) {
        this.action = action;
        this.target = focusTarget2;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        FocusTarget2 focusTarget2 = this.target;
        switch (action) {
            case 0:
                focusTarget2.appendText(" ");
                break;
            case 1:
                focusTarget2.shifted ^= true;
                focusTarget2.refreshLabels();
                break;
            case 2:
                focusTarget2.symbolsMode ^= true;
                focusTarget2.refreshLabels();
                break;
            case 3:
                // Remove the last code point of the current text
                String str = focusTarget2.texto;
                // Stepping back one code point removes a surrogate pair such as an emoji whole;
                // empty text is passed back unchanged.
                focusTarget2.setQuery(str.length() != 0 ? str.substring(0, str.offsetByCodePoints(str.length(), -1)) : str);
                break;
            default:
                focusTarget2.action.run();
                break;
        }
    }
}
