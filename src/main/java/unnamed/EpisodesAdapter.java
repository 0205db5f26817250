/*
 * The phone detail's episode list: one fila_episodio row per episode of the chosen season, with
 * its image, number and title, and its saved progress. A click plays the episode through the
 * click listener; a long press opens its menu through listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.List;
import java.util.Map;

public final class EpisodesAdapter extends AdapterBase {
    public final ObjectTransformer listener;
    public ObjectTransformer clickListener;
    public List items = EmptyList.INSTANCE;
    public Map progress = EmptyMap.INSTANCE;
    /** The episode the play button offers (-1: none); its row shows activated. */
    public long episodioActualId = -1L;
    public String title = "";

    public EpisodesAdapter(ObjectTransformer listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.fila_episodio, parent, false);
        BaseViewHolder holder = new BaseViewHolder(row) {
        };
        row.setOnClickListener(view -> {
            Episode episode = (Episode) ListUtils.getOrNull(holder.getBindingAdapterPosition(), items);
            if (episode != null && clickListener != null) {
                clickListener.apply2(episode);
            }
        });
        row.setOnLongClickListener(view -> {
            Episode episode = (Episode) ListUtils.getOrNull(holder.getBindingAdapterPosition(), items);
            if (episode != null) {
                listener.apply2(new ValuePair(episode, view));
            }
            return true;
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        Episode episode = (Episode) items.get(position);
        View row = holder.itemView;
        row.setActivated(episode.id == episodioActualId);
        ((TextView) row.findViewById(R.id.nombre)).setText(row.getContext().getString(R.string.video_capitulo,
                String.valueOf(episode.season), String.valueOf(episode.number)) + " \u00b7 " + episode.title);
        ((TextView) row.findViewById(R.id.trama)).setText(episode.plot);
        long[] saved = (long[]) progress.get(episode.id);
        ProgressBar bar = (ProgressBar) row.findViewById(R.id.avance);
        bar.setVisibility(saved != null && saved[1] > 0 ? View.VISIBLE : View.GONE);
        if (saved != null && saved[1] > 0) {
            bar.setProgress(MathUtils.clamp((int) (saved[0] * 1000L / saved[1]), 0, 1000));
        }
        ImageView image = (ImageView) row.findViewById(R.id.imagen);
        TmdbImageLoader.load(image, episode.image, row.getResources().getDimensionPixelSize(R.dimen.miniatura_ancho), true, 0,
                null, row.getResources().getDimension(R.dimen.radio_imagen), 0.0F, null, 912);
    }
}
