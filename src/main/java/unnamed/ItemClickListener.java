/*
 * A click on one of a row of keys or items, handed on with its position: kind 2 a list in the home
 * screen's list picker (SelectionListener), 5 a key of the PIN pad (PinController: keys 1-9, then
 * 0, then delete), 7 a season (SeasonSelector) and 8 a letter key of the add-list keyboard, which
 * types the key's current label.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final byte kind;

    public ItemClickListener(Object target, int position, byte kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    public ItemClickListener(int position, Object target, byte kind) {
        this(target, position, kind);
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((SelectionListener) this.target).seleccionar(this.position);
                return;
            case 5: {
                PinController pin = (PinController) this.target;
                if (this.position < 9) {
                    pin.appendDigit(this.position + 1);
                } else if (this.position == 9) {
                    pin.appendDigit(0);
                } else {
                    pin.deleteLastDigit();
                }
                return;
            }
            case 7:
                ((SeasonSelector) this.target).select(this.position);
                return;
            default: {
                FocusTarget2 teclado = (FocusTarget2) this.target;
                teclado.appendText(((TextView) teclado.teclas.get(this.position)).getText().toString());
                return;
            }
        }
    }
}
