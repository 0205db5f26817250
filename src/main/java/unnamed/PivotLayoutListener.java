/*
 * Re-sets a view's pivot on every layout change. The vertical pivot is always the centre, and the
 * horizontal pivot is an edge chosen by the type byte and, for most types, the layout direction.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.AgregarListaActivity;

import java.util.Set;

public final class PivotLayoutListener implements View.OnLayoutChangeListener {

    public final byte type;

    public PivotLayoutListener(byte b) {
        this.type = b;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        float height;
        // Direction 1 is right-to-left. Type 0 always pivots on the right edge. Types 1, 3 and 5
        // pivot on the start edge (left in LTR, right in RTL), as do type 2 and the default using
        // the new bounds. Type 4 pivots on the end edge.
        switch (this.type) {
            case 0:
                // touching the static field forces class initialization
                Set set = AgregarListaActivity.teclasIgnoradas;
                view.setPivotX(view.getWidth());
                // Float division keeps the half pixel, so a height of 45 gives a pivot of 22.5.
                height = view.getHeight() / 2.0f;
                view.setPivotY(height);
                return;
            case 1:
                view.setPivotX(view.getLayoutDirection() != 1 ? 0.0f : view.getWidth());
                height = view.getHeight() / 2.0f;
                view.setPivotY(height);
                return;
            case 2:
                // right - left is the width taken from the bounds passed to this callback, not
                // from getWidth.
                view.setPivotX(view.getLayoutDirection() != 1 ? 0.0f : right - left);
                height = view.getHeight() / 2.0f;
                view.setPivotY(height);
                return;
            case 3:
                view.setPivotX(view.getLayoutDirection() != 1 ? 0.0f : view.getWidth());
                height = view.getHeight() / 2.0f;
                view.setPivotY(height);
                return;
            case 4:
                // This is the mirror of the other cases: a 200-wide view gets pivot 200 in LTR and
                // 0 in RTL.
                view.setPivotX(view.getLayoutDirection() == 1 ? 0.0f : view.getWidth());
                height = view.getHeight() / 2.0f;
                view.setPivotY(height);
                return;
            case 5:
                view.setPivotX(view.getLayoutDirection() != 1 ? 0.0f : view.getWidth());
                height = view.getHeight() / 2.0f;
                view.setPivotY(height);
                return;
            default:
                view.setPivotX(view.getLayoutDirection() != 1 ? 0.0f : right - left);
                height = view.getHeight() / 2.0f;
                view.setPivotY(height);
                return;
        }
    }
}
