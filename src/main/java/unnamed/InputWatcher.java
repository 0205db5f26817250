/*
 * Watches edits to a text field and records whether the latest change inserted more than one
 * character at once.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputWatcher implements TextWatcher {
    public final SettingKey controlador;
    public final CampoTexto listener;
    public boolean pasted;

    public InputWatcher(MathUtils mathUtils, SettingKey settingKey, CampoTexto campoTexto) {
        this.controlador = settingKey;
        this.listener = campoTexto;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        throw null;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        // n3 is the number of characters that replaced the old ones. Typing one character gives 1
        // and clears the flag, a deletion gives 0, and a paste of 5 characters sets it.
        this.pasted = n3 > 1;
    }
}
