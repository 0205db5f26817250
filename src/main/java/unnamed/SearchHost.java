/*
 * What the search screen asks of the activity that hosts it: recording a chosen query in the
 * profile's recent searches, a subtitle for a channel shown in the banner (its category), opening
 * a chosen result (a channel plays, a movie or series opens its detail), and clearing or pruning
 * the recent searches.
 */
package unnamed;

import app.nucleo.ui.BuscarActivity;

import java.util.List;

public final class SearchHost {
    public final Object activity;

    public SearchHost(BuscarActivity activity) {
        this.activity = activity;
    }

    public final void onQueryPicked(String query) {
        ((BuscarActivity) activity).filtrar(query);
    }

    /** Scrolling the results counts as choosing the typed text, and the soft keyboard goes away. */
    public final void onScrollStarted(String query) {
        BuscarActivity buscar = (BuscarActivity) activity;
        buscar.filtrar(query);
        buscar.vista.hideSoftKeyboard(false);
    }

    /** The category of a channel at position, or null for other items or an unknown list. */
    public final String subtitleFor(int position, List list) {
        StreamItem item = (StreamItem) ListUtils.getOrNull(position, list);
        Account account = AppState.currentAccount;
        if (item == null || item.type != ContentType.VIVO || account == null || item.adult) {
            return null;
        }
        String name = ((BuscarActivity) activity).getRepository().getCategoryNameCached(account.entry.id, item.category);
        return name == null || name.length() == 0 ? null : name;
    }

    public final void select(StreamItem item) {
        BuscarActivity buscar = (BuscarActivity) activity;
        buscar.filtrar(buscar.vista.currentQuery());
        if (item.type == ContentType.VIVO) {
            new DeferredTaskRunnable(buscar, item, (byte) 6).invoke();
            return;
        }
        SharedHelpers.openDetail(buscar, item);
    }

    /** The clear pill of the recent searches: forgets them all for this profile. */
    public final void cerrarBusqueda() {
        BuscarActivity buscar = (BuscarActivity) activity;
        Account account = AppState.currentAccount;
        if (account == null || account.id == null) {
            return;
        }
        buscar.vista.setRecentQueries(SearchHistory.clear((android.content.SharedPreferences) buscar.preferencias.getValue(), account.id));
    }

    public final void removeRecent(String query) {
        BuscarActivity buscar = (BuscarActivity) activity;
        Account account = AppState.currentAccount;
        if (account == null || account.id == null) {
            return;
        }
        buscar.vista.setRecentQueries(SearchHistory.remove((android.content.SharedPreferences) buscar.preferencias.getValue(), account.id, query));
    }
}
