/*
 * Deferred action on one playlist entry, chosen by kind: 0 asks the panel to confirm deleting it,
 * and any other value opens the list activity in EDITAR mode for the entry's id. execute always
 * returns UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;

import app.nucleo.ui.AgregarListaActivity;

import java.util.Objects;
import java.util.Set;

public final class PlaylistTask implements Task {
    public final byte kind;
    public final PlaylistListScreen panel;
    public final ListEntry playlist;

    public PlaylistTask(PlaylistListScreen panel, ListEntry playlist, byte kind) {
        super();
        this.kind = kind;
        this.panel = panel;
        this.playlist = playlist;
    }

    @Override
    public final Object execute() {
        byte b = kind;
        PlaylistListScreen panelVar = panel;
        ListEntry listVar = playlist;
        UnitValue unitValue = UnitValue.INSTANCE;
        Context context;
        switch (b) {
            case 0:
                panelVar.confirmDelete(listVar);
                break;
            default:
                context = panelVar.activity;
                Set set = AgregarListaActivity.teclasIgnoradas;
                String str = listVar.id;
                // A null id fails here, before the intent is built.
                Objects.requireNonNull(str);
                // The panel's activity serves as the context both for building the intent and for
                // starting it.
                context.startActivity(SharedHelpers.buildListIntent(context, ModoAgregar.EDITAR, str));
                break;
        }
        return unitValue;
    }
}
