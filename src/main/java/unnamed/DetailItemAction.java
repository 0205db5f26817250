/*
 * What the detail screen does with an episode: 0 is the TV season panel's navigator (the episode's
 * menu, and a pick plays it), 1 a click on an episode of the phone list plays it, 2 a long press
 * on it opens its menu.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.DetalleActivity;

public final class DetailItemAction implements ObjectTransformer {
    public final DetalleActivity activity;
    public final byte kind;

    public DetailItemAction(DetalleActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The menu of an episode, anchored on its row. */
    public final void showSerieMenu(Episode episode, View anchor) {
        activity.mostrarMenuEpisodio(episode, anchor);
    }

    @Override
    public final Object apply2(Object value) {
        if (value instanceof ValuePair) {
            ValuePair pair = (ValuePair) value;
            showSerieMenu((Episode) pair.first, (View) pair.second);
        } else {
            activity.reproducirEpisodio((Episode) value, false);
        }
        return UnitValue.INSTANCE;
    }
}
