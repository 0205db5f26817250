/*
 * Binds one result section of the search screen. It looks up the list and the title and count
 * views in the item view, sets the title once and attaches a results adapter. Each bind replaces
 * the adapter's items, updates the count text and returns the list to its first entry. A section
 * with no items is hidden.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.nucleo.ui.ListaTv;

import com.xenoplayer.tv.R;

import java.util.List;

// Vistas de una sección: lista, título y contador
    public final class SectionViewHolder {
        public final SearchScreen parent;
        public final View itemView;
        public final ListaTv listView;
        public final ResultsAdapter adapter;
        public final TextView countView;

        public SectionViewHolder(SearchScreen parent, View itemView, int titleRes, boolean isMatch) {
            this.parent = parent;
            this.itemView = itemView;
            this.listView = (ListaTv) itemView.findViewById(R.id.seccion_lista);
            this.adapter = new ResultsAdapter(parent, isMatch, this);
            // Both text views sit inside the section's title view, so they are looked up through
            // it.
            this.countView = (TextView) itemView.findViewById(R.id.seccion_titulo).findViewById(R.id.cantidad_seccion);
            ((TextView) itemView.findViewById(R.id.seccion_titulo).findViewById(R.id.titulo_seccion)).setText(titleRes);
            this.listView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), 0, false));
            this.listView.setAdapter(this.adapter);
        }

        /**
         * True only when the section is VISIBLE (0) and its adapter holds at least one item.
         */
        public final boolean isVisibleWithItems() {
            return this.itemView.getVisibility() == 0 && this.adapter.items.size() > 0;
        }

        public final void bind(int total, List items) {
            items.getClass();
            // 8 is GONE, so an empty result collapses the section and takes no space.
            this.itemView.setVisibility(items.isEmpty() ? 8 : 0);
            // The count text is built by the parent screen from the shown size and the overall
            // total.
            this.countView.setText(this.parent.resultCountLabel(items.size(), total));
            ResultsAdapter adapter = this.adapter;
            adapter.getClass();
            adapter.items = items;
            adapter.notifyDataSetChanged();
            // Clears the remembered position and scrolls to the first item, so a new result set
            // always starts at its beginning.
            this.listView.setRecordada(0);
            this.listView.scrollToIndex(0);
        }
    }
