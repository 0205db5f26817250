/*
 * A season line of the episode panel's season picker (layout fila_selector_temporada, the root is
 * the text).
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class SeasonItemHolder extends BaseViewHolder {
    public final TextView label;

    public SeasonItemHolder(View view) {
        super(view);
        this.label = (TextView) view;
    }
}
