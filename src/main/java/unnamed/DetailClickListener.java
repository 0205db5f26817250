/*
 * The detail screen's buttons: 0 adds or removes the favourite, 1 plays (resuming), 2 plays from
 * the start, 3 opens or closes the whole synopsis (phone).
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.DetalleActivity;

public final class DetailClickListener implements View.OnClickListener {
    public final DetalleActivity activity;
    public final byte kind;

    public DetailClickListener(DetalleActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Account account = AppState.currentAccount();
                StreamItem item = activity.item;
                if (account != null && item != null) {
                    item.favorite = activity.getRepository().toggleFavorite(item, account.id);
                    activity.actualizarFavorito();
                }
                return;
            }
            case 1:
                activity.reproducir(false);
                return;
            case 2:
                activity.reproducir(true);
                return;
            default: {
                TextView synopsis = (TextView) view;
                synopsis.setMaxLines(synopsis.getMaxLines() == Integer.MAX_VALUE ? 4 : Integer.MAX_VALUE);
                return;
            }
        }
    }
}
