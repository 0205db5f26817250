/*
 * Customises focus movement out of this row container in three steps. A neighbor callback gets the
 * first say. Moving in direction 33 (View.FOCUS_UP) then consults a view id stored as a tag. Only
 * after both fail does the default search run.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.xenoplayer.tv.R;

import unnamed.BinaryCallback;

public final class ContenedorFilas extends LinearLayout {
    public BinaryCallback neighbor;

    public ContenedorFilas(Context context) {
        this(context, null);
    }

    public ContenedorFilas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final BinaryCallback getVecina$app() {
        return neighbor;
    }

    public final void setVecina$app(BinaryCallback callback) {
        neighbor = callback;
    }

    @Override
    public final View focusSearch(View currentFocus, int direction) {
        View it;
        if (currentFocus != null && neighbor != null) {
            // The callback receives the focused view and the direction; a null result falls
            // through to the rules below.
            it = (View) neighbor.apply(currentFocus, direction);
            if (it != null) {
                return it;
            }
        }

        View savedFocus = null;
        // Hacia arriba se vuelve a la vista que tenía el foco antes, si sigue disponible.
        if (direction == 33) {
            // The tag must hold an Integer view id. The view is looked up from the root, so it may
            // lie outside this container, and it is used only if shown and focusable.
            Object tag = getTag(R.id.tag_acceso_de_antes);
            if (tag instanceof Integer) {
                int id = (Integer) tag;
                View view = getRootView().findViewById(id);
                if (view != null && view.isShown() && view.isFocusable()) {
                    savedFocus = view;
                }
            }
        }
        return savedFocus != null ? savedFocus : super.focusSearch(currentFocus, direction);
    }
}
