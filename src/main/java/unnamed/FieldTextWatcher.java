/*
 * One TextWatcher class serves two kinds of owner, chosen by the mode byte given at construction.
 * Mode 0 treats the owner as a SearchScreen and passes the edited text to its keyboard. Any other
 * mode treats it as a CampoTexto and clears its error state on the first edit after an error. Only
 * afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class FieldTextWatcher implements TextWatcher {

    /**
     * Cast by afterTextChanged to SearchScreen or CampoTexto depending on target, so a mismatched
     * owner and mode fails with ClassCastException.
     */
    public final Object kind;
    public final byte target;

    public FieldTextWatcher(Object owner, byte mode) {
        this.target = mode;
        this.kind = owner;
    }

    private final void ignoreBeforeSearch(CharSequence s, int start, int before, int count) {
    }

    private final void ignoreOnSearch(CharSequence s, int start, int before, int count) {
    }

    private final void ignoreBeforeField(CharSequence s, int start, int before, int count) {
    }

    private final void ignoreOnField(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Reads the mode and does nothing with it.
        byte target = this.target;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int mode = this.target;
        String text = "";
        Object owner = this.kind;
        switch (mode) {
            case 0:
                SearchScreen screen = (SearchScreen) owner;
                // Text is passed on only while softKeyboardShown is set; edits at other times change
                // nothing.
                if (screen.softKeyboardShown) {
                    SearchKeyboard keyboard = screen.keyboard;

                    if (keyboard == null) {
                        return;
                    }

                    if (editable != null) {
                        text = editable.toString();
                    }

                    // A null editable is sent as the empty string, never as null.
                    keyboard.setQuery(Texts.concat("", text == null ? "" : text));
                }
                return;
            default:
                CampoTexto field = (CampoTexto) owner;
                // Does nothing unless an error is showing, so normal typing does not keep
                // resetting the helper view.
                if (!field.getConError()) {
                    return;
                }
                field.setConError(false);
                CharSequence charSequence = field.hint;
                TextView textView = field.ayuda;
                textView.setText(charSequence);
                // ayuda gets the hint text back and is hidden (8, GONE) when the hint is null or
                // empty, otherwise shown (0, VISIBLE), then recolored to the normal text color.
                textView.setVisibility(charSequence == null || charSequence.length() == 0 ? 8 : 0);
                textView.setTextColor(field.getContext().getColor(R.color.cel_texto_2));
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        byte target = this.target;
    }
}
