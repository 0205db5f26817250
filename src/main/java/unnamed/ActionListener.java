/*
 * The two fixed rows under the playlists of the home screen's phone list menu, as Tasks: 18 adds
 * a playlist, 19 opens the settings on the playlists section.
 */
package unnamed;

import android.content.Intent;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.InicioActivity;

public final class ActionListener implements Task {
    public final InicioActivity activity;
    public final int kind;

    public ActionListener(InicioActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 18) {
            activity.startActivity(SharedHelpers.buildAddListIntent(activity, false));
        } else {
            activity.startActivity(new Intent(activity, AjustesActivity.class).putExtra("seccion", "listas"));
        }
        return UnitValue.INSTANCE;
    }
}
