/*
 * A focus listener that acts according to mode: the one-argument constructor sets mode 1, which
 * calls the field's actualizar on every focus change, and the two-argument constructor sets mode
 * 0 and does not keep its mathUtils argument.
 */
package unnamed;

import android.view.View;

public final class FocusListener2 implements View.OnFocusChangeListener {
    public final CampoTexto callback;
    public final byte mode;

    public FocusListener2(CampoTexto campoTexto) {
        this.mode = (byte) 1;
        this.callback = campoTexto;
    }

    public FocusListener2(MathUtils mathUtils, CampoTexto campoTexto) {
        this.mode = (byte) 0;
        this.callback = campoTexto;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            case 0:
                if (!z) {
                    throw null;
                }
                return;
            default:
                this.callback.actualizar();
                return;
        }
    }
}
