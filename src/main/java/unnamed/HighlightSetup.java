/*
 * What the focus highlight of a list needs: the list's adapter (to measure one item), the view
 * whose overlay draws the highlight, the list itself, the item's measured height and the label
 * drawn with it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.ListaTv;

public final class HighlightSetup {
    public final RecyclerView.Adapter adapter;
    public final View container;
    public final ListaTv list;
    public final View label;
    public int itemHeight;

    public HighlightSetup(RecyclerView.Adapter adapter, View container, ListaTv list, View label) {
        this.adapter = adapter;
        this.container = container;
        this.list = list;
        this.label = label;
    }
}
