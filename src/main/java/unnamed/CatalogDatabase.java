/*
 * The catalogue database (catalogo.db): for each list and content type its categories and items,
 * the episodes of M3U series, extra per-item data (catch-up days, years), what the person watched
 * (visto: position and duration, and for episodes their series, season and number), favourites,
 * the search index, short cached details, the hidden categories and a signature per list and type
 * so an unchanged download is not parsed again, and what each M3U list says about itself
 * (addresses, guide addresses, guide shift). syncList replaces one list's type in a single
 * transaction through a ListDbWriter. One instance serves the process (obtain); screens read it
 * on their own threads and writes go through dbExecutor.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CatalogDatabase extends SQLiteOpenHelper {
    public static final String NAME = "catalogo.db";
    public static final int VERSION = 1;
    /** The content kinds a list is synced in. */
    public static final List<ContentType> contentTypes =
            Collections.unmodifiableList(Arrays.asList(ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE));

    /** The process's instance, made by obtain. */
    public static volatile CatalogDatabase instance;
    /** The text rules the catalogue applies (search keys, adult filters). */
    public static final SharedHelpers itemRules = SharedHelpers.DEFAULT;
    /** Set by App: told how a guide sync goes and when it ends. */
    public static Object progressHandler;
    public static Object syncCallback;
    public static final CatalogDatabase.Provider INSTANCE = new Provider();
    public static final CatalogDatabase.Provider provider = INSTANCE;

    public final Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "catalogo");
        thread.setDaemon(true);
        return thread;
    });
    public final ExecutorService dbExecutor = executor;
    /** Favourite changes not written yet, by key. */
    public final ConcurrentHashMap<Object, Object> pendingChanges = new ConcurrentHashMap<>();
    /** Watch progress not written yet, by key. */
    public final ConcurrentHashMap<Object, Object> progressCache = new ConcurrentHashMap<>();
    /** Favourite orders not written yet, by list. */
    public final ConcurrentHashMap<Object, Object> pendingOrders = new ConcurrentHashMap<>();
    public final ObservableValue pendingCount = new StateCell(0);
    /** Writes since the last trim of the cached details. */
    public int pendingWrites;
    /** Bumped after each change of watched marks or favourites. */
    public final MutableStateHolder lastRevision = new StateCell(0);

    /** Hands out the process's instance. */
    public static final class Provider {
        public CatalogDatabase get(Context context) {
            return obtain(context);
        }

        public CatalogDatabase obtain(Context context) {
            return CatalogDatabase.obtain(context);
        }
    }

    public static CatalogDatabase obtain(Context context) {
        CatalogDatabase db = instance;
        if (db != null) return db;
        synchronized (CatalogDatabase.class) {
            if (instance == null) instance = new CatalogDatabase(context.getApplicationContext());
            return instance;
        }
    }

    public CatalogDatabase(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.enableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categoria (lista TEXT NOT NULL, tipo INTEGER NOT NULL, id TEXT NOT NULL, nombre TEXT NOT NULL,"
                + " orden INTEGER NOT NULL DEFAULT 0, adulto INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (lista, tipo, id)) WITHOUT ROWID");
        db.execSQL("CREATE TABLE item (lista TEXT NOT NULL, tipo INTEGER NOT NULL, id INTEGER NOT NULL, cat TEXT NOT NULL,"
                + " nombre TEXT NOT NULL, norm TEXT NOT NULL, logo TEXT NOT NULL, num INTEGER NOT NULL, ext TEXT NOT NULL,"
                + " epg TEXT NOT NULL, agregado INTEGER NOT NULL, adulto INTEGER NOT NULL, anio INTEGER NOT NULL,"
                + " nota INTEGER NOT NULL, calidad TEXT NOT NULL, url TEXT NOT NULL, cabeceras TEXT NOT NULL,"
                + " PRIMARY KEY (lista, tipo, id))");
        db.execSQL("CREATE INDEX item_cat ON item (lista, tipo, cat)");
        db.execSQL("CREATE INDEX item_norm ON item (lista, tipo, norm)");
        db.execSQL("CREATE TABLE episodio (lista TEXT NOT NULL, serie INTEGER NOT NULL, id INTEGER NOT NULL,"
                + " temporada INTEGER NOT NULL, numero INTEGER NOT NULL, titulo TEXT NOT NULL, ext TEXT NOT NULL,"
                + " logo TEXT NOT NULL, url TEXT NOT NULL, cabeceras TEXT NOT NULL, PRIMARY KEY (lista, id))");
        db.execSQL("CREATE INDEX episodio_serie ON episodio (lista, serie)");
        db.execSQL("CREATE TABLE extra (lista TEXT NOT NULL, id INTEGER NOT NULL, dias INTEGER NOT NULL,"
                + " texto TEXT NOT NULL, detalle TEXT NOT NULL, valor INTEGER, PRIMARY KEY (lista, id))");
        db.execSQL("CREATE TABLE visto (lista TEXT NOT NULL, tipo INTEGER NOT NULL, id INTEGER NOT NULL,"
                + " serie INTEGER NOT NULL DEFAULT 0, temp INTEGER NOT NULL DEFAULT -1, num INTEGER NOT NULL DEFAULT 0,"
                + " pos INTEGER NOT NULL DEFAULT 0, dur INTEGER NOT NULL DEFAULT 0, at INTEGER NOT NULL DEFAULT 0,"
                + " nombre_marca TEXT, cat_marca TEXT, anio_marca INTEGER, PRIMARY KEY (lista, tipo, id))");
        db.execSQL("CREATE TABLE favorito (lista TEXT NOT NULL, tipo INTEGER NOT NULL, id INTEGER NOT NULL, orden INTEGER,"
                + " at INTEGER NOT NULL DEFAULT 0, nombre_marca TEXT, cat_marca TEXT, anio_marca INTEGER,"
                + " PRIMARY KEY (lista, tipo, id))");
        db.execSQL("CREATE TABLE busqueda (lista TEXT NOT NULL, tipo INTEGER NOT NULL, id INTEGER NOT NULL, norm TEXT NOT NULL,"
                + " adulto INTEGER NOT NULL DEFAULT 0, largo INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX busqueda_norm ON busqueda (lista, tipo, norm)");
        db.execSQL("CREATE TABLE ficha_corta (lista TEXT NOT NULL, tipo INTEGER NOT NULL, id INTEGER NOT NULL, anio INTEGER,"
                + " nota INTEGER, minutos INTEGER, generos TEXT, edad TEXT, temporadas INTEGER, at INTEGER NOT NULL,"
                + " PRIMARY KEY (lista, tipo, id))");
        db.execSQL("CREATE TABLE resumen_seguir (lista TEXT NOT NULL, tipo INTEGER NOT NULL, id INTEGER NOT NULL, marca TEXT,"
                + " trama TEXT, generos TEXT, minutos INTEGER, at INTEGER NOT NULL, PRIMARY KEY (lista, tipo, id))");
        db.execSQL("CREATE TABLE oculta (lista TEXT NOT NULL, tipo INTEGER NOT NULL, id TEXT NOT NULL, PRIMARY KEY (lista, tipo, id)) WITHOUT ROWID");
        db.execSQL("CREATE TABLE sincro (lista TEXT NOT NULL, tipo INTEGER NOT NULL, firma TEXT NOT NULL, cantidad INTEGER NOT NULL,"
                + " at INTEGER NOT NULL, PRIMARY KEY (lista, tipo)) WITHOUT ROWID");
        db.execSQL("CREATE TABLE m3u (lista TEXT NOT NULL PRIMARY KEY, urls TEXT NOT NULL, guias TEXT NOT NULL,"
                + " desfase INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The preferences that go with the catalogue (pending renumbering marks). */
    public final SharedPreferences sharedPrefs() {
        return context.getSharedPreferences("catalogo", 0);
    }

    private static String[] args(Object... values) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) out[i] = String.valueOf(values[i]);
        return out;
    }

    private int intQuery(String sql, Object... values) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, args(values))) {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : 0;
        }
    }

    /**
     * A condition that leaves out the categories the person hid in the list and type bound as the
     * query's first two parameters.
     */
    public static String categoryClause(String listId, ContentType type, String column) {
        return " AND " + column + " NOT IN (SELECT id FROM oculta WHERE lista = ?1 AND tipo = ?2)";
    }

    /** Hides or shows a category: the hidden ones are kept in the oculta table (HiddenCategories.save keeps it). */
    public final void setHidden(String listId, ContentType type, String categoryId, boolean hidden) {
        SQLiteDatabase db = getWritableDatabase();
        if (hidden) {
            db.execSQL("INSERT OR IGNORE INTO oculta (lista, tipo, id) VALUES (?, ?, ?)", new Object[]{listId, type.code, categoryId});
        } else {
            db.execSQL("DELETE FROM oculta WHERE lista = ? AND tipo = ? AND id = ?", new Object[]{listId, type.code, categoryId});
        }
    }

    // ── syncing ──

    /** Whether the list's type was last stored from a download with this signature. */
    public final boolean isSyncFresh(String listId, ContentType type, String signature) {
        if (signature == null) return false;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT firma FROM sincro WHERE lista = ? AND tipo = ?", args(listId, type.code))) {
            return c.moveToFirst() && signature.equals(c.getString(0));
        }
    }

    /** How many items the last sync of the list's type stored. */
    public final int getSyncCount(ContentType type, String listId) {
        return intQuery("SELECT cantidad FROM sincro WHERE lista = ? AND tipo = ?", listId, type.code);
    }

    /**
     * Replaces the list's categories and items of type with what writer fills in, in one
     * transaction, and records the signature (when there is one). Returns the number of items.
     */
    public final int syncList(String listId, ContentType type, boolean indexChanged, String signature, ObjectTransformer writer) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Object[] key = {listId, type.code};
            db.execSQL("DELETE FROM categoria WHERE lista = ? AND tipo = ?", key);
            db.execSQL("DELETE FROM item WHERE lista = ? AND tipo = ?", key);
            db.execSQL("DELETE FROM busqueda WHERE lista = ? AND tipo = ?", key);
            if (type == ContentType.SERIE) db.execSQL("DELETE FROM episodio WHERE lista = ?", new Object[]{listId});
            ListDbWriter listWriter = new ListDbWriter(db, listId, type);
            writer.apply2(listWriter);
            db.execSQL("INSERT INTO busqueda (lista, tipo, id, norm, adulto, largo) SELECT lista, tipo, id, norm, adulto, length(nombre) FROM item WHERE lista = ? AND tipo = ?", key);
            db.execSQL("INSERT OR REPLACE INTO sincro (lista, tipo, firma, cantidad, at) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{listId, type.code, signature != null ? signature : "", listWriter.itemCount, System.currentTimeMillis()});
            db.setTransactionSuccessful();
            return listWriter.itemCount;
        } finally {
            db.endTransaction();
        }
    }

    /** Keeps what an M3U list says about itself: its addresses, guide addresses and guide shift. */
    public final void saveM3uInfo(String listId, ChannelInfo info) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO m3u (lista, urls, guias, desfase) VALUES (?, ?, ?, ?)",
                new Object[]{listId, new org.json.JSONArray(info.urls).toString(), new org.json.JSONArray(info.guideUrls).toString(), info.timeShift});
    }

    /** What the M3U list with that id said about itself when it last loaded, or null. */
    public final ChannelInfo getM3uInfo(String listId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT urls, guias, desfase FROM m3u WHERE lista = ?", new String[]{listId})) {
            if (!c.moveToFirst()) return null;
            return new ChannelInfo(jsonStrings(c.getString(0)), jsonStrings(c.getString(1)), c.getInt(2));
        }
    }

    public final ChannelInfo playlistInfo(String listId) {
        return getM3uInfo(listId);
    }

    private static ArrayList<String> jsonStrings(String text) {
        ArrayList<String> out = new ArrayList<>();
        try {
            org.json.JSONArray array = new org.json.JSONArray(text);
            for (int i = 0; i < array.length(); i++) out.add(array.optString(i));
        } catch (org.json.JSONException e) {
            // an unreadable value counts as none
        }
        return out;
    }

    /** When the list's type was last stored from a download (0 when never). */
    public final long lastChange(ContentType type, String listId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT at FROM sincro WHERE lista = ? AND tipo = ?", args(listId, type.code))) {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }

    /** The list's live channels with what the guide and catch-up need of them, in number order. */
    public final List<GuideEntry> guideChannels(String listId) {
        ArrayList<GuideEntry> out = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT i.id, i.nombre, i.epg, e.dias, e.texto, e.detalle, e.valor FROM item i"
                + " LEFT JOIN extra e ON e.lista = i.lista AND e.id = i.id WHERE i.lista = ? AND i.tipo = 0 ORDER BY i.num, i.id",
                new String[]{listId})) {
            while (c.moveToNext()) {
                out.add(new GuideEntry(c.getLong(0), c.getString(1), c.getString(2), c.isNull(3) ? 0 : c.getInt(3),
                        c.isNull(4) ? "" : c.getString(4), c.isNull(5) ? "" : c.getString(5), c.isNull(6) ? null : c.getInt(6)));
            }
        }
        return out;
    }

    public final Map<Long, GuideEntry> channelsById(String listId) {
        LinkedHashMap<Long, GuideEntry> out = new LinkedHashMap<>();
        for (GuideEntry channel : guideChannels(listId)) out.put(channel.id, channel);
        return out;
    }

    /** Keeps a panel series' episodes, so they can be played without asking the panel again. */
    public final void linkEpisodes(long seriesId, String listId, ArrayList episodes) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object item : episodes) {
                Episode episode = (Episode) item;
                db.execSQL("INSERT OR REPLACE INTO episodio (lista, serie, id, temporada, numero, titulo, ext, logo, url, cabeceras)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, '', '')", new Object[]{listId, seriesId, episode.id, episode.season,
                        episode.number, episode.title, episode.ext, episode.image});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Forgets everything stored for a list. */
    public final void deleteList(String listId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String table : new String[]{"categoria", "item", "episodio", "extra", "busqueda", "oculta", "sincro", "m3u"}) {
                db.execSQL("DELETE FROM " + table + " WHERE lista = ?", new Object[]{listId});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Forgets every list the catalogue holds that keep (a list id -> Boolean) no longer wants. */
    public final void pruneLists(ObjectTransformer keep) {
        java.util.ArrayList<String> lists = new java.util.ArrayList<>();
        try (android.database.Cursor c = getReadableDatabase().rawQuery(
                "SELECT DISTINCT lista FROM categoria UNION SELECT DISTINCT lista FROM item UNION SELECT DISTINCT lista FROM sincro", null)) {
            while (c.moveToNext()) lists.add(c.getString(0));
        }
        for (String listId : lists) {
            if (!Boolean.TRUE.equals(keep.apply2(listId))) deleteList(listId);
        }
    }

    // ── categories ──

    /** The list's categories of type, in the panel's order. */
    public final ArrayList<CategoryItem> listCategories(ContentType type, String listId) {
        ArrayList<CategoryItem> out = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT c.id, c.nombre, c.adulto, (SELECT COUNT(*) FROM oculta o WHERE o.lista = c.lista AND o.tipo = c.tipo AND o.id = c.id)"
                        + " FROM categoria c WHERE c.lista = ? AND c.tipo = ? ORDER BY c.orden", args(listId, type.code))) {
            while (c.moveToNext()) {
                out.add(new CategoryItem(c.getString(0), c.getString(1), c.getInt(2) != 0, c.getInt(3) != 0, -1, false, false));
            }
        }
        return out;
    }

    public final List<CategoryItem> getCategories(ContentType type, String listId) {
        return listCategories(type, listId);
    }

    /** Items per category id, adult ones too (the callers leave out hidden and locked categories). */
    public final HashMap<String, Integer> countByCategory(ContentType type, String listId) {
        HashMap<String, Integer> out = new HashMap<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT cat, COUNT(*) FROM item WHERE lista = ? AND tipo = ? GROUP BY cat", args(listId, type.code))) {
            while (c.moveToNext()) out.put(c.getString(0), c.getInt(1));
        }
        return out;
    }

    /** The name of a category, or "" when the list has no such category. */
    public final String getCategoryName(String listId, ContentType type, String categoryId) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT nombre FROM categoria WHERE lista = ? AND tipo = ? AND id = ?", args(listId, type.code, categoryId))) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    public final String getCategoryNameCached(String listId, String categoryId) {
        return getCategoryName(listId, ContentType.VIVO, categoryId);
    }

    public final String tituloCategoria(String listId, String categoryId) {
        return getCategoryName(listId, ContentType.VIVO, categoryId);
    }

    // ── items ──

    /** How many items of type the list holds. */
    public final int count(ContentType type, String listId) {
        return intQuery("SELECT COUNT(*) FROM item WHERE lista = ? AND tipo = ?", listId, type.code);
    }

    public final int countFor(ContentType type, String listId) {
        return count(type, listId);
    }

    public final int countFavorites(ContentType type, String listId) {
        return intQuery("SELECT COUNT(*) FROM favorito f JOIN item i ON i.lista = f.lista AND i.tipo = f.tipo AND i.id = f.id"
                + " WHERE f.lista = ? AND f.tipo = ?", listId, type.code);
    }

    public final boolean hasFavoriteOrder(String listId) {
        return intQuery("SELECT COUNT(*) FROM favorito WHERE lista = ? AND tipo = 0 AND orden IS NOT NULL", listId) > 0;
    }

    /** Whether items arrived in the last sync but one (they carry an added date in the last week). */
    public final boolean hasNewItems(ContentType type, String listId) {
        long weekAgo = System.currentTimeMillis() / 1000L - 7L * 86400L;
        return intQuery("SELECT COUNT(*) FROM item WHERE lista = ? AND tipo = ? AND agregado > ?" + categoryClause(listId, type, "cat"),
                listId, type.code, weekAgo) > 0;
    }

    private static final String ITEM_COLUMNS = "i.id, i.nombre, i.logo, i.num, i.ext, i.epg, i.cat, i.adulto, i.anio, i.nota, i.calidad,"
            + " (SELECT COUNT(*) FROM favorito f WHERE f.lista = i.lista AND f.tipo = i.tipo AND f.id = i.id)";

    private static StreamItem item(ContentType type, Cursor c) {
        return new StreamItem(type, c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4), c.getString(5),
                c.getString(6), c.getInt(11) != 0, c.getInt(7) != 0, c.getInt(8), c.getInt(9), c.getString(10));
    }

    private List<StreamItem> items(ContentType type, String sql, Object... values) {
        ArrayList<StreamItem> out = new ArrayList<>();
        HashSet<Long> hidden = new HashSet<>();
        for (Object ref : HiddenItems.getItems(String.valueOf(values[0])).items) hidden.add(((ItemRef2) ref).id);
        try (Cursor c = getReadableDatabase().rawQuery(sql, args(values))) {
            while (c.moveToNext()) {
                StreamItem item = item(type, c);
                item.hidden = hidden.contains(item.id);
                out.add(item);
            }
        }
        return out;
    }

    /** One item, or null. */
    public final StreamItem getItem(String listId, ContentType type, long id) {
        List<StreamItem> found = items(type, "SELECT " + ITEM_COLUMNS + " FROM item i WHERE i.lista = ? AND i.tipo = ? AND i.id = ?",
                listId, type.code, id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The live channel with that number, or null. */
    public final StreamItem getItemByNumber(Integer number, String listId) {
        List<StreamItem> found = items(ContentType.VIVO, "SELECT " + ITEM_COLUMNS
                + " FROM item i WHERE i.lista = ? AND i.tipo = 0 AND i.num = ? LIMIT 1", listId, number);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The items of a category ("*todos"/"*todas": all, "*favoritos", "*recientes": the most
     * recently watched), hidden categories left out, at most limit (0: no limit); all and a
     * category in the grid's order (GuideOrder, null: as the list sends them).
     */
    public static List<StreamItem> query(CatalogDatabase db, String listId, ContentType type, String category, int limit,
                                         Object order, Object unused2, int mask) {
        String bound = limit > 0 ? " LIMIT " + limit : "";
        String sort = (order == GuideOrder.AZ ? " ORDER BY i.norm, " : order == GuideOrder.MAS_NUEVAS ? " ORDER BY i.agregado DESC, "
                : order == GuideOrder.MEJOR_VALORADAS ? " ORDER BY i.nota DESC, " : " ORDER BY ") + "i.num, i.nombre";
        switch (category) {
            case "*favoritos":
                return db.getFavorites(type, listId);
            case "*recientes":
                return db.items(type, "SELECT " + ITEM_COLUMNS + " FROM item i JOIN visto v ON v.lista = i.lista AND v.tipo = i.tipo"
                        + " AND v.id = i.id WHERE i.lista = ? AND i.tipo = ? ORDER BY v.at DESC" + bound, listId, type.code);
            case "*nuevos":
                return db.items(type, "SELECT " + ITEM_COLUMNS + " FROM item i WHERE i.lista = ? AND i.tipo = ? AND i.adulto = 0"
                        + categoryClause(listId, type, "i.cat") + " ORDER BY i.agregado DESC LIMIT 50", listId, type.code);
            case "*todos":
            case "*todas":
                return db.items(type, "SELECT " + ITEM_COLUMNS + " FROM item i WHERE i.lista = ? AND i.tipo = ?"
                        + categoryClause(listId, type, "i.cat") + sort + bound, listId, type.code);
            default:
                return db.items(type, "SELECT " + ITEM_COLUMNS + " FROM item i WHERE i.lista = ? AND i.tipo = ? AND i.cat = ?"
                        + sort + bound, listId, type.code, category);
        }
    }

    public final List<StreamItem> getFavorites(ContentType type, String listId) {
        return items(type, "SELECT " + ITEM_COLUMNS + " FROM item i JOIN favorito f ON f.lista = i.lista AND f.tipo = i.tipo"
                + " AND f.id = i.id WHERE i.lista = ? AND i.tipo = ? ORDER BY f.orden IS NULL, f.orden, f.at DESC", listId, type.code);
    }

    /** Movies or series started and not finished, most recent first. */
    public final List<StreamItem> getInProgress(ContentType type, String listId) {
        return items(type, "SELECT " + ITEM_COLUMNS + " FROM item i JOIN visto v ON v.lista = i.lista AND v.tipo = i.tipo"
                + " AND v.id = i.id WHERE i.lista = ? AND i.tipo = ? AND v.pos > 0 AND (v.dur = 0 OR v.pos < v.dur * 95 / 100)"
                + " ORDER BY v.at DESC", listId, type.code);
    }

    /**
     * The continue-watching entries of that type in the list, most recently watched first: a movie
     * with how far it was watched, or a series with its last episode watched and not finished.
     */
    public final ArrayList<ContinueEntry> listContinueWatching(String listId, ContentType type, int limit, boolean withSeries) {
        boolean series = type == ContentType.SERIE;
        ArrayList<ContinueEntry> out = new ArrayList<>();
        HashSet<Long> listed = new HashSet<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + ITEM_COLUMNS + ", v.pos, v.dur, v.id, v.temp, v.num, v.at"
                + " FROM item i JOIN visto v ON v.lista = i.lista AND v.tipo = ? AND " + (series ? "v.serie" : "v.id") + " = i.id"
                + " WHERE i.lista = ? AND i.tipo = ? AND v.pos > 0 AND (v.dur = 0 OR v.pos < v.dur * 95 / 100) ORDER BY v.at DESC",
                args(series ? ContentType.EPISODIO.code : type.code, listId, type.code))) {
            while (c.moveToNext() && out.size() < limit) {
                StreamItem item = item(type, c);
                if (listed.add(item.id)) {
                    out.add(new ContinueEntry(item, c.getLong(12), c.getLong(13), series ? c.getLong(14) : -1L,
                            series ? new EpisodeRef(item.id, c.getInt(15), c.getInt(16)) : null, c.getLong(17)));
                }
            }
        }
        return out;
    }

    /** Live channels with catch-up, for the recordings row. */
    public final List<StreamItem> getRecordings(String listId) {
        return items(ContentType.VIVO, "SELECT " + ITEM_COLUMNS + " FROM item i JOIN extra e ON e.lista = i.lista AND e.id = i.id"
                + " WHERE i.lista = ? AND i.tipo = 0 AND e.dias > 0 ORDER BY i.num, i.nombre", listId);
    }

    /** The sqlite row id of an item, -1 when there is none. */
    public final long getRowId(ContentType type, String listId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MIN(rowid) FROM item WHERE lista = ? AND tipo = ?", args(listId, type.code))) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : -1L;
        }
    }

    /** The address and the request headers (JSON) of an item, or null. */
    public final ValuePair getStreamInfo(String listId, ContentType type, long id) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT url, cabeceras FROM item WHERE lista = ? AND tipo = ? AND id = ?",
                args(listId, type.code, id))) {
            return c.moveToFirst() ? new ValuePair(c.getString(0), c.getString(1)) : null;
        }
    }

    /** The address and the request headers (JSON) of an M3U episode, or null. */
    public final ValuePair getEpisodeStream(long episodeId, String listId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT url, cabeceras FROM episodio WHERE lista = ? AND id = ?",
                args(listId, episodeId))) {
            return c.moveToFirst() ? new ValuePair(c.getString(0), c.getString(1)) : null;
        }
    }

    // ── favourites and watching ──

    /** Marks or unmarks item as a favourite of the list; returns whether it is one now. */
    public final boolean toggleFavorite(StreamItem item, String listId) {
        SQLiteDatabase db = getWritableDatabase();
        Object[] key = {listId, item.type.code, item.id};
        boolean was;
        try (Cursor c = db.rawQuery("SELECT 1 FROM favorito WHERE lista = ? AND tipo = ? AND id = ?", args(key))) {
            was = c.moveToFirst();
        }
        if (was) {
            db.execSQL("DELETE FROM favorito WHERE lista = ? AND tipo = ? AND id = ?", key);
        } else {
            db.execSQL("INSERT OR REPLACE INTO favorito (lista, tipo, id, at) VALUES (?, ?, ?, ?)",
                    new Object[]{listId, item.type.code, item.id, System.currentTimeMillis()});
        }
        item.favorite = !was;
        bump();
        return !was;
    }

    /** Marks item as a favourite of the list, or unmarks it, as favorite says. */
    public final void updateFavorite(String listId, StreamItem item, boolean favorite) {
        setFavorite(listId, item.type, item.id, favorite);
        item.favorite = favorite;
    }

    /** Writes one pending favourite mark (DispatchTask). */
    public final void applyChange(FavoriteChange change) {
        setFavorite(change.listId, change.type, change.itemId, change.favorite);
    }

    private void setFavorite(String listId, ContentType type, long id, boolean favorite) {
        if (favorite) {
            getWritableDatabase().execSQL("INSERT OR REPLACE INTO favorito (lista, tipo, id, at) VALUES (?, ?, ?, ?)",
                    new Object[]{listId, type.code, id, System.currentTimeMillis()});
        } else {
            getWritableDatabase().execSQL("DELETE FROM favorito WHERE lista = ? AND tipo = ? AND id = ?", new Object[]{listId, type.code, id});
        }
        bump();
    }

    /** Position and duration (milliseconds) watched per id, for the list and type. */
    public final HashMap<Long, long[]> getProgress(String listId, ContentType type, List ids) {
        HashMap<Long, long[]> out = new HashMap<>();
        for (Object id : ids) {
            try (Cursor c = getReadableDatabase().rawQuery("SELECT pos, dur, at FROM visto WHERE lista = ? AND tipo = ? AND id = ?",
                    args(listId, type.code, id))) {
                if (c.moveToFirst()) out.put(((Number) id).longValue(), new long[]{c.getLong(0), c.getLong(1), c.getLong(2)});
            }
        }
        return out;
    }

    /**
     * The grid's marks for items (StreamItems or ids): each one's watched fraction in their order
     * (null without a known length), and the ids watched to 95 % or more.
     */
    public final PageInfo loadMoviePositions(String listId, ContentType type, List items) {
        ArrayList<Long> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(item instanceof StreamItem ? ((StreamItem) item).id : ((Number) item).longValue());
        }
        HashMap<Long, long[]> progress = getProgress(listId, type, ids);
        ArrayList<Float> fractions = new ArrayList<>();
        HashSet<Long> watched = new HashSet<>();
        for (Long id : ids) {
            long[] seen = progress.get(id);
            Float fraction = seen != null && seen[1] > 0L ? (float) seen[0] / seen[1] : null;
            fractions.add(fraction);
            if (fraction != null && fraction >= 0.95f) {
                watched.add(id);
            }
        }
        return new PageInfo(fractions, watched);
    }

    public final Map<Long, long[]> loadProgress(String listId, ContentType type, List ids) {
        return getProgress(listId, type, ids);
    }

    /** Progress per id as Triple(position, duration, time), marks not yet written (progressCache) first. */
    public final Map<Long, Triple> progressOf(String listId, ContentType type, List ids) {
        HashMap<Long, Triple> out = new HashMap<>();
        for (Map.Entry<Long, long[]> seen : getProgress(listId, type, ids).entrySet()) {
            out.put(seen.getKey(), new Triple(seen.getValue()[0], seen.getValue()[1], seen.getValue()[2]));
        }
        for (Object id : ids) {
            Object pending = progressCache.get(itemKey(listId, type, ((Number) id).longValue()));
            if (pending != null) out.put(((Number) id).longValue(), (Triple) pending);
        }
        return out;
    }

    /** The key of an item's entry in progressCache. */
    public static String itemKey(String listId, ContentType type, long id) {
        return StreamCache.buildKey(listId, type, id);
    }

    /** Records how far an item was watched. */
    public final void storeProgress(String listId, ContentType type, long id, long position, long duration,
                                    long series, int season, int number) {
        storeViewState(listId, type, id, position, duration, new EpisodeRef(series, season, number), System.currentTimeMillis());
    }

    /** Records how far an item was watched at the time given; info places an episode in its series. */
    public final void storeViewState(String listId, ContentType type, long id, long position, long duration,
                                     EpisodeRef info, long at) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO visto (lista, tipo, id, serie, temp, num, pos, dur, at)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{listId, type.code, id, info.serieId, info.season, info.number, position, duration, at});
        bump();
    }

    /** Marks an item as opened now, so it shows among the recent ones. */
    public final void markOpened(String listId, ContentType type, long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("INSERT OR IGNORE INTO visto (lista, tipo, id) VALUES (?, ?, ?)", new Object[]{listId, type.code, id});
        db.execSQL("UPDATE visto SET at = ? WHERE lista = ? AND tipo = ? AND id = ?",
                new Object[]{System.currentTimeMillis(), listId, type.code, id});
        bump();
    }

    /** Marks a movie as watched to the end, or forgets that it was watched. */
    public final void setMovieWatched(String listId, StreamItem item, boolean watched) {
        if (watched) {
            storeProgress(listId, item.type, item.id, 1L, 1L, 0L, -1, 0);
        } else {
            getWritableDatabase().execSQL("DELETE FROM visto WHERE lista = ? AND tipo = ? AND id = ?",
                    new Object[]{listId, item.type.code, item.id});
            bump();
        }
    }

    /** Takes a series out of the continue-watching row (its episodes' positions are kept). */
    public final void removeFromContinue(String listId, ContentType type, long seriesId) {
        getWritableDatabase().execSQL("UPDATE visto SET pos = 0 WHERE lista = ? AND tipo = ? AND id = ?",
                new Object[]{listId, type.code, seriesId});
        bump();
    }

    /** Stores in the marks of the given types the name, category name and year of the item they point at. */
    public static void nameBrands(SQLiteDatabase db, String listId, List types) {
        for (Object type : types) {
            for (Object table : MarkSync.TABLAS) {
                String item = " FROM item i WHERE i.lista = " + table + ".lista AND i.tipo = " + table + ".tipo AND i.id = " + table + ".id)";
                String category = " FROM item i JOIN categoria c ON c.lista = i.lista AND c.tipo = i.tipo AND c.id = i.cat"
                        + " WHERE i.lista = " + table + ".lista AND i.tipo = " + table + ".tipo AND i.id = " + table + ".id)";
                db.execSQL("UPDATE " + table + " SET nombre_marca = (SELECT i.nombre" + item + ", cat_marca = (SELECT c.nombre" + category
                                + ", anio_marca = (SELECT i.anio" + item + " WHERE lista = ? AND tipo = ? AND EXISTS (SELECT 1" + item,
                        new Object[]{listId, ((ContentType) type).code});
            }
        }
    }

    /** Takes in what the marks' relinking changed (per type a ResolutionStats); returns whether anything did. */
    public final boolean applyBrandChanges(ChangeSet changes) {
        boolean changed = false;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) changes.duration).entrySet()) {
            ResolutionStats stats = (ResolutionStats) e.getValue();
            if (stats.renamed + stats.linked + stats.setAside + stats.noPlace == 0) continue;
            changed = true;
            android.util.Log.i("Catalogo", changes.result + " " + e.getKey() + ": marcas renombradas " + stats.renamed
                    + ", reenlazadas " + stats.linked + ", apartadas " + stats.setAside + ", sin lugar " + stats.noPlace);
        }
        return changed;
    }

    private void bump() {
        MutableStateHolder.add((Number) lastRevision.getValue(), 1, lastRevision);
    }
}
