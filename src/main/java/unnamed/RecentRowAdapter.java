/*
 * The cards of the home screen's recent channels row. Each card shows the channel and what it
 * shows now, asked of the binder's two lookups (whether the guide is still coming, and the current
 * programme); a click plays the channel, a long press opens its menu. A PAYLOAD_REFRESH change
 * only redraws the programme line.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xenoplayer.tv.R;

import java.util.Collections;
import java.util.List;

public final class RecentRowAdapter extends AdapterBase {
    public final HomeRowsBinder binder;
    public List items = Collections.emptyList();

    public RecentRowAdapter(HomeRowsBinder binder) {
        this.binder = binder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecienteViewHolder holder = new RecienteViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inicio_tarjeta_reciente, parent, false));
        holder.itemView.setOnClickListener(new ClickActionHandler(holder, binder, this, (byte) 3));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(holder, binder, this, holder.itemView, (byte) 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RecienteViewHolder card = (RecienteViewHolder) holder;
        StreamItem item = (StreamItem) items.get(position);
        card.nombre.setText(item.name);
        card.itemView.setContentDescription(item.name);
        String logo = item.logo != null ? item.logo : "";
        TmdbImageLoader.load(card.logo, logo, card.itemView.getLayoutParams().width, true, R.drawable.ic_tv, null, 0.0F, 0.0F, null, 992);
        bindNow(card, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        if (payloads.contains(HomeRowsBinder.PAYLOAD_REFRESH)) {
            bindNow((RecienteViewHolder) holder, position);
            return;
        }
        onBindViewHolder(holder, position);
    }

    /** The programme line: the current programme, "…" while the guide is coming, else nothing. */
    public final void bindNow(RecienteViewHolder card, int position) {
        ProgramEntry now = (ProgramEntry) binder.seriesPresenter.apply(items, position);
        boolean coming = now == null && Boolean.TRUE.equals(binder.filmsPresenter.apply(items, position));
        card.ahora.setText(now != null ? now.title : coming ? "…" : "");
    }
}
