/*
 * One result card of the search screen: the card with the poster or logo and the name below it.
 * focused follows the card's focus, which the screen reads to refresh the banner.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class ResultViewHolder extends BaseViewHolder {
    public final ResultsAdapter adapter;
    public final ImageView image;
    public final TextView name;
    public boolean focused;

    public ResultViewHolder(ResultsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.image = (ImageView) view.findViewById(R.id.resultado_imagen);
        this.name = (TextView) view.findViewById(R.id.resultado_nombre);
        view.setOnFocusChangeListener(new FocusChangeHandler(this, adapter, adapter.screen, (byte) 2));
        view.setOnClickListener(new ClickHandler(this, adapter.screen, (byte) 8));
    }

    public final View card() {
        return image;
    }

    /** The item bound at this holder's position, or null once the position is gone. */
    public final StreamItem getItem() {
        return (StreamItem) ListUtils.getOrNull(getBindingAdapterPosition(), adapter.items);
    }
}
