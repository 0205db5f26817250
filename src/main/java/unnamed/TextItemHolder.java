/*
 * Holds one text row whose root view is the TextView itself, so the view must be a TextView. It
 * applies the medium font weight and attaches a layout-change handler and a click handler built
 * from the adapter's TextItemListener. highlighted starts as null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * ViewHolder de un item de texto.
 */
public final class TextItemHolder extends ItemViewHolder {
    public Boolean highlighted;
    public final TextView textView;

    public TextItemHolder(TextItemAdapter adapter, View view) {
        super(view);
        textView = (TextView) view;
        Fonts.apply(textView, FontWeight.MEDIO);
        view.addOnLayoutChangeListener(new LayoutChangeHandler((byte) 2));
        TextItemListener listener = (TextItemListener) adapter.listener;
        view.setOnClickListener(new ClickHandler(listener, (byte) 4));
    }
}
