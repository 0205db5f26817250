/*
 * One episode row of the TV series sheet (a TextView): a click selects the episode
 * (ClickActionHandler kind 1) and a long press opens the episode menu (ItemLongClickListener
 * kind 0).
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class SerieEpisodeHolder extends BaseViewHolder {
    public final TextView label;

    public SerieEpisodeHolder(SerieEpisodeAdapter adapter, View view) {
        super(view);
        label = (TextView) view;
        view.setOnClickListener(new ClickActionHandler(adapter, this, adapter.presenter, (byte) 1));
        view.setOnLongClickListener(new ItemLongClickListener(adapter, this, adapter.presenter, view, (byte) 0));
    }
}
