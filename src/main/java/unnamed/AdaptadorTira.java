/*
 * Adapter of a horizontal or vertical strip. As the season strip of the TV episode panel it shows
 * one row per (season, episode count) pair, marks the selected season and reports a newly focused
 * or clicked season to its callback. As the search screen's result strip it keeps the interleaved
 * results (channels, movies, series) and the cell size that the screen sets.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.List;

public final class AdaptadorTira extends AdapterBase {
    /** The screen that owns a result strip, or the season callback of a season strip. */
    public final Object owner;
    /** Called with the season number when another season gets focus or is clicked. */
    public final Object callback;
    /** The rows: (season, count) pairs, or the interleaved search results. */
    public Object items;
    /** The live channels among the search results. */
    public Object channels;
    /** Cell size of the result strip, in pixels. */
    public int columns;
    /** The season shown in the episode list. */
    public int selected;

    public AdaptadorTira(Object owner) {
        this.owner = owner;
        this.callback = owner instanceof ObjectTransformer ? owner : null;
        this.items = EmptyList.INSTANCE;
        this.channels = EmptyList.INSTANCE;
        this.selected = -1;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return ((List) items).size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.fila_temporada, parent, false);
        BaseViewHolder holder = new BaseViewHolder(row) {
        };
        row.setOnFocusChangeListener(new FocusChangeListener2(this, holder, (byte) 4));
        row.setOnClickListener(new StripClick(this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        Object item = ((List) items).get(position);
        TextView name = (TextView) holder.itemView.findViewById(R.id.nombre);
        TextView count = (TextView) holder.itemView.findViewById(R.id.cantidad);
        if (item instanceof ValuePair) {
            ValuePair pair = (ValuePair) item;
            int season = ((Number) pair.first).intValue();
            int episodes = ((Number) pair.second).intValue();
            name.setText(season == 0 ? holder.itemView.getContext().getString(R.string.temporada_especiales)
                    : holder.itemView.getContext().getString(R.string.temporada, String.valueOf(season)));
            count.setText(holder.itemView.getResources().getQuantityString(R.plurals.episodios, episodes, episodes));
            holder.itemView.setActivated(season == selected);
        } else {
            name.setText(String.valueOf(item));
            count.setText(null);
        }
    }

    /** Click on a season row: the same report as gaining focus. */
    static final class StripClick implements View.OnClickListener {
        final AdaptadorTira adapter;
        final BaseViewHolder holder;

        StripClick(AdaptadorTira adapter, BaseViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            Object item = ListUtils.getOrNull(holder.getBindingAdapterPosition(), (List) adapter.items);
            if (item instanceof ValuePair && adapter.callback != null) {
                ((ObjectTransformer) adapter.callback).apply2(((ValuePair) item).first);
            }
        }
    }
}
