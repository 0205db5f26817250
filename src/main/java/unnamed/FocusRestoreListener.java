/*
 * Puts the list rows back in the order of the screen's row map after a move was cancelled, so
 * the rows stand as they were before the move started.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class FocusRestoreListener implements Task {
    public final byte kind;
    public final PlaylistListScreen screen;

    public FocusRestoreListener(PlaylistListScreen screen, byte kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        ViewGroup rows = screen.rowsLayout;
        if (rows == null) {
            AppUtils.throwUninitialized("filas");
            throw null;
        }
        int index = 0;
        for (Object row : screen.rowViews.values()) {
            View view = (View) row;
            if (rows.indexOfChild(view) != index) {
                rows.removeView(view);
                rows.addView(view, index);
            }
            index++;
        }
        return UnitValue.INSTANCE;
    }
}
