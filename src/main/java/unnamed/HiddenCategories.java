/*
 * The hidden and favourite categories of each list and content type, kept in the "categorias"
 * preferences (CategoryLoader.prefs) under "<type code>|<list>" as a JSON array of
 * {id, nombre, estado}. load reads a list's rules as an ItemVisibilityFilter and save writes one
 * back, its hidden ids also into the catalogue's oculta table that the item queries read;
 * callers change them under LOCK. obtener, guardar and forType are the same under the names
 * other callers use.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HiddenCategories {
    public static final HiddenCategories INSTANCE = new HiddenCategories();
    public static final Object LOCK = INSTANCE;
    /** Bumped each time a list's hidden or favourite categories are written. */
    public static final MutableStateHolder changes = new StateCell(0);
    /** The content types whose categories can be hidden. */
    public static final List<ContentType> types =
            Collections.unmodifiableList(Arrays.asList(ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE));

    private HiddenCategories() {
    }

    private static String key(ContentType type, String list) {
        return (int) type.code + "|" + list;
    }

    public static ItemVisibilityFilter load(ContentType type, String list) {
        SharedPreferences prefs = CategoryLoader.prefs;
        String saved = prefs != null ? prefs.getString(key(type, list), null) : null;
        if (saved == null) return new ItemVisibilityFilter();
        ArrayList<ProductEntry> entries = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                CategoryState state = "FAVORITA".equals(item.optString("estado")) ? CategoryState.FAVORITA : CategoryState.OCULTA;
                entries.add(new ProductEntry(item.getString("id"), item.optString("nombre"), state));
            }
        } catch (JSONException e) {
            // unreadable rules count as none
        }
        return new ItemVisibilityFilter(entries);
    }

    public static void save(String list, ContentType type, ItemVisibilityFilter filter) {
        SharedPreferences prefs = CategoryLoader.prefs;
        if (prefs == null) return;
        // The catalogue's item queries leave hidden categories out through its oculta table.
        CatalogDatabase db = CatalogDatabase.itemRules.forContext(AppState.app);
        for (Object id : hidden(type, list)) db.setHidden(list, type, (String) id, false);
        for (Object id : filter.hiddenIds) db.setHidden(list, type, (String) id, true);
        JSONArray array = new JSONArray();
        try {
            for (Object item : filter.entries) {
                ProductEntry entry = (ProductEntry) item;
                array.put(new JSONObject().put("id", entry.id).put("nombre", entry.name).put("estado", entry.brand.name()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (array.length() == 0) prefs.edit().remove(key(type, list)).apply();
        else prefs.edit().putString(key(type, list), array.toString()).apply();
        MutableStateHolder.add((Number) changes.getValue(), 1, changes);
    }

    public static ItemVisibilityFilter obtener(ContentType type, String list) {
        return load(type, list);
    }

    public static void guardar(String list, ContentType type, ItemVisibilityFilter filter) {
        save(list, type, filter);
    }

    /** The ids of the list's hidden categories of type. */
    public static java.util.Set hidden(ContentType type, String list) {
        return load(type, list).hiddenIds;
    }

    /** The rules of the list the account opened. */
    public static ItemVisibilityFilter forType(ContentType type, Account account) {
        return load(type, account.entry.id);
    }
}
