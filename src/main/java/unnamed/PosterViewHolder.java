/*
 * Binds the views of one poster card and keeps per-binding state such as position, item, drawable
 * and the title text to show. updateTitleText uses the drawable's focus state to decide whether the
 * name is drawn on the card or only given as the accessibility description. Two boolean resources,
 * read once in the constructor, fix layout options for the card's whole life.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.nucleo.ui.Letrero;

import com.xenoplayer.tv.R;

public final class PosterViewHolder extends BaseViewHolder {
    public final ImageView imageView;
    public final TextView nameView;
    public final TextView metaView;
    public final View favoriteView;
    public final ProgressBar progressBar;
    public final View progressBackground;
    public final View watchedView;
    public final boolean showNameInside;
    public final boolean showFavorite;
    public int boundPosition;
    public String placeholderText;
    public boolean pendingRefresh;
    public StreamItem item;
    public ChannelCardDrawable posterDrawable;

    public final void updateTitleText() {
        Drawable drawable = imageView.getDrawable();
        boolean hasFocus = false;
        ChannelCardDrawable card;
        if (drawable instanceof ChannelCardDrawable) {
            card = (ChannelCardDrawable) drawable;
        } else {
            card = null;
        }

        // hasFocus becomes true only for a stateful ChannelCardDrawable that is not focused; then
        // the visible name is blank and placeholderText moves to the content description.
        if (card != null && card.stateful && !card.focusedState) {
            hasFocus = true;
        }

        String title = hasFocus ? "" : placeholderText;
        TextView nameView = this.nameView;
        // A Letrero is stopped with detener only when the shown text actually changes; setText
        // runs in both cases.
        if (!AppUtils.equalsNullSafe(nameView.getText().toString(), title)) {
            Letrero letrero = null;
            if (nameView instanceof Letrero) {
                letrero = (Letrero) nameView;
            }

            if (letrero != null) {
                letrero.detener();
            }
        }

        nameView.setText(title);
        nameView.setContentDescription(hasFocus ? placeholderText : null);
    }

    public PosterViewHolder(PosterAdapter adapter, View itemView) {
        super(itemView);
        View found = itemView.findViewById(R.id.imagen);
        imageView = (ImageView) (found);
        found = itemView.findViewById(R.id.nombre);
        nameView = (TextView) (found);
        found = itemView.findViewById(R.id.meta);
        metaView = (TextView) (found);
        found = itemView.findViewById(R.id.corazon);
        favoriteView = found;
        found = itemView.findViewById(R.id.avance);
        progressBar = (ProgressBar) (found);
        found = itemView.findViewById(R.id.avance_fondo);
        progressBackground = found;
        found = itemView.findViewById(R.id.visto);
        watchedView = found;
        showNameInside = itemView.getResources().getBoolean(R.bool.poster_nombre_adentro);
        showFavorite = itemView.getResources().getBoolean(R.bool.poster_corazon);
        // Starts empty so updateTitleText has a non-null title before the first bind.
        placeholderText = "";
        // Registers the adapter's listener plus two dispatchers, kinds 10 and 24, that hold this
        // holder and the adapter.
        AppUtils.setClickListeners(itemView, adapter.listener, new ActionDispatcher(this, adapter, (byte) 10), new DeferredTaskRunnable(this, adapter, (byte) 24));
    }
}
