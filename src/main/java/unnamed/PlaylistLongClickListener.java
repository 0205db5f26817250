/*
 * The long press on a row of the playlist screen ("Mantén OK para mover una lista"): that list
 * starts moving, its row shows the move icon, the arrows move it and OK ends the move
 * (KeyNavListener kind 1, PlaylistListScreen.saveOrder).
 */
package unnamed;

import android.view.View;

public final class PlaylistLongClickListener implements View.OnLongClickListener {
    public final PlaylistListScreen screen;
    public final String key;
    public final byte kind;

    public PlaylistLongClickListener(PlaylistListScreen screen, String key, byte kind) {
        this.screen = screen;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (screen.movingPlaylistId != null) {
            return true;
        }
        screen.movingPlaylistId = key;
        screen.updateRows();
        return true;
    }
}
