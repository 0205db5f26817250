/*
 * The controls under a screen's playlists: an add-list button (AccionClickLista 0 opens the add-list
 * screen in context) and the screen's own action for any other button.
 */
package unnamed;

import android.content.Context;

public abstract class ListControls {
    public final Context context;

    public ListControls(Context context) {
        this.context = context;
    }

    public abstract void handleClick();
}
