/*
 * Holds one text row whose root view is the TextView itself, so the view must be a TextView. It
 * applies the medium font weight, keeps its pivot at the start edge for the focus zoom, and a click
 * selects the row's season in the presenter the adapter serves. highlighted starts as null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * ViewHolder de un item de texto.
 */
public final class TextItemHolder extends BaseViewHolder {
    public Boolean highlighted;
    public final TextView label;

    public TextItemHolder(ListAdapter adapter, View view) {
        super(view);
        label = (TextView) view;
        FontLoader.apply(label, FontWeight.MEDIO);
        view.addOnLayoutChangeListener(new PivotLayoutListener((byte) 2));
        SerieTvPresenter presenter = (SerieTvPresenter) adapter.target;
        view.setOnClickListener(clicked -> {
            int position = getBindingAdapterPosition();
            if (position >= 0) {
                presenter.selectSeason(position);
            }
        });
    }
}
