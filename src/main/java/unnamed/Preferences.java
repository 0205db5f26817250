/*
 * Keeps per-list user settings in the SharedPreferences held by the static prefs field: disabled
 * flags under apagada:id, problem records under problema:id, deleted ids under borradas_panel, a
 * saved order under orden and recent origins under ultimas. Readers treat a null prefs as empty or
 * absent, and writers then skip the write. Most writers bump the revision counter afterwards, but
 * addRecent does not. buildList merges catalog lists with AppListStore lists and applies the saved
 * order, and the naming, visibility and duplicate helpers build on it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Preferences {
    // Bumped after every change to the stored list state
    public static final MutableStateHolder revision = new MutableStateHolder(0);
    /**
     * Same holder object as revision, so both names see one counter.
     */
    public static final MutableStateHolder revisionState = revision;
    /**
     * Must be assigned before the settings persist; while it is null, readers return defaults.
     */
    public static SharedPreferences prefs;

    /**
     * Named entries show their name, or the default list name when that name is blank; unnamed
     * entries get lista_n formatted with their 1-based position.
     */
    public static String listName(ListEntry listEntry, Catalog catalog, Resources resources) {
        listEntry.getClass();
        resources.getClass();
        if (listEntry.named) {
            String str = listEntry.name;
            return StringUtils.isBlank(str) ? resources.getString(R.string.lista_nombre_por_defecto) : str;
        }
        // Position comes from catalog.lists, not buildList, so deletions and the saved order do
        // not change the number; a null catalog or unknown id falls back to position 0.
        Iterator it = catalog == null ? null : catalog.lists.iterator();
        int i = 0;
        if (it != null) {
            Iterator it2 = it;
            int i2 = 0;
            while (true) {
                if (!it2.hasNext()) {
                    i2 = -1;
                    break;
                }
                if (AppUtils.areEqual(((ListEntry) it2.next()).id, listEntry.id)) {
                    break;
                }
                i2++;
            }
            if (i2 >= 0) {
                i = i2;
            }
        }
        // Example: the third catalog list gives i = 2 and is formatted with 3.
        return ResourceFormatter.getStringFromResources(resources, R.string.lista_n, i + 1);
    }

    /**
     * Gathers the display names of all buildList entries and returns the default name if none uses
     * it, else the first free numbered name.
     */
    public static String nextListName(Catalog catalog, Resources resources) {
        ArrayList entries = buildList(catalog);
        ArrayList names = new ArrayList(CollectionUtils.sizeOrDefault(entries, 10));
        for (Object obj : entries) {
            names.add(listName((ListEntry) obj, catalog, resources));
        }
        Set taken = ListUtils.toSet(names);
        String string = resources.getString(R.string.lista_nombre_por_defecto);
        string.getClass();
        if (!taken.contains(string)) {
            return string;
        }
        // Numbering starts at 2; e.g. if the default name and number 2 are taken, the loop stops
        // at 3.
        int i = 2;
        while (taken.contains(ResourceFormatter.getStringFromResources(resources, R.string.lista_n, Integer.valueOf(i)))) {
            i++;
        }
        return ResourceFormatter.getStringFromResources(resources, R.string.lista_n, Integer.valueOf(i));
    }

    // Bit 4 of the flags drops the detail, bit 16 drops the extra part
    public static void setProblem(String str, ListState listState, String str2, String str3, int i) {
        // The record is rebuilt as state name, '|', current millis, '|', detail (empty when null),
        // then '|extra' only when extra is non-null; a null listState removes the key.
        if ((i & 4) != 0) {
            str2 = null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if ((i & 16) != 0) {
            str3 = null;
        }
        str.getClass();
        SharedPreferences sharedPreferences = prefs;
        String string = sharedPreferences != null ? sharedPreferences.getString("problema:".concat(str), null) : null;
        String p = null;
        if (listState != null) {
            String detail = str2 == null ? "" : str2;
            String extra = str3 != null ? "|".concat(str3) : "";
            p = Strings.appendAndBuild(new StringBuilder().append(listState.name()).append("|").append(currentTimeMillis).append("|"), detail, extra);
        }
        // Equal when both are null or the new text, millisecond stamp included, matches the stored
        // one; then neither the write nor the revision bump happens.
        if (AppUtils.areEqual(p, string)) {
            return;
        }
        SharedPreferences sharedPreferences2 = prefs;
        if (sharedPreferences2 != null) {
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            if (edit != null) {
                String key = "problema:".concat(str);
                if (p == null) {
                    edit.remove(key);
                } else {
                    edit.putString(key, p);
                }
                edit.apply();
            }
        }
        MutableStateHolder mutableStateHolder = revision;
        // Bumped even when prefs is null and nothing was written.
        Strings.increment((Number) mutableStateHolder.getValue(), 1, mutableStateHolder, null);
    }

    /**
     * False when prefs is unset or the id has no apagada: key.
     */
    public static boolean isDisabled(String str) {
        str.getClass();
        SharedPreferences sharedPreferences = prefs;
        return sharedPreferences != null && sharedPreferences.getBoolean("apagada:".concat(str), false);
    }

    public static void setDisabled(String str, boolean z) {
        str.getClass();
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                // Enabling removes the key rather than storing false, which reads back the same
                // through isDisabled's default.
                if (z) {
                    edit.putBoolean("apagada:".concat(str), true);
                } else {
                    edit.remove("apagada:".concat(str));
                }
                edit.apply();
            }
        }
        MutableStateHolder mutableStateHolder = revision;
        Strings.increment((Number) mutableStateHolder.getValue(), 1, mutableStateHolder, null);
    }

    /**
     * Returns EmptySet.INSTANCE when prefs or the key is missing, so callers never get null.
     */
    public static Set getDeleted() {
        Set deleted;
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            deleted = null;
        } else {
            Set stringSet = sharedPreferences.getStringSet("borradas_panel", null);
            deleted = stringSet == null ? null : ListUtils.toSet(stringSet);
        }
        return deleted == null ? EmptySet.INSTANCE : deleted;
    }

    /**
     * Removes the given ids from the deleted set; empty input, an unset prefs, no stored set or
     * ids not present all return before writing or bumping revision.
     */
    public static void restoreDeleted(Collection collection) {
        SharedPreferences sharedPreferences;
        collection.getClass();
        if (collection.isEmpty() || (sharedPreferences = prefs) == null) {
            return;
        }
        Set stringSet = sharedPreferences.getStringSet("borradas_panel", null);
        if (stringSet == null) {
            return;
        }
        // A new LinkedHashSet is changed instead of the set from getStringSet, which Android says
        // must not be modified.
        LinkedHashSet linkedHashSet = new LinkedHashSet(stringSet);
        if (!linkedHashSet.removeAll(ListUtils.toSet(collection))) {
            return;
        }
        SharedPreferences sharedPreferences2 = prefs;
        if (sharedPreferences2 != null) {
            SharedPreferences.Editor edit = sharedPreferences2.edit();
            if (edit != null) {
                // An emptied set removes the key, so getDeleted falls back to EmptySet.INSTANCE.
                if (linkedHashSet.isEmpty()) {
                    edit.remove("borradas_panel");
                } else {
                    edit.putStringSet("borradas_panel", linkedHashSet);
                }
                edit.apply();
            }
        }
        MutableStateHolder mutableStateHolder = revision;
        Strings.increment((Number) mutableStateHolder.getValue(), 1, mutableStateHolder, null);
    }

    /** Keeps a provider's list among the deleted ones ("borradas_panel"). */
    public static void addDeleted(String str) {
        str.getClass();
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            return;
        }
        // A fresh LinkedHashSet goes to putStringSet; an id already present returns with no write
        // and no revision bump.
        LinkedHashSet linkedHashSet = new LinkedHashSet(getDeleted());
        if (!linkedHashSet.add(str)) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (edit != null) {
            edit.putStringSet("borradas_panel", linkedHashSet);
            edit.apply();
        }
        MutableStateHolder mutableStateHolder = revision;
        Strings.increment((Number) mutableStateHolder.getValue(), 1, mutableStateHolder, null);
    }

    /**
     * Ids beginning with app- are never reported deleted, whatever borradas_panel holds.
     */
    public static boolean isDeleted(String str) {
        str.getClass();
        AppListStore appListStore = AppListStore.INSTANCE;
        return !StringUtils2.startsWith(str, "app-", false) && getDeleted().contains(str);
    }

    // Catalog lists plus app lists, sorted by the saved order
    public static final ArrayList buildList(Catalog catalog) {
        Iterable iterable = catalog != null ? catalog.lists : null;
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        for (Object entry : iterable) {
            if (!isDeleted(((ListEntry) entry).id)) {
                arrayList.add(entry);
            }
        }
        List list = (List) AppListStore.INSTANCE.state().first;
        ArrayList arrayList2 = new ArrayList();
        // An app list is added only when no surviving catalog entry shares its id, so on a clash
        // the catalog entry is kept.
        for (Object obj : list) {
            ListEntry listEntry2 = (ListEntry) obj;
            if (arrayList.isEmpty()) {
                arrayList2.add(obj);
            } else {
                boolean z = true;
                Iterator it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        z = false;
                        break;
                    }
                    if (AppUtils.areEqual(((ListEntry) it.next()).id, listEntry2.id)) {
                        break;
                    }
                }
                if (!z) {
                    arrayList2.add(obj);
                }
            }
        }
        // Catalog entries come first, then the remaining app lists; with no saved order this is
        // the final order.
        ArrayList merged = ListUtils.plus(arrayList, arrayList2);
        List orderSavedInternal = getOrder();
        if (orderSavedInternal.isEmpty()) {
            return merged;
        }
        // Maps each saved id to its position; an id listed twice keeps its last position, as the
        // later put overwrites.
        IndexingIterable indexedOrder = ListUtils.withIndex(orderSavedInternal);
        int capacity = MapUtils.mapCapacity(CollectionUtils.sizeOrDefault(indexedOrder, 10));
        // The floor of 16 matches a default LinkedHashMap's capacity.
        if (capacity < 16) {
            capacity = 16;
        }
        Map map = new LinkedHashMap(capacity);
        Iterator it2 = indexedOrder.iterator();
        while (true) {
            ReadOnlyIterator roi = (ReadOnlyIterator) it2;
            if (!roi.hasNext()) {
                break;
            }
            IndexedValue indexedValue = (IndexedValue) roi.next();
            int i = indexedValue.index;
            map.put((String) indexedValue.value, Integer.valueOf(i));
        }
        // Entries are paired with their merged index before sorting and unwrapped afterwards; the
        // ordering comes from the selectors given to compareBy.
        Iterable sorted = ListUtils.sortedWith(ListUtils.withIndex(merged), DimensionUtils.compareBy(new TaskDispatcher(map, (byte) 22), new CharTransform((byte) 4)));
        ArrayList arrayList3 = new ArrayList(CollectionUtils.sizeOrDefault(sorted, 10));
        for (Object obj2 : sorted) {
            arrayList3.add((ListEntry) ((IndexedValue) obj2).value);
        }
        return arrayList3;
    }

    /**
     * Splits ultimas on newlines and drops empty pieces, so stored empty text yields an empty
     * list; an unset prefs or key gives EmptyList.INSTANCE.
     */
    public static List getRecent() {
        ArrayList entries = null;
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString("ultimas", null);
            if (string != null) {
                entries = new ArrayList();
                for (Object obj : StringUtils.split(string, new char[]{'\n'}, 6)) {
                    if (((String) obj).length() > 0) {
                        entries.add(obj);
                    }
                }
            }
        }
        return entries == null ? EmptyList.INSTANCE : entries;
    }

    /**
     * Same parsing as getRecent, over the orden key that buildList reads and removeList rewrites.
     */
    public static List getOrder() {
        ArrayList entries = null;
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString("orden", null);
            if (string != null) {
                entries = new ArrayList();
                for (Object obj : StringUtils.split(string, new char[]{'\n'}, 6)) {
                    if (((String) obj).length() > 0) {
                        entries.add(obj);
                    }
                }
            }
        }
        return entries == null ? EmptyList.INSTANCE : entries;
    }

    /**
     * buildList's order minus lists marked disabled.
     */
    public static ArrayList getVisible(Catalog catalog) {
        ArrayList arrayListBuildList = buildList(catalog);
        ArrayList arrayList = new ArrayList();
        for (Object obj : arrayListBuildList) {
            if (!isDisabled(((ListEntry) obj).id)) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Splits setProblem's record on '|': field 0 must equal a ListState name exactly or null is
     * returned, a missing or unparsable field 1 becomes 0, and fields 2 and 3 default to empty
     * text. Example: S|42|timeout gives state S, time 42, detail timeout and extra empty.
     */
    public static ListItemInfo getProblem(String str) {
        str.getClass();
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            return null;
        }
        String string = sharedPreferences.getString("problema:".concat(str), null);
        List parts = string != null ? StringUtils.split(string, new char[]{'|'}, 6) : null;
        if (parts == null) {
            return null;
        }
        ListState listState = null;
        for (ListState listState2 : ListState.values()) {
            if (AppUtils.areEqual(listState2.name(), ListUtils.getOrNull(0, parts))) {
                listState = listState2;
                break;
            }
        }
        if (listState == null) {
            return null;
        }
        String str2 = (String) ListUtils.getOrNull(1, parts);
        Long parsed;
        long jLongValue = str2 != null && (parsed = StringParsing.toLongOrNull(str2)) != null ? parsed : 0L;
        String str3 = (String) ListUtils.getOrNull(2, parts);
        if (str3 == null) {
            str3 = "";
        }
        String str4 = (String) ListUtils.getOrNull(3, parts);
        return new ListItemInfo(listState, jLongValue, str3, str4 != null ? str4 : "");
    }

    // URLs reduce to host:port, anything else to trimmed lowercase text
    public static final String normalizeKey(String str) {
        String trimmed = StringUtils.trim(str).toString();
        trimmed.getClass();
        HttpUrl parsed = null;
        // A parse failure surfaces as IllegalArgumentException and leaves parsed null.
        try {
            HttpUrlBuilder builder = new HttpUrlBuilder();
            builder.parse(null, trimmed);
            parsed = builder.build();
        } catch (IllegalArgumentException unused) {
        }
        if (parsed != null) {
            return Strings.concat(parsed.host, ":", parsed.port);
        }
        // Lowercasing uses Locale.ROOT, so '  Foo ' becomes 'foo' whatever the device locale.
        return StringUtils.trim(str).toString().toLowerCase(Locale.ROOT);
    }

    /**
     * App-prefixed ids are visible only while AppListStore.findById finds them. Other ids are
     * hidden when deleted, or when a restricted catalog has a non-empty allowedIds without the id;
     * disabled flags are not checked here.
     */
    public static boolean isVisible(String str, Catalog catalog) {
        str.getClass();
        AppListStore appListStore = AppListStore.INSTANCE;
        if (StringUtils2.startsWith(str, "app-", false)) {
            if (appListStore.findById(str) == null) {
                return false;
            }
        } else {
            if (isDeleted(str)) {
                return false;
            }
            Set allowed = null;
            if (catalog != null) {
                if (!catalog.restricted) {
                    catalog = null;
                }
                if (catalog != null) {
                    allowed = catalog.allowedIds;
                }
            }
            if (allowed != null && !allowed.isEmpty() && !allowed.contains(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Puts the URL's origin plus its non-empty path segments at the front of ultimas, drops any
     * equal older entry and keeps four at most; e.g. [a, b, c, d] plus c gives [c, a, b, d], and
     * plus e gives [e, a, b, c]. A URL that parseUrl rejects stores nothing.
     */
    public static void addRecent(String str) {
        HttpUrl httpUrlParseUrl = XtreamUrlUtil.parseUrl(str);
        String strOriginOf = null;
        if (httpUrlParseUrl != null) {
            List list = httpUrlParseUrl.pathSegments;
            ArrayList arrayList = new ArrayList();
            for (Object obj : list) {
                if (((String) obj).length() > 0) {
                    arrayList.add(obj);
                }
            }
            String path = ListUtils.joinToString(arrayList, "", new CacheEntry2((byte) 19), 30);
            strOriginOf = XtreamUrlUtil.originOf(httpUrlParseUrl).concat(path);
        }
        if (strOriginOf == null) {
            return;
        }
        List listJ = MathUtils.listOf(strOriginOf);
        List recent = getRecent();
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : recent) {
            if (!AppUtils.areEqual((String) obj2, strOriginOf)) {
                arrayList2.add(obj2);
            }
        }
        List newest = ListUtils.take(ListUtils.plus(listJ, arrayList2), 4);
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }
        SharedPreferences.Editor editor1 = editor.putString("ultimas", ListUtils.joinToString(newest, "\n", null, 62));
        if (editor1 == null) {
            return;
        }
        editor1.apply();
    }

    /**
     * Clears the id's apagada: and problema: keys and rewrites orden without it in one apply;
     * orden is written even when unchanged, and borradas_panel is left alone.
     */
    public static void removeList(String str) {
        str.getClass();
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                edit.remove("apagada:".concat(str));
                edit.remove("problema:".concat(str));
                ArrayList remaining = new ArrayList();
                for (Object obj : getOrder()) {
                    if (!AppUtils.areEqual((String) obj, str)) {
                        remaining.add(obj);
                    }
                }
                edit.putString("orden", ListUtils.joinToString(remaining, "\n", null, 62));
                edit.apply();
            }
        }
        MutableStateHolder mutableStateHolder = revision;
        Strings.increment((Number) mutableStateHolder.getValue(), 1, mutableStateHolder, null);
    }

    /**
     * Returns the first buildList entry of the same kind, other than the one whose id equals str,
     * that matches listEntry; kind ordinal 1 compares trimmed sources exactly, and any ordinal
     * past 1 calls throwAssertion and returns null.
     */
    public static ListEntry findDuplicate(ListEntry listEntry, Catalog catalog, String str) {
        Iterable urls = listEntry.urls;
        ArrayList keys = new ArrayList(CollectionUtils.sizeOrDefault(urls, 10));
        for (Object url : urls) {
            keys.add(normalizeKey((String) url));
        }
        // Keys are normalized once, so two URLs on the same host and port with different paths
        // give one key.
        Set keySet = ListUtils.toSet(keys);
        for (Object obj : buildList(catalog)) {
            ListEntry listEntry2 = (ListEntry) obj;
            if (!AppUtils.areEqual(listEntry2.id, str) && listEntry2.kind == listEntry.kind) {
                boolean z = false;
                switch (listEntry.kind.ordinal()) {
                    case 0:
                        // same account sharing at least one normalized server
                        if (AppUtils.areEqual(listEntry2.account, listEntry.account)) {
                            for (Object otherUrl : listEntry2.urls) {
                                if (keySet.contains(normalizeKey((String) otherUrl))) {
                                    z = true;
                                    break;
                                }
                            }
                        }
                        break;
                    case 1:
                        z = AppUtils.areEqual(StringUtils.trim(listEntry2.source).toString(), StringUtils.trim(listEntry.source).toString());
                        break;
                    default:
                        MediaComponentFactory.throwAssertion();
                        return null;
                }
                if (z) {
                    return listEntry2;
                }
            }
        }
        return null;
    }
}
