/*
 * Reconciles the category ids of a list of product entries against the categoria table for one
 * list and one type. apply2 first loads every category into an id-to-name map and an index from
 * normalized search key to ids. It then walks the entries, keeping, remapping or marking each id,
 * and collects them by id. It counts changed entries in the shared changeCounter and returns a new
 * ItemVisibilityFilter, or null when there is nothing to do.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class CategoryResolver implements ObjectTransformer {
    public final SQLiteDatabase database;
    public final String listName;
    public final ContentType typeFilter;
    public final boolean markUnmatched;
    /**
     * Shared counter that apply2 increments once for each entry it changes. It is never reset
     * here, so a nonzero value carried in from earlier calls also makes apply2 return a result.
     */
    public final MutableInt changeCounter;

    public CategoryResolver(SQLiteDatabase database, String listName, ContentType typeFilter, boolean markUnmatched, MutableInt changeCounter) {
        this.database = database;
        this.listName = listName;
        this.typeFilter = typeFilter;
        this.markUnmatched = markUnmatched;
        this.changeCounter = changeCounter;
    }

    @Override
    public final Object apply2(Object obj) {
        String candidate;
        ItemVisibilityFilter filter = (ItemVisibilityFilter) obj;
        filter.getClass();
        List<ProductEntry> products = filter.entries;
        if (products.isEmpty()) {
            return null;
        }
        HashMap<String, String> idToName = new HashMap<>();
        HashMap<String, ArrayList<String>> normalizedIndex = new HashMap<>();
        String tipoParam = String.valueOf(this.typeFilter.id);
        Cursor query = this.database.rawQuery("SELECT id, nombre FROM categoria WHERE lista = ? AND tipo = ?", new String[]{this.listName, tipoParam});
        try {
            while (query.moveToNext()) {
                String categoryId = query.getString(0);
                String name = query.getString(1);
                // A null name becomes empty, so neither the map nor the search key ever holds
                // null.
                if (name == null) {
                    name = "";
                }
                idToName.put(categoryId, name);
                String searchKey = SharedHelpers.toSearchKey(name);
                ArrayList<String> arrayList = normalizedIndex.get(searchKey);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                    normalizedIndex.put(searchKey, arrayList);
                }
                arrayList.add(categoryId);
            }
        } catch (Throwable e) {
            // On a read failure the cursor and the error go to ResultUtils.closeFinally and the
            // error is rethrown; on success the cursor is closed below.
            ResultUtils.closeFinally(query, e);
            throw e;
        }
        query.close();
        // With no categories for this list and type there is nothing to compare against, so null
        // is returned.
        if (idToName.isEmpty()) {
            return null;
        }
        LinkedHashMap<String, ProductEntry> result = new LinkedHashMap<>();
        for (ProductEntry entry : products) {
            ProductEntry entryToUse = entry;
            String itemId = entryToUse.id;
            String name = entryToUse.name;
            boolean categoryIsValid = false;
            String existingCategory = idToName.get(itemId);
            if (!StringUtils.isBlank(name)) {
                if (existingCategory != null) {
                    List<String> list = MarkSync.tables;
                    if (Coroutines.namesMatch(existingCategory, name)) {
                        categoryIsValid = true;
                    }
                }
                if (!categoryIsValid) {
                    String searchKey = SharedHelpers.toSearchKey(name);
                    ArrayList<String> list = normalizedIndex.get(searchKey);
                    // A match needs a non-empty key and the single id returned by singleOrNull. If
                    // two categories share the key, for example ids 3 and 9, there is no match and
                    // the entry falls through to the branches below.
                    String matchId = (list == null || (candidate = (String) ListUtils.singleOrNull(list)) == null || searchKey.length() <= 0) ? null : candidate;
                    if (matchId != null) {
                        entryToUse = ProductEntry.copy$default(entry, matchId, null, 6);
                    } else if (existingCategory == null) {
                        entryToUse = entry;
                    } else if (this.markUnmatched) {
                        entryToUse = ProductEntry.copy$default(entry, "~" + entry.id, null, 6);
                    } else {
                        entryToUse = ProductEntry.copy$default(entry, null, existingCategory, 5);
                    }
                }
            } else {
                entryToUse = entry;
            }
            if (!entryToUse.equals(entry)) {
                this.changeCounter.value++;
            }
            // putIfAbsent keys on the possibly remapped id, so when two entries end up with the
            // same id the first one is kept and later ones are dropped.
            result.putIfAbsent(entryToUse.id, entryToUse);
        }
        if (this.changeCounter.value == 0) {
            return null;
        }
        Collection<ProductEntry> values = result.values();
        values.getClass();
        return new ItemVisibilityFilter(ListUtils.toList(values));
    }
}
