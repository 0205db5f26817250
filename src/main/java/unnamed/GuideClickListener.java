/*
 * Handles clicks on guide screen views for GuiaActivity, choosing the behaviour by an action code
 * fixed at construction. The actions are closing the guide, playing the current live channel,
 * switching to the live screen and opening list settings. Any other code shows the group selector.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.VivoActivity;

public final class GuideClickListener implements View.OnClickListener {
    public final byte action;
    public final GuiaActivity activity;

    public GuideClickListener(GuiaActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ListEntry activeEntry = null;
        ActivityConfig activeChannel = null;
        switch (this.action) {
            case 0: {
                GuiaActivity activityRef = this.activity;
                int requestCode = GuiaActivity.DEFAULT_FLAG;
                activityRef.finish();
                return;
            }
            case 1: {
                GuiaActivity activityRef = this.activity;
                int requestCode = GuiaActivity.DEFAULT_FLAG;
                StreamPlayer streamPlayer = StreamPlayer.INSTANCE;
                ActivityConfig currentChannel = StreamPlayer.currentChannel;
                // The player opens only when StreamPlayer.currentChannel is set and live;
                // otherwise the click does nothing.
                if (currentChannel != null) {
                    if (currentChannel.live) {
                        activeChannel = currentChannel;
                    }
                    if (activeChannel != null) {
                        activityRef.abrirReproductor(activeChannel.channel);
                    }
                }
                return;
            }
            case 2: {
                GuiaActivity activityRef = this.activity;
                int requestCode = GuiaActivity.DEFAULT_FLAG;
                activityRef.startActivity(new Intent(activityRef, VivoActivity.class));
                // The live screen is started first, then the guide closes.
                activityRef.finish();
                return;
            }
            case 3: {
                GuideSession session = this.activity.sesion;
                if (session != null) {
                    activeEntry = session.list;
                }
                Intent intent = null;
                // Both paths open settings on the listas section. With a session list, the
                // guia_lista extra also carries the list's id, which must be non-null because
                // getClass is called on it.
                if (activeEntry != null) {
                    String intentData = activeEntry.id;
                    intentData.getClass();
                    intent = new Intent(this.activity, AjustesActivity.class).putExtra("seccion", "listas");
                    intent.getClass();
                    intent = intent.putExtra("guia_lista", intentData);
                    intent.getClass();
                } else {
                    intent = new Intent(this.activity, AjustesActivity.class).putExtra("seccion", "listas");
                    intent.getClass();
                }
                this.activity.startActivity(intent);
                return;
            }
            default: {
                GuiaActivity activityRef = this.activity;
                // Any code other than 0 to 3 shows the group selector.
                GuiaActivity.mostrarSelectorGrupos(activityRef, null, 3);
                return;
            }
        }
    }
}
