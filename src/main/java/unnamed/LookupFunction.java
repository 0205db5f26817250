/*
 * A two-argument callback over a program list and a channel id, with its behaviour chosen by the
 * mode byte. Mode 0 returns whatever SongListResolver.needsFetch returns for that channel. Any
 * other mode returns the channel's first ProgramEntry, or whatever firstOrNull gives for an empty
 * list.
 */
package unnamed;

import app.nucleo.ui.InicioActivity;

import java.util.List;

public final class LookupFunction implements BinaryCallback {

    public final byte mode;
    public final InicioActivity activity;

    public LookupFunction(InicioActivity activity, byte b) {
        this.mode = b;
        this.activity = activity;
    }

    public final Object invoke(Object payload, Object channelId) {
        int canalId;
        switch (this.mode) {
        case 0:
            List lista = (List) payload;
            canalId = (Integer) channelId;
            InicioActivity host = this.activity;
            int[] cardIds = InicioActivity.cardViewIds;
            // Calling getClass on the list and on cambioLista throws at once if either is null.
            lista.getClass();
            host.cambioLista.getClass();
            // Unboxing channelId as an Integer throws a NullPointerException if it is null.
            return SongListResolver.needsFetch(canalId, lista);
        default:
            List listax = (List) payload;
            canalId = (Integer) channelId;
            InicioActivity host2 = this.activity;
            int[] cards = InicioActivity.cardViewIds;
            listax.getClass();
            host2.cambioLista.getClass();
            ProgramEntry prog = (ProgramEntry) ListUtils.firstOrNull(
                    SongListResolver.listOrEmpty(canalId, listax));
            return prog;
        }
    }
}
