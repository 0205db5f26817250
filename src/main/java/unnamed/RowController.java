/*
 * A list row of the home screen (recent channels, favourite movies, favourite series): its title
 * and a horizontal list of cards from the given adapter, added to the rows container as GONE until
 * setRowShown. Its skeleton overlay draws card shapes the size of the row's cards.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.nucleo.ui.ListaTv;

import com.xenoplayer.tv.R;

import java.util.List;

public final class RowController implements RowComponent {
    public final HomeRowsBinder binder;
    public final View view;
    public final TextView title;
    public final ListaTv vista;
    public final AdapterBase adapter;
    /** The favourite rows show posters; the recent row shows channel cards. */
    public final boolean posters;
    public final LazyValue panel;
    public boolean hidden;

    public RowController(HomeRowsBinder binder, int titleRes, AdapterBase adapter, boolean posters) {
        this.binder = binder;
        this.adapter = adapter;
        this.posters = posters;
        view = binder.inflater.inflate(R.layout.inicio_fila_lista, binder.container, false);
        title = (TextView) view.findViewById(R.id.fila_titulo);
        title.setText(titleRes);
        vista = (ListaTv) view.findViewById(R.id.fila_lista);
        vista.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        vista.setAdapter(adapter);
        panel = new LazyValue(new Task() {
            @Override
            public Object invoke() {
                return createPanel();
            }
        });
        // GONE until bind finds items for it.
        view.setVisibility(8);
        binder.container.addView(view);
    }

    /** Builds the overlay on first use and puts it in the row's overlay. */
    public final RowDecorator createPanel() {
        float density = view.getResources().getDisplayMetrics().density;
        float width = (posters ? 110.0F : 180.0F) * density;
        float height = (posters ? 165.0F : 112.0F) * density;
        float gap = view.getResources().getDimension(R.dimen.e3);
        RowDecorator decorator = new RowDecorator(view, title, vista, vista, new TimeSource((byte) 15),
                new RectF(0.0F, 0.0F, width, height), width + gap, view.getResources().getDimension(R.dimen.radio_imagen));
        view.getOverlay().add(decorator);
        view.setWillNotDraw(false);
        return decorator;
    }

    /** Shows or collapses the row (VISIBLE or GONE), touching the view only on change. */
    public final void setRowShown(boolean shown) {
        int visibility = shown ? 0 : 8;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Binds every card again, for a screen mode that draws them differently. */
    public final void reload() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setHidden(boolean hidden) {
        if (hidden == this.hidden) {
            return;
        }
        this.hidden = hidden;
        int visibility = hidden ? 4 : 0;
        title.setVisibility(visibility);
        vista.setVisibility(visibility);
    }

    @Override
    public final List getFocusViews() {
        return ArrayUtil.listOf(title, vista);
    }

    @Override
    public final View getRoot() {
        return view;
    }

    @Override
    public final boolean isPanelCreated() {
        return panel.value != Holder.UNSET;
    }

    @Override
    public final boolean isHidden() {
        return hidden;
    }

    @Override
    public final RowDecorator getPanel() {
        return (RowDecorator) panel.getValue();
    }
}
