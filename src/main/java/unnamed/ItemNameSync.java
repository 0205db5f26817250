/*
 * Re-resolves the ids of a batch of named items against the item table for one list. Stored names
 * for the batch's non-negative ids are read in chunks, then each named item is kept when its
 * stored name still matches, or else given the id found by name search, a fresh negative id, or a
 * copy built from id 0 and the stored name. Each change bumps the shared counter, and the result
 * is a de-duplicated ItemBatch, or null when nothing changed or no item has a name.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ItemNameSync implements ObjectTransformer {
    public final SQLiteDatabase database;
    public final String listId;
    /**
     * Chooses between the two fallbacks for an item whose stored name no longer matches and that
     * name search cannot find: true assigns a fresh negative id, false builds a copy from id 0 and
     * the stored name.
     */
    public final boolean renumber;
    /**
     * Only ever incremented here, never reset; the final return depends on it being nonzero after
     * the loop.
     */
    public final MutableInt state;

    public ItemNameSync(SQLiteDatabase sQLiteDatabase, String str, boolean z, MutableInt counter) {
        this.database = sQLiteDatabase;
        this.listId = str;
        this.renumber = z;
        this.state = counter;
    }

    @Override // unnamed.ObjectTransformer
    public final Object apply2(Object obj) {
        Long l2;
        ItemBatch itemBatch = (ItemBatch) obj;
        itemBatch.getClass();
        List arrayList = itemBatch.items;
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        // Items with blank names take no part in the lookups; when none has a name the whole call
        // returns null.
        while (it2.hasNext()) {
            Object next = it2.next();
            ItemRef2 itemRef2 = (ItemRef2) next;
            if (!StringChecks.isBlank(itemRef2.name)) {
                arrayList2.add(next);
            }
        }
        if (arrayList2.isEmpty()) {
            return null;
        }
        List tables = MarkSync.tables;
        HashMap hashMap = new HashMap();
        ArrayList arrayList3 = new ArrayList(IterableSizes.sizeHint(arrayList2, 10));
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            arrayList3.add(Long.valueOf(((ItemRef2) it3.next()).id));
        }
        ArrayList arrayList4 = new ArrayList();
        Iterator it4 = arrayList3.iterator();
        while (it4.hasNext()) {
            Object next2 = it4.next();
            // Negative ids are left out of the query, so such items never get a stored name and
            // skip the stored-name branches below.
            if (((Number) next2).longValue() >= 0) {
                arrayList4.add(next2);
            }
        }
        // Stored names are looked up in chunks of 400 ids
        ArrayList partition = ListOps.partition(400, ListOps.copyOf(arrayList4));
        // For example 950 ids give chunks of 400, 400 and 150, so three queries run.
        int size = partition.size();
        int i = 0;
        SQLiteDatabase sQLiteDatabase = this.database;
        while (i < size) {
            // The ids are Long values, so the comma-joined IN list holds only digits and commas.
            String join = ListOps.join((List) partition.get(i), ",", null, 62);
            i++;
            // The list id and the literal type 0 are bound as query arguments rather than
            // concatenated.
            String[] strArr = {this.listId, String.valueOf(0)};
            Cursor rawQuery = sQLiteDatabase.rawQuery(
                    StringOps.concat("SELECT id, nombre FROM item WHERE lista = ? AND tipo = ? AND id IN (", join, ")"),
                    strArr);
            try {
                while (rawQuery.moveToNext()) {
                    hashMap.put(Long.valueOf(rawQuery.getLong(0)), rawQuery.getString(1));
                }
            } catch (Throwable th) {
                // On a failure while reading, the cursor is closed through closeSuppressed before
                // the error propagates; on success it is closed right after the loop.
                try {
                    throw th;
                } finally {
                    ResultUtils.closeSuppressed(rawQuery, th);
                }
            }
            rawQuery.close();
        }
        // Name search is scoped to this list and the VIVO content type.
        RequestBuilder itemSearchStore = new RequestBuilder(sQLiteDatabase, this.listId, ContentType.VIVO);
        ArrayList arrayList5 = new ArrayList(IterableSizes.sizeHint(arrayList2, 10));
        Iterator it5 = arrayList2.iterator();
        while (it5.hasNext()) {
            arrayList5.add(((ItemRef2) it5.next()).name);
        }
        // All names are prefetched in one call before the per-item findId lookups below.
        itemSearchStore.prefetchNames(arrayList5);
        // The minimum runs over every item, blank names included, so fresh ids also stay clear of
        // them.
        Iterator it6 = arrayList.iterator();
        l2 = null;
        if (it6.hasNext()) {
            l2 = ((ItemRef2) it6.next()).id;
            while (it6.hasNext()) {
                Long l3 = ((ItemRef2) it6.next()).id;
                if (l2.compareTo(l3) > 0) {
                    l2 = l3;
                }
            }
        }
        // Renumbered items get fresh negative ids below the smallest one in the batch
        long min = Math.min(l2 != null ? l2.longValue() : 0L, -1L) - 1;
        // Keyed by the final id in batch order; putIfAbsent keeps the first item that resolves to
        // an id and drops later ones with the same id.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it7 = arrayList.iterator();
        while (true) {
            boolean hasNext2 = it7.hasNext();
            MutableInt counter = this.state;
            if (!hasNext2) {
                if (counter.value == 0) {
                    return null;
                }
                List list = ListOps.toList(linkedHashMap.values());
                return new ItemBatch(list);
            }
            ItemRef2 itemRef22 = (ItemRef2) it7.next();
            long j2 = itemRef22.id;
            String str = itemRef22.name;
            String str2 = (String) hashMap.get(Long.valueOf(j2));
            ItemRef2 itemRef23;
            resolved:
            {
                if (!StringChecks.isBlank(str)) {
                    if (str2 != null) {
                        List markTables = MarkSync.tables;
                        // A stored name that still matches the current name leaves the item
                        // unchanged.
                        if (Coroutines.namesMatch(str2, str)) {
                            itemRef23 = itemRef22;
                            break resolved;
                        }
                    }
                    // Without a matching stored name the id is looked up by the item's name in the
                    // search store.
                    Long foundId = itemSearchStore.findId(str, "", null);
                    if (foundId != null) {
                        itemRef23 = ItemRef2.copyWith(itemRef22, foundId, null, 2);
                    } else if (str2 != null) {
                        if (this.renumber) {
                            itemRef23 = ItemRef2.copyWith(itemRef22, min, null, 2);
                            min--;
                        } else {
                            itemRef23 = ItemRef2.copyWith(itemRef22, 0L, str2, 1);
                        }
                    } else {
                        // No stored name and no match by name: the item is kept unchanged.
                        itemRef23 = itemRef22;
                    }
                } else {
                    itemRef23 = itemRef22;
                }
            }
            // A change is counted only when the copy differs from the original by equals.
            if (!itemRef23.equals(itemRef22)) {
                counter.value++;
            }
            linkedHashMap.putIfAbsent(Long.valueOf(itemRef23.id), itemRef23);
        }
    }
}
