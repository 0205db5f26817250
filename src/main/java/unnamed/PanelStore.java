/*
 * The lists page's store: Preferences under the names the screens use, with what the lists page
 * adds (the guides a person switched off and whether a guide has data yet).
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PanelStore extends Preferences {
    public static final MutableStateHolder changes = revision;
    public static SharedPreferences preferences;

    public static ArrayList allLists(Catalog catalog) {
        return buildList(catalog);
    }

    public static ArrayList menuEntries(Catalog catalog) {
        return getVisible(catalog);
    }

    public static String displayName(ListEntry entry, Catalog catalog, Resources resources) {
        return listName(entry, catalog, resources);
    }

    public static String listaNombre(ListEntry entry, Catalog catalog, Resources resources) {
        return listName(entry, catalog, resources);
    }

    public static String nombreLista(ListEntry entry, Catalog catalog, Resources resources) {
        return listName(entry, catalog, resources);
    }

    public static String defaultName(Catalog catalog, Resources resources) {
        return nextListName(catalog, resources);
    }

    /** The names of the lists, joined, for a menu line. */
    public static String summary(List lists, Catalog catalog, Resources resources) {
        StringBuilder out = new StringBuilder();
        for (Object item : lists) {
            if (out.length() > 0) out.append(", ");
            out.append(listName((ListEntry) item, catalog, resources));
        }
        return out.toString();
    }

    public static boolean isDeshabilitada(String id) {
        return isDisabled(id);
    }

    /** Turns a list off (hidden from the app) or on again. */
    public static void setDeshabilitada(String id, boolean disabled) {
        setDisabled(id, disabled);
    }

    public static ListItemInfo find(String id) {
        return getProblem(id);
    }

    public static void saveProblem(String id, ListState state, String detail, String extra, int mask) {
        setProblem(id, state, detail, extra, mask);
    }

    public static List recentServers() {
        return getRecent();
    }

    public static void saveRecent(String server) {
        addRecent(server);
    }

    /** The provider guide sources of the catalogue that the person switched off. */
    public static Set disabledGuides(Catalog catalog) {
        LinkedHashSet<Object> off = new LinkedHashSet<>();
        SharedPreferences store = prefs;
        if (catalog == null || store == null) return off;
        for (Object source : catalog.guideSources) {
            if (store.getBoolean("guia_apagada:" + source, false)) off.add(source);
        }
        return off;
    }

    /** Whether a guide source has been downloaded and stored at least once. */
    public static boolean hasGuideData(String source) {
        SharedPreferences store = prefs;
        return store != null && store.getLong("guia_datos:" + source, 0L) > 0L;
    }
}
