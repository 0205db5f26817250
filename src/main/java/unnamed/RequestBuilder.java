/*
 * Serves three separate jobs, and its five Object fields hold different types depending on which
 * constructor ran. The ItemGraph constructor builds a sorted time index of cues, and getRange
 * turns the images and text active at one time into positioned bitmap and text cues. The database
 * constructor resolves catalog item ids from a normalized name: prefetchNames can fill the shared
 * name cache in batches before findId reads it, and hasNoRows memoizes whether a logo is used
 * outside a set of ids. The no-argument constructor makes a mutable HTTP request builder whose
 * setters fill method, URL, headers and tags until build snapshots them into an HttpRequest. A
 * method from one role called on an instance made for another fails on its field casts with
 * ClassCastException.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class RequestBuilder implements TimeIndex {
    /**
     * Tags map for the HTTP builder, cache of logo checks for the database role, or image data
     * keyed by id for the cue index.
     */
    public Serializable url;
    /**
     * Request method, list id for database queries, or the sorted long[] of cue times.
     */
    public Serializable syncHttp;
    /**
     * HeaderList for the HTTP builder, ContentType for the database role, or the read-only style
     * map for the cue index.
     */
    public Object cacheControl;
    /**
     * HttpUrl for the HTTP builder, SQLiteDatabase for the database role, or the ItemGraph for the
     * cue index.
     */
    public Object name;
    /**
     * RequestBody for the HTTP builder, cache from search key to matching ids for the database
     * role, or the region map for the cue index.
     */
    public Object headers;

    /**
     * Cue-index role: keeps the graph, the region map and the image data map, and wraps the style
     * map read-only so getRange cannot change it.
     */
    public RequestBuilder(ItemGraph manager, HashMap exactIndex, HashMap searchIndex, HashMap detective) {
        this.name = manager;
        this.headers = searchIndex;
        this.url = detective;
        this.cacheControl = Collections.unmodifiableMap(exactIndex);

        // A TreeSet drops duplicate times and sorts them ascending, so collected times {5000,
        // 1000, 5000} end up as the array [1000, 5000].
        TreeSet<Long> syncHttp = new TreeSet<>();
        manager.collectTimes(syncHttp, false);

        // getTimeUs, getSize and findIndex all read this array and rely on it being sorted and
        // duplicate-free.
        this.syncHttp = new long[syncHttp.size()];
        int position = 0;
        Iterator<Long> iterator = syncHttp.iterator();
        while (iterator.hasNext()) {
            ((long[]) this.syncHttp)[position++] = iterator.next();
        }
    }

    @Override
    public final long getTimeUs(int index) {
        // index must be in the range 0 to getSize() - 1; anything else throws
        // ArrayIndexOutOfBoundsException.
        return ((long[]) this.syncHttp)[index];
    }

    @Override
    public final int getEventCount() {
        return ((long[]) this.syncHttp).length;
    }

    @Override
    public final int getNextIndex(long timeUs) {
        long[] times = (long[]) this.syncHttp;
        int index = AppConstants.binarySearchCeil(times, timeUs, false);
        // A search result equal to the array length is turned into -1, so callers never get an
        // index past the end.
        return index < times.length ? index : -1;
    }

    @Override
    public final List getRange(long timeUs) {
        // The fields are read under their cue-index types, so only an instance made by the
        // ItemGraph constructor works here.
        ItemGraph manager = (ItemGraph) this.name;
        Map exactIndex = (Map) this.cacheControl;
        HashMap httpUrl = (HashMap) this.headers;
        HashMap httpRequestBody = (HashMap) this.url;

        ArrayList images = new ArrayList();
        // Each collected image is a Pair whose first value keys the region map and whose second
        // value keys the image data map.
        manager.collectImages(timeUs, manager.region, images);

        TreeMap cues = new TreeMap();
        // Text cues are gathered per region key in a TreeMap, so they are emitted in key order;
        // applyStyles then styles them from the style and region maps.
        manager.collectText(timeUs, false, manager.region, cues);

        manager.applyStyles(timeUs, exactIndex, httpUrl, manager.region, cues);

        ArrayList result = new ArrayList();

        int imageIndex = 0;
        int nextIndex;
        // nextIndex is set before the continue, so an image that is skipped still moves the loop
        // on.
        for (int imagesSize = images.size(); imageIndex < imagesSize; imageIndex = nextIndex) {
            Pair syncHttp = (Pair) images.get(imageIndex);
            String httpHeaders = (String) httpRequestBody.get(syncHttp.second);
            nextIndex = imageIndex + 1;
            // An image with no data entry is left out without an error.
            if (httpHeaders == null) {
                continue;
            }
            // Flag 0 is Base64.DEFAULT; malformed Base64 throws IllegalArgumentException and
            // aborts the whole call.
            byte[] imageByteArray = Base64.decode(httpHeaders, 0);

            // BitmapFactory returns null for bytes it cannot decode, and the cue is then still
            // built with a null bitmap.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
            final ImageSpec imageRegion = (ImageSpec) httpUrl.get(syncHttp.first);
            // Acts as a null check: an image whose region key has no entry throws
            // NullPointerException.
            imageRegion.getClass();

            // Line, line anchor, position, width, height and vertical type come from the region;
            // every other argument is fixed.
            BitmapItem bitmapCue = new BitmapItem(null, null, null, bitmap, imageRegion.line, 0, imageRegion.lineAnchor, imageRegion.position, 0, Integer.MIN_VALUE, -3.4028235E38F, imageRegion.width, imageRegion.height, false, -16777216, imageRegion.verticalType, 0.0F, 0);
            result.add(bitmapCue);
        }

        for (Map.Entry textEntry : (Set<Map.Entry>) cues.entrySet()) {
            // Every text cue's key must have a region, otherwise NullPointerException ends the
            // call.
            ImageSpec syncHttp = (ImageSpec) httpUrl.get(textEntry.getKey());
            syncHttp.getClass();
            TextItem textCue = (TextItem) textEntry.getValue();
            CharSequence content = textCue.text;
            content.getClass();
            // The cue text must already be a SpannableStringBuilder, because it is edited in place
            // below.
            SpannableStringBuilder text = (SpannableStringBuilder) content;

            // The text covered by each CharacterStyleMarker span is deleted, so marked characters
            // never reach the finished cue.
            for (CharacterStyleMarker requestAdd : text.getSpans(0, text.length(), CharacterStyleMarker.class)) {
                text.replace(text.getSpanStart(requestAdd), text.getSpanEnd(requestAdd), "");
            }

            // Collapse runs of spaces into a single space
            int charOffset;
            int textChar;
            int foldingEnd;
            int endSpace;
            // Example: for "a   b" with three spaces, at offset 1 foldingEnd is 2, endSpace stops
            // at 4 and spaceCount is 2, so delete(1, 3) leaves "a b".
            for (charOffset = 0; charOffset < text.length(); ++charOffset) {
                textChar = text.charAt(charOffset);
                if (textChar == 32) {
                    foldingEnd = charOffset + 1;

                    for (endSpace = foldingEnd; endSpace < text.length() && text.charAt(endSpace) == 32; ++endSpace) {
                    }

                    int spaceCount = endSpace - foldingEnd;
                    if (spaceCount > 0) {
                        // The deletion removes the leading spaces of the run and keeps its last
                        // one, so the next offset already points past the run.
                        text.delete(charOffset, charOffset + spaceCount);
                    }
                }
            }

            // After folding, at most one leading space can remain, so a single delete is enough.
            if (text.length() > 0 && text.charAt(0) == 32) {
                text.delete(0, 1);
            }

            for (charOffset = 0; charOffset < text.length() - 1; ++charOffset) {
                // Drops the space that follows a newline, so "x\n y" becomes "x\ny".
                if (text.charAt(charOffset) == 10 && text.charAt(charOffset + 1) == 32) {
                    text.delete(charOffset + 1, charOffset + 2);
                }
            }

            // After folding, at most one trailing space can remain.
            if (text.length() > 0 && text.charAt(text.length() - 1) == 32) {
                text.delete(text.length() - 1, text.length());
            }

            for (charOffset = 0; charOffset < text.length() - 1; ++charOffset) {
                // Drops the space that comes before a newline, so "x \ny" becomes "x\ny".
                if (text.charAt(charOffset) == 32 && text.charAt(charOffset + 1) == 10) {
                    text.delete(charOffset, charOffset + 1);
                }
            }

            // Only a single trailing newline is removed; newlines inside the text stay.
            if (text.length() > 0 && text.charAt(text.length() - 1) == 10) {
                text.delete(text.length() - 1, text.length());
            }

            // The region's layout is copied onto the cue builder, with the region width becoming
            // the cue size, before build turns it into the cue.
            final float paddingLeftPx = syncHttp.line;
            final int paddingEnd = syncHttp.lineType;
            textCue.line = paddingLeftPx;
            textCue.lineType = paddingEnd;
            textCue.lineAnchor = syncHttp.lineAnchor;
            textCue.position = syncHttp.position;
            textCue.size = syncHttp.width;
            textCue.textSize = syncHttp.textSize;
            textCue.textSizeType = syncHttp.textSizeType;
            textCue.verticalType = syncHttp.verticalType;

            Object cue = textCue.build();
            result.add(cue);
        }

        return result;
    }

    // True when no item of this list and type outside the given ids uses the logo; results are cached.
    public final boolean hasNoRows(String httpHeaders, List<Long> json) throws IOException {
        HashMap syncEpg = (HashMap) this.url;
        // Results are kept in the url map per pair of logo and id list, so a repeated check does
        // not query again.
        ValuePair stableIndexInRows = new ValuePair(httpHeaders, json);

        Object cached = syncEpg.get(stableIndexInRows);
        if (cached == null) {
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) this.name;
            // The ids are written into the SQL text, while list id, type code and logo are bound
            // arguments; LIMIT 1 stops at the first other row.
            String sql = Strings.concat("SELECT 1 FROM item WHERE lista = ? AND tipo = ? AND logo = ? AND id NOT IN (", ListUtils.join(json, ",", null, 62), ") LIMIT 1");
            String[] selectionArgs = new String[]{(String) this.syncHttp, String.valueOf(((ContentType) this.cacheControl).code), httpHeaders};
            Cursor cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
            boolean found;
            // The cursor is closed on both paths: on failure closeFinally runs and the error is
            // rethrown, on success close runs.
            try {
                found = cursor.moveToFirst();
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } finally {
                    ResultUtils.closeFinally(cursor, throwable);
                }
            }
            cursor.close();
            // Example: for ids [4, 7], an item 9 in the same list and type with this logo gives a
            // row, so the cached result is false.
            cached = !found;
            syncEpg.put(stableIndexInRows, cached);
        }
        return (Boolean) cached;
    }

    /**
     * Fills the search-key-to-ids cache for many names at once, so later findId calls for those
     * names need no query.
     */
    public final void prefetchNames(ArrayList<String> names) {
        HashMap<String, List<Long>> exactNameMap = (HashMap) this.headers;

        // Compute search keys for each name
        ArrayList searchKeys = new ArrayList<>(CollectionUtils.sizeOrDefault(names, 10));
        for (String name : names) {
            searchKeys.add(CatalogDatabase.itemRules.toSearchKey(name));
        }

        // Filter out empty keys and ones already cached
        ArrayList unknownKeys = new ArrayList();
        for (Object obj : searchKeys) {
            String key = (String) obj;
            // Empty search keys are never queried; keys already cached are skipped, so a repeat
            // call on the same names queries nothing.
            if (key.length() > 0 && !exactNameMap.containsKey(key)) {
                unknownKeys.add(obj);
            }
        }

        // Split into chunks of max 400 and batch query
        List<List<String>> batches = ListUtils.chunked(400, ListUtils.toList(unknownKeys));
        for (List<String> batch : batches) {
            HashMap<String, ArrayList<Long>> matchedByKey = new HashMap<>();

            // Bound arguments are the list id, the type code, then the batch keys in order.
            Cursor sqLiteDatabase = ((SQLiteDatabase) this.name).rawQuery(Strings.concat("SELECT norm, id FROM busqueda WHERE lista = ? AND tipo = ? AND norm IN (", ListUtils.join(batch, ",", new CharTransform((byte) 14), 30), ")"), (String[]) ArrayUtils2.append(new String[]{(String) this.syncHttp, String.valueOf(((ContentType) this.cacheControl).code)}, batch));

            // Read results using try-with-resources pattern manually
            Cursor cursor = sqLiteDatabase;
            try {
                // Ids are grouped per key; unlike the single lookup in findId there is no LIMIT,
                // so every match of a key is cached.
                while (cursor.moveToNext()) {
                    String key = cursor.getString(0);
                    long id = cursor.getLong(1);
                    ArrayList<Long> ids = matchedByKey.get(key);
                    if (ids == null) {
                        ids = new ArrayList<>();
                        matchedByKey.put(key, ids);
                    }
                    ids.add(id);
                }
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } finally {
                    ResultUtils.closeFinally(cursor, throwable);
                }
            }
            cursor.close();

            // Ensure all batch keys are in the result map (empty list if no match)
            for (String key : batch) {
                List ids = matchedByKey.get(key);
                if (ids == null) {
                    ids = EmptyList.instance;
                }
                exactNameMap.put(key, ids);
            }
        }
    }

    // Resolves an item id by its normalized name, narrowing several matches by category, year, quality, extension and logo.
    public final Long findId(String name, String categoryName, MarkInfo occurrences) {
        try {
            final ContentType type = (ContentType) this.cacheControl;
            final String listId = (String) this.syncHttp;
            final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) this.name;
            // A name whose search key is empty skips every lookup and yields null.
            final String searchKey = CatalogDatabase.itemRules.toSearchKey(name);
            if (searchKey.length() != 0) {
                final HashMap<String, List<Long>> exactNameMap = (HashMap<String, List<Long>>) this.headers;
                List<Long> rawIds = exactNameMap.get(searchKey);
                // On a cache miss, one query fetches up to 50 ids, and the result is cached even
                // when it is empty.
                if (rawIds == null) {
                    Cursor cursor = sqLiteDatabase.rawQuery("SELECT id FROM busqueda WHERE lista = ? AND tipo = ? AND norm = ? LIMIT 50", new String[]{listId, String.valueOf(type.code), searchKey});
                    ArrayList<Long> ids = null;
                    try {
                        ArrayList<Long> tmp = new ArrayList<>();
                        ids = tmp;
                        while (cursor.moveToNext()) {
                            ids.add(cursor.getLong(0));
                        }
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            ResultUtils.closeFinally(cursor, throwable);
                        }
                    }
                    cursor.close();
                    rawIds = ids;
                    exactNameMap.put(searchKey, rawIds);
                }

                final List<Long> ids = rawIds;

                // Types other than PELICULA and SERIE are resolved by count and category only.
                if (type != ContentType.PELICULA && type != ContentType.SERIE) {
                    // A single match is returned without checking its category.
                    if (ids.size() == 1) {
                        return ids.get(0);
                    }
                    if (!ids.isEmpty()) {
                        // Several matches are narrowed only when the category name gives a
                        // non-empty key; otherwise the method ends with null.
                        String query = CatalogDatabase.itemRules.toSearchKey(categoryName);
                        if (query.length() != 0) {
                            Cursor cursor = sqLiteDatabase.rawQuery(Strings.concat("SELECT i.id, c.nombre FROM item i LEFT JOIN categoria c ON c.lista = i.lista AND c.tipo = i.tipo AND c.id = i.cat WHERE i.lista = ? AND i.tipo = ? AND i.id IN (", ListUtils.join(ids, ",", null, 62), ")"), new String[]{listId, String.valueOf(type.code)});
                            HashMap<Long, String> categories = null;
                            try {
                                HashMap<Long, String> tmp = new HashMap<>();
                                categories = tmp;
                                while (cursor.moveToNext()) {
                                    long itemId = cursor.getLong(0);
                                    String rawCategory = cursor.getString(1);
                                    // A null category name is normalized from "", so an item
                                    // without a category never equals a non-empty query.
                                    categories.put(itemId, CatalogDatabase.itemRules.toSearchKey(rawCategory != null ? rawCategory : ""));
                                }
                            } catch (Throwable throwable) {
                                try {
                                    throw throwable;
                                } finally {
                                    ResultUtils.closeFinally(cursor, throwable);
                                }
                            }
                            cursor.close();
                            List<Long> sameCategory = new ArrayList<>();
                            for (Long id : ids) {
                                if (AppUtils.equalsNullSafe(categories.get(id.longValue()), query)) {
                                    sameCategory.add(id);
                                }
                            }
                            // The exact category matches go through ListUtils.onlyOrNull, and a
                            // non-null result is returned at once.
                            Long single = (Long) ListUtils.onlyOrNull(sameCategory);
                            if (single != null) {
                                return single;
                            }
                            List<Long> similar = new ArrayList<>();
                            for (Long id : ids) {
                                String category = categories.get(id.longValue());
                                // Similar means either normalized category contains the other, for
                                // example "action hd" and "action".
                                if (category != null && category.length() > 0 && (StringUtils.contains(category, query, false) || StringUtils.contains(query, category, false))) {
                                    similar.add(id);
                                }
                            }
                            return (Long) ListUtils.onlyOrNull(similar);
                        }
                    }
                } else if (!ids.isEmpty()) {
                    // PELICULA and SERIE load category, year, quality, ext and logo for every
                    // matched id to pick among several.
                    Cursor cursor = sqLiteDatabase.rawQuery(Strings.concat("SELECT i.id, c.nombre, i.anio, i.calidad, i.ext, i.logo FROM item i LEFT JOIN categoria c ON c.lista = i.lista AND c.tipo = i.tipo AND c.id = i.cat WHERE i.lista = ? AND i.tipo = ? AND i.id IN (", ListUtils.join(ids, ",", null, 62), ")"), new String[]{listId, String.valueOf(type.code)});
                    HashMap<Long, ItemRecord> items = null;
                    try {
                        HashMap<Long, ItemRecord> tmp = new HashMap<>();
                        items = tmp;
                        while (cursor.moveToNext()) {
                            long itemId = cursor.getLong(0);
                            String rawCategory = cursor.getString(1);
                            String category = CatalogDatabase.itemRules.toSearchKey(rawCategory != null ? rawCategory : "");
                            int year = cursor.getInt(2);
                            String quality = cursor.getString(3);
                            // Quality, ext and logo must be non-null; a null column throws
                            // NullPointerException, which the outer catch rethrows.
                            quality.getClass();
                            String ext = cursor.getString(4);
                            ext.getClass();
                            String logo = cursor.getString(5);
                            logo.getClass();
                            items.put(itemId, new ItemRecord(category, year, quality, ext, logo));
                        }
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            ResultUtils.closeFinally(cursor, throwable);
                        }
                    }
                    cursor.close();
                    List<Long> candidates = new ArrayList<>();
                    // Candidates keep the order of the cached id list and drop ids the query did
                    // not return.
                    for (Long id : ids) {
                        if (items.containsKey(id.longValue())) {
                            candidates.add(id);
                        }
                    }
                    // With zero or one candidate left, ListUtils.onlyOrNull gives the result
                    // without further filtering.
                    if (candidates.size() <= 1) {
                        return (Long) ListUtils.onlyOrNull(candidates);
                    }
                    int withSameHint = 0;
                    if (occurrences != null) {
                        withSameHint = occurrences.year;
                    }
                    // Year filtering runs only when the hint has a positive year.
                    if (withSameHint > 0) {
                        // Items whose year is within one of the hinted year
                        List<Long> withinYear = new ArrayList<>();
                        for (Long id : candidates) {
                            long itemId = id.longValue();
                            if (((ItemRecord) MapUtils.getValue(items, itemId)).year > 0) {
                                    int hint = ((ItemRecord) MapUtils.getValue(items, itemId)).year;
                                // Example: hint 2010 with item years 2009, 2011 and 2013 keeps
                                // 2009 and 2011 and drops 2013.
                                if (hint > 0 && withSameHint > 0 && Math.abs(hint - withSameHint) > 1) {
                                    continue;
                                }
                                withinYear.add(id);
                            }
                        }
                        List<Long> unmarked = new ArrayList<>();
                        for (Long id : candidates) {
                            // Items with year 0 or less have no known year and are collected
                            // apart.
                            if (((ItemRecord) MapUtils.getValue(items, id.longValue())).year <= 0) {
                                unmarked.add(id);
                            }
                        }
                        // Items close in year win; otherwise only the items without a year can
                        // still be chosen.
                        if (!withinYear.isEmpty()) {
                            candidates = withinYear;
                        } else {
                            // Every candidate had a year and none was close to the hint, so there
                            // is no match.
                            if (unmarked.isEmpty()) {
                                return null;
                            }
                            // In a mix of wrong-year and yearless items, a yearless item stays
                            // only if its category is similar and its quality, ext or logo equals
                            // the hint, a logo also having to pass hasNoRows; when all are
                            // yearless, the candidates are left as they are.
                            if (unmarked.size() != candidates.size()) {
                                List<Long> reachable = new ArrayList<>();
                                for (Long id : unmarked) {
                                    ItemRecord item = (ItemRecord) MapUtils.getValue(items, id.longValue());
                                    String query = CatalogDatabase.itemRules.toSearchKey(categoryName);
                                    if (query.length() != 0 && occurrences != null) {
                                        String fallbackIndex = occurrences.logo;
                                        String stableIndexLatest = occurrences.ext;
                                        String stableIndexLatestRaw = occurrences.quality;
                                        if (item.category.length() != 0 && (StringUtils.contains(item.category, query, false) || StringUtils.contains(query, item.category, false)) && ((stableIndexLatestRaw != null && stableIndexLatestRaw.length() != 0 && item.quality.equals(stableIndexLatestRaw)) || ((stableIndexLatest != null && stableIndexLatest.length() != 0 && item.ext.equals(stableIndexLatest)) || (fallbackIndex != null && fallbackIndex.length() != 0 && item.logo.equals(fallbackIndex) && this.hasNoRows(item.logo, ids))))) {
                                            reachable.add(id);
                                        }
                                    }
                                }
                                if (reachable.isEmpty()) {
                                    return null;
                                }
                                candidates = reachable;
                            }
                        }
                        // A single survivor of the year step is returned before the category and
                        // hint filters.
                        if (candidates.size() == 1) {
                            return candidates.get(0);
                        }
                    }
                    // Each filter from here on replaces the candidates only when it keeps at least
                    // one, so the list never becomes empty.
                    String query = CatalogDatabase.itemRules.toSearchKey(categoryName);
                    if (query.length() > 0) {
                        List<Long> exactMatches = new ArrayList<>();
                        for (Long id : candidates) {
                            if (((ItemRecord) MapUtils.getValue(items, id.longValue())).category.equals(query)) {
                                exactMatches.add(id);
                            }
                        }
                        if (!exactMatches.isEmpty()) {
                            candidates = exactMatches;
                        }
                        List<Long> similar = new ArrayList<>();
                        for (Long id : candidates) {
                            String category = ((ItemRecord) MapUtils.getValue(items, id.longValue())).category;
                            if (category.length() > 0 && (StringUtils.contains(category, query, false) || StringUtils.contains(query, category, false))) {
                                similar.add(id);
                            }
                        }
                        if (!similar.isEmpty()) {
                            candidates = similar;
                        }
                    }
                    if (occurrences != null) {
                        // Quality applies for any non-null hint, even an empty one, whereas ext
                        // and logo hints count only when non-empty.
                        String quality = occurrences.quality;
                        if (quality != null) {
                            List<Long> sameQuality = new ArrayList<>();
                            for (Long id : candidates) {
                                if (((ItemRecord) MapUtils.getValue(items, id.longValue())).quality.equals(quality)) {
                                    sameQuality.add(id);
                                }
                            }
                            if (!sameQuality.isEmpty()) {
                                candidates = sameQuality;
                            }
                        }
                        String stableIndexLatest = occurrences.ext;
                        String stableIndexInRows = stableIndexLatest != null ? (stableIndexLatest.length() > 0 ? stableIndexLatest : null) : null;
                        if (stableIndexInRows != null) {
                            List<Long> sameExt = new ArrayList<>();
                            for (Long id : candidates) {
                                if (((ItemRecord) MapUtils.getValue(items, id.longValue())).ext.equals(stableIndexInRows)) {
                                    sameExt.add(id);
                                }
                            }
                            if (!sameExt.isEmpty()) {
                                candidates = sameExt;
                            }
                        }
                        stableIndexInRows = occurrences.logo;
                        String index = stableIndexInRows != null ? (stableIndexInRows.length() > 0 ? stableIndexInRows : null) : null;
                        if (index != null) {
                            List<Long> sameLogoItems = new ArrayList<>();
                            for (Long id : candidates) {
                                if (((ItemRecord) MapUtils.getValue(items, id.longValue())).logo.equals(index)) {
                                    sameLogoItems.add(id);
                                }
                            }
                            if (!sameLogoItems.isEmpty()) {
                                candidates = sameLogoItems;
                            }
                        }
                    }
                    if (candidates.size() == 1) {
                        return candidates.get(0);
                    }
                    // At this point at least two candidates remain, so reading element 0 below is
                    // always possible.
                    List<String> fallbackIndexLog = new ArrayList<>(CollectionUtils.sizeOrDefault(candidates, 10));
                    for (Long id : candidates) {
                        fallbackIndexLog.add(((ItemRecord) MapUtils.getValue(items, id.longValue())).logo);
                    }
                    // All remaining candidates share one logo that no other item uses
                    boolean sameLogo = false;
                    // sameLogo holds when every candidate has the same non-empty logo and
                    // hasNoRows finds that logo on no item outside ids.
                    if (fallbackIndexLog.get(0).length() > 0) {
                        boolean allSame = true;
                        if (!fallbackIndexLog.isEmpty()) {
                            for (String s : fallbackIndexLog) {
                                if (!AppUtils.equalsNullSafe(s, fallbackIndexLog.get(0))) {
                                    allSame = false;
                                    break;
                                }
                            }
                        }
                        if (allSame) {
                            // ids is the full list of name matches, not only the candidates, so
                            // the logo must be unused outside every item with this name.
                            sameLogo = this.hasNoRows(fallbackIndexLog.get(0), ids);
                        }
                    }
                    List<Integer> bucket = new ArrayList<>(CollectionUtils.sizeOrDefault(candidates, 10));
                    for (Long id : candidates) {
                        bucket.add(((ItemRecord) MapUtils.getValue(items, id.longValue())).year);
                    }
                    // For movies: all years known and at most one apart
                    boolean isPeriodicEpg = false;
                    // For PELICULA only: all years must be positive and the largest may exceed the
                    // first candidate's year by at most one; years [2011, 2012, 2011] give 2012 -
                    // 2011 = 1 and pass.
                    if (type == ContentType.PELICULA) {
                        boolean allYearsKnown = true;
                        if (!bucket.isEmpty()) {
                            for (Integer s : bucket) {
                                if (s.intValue() <= 0) {
                                    allYearsKnown = false;
                                    break;
                                }
                            }
                        }
                        if (allYearsKnown) {
                            Iterator<Integer> yearIterator = bucket.iterator();
                            if (!yearIterator.hasNext()) {
                                Exceptions.noSuchElement();
                                return null;
                            }
                            int maxYear = yearIterator.next();
                            while (yearIterator.hasNext()) {
                                int sorted = yearIterator.next();
                                if (maxYear < sorted) {
                                    maxYear = sorted;
                                }
                            }
                            if (maxYear - ((Number) ListUtils.first(bucket)).intValue() <= 1) {
                                isPeriodicEpg = true;
                            }
                        }
                    }
                    // Still ambiguous: null unless the shared-logo test or the movie year test
                    // passed, in which case the first candidate, in cached id order, is returned.
                    if (!sameLogo && !isPeriodicEpg) {
                        return null;
                    }
                    return (Long) ListUtils.first(candidates);
                }
            }
            return null;
        } catch (Throwable thrown) {
            // Any failure, including the IOException that hasNoRows declares, is rethrown
            // unchanged without a checked-exception declaration.
            throw rethrow(thrown);
        }
    }

    public final void setCacheControl(CacheControl combo) {
        combo.getClass();
        // An empty string removes every Cache-Control entry; any other value goes through
        // setHeader.
        String value = combo.toString();
        if (value.length() == 0) {
            ((HeaderList) this.cacheControl).removeHeader("Cache-Control");
        } else {
            this.setHeader("Cache-Control", value);
        }
    }

    public final void setHeader(String name, String value) {
        // Name and value must be non-null, or NullPointerException is thrown before the header
        // list is touched.
        name.getClass();
        value.getClass();
        ((HeaderList) this.cacheControl).setHeader(name, value);
    }

    public final void setMethod(String method, RequestBody body) {
        method.getClass();

        // An empty method is reported through requireError and nothing is stored.
        if (method.length() > 0) {
            if (body == null) {
                // These methods are refused without a body: the error goes through argumentError
                // and the method and body stay as they were.
                if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
                    Logger2.argumentError(Strings.concat("method ", method, " must have a request body."));
                    return;
                }
            } else if (!CharUtils.permitsRequestBody(method)) {
                Logger2.argumentError(Strings.concat("method ", method, " must not have a request body."));
                return;
            }

            // Method and body are stored together, only after the checks passed.
            this.syncHttp = method;
            this.headers = body;
        } else {
            Logger2.requireError("method.isEmpty() == true");
        }
    }

    public final void setUrl(String url) {
        url.getClass();
        // WebSocket schemes map onto their HTTP counterparts
        if (StringUtils2.startsWith(url, "ws:", true)) {
            url = "http:".concat(url.substring(3));
        } else if (StringUtils2.startsWith(url, "wss:", true)) {
            url = "https:".concat(url.substring(4));
        }

        HttpUrlBuilder httpUrlFirst = new HttpUrlBuilder();
        // The URL is parsed with a null base and the built HttpUrl replaces any earlier one.
        httpUrlFirst.parse(null, url);
        this.name = httpUrlFirst.build();
    }

    public final HttpRequest build() {
        HttpUrl httpUrl = (HttpUrl) this.name;
        // setUrl must have been called first; otherwise stateError is reported and null is
        // returned.
        if (httpUrl != null) {
            String method = (String) this.syncHttp;
            Headers httpHeaderLast = ((HeaderList) this.cacheControl).toHeaders();
            RequestBody httpHeaderFirst = (RequestBody) this.headers;
            Map tags = (LinkedHashMap) this.url;
            byte[] bytes = ByteArrays.data;
            Map immutableTags;
            // An empty tag map becomes the shared EmptyMap.instance; otherwise an unmodifiable
            // copy keeps insertion order, so later tag changes on this builder do not reach the
            // built request.
            if (tags.isEmpty()) {
                immutableTags = EmptyMap.instance;
            } else {
                Map immutableHttpHeaderRaw = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
                immutableHttpHeaderRaw.getClass();
                immutableTags = immutableHttpHeaderRaw;
            }

            return new HttpRequest(httpUrl, method, httpHeaderLast, httpHeaderFirst, immutableTags);
        } else {
            Logger2.stateError("url == null");
            return null;
        }
    }

    /**
     * HTTP builder role: the method defaults to "GET" and tags and headers start empty; the URL
     * must still be set before build.
     */
    public RequestBuilder() {
        this.url = new LinkedHashMap<>();
        this.syncHttp = "GET";
        this.cacheControl = new HeaderList((byte) 1);
    }

    /**
     * Database role: both caches start empty and are tied to this list id and content type.
     */
    public RequestBuilder(SQLiteDatabase database, String listId, ContentType type) {
        this.name = database;
        this.syncHttp = listId;
        this.cacheControl = type;
        this.headers = new HashMap<>();
        this.url = new HashMap<>();
    }

    /**
     * All fields stay null with this constructor.
     */
    public RequestBuilder(int variant) {}

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked at runtime, so any Throwable is thrown as is;
        // the RuntimeException return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
