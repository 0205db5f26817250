/*
 * One channel row of the live screen's list: its number (when the setting shows numbers), logo
 * (a padlock while the channel is PIN-locked now), name, favourite mark, playing mark, the
 * programme on now with its progress and, while the row has the focus, the next one. A click
 * tunes or opens the channel, a long click opens the channel's menu and taking the focus previews
 * it, all through the screen.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.nucleo.ui.ImagenEnPlaca;
import app.nucleo.ui.VivoActivity;

import com.xenoplayer.tv.R;

import java.util.List;

public final class FavoriteViewHolder extends BaseViewHolder {
    public final FavoriteList adapter;
    public final TextView numberView;
    public final ImagenEnPlaca logoView;
    public final TextView nameView;
    public final View favoriteView;
    public final View playingView;
    public final TextView programView;
    public final ProgressBar progressView;
    public final TextView nextView;
    public final Drawable placeholder;

    public FavoriteViewHolder(FavoriteList adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.numberView = (TextView) view.findViewById(R.id.fila_numero);
        this.logoView = (ImagenEnPlaca) view.findViewById(R.id.fila_logo);
        this.nameView = (TextView) view.findViewById(R.id.fila_nombre);
        this.favoriteView = view.findViewById(R.id.favorito);
        this.playingView = view.findViewById(R.id.fila_sonando);
        this.programView = (TextView) view.findViewById(R.id.info_programa);
        this.progressView = (ProgressBar) view.findViewById(R.id.avance);
        this.nextView = (TextView) view.findViewById(R.id.info_despues);
        this.placeholder = view.getContext().getDrawable(R.drawable.logo_reemplazo_placa).mutate();
        VivoActivity activity = adapter.activity;
        view.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (position >= 0) {
                activity.onChannelClick((StreamItem) adapter.items.get(position), position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (position >= 0) {
                activity.onChannelMenu((StreamItem) adapter.items.get(position), v);
            }
            return true;
        });
        view.setOnFocusChangeListener((v, hasFocus) -> {
            this.nextView.setVisibility(hasFocus && this.nextView.length() > 0 ? View.VISIBLE : View.GONE);
            int position = getBindingAdapterPosition();
            if (hasFocus && position >= 0) {
                activity.onChannelFocus((StreamItem) adapter.items.get(position), position);
            }
        });
    }

    public final void bind(StreamItem channel) {
        boolean showNumber = channel.number > 0 && AppPreferences.isShowChannelNumbers();
        this.numberView.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        this.numberView.setText(showNumber ? String.valueOf(channel.number) : "");
        this.nameView.setText(channel.name);
        int width = this.logoView.getLayoutParams().width;
        if (PinStore.isRestrictedItemNow(channel)) {
            this.logoView.setVacia(null);
            TmdbImageLoader.INSTANCE.load(this.logoView, "", width, false, R.drawable.ic_candado, null, 0f, false, 0f, null);
        } else {
            this.logoView.setVacia(this.placeholder);
            TmdbImageLoader.INSTANCE.load(this.logoView, channel.logo, width, false, 0, this.placeholder, 0f, false, 0f, null);
        }
        this.favoriteView.setVisibility(channel.favorite ? View.VISIBLE : View.GONE);
        int position = getBindingAdapterPosition();
        boolean playing = this.adapter.activity.isPlaying(channel);
        this.playingView.setVisibility(playing ? View.VISIBLE : View.GONE);
        this.itemView.setActivated(channel.id == this.adapter.movingId || position >= 0 && position == this.adapter.playingPosition);
        // The programme on now with its progress, and the next one on the focused row, as the player's
        // channel panel binds this row (ChannelPanelAdapter.updateViewHolder).
        List schedule = position >= 0 ? SongListResolver.resolveList(position, this.adapter.items) : null;
        long now = ProgramText.INSTANCE.serverNowMillis();
        ProgramEntry current = schedule != null ? (ProgramEntry) ListUtils.firstOrNull(schedule) : null;
        if (current != null && current.startTime > now) current = null;
        ProgramEntry next = current != null ? (ProgramEntry) ListUtils.getOrNull(1, schedule) : null;
        this.programView.setText(current != null ? current.title : "");
        this.progressView.setProgress(current != null ? current.progressAt(now) : 0);
        this.progressView.setVisibility(current != null ? View.VISIBLE : View.GONE);
        this.nextView.setText(next != null ? this.itemView.getContext().getString(R.string.despues) + "  "
                + DateTimeFormatUtils.formatShortDate(next.startTime) + "  " + next.title : "");
        this.nextView.setVisibility(this.itemView.isFocused() && next != null ? View.VISIBLE : View.GONE);
    }
}
