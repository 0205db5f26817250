/*
 * A LinearLayout whose focus search can be taken over by a callback. vecina receives the focused
 * view and the direction and may return the target; a null result, a null focused view or no
 * callback falls back to the default search.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.BinaryCallback;

public final class CajaConVecinas extends LinearLayout {
    /**
     * Set from outside through setVecina$app; null disables the override.
     */
    public BinaryCallback vecina;

    public CajaConVecinas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** La vecina puede elegir el destino del foco antes de la búsqueda normal. */
    @Override
    public final View focusSearch(View focused, int direction) {
        if (focused != null) {
            BinaryCallback vecina = this.vecina;
            View destino;
            if (vecina != null) {
                destino = (View) vecina.apply(focused, direction);
            } else {
                destino = null;
            }
            if (destino != null) {
                return destino;
            }
        }
        return super.focusSearch(focused, direction);
    }

    public final BinaryCallback getVecina$app() {
        return vecina;
    }

    public final void setVecina$app(BinaryCallback vecina) {
        this.vecina = vecina;
    }
}
