/*
 * The live screen's channel list: one row per channel of the chosen category (number, logo, name,
 * favourite and playing marks, the programme on now when it is known), the row of the channel
 * being moved in the favourites' order marked, and the playing channel's row marked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.nucleo.ui.VivoActivity;

import com.xenoplayer.tv.R;

import java.util.List;

public final class FavoriteList extends AdapterBase {
    public final VivoActivity activity;
    public List<StreamItem> items = EmptyList.INSTANCE;
    /** The channel being moved in the favourites' order, or -1. */
    public long movingId = -1L;
    /** The row of the channel that plays, or -1. */
    public int playingPosition = -1;

    public FavoriteList(VivoActivity activity) {
        this.activity = activity;
    }

    /** Shows channels in place of the rows there were. */
    public static void update(FavoriteList adapter, List channels) {
        adapter.items = channels;
        adapter.playingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.fila_canal_panel, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ((FavoriteViewHolder) holder).bind(this.items.get(position));
    }

    /** Binds the rows again in place (they keep the focus, as the heart key leaves it on its channel). */
    public final void refresh() {
        notifyItemRangeChanged(0, this.items.size());
    }

    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public final void setMovingId(long id) {
        this.movingId = id;
        notifyDataSetChanged();
    }

    public final void setPlayingPosition(int position) {
        int before = this.playingPosition;
        this.playingPosition = position;
        if (before >= 0) {
            notifyItemChanged(before);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
