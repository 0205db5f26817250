/*
 * Watches a CampoTexto's text (kind 1): once the user changes it, a shown error is cleared, so the
 * border goes back to its focus colour.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class SimplifiedTextWatcher implements TextWatcher {
    public final CampoTexto campo;
    public final byte kind;

    public SimplifiedTextWatcher(CampoTexto campo, byte kind) {
        this.campo = campo;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (this.campo.getConError()) {
            this.campo.setConError(false);
        }
    }
}
