/*
 * The episode list of the TV series sheet: one text row per episode of the selected season, with
 * its own title when it has one and "Capítulo N" otherwise. titles runs parallel to items and
 * holds null for an episode without a title. A click picks the episode and a long press opens
 * its menu (SerieEpisodeHolder).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;

public final class SerieEpisodeAdapter extends AdapterBase {
    public final SerieTvPresenter presenter;
    public List items = EmptyList.INSTANCE;
    public List titles = EmptyList.INSTANCE;

    public SerieEpisodeAdapter(SerieTvPresenter presenter) {
        this.presenter = presenter;
    }

    /** Shows these episodes. */
    public final void submit(List episodes) {
        ArrayList names = new ArrayList(episodes.size());
        for (Object episode : episodes) {
            String title = ((Episode) episode).title;
            names.add(StringUtils.isBlank(title) ? null : title.trim());
        }
        items = episodes;
        titles = names;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SerieEpisodeHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.fila_grupo, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        SerieEpisodeHolder row = (SerieEpisodeHolder) holder;
        Episode episode = (Episode) items.get(position);
        String title = (String) ListUtils.getOrNull(position, titles);
        row.label.setText(title != null ? episode.number + ". " + title
                : ResourceFormatter.getString(row.label.getContext(), R.string.serie_capitulo, episode.number));
    }
}
