/*
 * Writes one list's categories and items into SQLite. Two statements are compiled once in the
 * constructor and rebound on every call, and two more are created on first use through LazyValue.
 * Every row carries listId and listType.code, and INSERT OR REPLACE lets a repeated id overwrite
 * the earlier row. putCategory records which category ids are adult and insertItem reads that
 * record, so a category must be put before its items for them to inherit the adult mark.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.HashSet;

public final class ListDbWriter {
    public final SQLiteStatement categoryStatement;
    /**
     * Holds category ids whose names were judged adult; an id leaves again when it is put with a
     * non-adult name.
     */
    public final HashSet<String> adultCategoryIds;
    public int itemCount;
    public final SQLiteStatement itemStatement;
    public final LazyValue linkPool;
    public final String listId;
    /**
     * Filled with category ids by putCategory and consulted by insertItem; unlike
     * adultCategoryIds, ids are never removed.
     */
    public final HashSet<String> adultItemIds;
    public final ContentType listType;
    /**
     * Sort position for the next category; starts at 0 and grows by one per putCategory.
     */
    public int nextOrder;
    public final HashSet<String> flaggedItemIds;
    public final LazyValue entryPool;

    public ListDbWriter(SQLiteDatabase db, String listId, ContentType listType) {
        this.listId = listId;
        this.listType = listType;
        this.categoryStatement = db.compileStatement(
                "INSERT OR REPLACE INTO categoria (lista, tipo, id, nombre, orden, adulto) VALUES (?, ?, ?, ?, ?, ?)"
        );
        this.itemStatement = db.compileStatement(
                "INSERT OR REPLACE INTO item (lista, tipo, id, cat, nombre, norm, logo, num, ext, epg, agregado, adulto, anio, nota, calidad, url, cabeceras)\n               VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
        );
        this.linkPool = new LazyValue(new StatementFactory(db, (byte) 0));
        this.adultItemIds = new HashSet<>();
        this.adultCategoryIds = new HashSet<>();
        this.flaggedItemIds = new HashSet<>();
        this.entryPool = new LazyValue(new StatementFactory(db, (byte) 1));
    }

    // Each set bit of mask replaces the matching trailing argument with its default.
    public static void insertItemDefaults(ListDbWriter writer, long itemId, String categoryId, String name, String logo, int num, String ext, String epg, long addedAt, boolean isAdult, int year, int rating, String quality, String url, String headers, int mask) {
        // Example: mask 0x1200 sets the year and url bits, so year is stored as 0 and url as "",
        // while rating, quality and headers pass through.
        writer.insertItem(itemId, categoryId, name, logo, num, ext, epg, addedAt, isAdult, (mask & 0x200) != 0 ? 0 : year, (mask & 0x400) != 0 ? 0 : rating, (mask & 0x800) != 0 ? "" : quality, (mask & 0x1000) != 0 ? "" : url, (mask & 0x2000) != 0 ? "" : headers);
    }

    public final void putCategory(String categoryId, String name) {
        // Throws NullPointerException on a null name before either set or the statement is
        // touched.
        name.getClass();
        boolean isAdultResult = AdultContentFilter.isAdult(name);
        if (isAdultResult) {
            this.adultItemIds.add(categoryId);
            this.adultCategoryIds.add(categoryId);
        } else {
            this.adultCategoryIds.remove(categoryId);
        }

        this.categoryStatement.bindString(1, listId);
        this.categoryStatement.bindLong(2, listType.code);
        this.categoryStatement.bindString(3, categoryId);
        this.categoryStatement.bindString(4, name);
        // Post-increment, so the first category gets order 0, the next 1, across the whole life of
        // the writer.
        int i = nextOrder;
        nextOrder = i + 1;

        this.categoryStatement.bindLong(5, i);
        this.categoryStatement.bindLong(6, isAdultResult ? 1L : 0L);
        this.categoryStatement.executeInsert();
    }

    public final void insertItem(long itemId, String categoryId, String name, String logo, int num, String ext, String epg, long addedAt, boolean isAdult, int year, int rating, String quality, String url, String headers) {
        // All string arguments are null-checked up front, so a null fails before the shared
        // statement is partly rebound.
        categoryId.getClass();
        name.getClass();
        logo.getClass();
        ext.getClass();
        epg.getClass();
        quality.getClass();
        url.getClass();
        headers.getClass();

        this.itemStatement.bindString(1, listId);
        this.itemStatement.bindLong(2, listType.code);
        this.itemStatement.bindLong(3, itemId);
        this.itemStatement.bindString(4, categoryId);
        this.itemStatement.bindString(5, name);

        SharedHelpers rules = CatalogDatabase.itemRules;
        // The derived search key goes to the norm column, while the name itself is stored
        // unchanged in nombre.
        String searchKey = SharedHelpers.toSearchKey(name);
        this.itemStatement.bindString(6, searchKey);


        this.itemStatement.bindString(7, logo);
        this.itemStatement.bindLong(8, num);
        this.itemStatement.bindString(9, ext);
        this.itemStatement.bindString(10, epg);
        this.itemStatement.bindLong(11, addedAt);

        boolean containsAdult = isAdult;
        // An item is adult if the caller says so or its category was earlier put as adult; e.g.
        // isAdult false inside an adult category still stores 1.
        if (isAdult || this.adultItemIds.contains(categoryId)) {
            containsAdult = true;
        } else {
            containsAdult = false;
        }

        if (containsAdult) {
            this.flaggedItemIds.add(categoryId);
        }

        this.itemStatement.bindLong(12, containsAdult ? 1L : 0L);
        this.itemStatement.bindLong(13, year);
        this.itemStatement.bindLong(14, rating);
        this.itemStatement.bindString(15, quality);
        this.itemStatement.bindString(16, url);
        this.itemStatement.bindString(17, headers);
        this.itemStatement.executeInsert();

        // Counted only after executeInsert returns, so a failed insert leaves the count unchanged.
        this.itemCount++;
    }

    public final void insertLink(long itemId, long entryId, int number, int order, String title, String url, String logo, String info, String extra) {
        SQLiteStatement statement = (SQLiteStatement) this.linkPool.getValue();

        statement.bindString(1, this.listId);
        statement.bindLong(2, itemId);
        statement.bindLong(3, entryId);
        statement.bindLong(4, number);
        statement.bindLong(5, order);
        statement.bindString(6, title);
        statement.bindString(7, url);
        statement.bindString(8, logo);
        statement.bindString(9, info);
        statement.bindString(10, extra);

        statement.executeInsert();
    }

    public final void insertYear(long itemId, int dayOfYear, String text, String detail, Integer value) {
        // Nothing is written when dayOfYear is 0 or less, both strings are empty and value is
        // null.
        if (dayOfYear > 0 || text.length() != 0 || detail.length() != 0 || value != null) {
            SQLiteStatement statement = (SQLiteStatement) this.entryPool.getValue();

            statement.bindString(1, this.listId);
            statement.bindLong(2, itemId);
            // Out-of-range days are clamped, e.g. 400 becomes 365; a negative day reaches here
            // only with another field set, and then becomes 0.
            statement.bindLong(3, (long) MathUtils.clamp(dayOfYear, 0, 365));
            statement.bindString(4, text);
            statement.bindString(5, detail);
            // A null value is stored as SQL NULL, not as 0.
            if (value == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, value.intValue());
            }

            statement.executeInsert();
        }
    }
}
