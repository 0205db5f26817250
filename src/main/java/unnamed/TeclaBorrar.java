/*
 * The delete key of the PIN pad: an icon and a "Borrar" label side by side, kept with its pad.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import app.nucleo.ui.TecladoPin;

public final class TeclaBorrar extends LinearLayout {
    public final TecladoPin teclado;

    public TeclaBorrar(Context context, TecladoPin teclado) {
        super(context);
        this.teclado = teclado;
    }
}
