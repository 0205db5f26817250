/*
 * Builds six rows inside one LinearLayout and keeps them in step with a HomeRowsState: continue
 * watching, recent, favourite movies, favourite series, new movies and new series. The constructor
 * creates every row against the shared container, wires their callbacks back to this binder or to
 * the presenter holder, and can move the recent row to the top. bind pushes list contents and
 * per-row visibility, while showRows, hideHiddenRows and applyAlpha change highlight, visibility
 * and overlay state. All of these walk the rows in getRows order, so a row's position in that list
 * is also its bit in a showRows mask.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.nucleo.ui.ContenedorFilas;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeRowsBinder {

    /**
     * Plain identity marker sent as the change payload by refreshRecent, so a receiver can tell
     * this partial rebind apart by reference.
     */
    public static final Object PAYLOAD_REFRESH = new Object();

    public final LinearLayout container;
    public final SeguirPresenterHolder seguirPresenter;
    public final BinaryCallback filmsPresenter;
    public final BinaryCallback seriesPresenter;
    public final LayoutInflater inflater;
    public final CharTransform recentesFactory;
    public final CharTransform favoritesFactory;

    /**
     * Set from ChannelHelper.isTouchScreen, the same check the rows receive as their touch flag.
     */
    public final boolean rtlEnabled;

    /**
     * Read from the inicio_filas_de_la_maqueta boolean resource, so it can differ per resource
     * configuration.
     */
    public final boolean rowsInMockup;
    public final RowController recentRow;
    public final ContinueWatchingRow continueRow;
    public final RowController favoriteMoviesRow;
    public final RowController favoriteSeriesRow;
    public final ContinueWatchingRow newMoviesRow;
    public final ContinueWatchingRow newSeriesRow;

    /**
     * Arguments are stored one field over: filmsPresenter goes to seguirPresenter, seriesPresenter
     * to filmsPresenter, and rowAdapterHolder to seriesPresenter.
     */
    public HomeRowsBinder(LinearLayout container, SeguirPresenterHolder filmsPresenter,
                   BinaryCallback seriesPresenter, boolean recentFirst, BinaryCallback rowAdapterHolder) {
        this.container = container;


        this.seguirPresenter = filmsPresenter;
        this.filmsPresenter = seriesPresenter;
        this.seriesPresenter = rowAdapterHolder;
        inflater = LayoutInflater.from(container.getContext());

        recentesFactory = new CharTransform((byte) 0);
        favoritesFactory = new CharTransform((byte) 1);
        Context context = container.getContext();
        boolean touchScreen = ChannelHelper.isTouchScreen(context);
        // The continue row calls the presenter's seguir and mantenido methods through method
        // references, plus two RowLambdaHolder callbacks bound to this binder.
        continueRow = new ContinueWatchingRow(container, R.string.seguir_viendo, touchScreen,
                new FunctionRef(1, filmsPresenter, SeguirPresenterHolder.class, "seguir",
                        "seguir(Lunnamed/ContinueEntry;)V", 0, (byte) 4),
                new FavoriteCallback(3, filmsPresenter,
                        SeguirPresenterHolder.class, "mantenido",
                        "mantenido(Lunnamed/ContinueEntry;ILandroid/view/View;)V", 0),
                new RowLambdaHolder(this, (byte) 0),
                new RowLambdaHolder(this, (byte) 1));


        // Recent and favourite rows use RowController with their own adapters; the trailing flag
        // is false for recent and true for both favourite rows.
        recentRow = new RowController(this,
                R.string.fila_recientes,
                new RecentRowAdapter(this), false);
        favoriteMoviesRow = new RowController(this,
                R.string.fila_peliculas_favoritas,
                new FavoriteRowAdapter(this), true);
        favoriteSeriesRow = new RowController(this,
                R.string.fila_series_favoritas,
                new FavoriteRowAdapter(this), true);
        // Both new-title rows come from createRow, so they share one callback set that differs
        // from the continue row's.
        newMoviesRow = createRow(R.string.fila_peliculas_nuevas);
        newSeriesRow = createRow(R.string.fila_series_nuevas);
        Context context1 = container.getContext();
        rtlEnabled = ChannelHelper.isTouchScreen(context1);
        rowsInMockup = container.getResources().getBoolean(R.bool.inicio_filas_de_la_maqueta);
        // The vecina$app neighbour lookup is installed only when the container is a
        // ContenedorFilas; a plain LinearLayout gets no hook.
        ContenedorFilas rowContainer = (ContenedorFilas) (container instanceof ContenedorFilas ? container : null);
        if (rowContainer != null) {
            rowContainer.setVecina$app(new TaskDispatchFunction(2, this, HomeRowsBinder.class, "vecina",
                    "vecina$app(Landroid/view/View;I)Landroid/view/View;", 0, (byte) 3));
        }
        // Removal must come first, because addView throws IllegalStateException for a child that
        // still has a parent.
        if (recentFirst) {
            View view = recentRow.view;
            container.removeView(view);
            container.addView(view, 0);
        }
    }

    /**
     * Reads the touch-screen flag on every call, so each row gets the value current at its
     * creation.
     */
    public final ContinueWatchingRow createRow(int titleRes) {
        LinearLayout container = this.container;
        Context context = container.getContext();
        boolean touchScreen = ChannelHelper.isTouchScreen(context);
        return new ContinueWatchingRow(container, titleRes, touchScreen,
                new RowLambdaHolder(this, (byte) 2), new RowAction(this, (byte) 1), new RowLambdaHolder(this
                , (byte) 3), new RowLambdaHolder(this, (byte) 4));
    }

    // Aplica la opacidad a las filas visibles y ajusta la capa superpuesta de cada una.
    public final void applyAlpha(float alpha) {
        // Only rows whose view is VISIBLE (0) are faded; hidden or gone rows keep their old alpha.
        for (RowComponent slot : (List<RowComponent>) getRows()) {
            if (slot.getRoot().getVisibility() != 0) {
                continue;
            }
            for (View item : (List<View>) slot.getFocusViews()) {
                item.setAlpha(alpha);
            }
            if (slot.isPanelCreated()) {
                RowDecorator decorator = slot.getPanel();
                // Overlay opacity is the inverse of item alpha: 1.0 gives 0, 0.5 gives 127 (127.5
                // truncated), 0.0 gives 255.
                int n = (int) ((1.0f - alpha) * 255.0f);
                if (decorator.overlayAlpha != n) {
                    decorator.overlayAlpha = n;
                    // A redraw is needed only when the overlay is drawn; otherwise the new value
                    // is just stored for later.
                    if (decorator.overlayEnabled) {
                        decorator.host.invalidate();
                    }
                }
                // At full opacity the overlay is switched off entirely, undoing what showRows
                // turned on.
                if (alpha >= 1.0F) {
                    RowDecorator decorator2 = slot.getPanel();
                    if (decorator2.overlayEnabled) {
                        decorator2.overlayEnabled = false;
                        decorator2.host.invalidate();
                    }
                }
            }
        }
    }

    /**
     * The array order fixes each row's index: 0 continue, 1 recent, 2 favourite movies, 3
     * favourite series, 4 new movies, 5 new series.
     */
    public final List getRows() {
        return ListsFromArrays.s0(new RowComponent[]{
                this.continueRow, this.recentRow, this.favoriteMoviesRow, this.favoriteSeriesRow,
                this.newMoviesRow, this.newSeriesRow});
    }

    public final void bind(HomeRowsState homeRowsState) {

        List newSeriesItems = homeRowsState.newSeries;
        List newMovieItems = homeRowsState.newMovies;
        List favoriteSeriesItems = homeRowsState.favoriteSeries;
        List favoriteMovieItems = homeRowsState.favoriteMovies;
        List recentItems = homeRowsState.recent;
        List continueItems = homeRowsState.continueWatching;

        Map continueEntries = homeRowsState.rowExtras;


        // Highlights are cleared on every row before contents are applied, so a bind always ends
        // with nothing highlighted.
        for (RowComponent row : (List<RowComponent>) getRows()) {
            row.setHidden(false);
        }
        {
            this.continueRow.setItems(continueItems, continueEntries);
            this.continueRow.setShown(!continueItems.isEmpty());
        }
        {
            RecentRowAdapter rowAdapter =
                    (RecentRowAdapter) this.recentRow.adapter;
            // The adapter is notified only when the list differs by equals, so an identical state
            // causes no rebind.
            if (!recentItems.equals(rowAdapter.items)) {
                rowAdapter.items = recentItems;
                rowAdapter.notifyDataSetChanged();
            }
            // Visibility is updated even when the list is unchanged, so an empty list always hides
            // the row.
            this.recentRow.setRowShown(!recentItems.isEmpty());
        }
        {
            FavoriteRowAdapter rowAdapter =
                    (FavoriteRowAdapter) this.favoriteMoviesRow.adapter;
            if (!favoriteMovieItems.equals(rowAdapter.items)) {
                rowAdapter.items = favoriteMovieItems;
                rowAdapter.notifyDataSetChanged();
            }
            this.favoriteMoviesRow.setRowShown(!favoriteMovieItems.isEmpty());
        }
        {
            FavoriteRowAdapter rowAdapter =
                    (FavoriteRowAdapter) this.favoriteSeriesRow.adapter;
            if (!favoriteSeriesItems.equals(rowAdapter.items)) {
                rowAdapter.items = favoriteSeriesItems;
                rowAdapter.notifyDataSetChanged();
            }
            this.favoriteSeriesRow.setRowShown(!favoriteSeriesItems.isEmpty());
        }
        // New titles have no watch progress, so each StreamItem is wrapped in a ContinueEntry with
        // zeroed times, -1 and null to fit the ContinueWatchingRow API; these rows are rebuilt on
        // every bind without an equality check.
        ArrayList entries1 = new ArrayList(CollectionSizeHint.y0(newMovieItems, 10));
        for (StreamItem item : (List<StreamItem>) newMovieItems) {
            ContinueEntry entry = new ContinueEntry(item, 0L, 0L, -1L, null, 0L);
            entries1.add(entry);
        }
        this.newMoviesRow.setItems(entries1, continueEntries);
        ContinueWatchingRow filmsRow = this.newMoviesRow;
        filmsRow.setShown(!newMovieItems.isEmpty());
        List entries2 = new ArrayList(CollectionSizeHint.y0(newSeriesItems, 10));
        for (StreamItem item : (List<StreamItem>) newSeriesItems) {
            ContinueEntry entry = new ContinueEntry(item, 0L, 0L, -1L, null, 0L);
            entries2.add(entry);
        }
        this.newSeriesRow.setItems(entries2, continueEntries);


        ContinueWatchingRow row = this.newSeriesRow;
        row.setShown(!newSeriesItems.isEmpty());
    }

    /**
     * Every row reporting isSelected is un-highlighted and set to GONE (8); other rows are left as
     * they are.
     */
    public final void hideHiddenRows() {
        for (RowComponent row : (List<RowComponent>) getRows()) {
            if (!row.isHidden()) {
                continue;
            }
            row.setHidden(false);
            row.getRoot().setVisibility(8);
        }
    }

    public final void refreshRecent() {
        RecentRowAdapter rowAdapter = (RecentRowAdapter) this.recentRow.adapter;
        List list = rowAdapter.items;
        // An empty list is skipped, so no range change is sent for zero items.
        if (!list.isEmpty()) {
            rowAdapter.notifyItemRangeChanged(0, list.size(), PAYLOAD_REFRESH);
        }
    }

    // Cada bit de mask corresponde a una fila de getRows(), en el mismo orden.
    public final void showRows(int mask, boolean showItem) {


        // Bit i of mask selects row i of getRows; for example, mask 5 (binary 101) shows the
        // continue row and favourite movies.
        int i = 0;
        for (RowComponent row : (List<RowComponent>) getRows()) {
            int n = i + 1;
            if ((1 << i & mask) != 0) {
                row.setHidden(true);

                RowDecorator decorator = row.getPanel();
                // The overlay is turned on or off to match showItem, and its alpha is reset to
                // fully opaque (255) so a later applyAlpha fades it from a known start.
                if (decorator.overlayEnabled != showItem) {
                    decorator.overlayEnabled = showItem;
                    decorator.host.invalidate();
                }

                RowDecorator decorator2 = row.getPanel();
                if (decorator2.overlayAlpha != 255) {
                    decorator2.overlayAlpha = 255;
                    if (decorator2.overlayEnabled) {
                        decorator2.host.invalidate();
                    }
                }
                row.getRoot().setVisibility(0); // VISIBLE
            }
            i = n;
        }
    }
}
