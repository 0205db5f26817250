/*
 * A LinearLayout that can show a "dimmed focus" drawable state. While dimmed, its focused state is
 * swapped for R.attr.estado_foco_apagado, so backgrounds and selectors show that look instead of
 * the focused one.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.xenoplayer.tv.R;

public final class FilaApagable extends LinearLayout {
    public boolean dimmed;
    public static final int[] apagadoState;

    public final boolean getFocoApagado() {
        return this.dimmed;
    }

    public final void setFocoApagado(boolean value) {
        // Work is done only on a real change. jumpDrawablesToCurrentState makes state-list
        // drawables switch at once instead of animating the transition.
        if (this.dimmed != value) {
            this.dimmed = value;
            this.refreshDrawableState();
            this.jumpDrawablesToCurrentState();
        }

    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        int[] estados;
        if (!this.dimmed) {
            estados = super.onCreateDrawableState(extraSpace);
            return estados;
        } else {
            // One extra slot is reserved so mergeDrawableStates has room to append the dimmed
            // state.
            extraSpace = 1 + extraSpace;
            estados = super.onCreateDrawableState(extraSpace);
            int count = estados.length;
            int index = 0;

            int ix;
            while (true) {
                if (index >= count) {
                    ix = -1;
                    break;
                }

                // android.R.attr.state_focused
                if (16842908 == estados[index]) {
                    ix = index;
                    break;
                }

                ++index;
            }

            // The dimmed state takes the place of the focused state
            if (ix >= 0) {
                estados[ix] = R.attr.estado_foco_apagado;
            } else {
                // When the row is not focused, the dimmed state is appended to the end of the
                // existing states.
                View.mergeDrawableStates(estados, apagadoState);
            }

            return estados;
        }
    }

    public FilaApagable(Context context) {
        this(context, (AttributeSet) null);
    }

    public FilaApagable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static {
        apagadoState = new int[]{R.attr.estado_foco_apagado};
    }
}
