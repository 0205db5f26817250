/*
 * Holds the views of one episode-list row, found once from the item view, along with the image
 * corner radius. The row's click and long click are wired to handlers bound to the adapter and
 * this holder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class MediaItemViewHolder extends BaseViewHolder {

    public final ImageView image;
    public final TextView line;
    public final TextView name;
    public final TextView synopsis;
    public final ProgressBar progress;
    public final View progressBackground;
    public final TextView quality;
    public final View next;

    public final float cornerRadius;

    public MediaItemViewHolder(final EpisodeListAdapter adapter, final View itemView) {
        super(itemView);
        // Each lookup is cast straight to its widget type, so a view of another type makes
        // construction throw ClassCastException.
        View viewById = itemView.findViewById(R.id.imagen);
        this.image = (ImageView) viewById;
        viewById = itemView.findViewById(R.id.linea);
        this.line = (TextView) viewById;
        viewById = itemView.findViewById(R.id.nombre);
        this.name = (TextView) viewById;
        viewById = itemView.findViewById(R.id.trama);
        this.synopsis = (TextView) viewById;
        viewById = itemView.findViewById(R.id.avance);
        this.progress = (ProgressBar) viewById;
        viewById = itemView.findViewById(R.id.avance_fondo);
        this.progressBackground = viewById;
        viewById = itemView.findViewById(R.id.calidad);
        this.quality = (TextView) viewById;
        viewById = itemView.findViewById(R.id.siguiente);
        this.next = viewById;
        // getDimension returns the radius already converted to pixels as a float.
        cornerRadius = itemView.getResources().getDimension(R.dimen.radio_imagen);
        // A click goes to a ClickHandler built with the adapter, this holder and kind 15.
        itemView.setOnClickListener(new ClickHandler(adapter, this, (byte) 15));
        // On touch screens the name may wrap to two lines. Otherwise the layout's own line limit
        // applies.
        if (ChannelHelper.isTouchScreen(itemView.getContext())) {
            this.name.setMaxLines(2);
        }
        // A long click goes to an ItemLongClickListener of kind 2, which is also given the item
        // view itself.
        itemView.setOnLongClickListener(new ItemLongClickListener(adapter, this, null, itemView, (byte) 2));
    }
}
