/*
 * Runs one of two actions for a channel on a ReproductorActivity, chosen by kind. Kind 0 hides the
 * channel in the list in use (AppState.currentList). It then removes the channel from both the panel
 * adapter and the activity's list, keeping the previous selection where possible. Every other kind
 * starts playback of the channel. Both return UnitValue.VALUE.
 */
package unnamed;

import android.widget.Toast;

import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;

public final class HiddenChannelTask implements Task {
    public final byte kind;
    public final ReproductorActivity activity;
    public final StreamItem channel;

    public HiddenChannelTask(ReproductorActivity activity, StreamItem canal, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.channel = canal;
    }

    @Override
    public final Object invoke() {
        ReproductorActivity activity = this.activity;
        StreamItem channel = this.channel;
        switch (kind) {
        case 0:
        AppState state = AppState.instance;
        ListEntry pending = AppState.currentList;
        // Nothing changes unless a list is in use and has a key.
        if (pending != null) {
            String key = pending.key;
            if (key != null) {
                HiddenItems.instance.hide(channel, key);
                Toast.makeText(activity, R.string.canal_oculto_aviso, Toast.LENGTH_SHORT).show();
                List lista = activity.lista;
                Object current = ListUtils.getOrNull(activity.indice, lista);
                // id of the channel that should stay selected after the removal
                Long selectedId;
                // Uses the session id when no item sits at indice.
                if (current != null) {
                    selectedId = ((StreamItem) current).id;
                } else {
                    ActivityConfig session = activity.contenido;
                    selectedId = session == null ? null : session.id;
                }

                List shown = activity.channelAdapter.channels;
                // Checks reference equality: when the adapter and the activity share one list, the
                // filtered copy is reused for both instead of filtering twice.
                boolean sameList = shown == activity.lista;

                ArrayList filtered = new ArrayList();
                for (Object element : shown) {
                    // Every entry with the hidden channel's id is dropped, duplicates included.
                    if (((StreamItem) element).id != channel.id) {
                        filtered.add(element);
                    }
                }

                ChannelPanelAdapter adapter = activity.channelAdapter;
                adapter.getClass();
                adapter.channels = filtered;
                adapter.notifyDataSetChanged();
                List remaining;
                if (sameList) {
                    remaining = filtered;
                } else {
                    remaining = new ArrayList();
                    for (Object element : activity.lista) {
                        if (((StreamItem) element).id != channel.id) {
                            remaining.add(element);
                        }
                    }
                }

                activity.lista = remaining;

                int index = -1;
                // The remembered id is looked up again; if it belonged to the hidden channel or is
                // absent, indice becomes -1.
                for (int position = 0; position < remaining.size(); position++) {
                    long id = ((StreamItem) remaining.get(position)).id;
                    if (selectedId != null && id == selectedId.longValue()) {
                        index = position;
                        break;
                    }
                }

                activity.indice = index;
                activity.updateCountLabel(filtered.size());
                // 0 is VISIBLE and 8 is GONE, so the empty-panel view shows only when nothing is
                // left.
                activity.findViewById(R.id.panel_vacio).setVisibility(filtered.isEmpty() ? 0 : 8);
                if (!filtered.isEmpty()) {
                    // retainSelection receives the list from before the removal, the removed id
                    // and the filtered list.
                    activity.getPanelLista().submitItems(CharUtils.retainSelection(shown, channel.id, filtered));
                }
            }
        }
        return UnitValue.VALUE;
        }

        activity.startPlayback(channel);
        return UnitValue.VALUE;
    }
}
