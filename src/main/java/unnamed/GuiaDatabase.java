/*
 * Stores and cleans up guide data in an SQLite file with the tables fuente, gen, canal, programa
 * and cruce, opened in write-ahead-logging mode. Writes run through task objects whose invoke does
 * the work, and all of them share one error policy: a full disk escapes as DatabaseFullException,
 * a corrupt file is closed and deleted so the next open rebuilds it, and other SQLite or
 * closed-database errors are only logged. Each imported batch of channels and programs is tagged
 * with a generation id taken from gen. fuente.gen points at the generation in use, and
 * removeStaleGenerations deletes every generation nothing points at.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class GuiaDatabase extends android.database.sqlite.SQLiteOpenHelper {

    /**
     * Created once in the static initializer and shared by every instance.
     */
    public static final DatabaseLock lock;

    /**
     * Volatile, so a reference written by one thread is fully visible to the others.
     */
    public static volatile GuiaDatabase instance = null;

    /**
     * Generation ids in this set are skipped by removeStaleGenerations. The set is synchronized
     * because it can be read during cleanup while other threads change it.
     */
    public final Set sessionIds;

    /**
     * Kept so a corrupt database can be deleted by path after the helper is closed.
     */
    public final File databaseFile;

    static {
        lock = new DatabaseLock();
    }

    public GuiaDatabase(android.content.Context context) {
        // Schema version 2. Opening a file with any other version goes to onUpgrade or
        // onDowngrade, and both of them wipe the data and rebuild.
        super(context, "guia.db", null, 2);
        super.setWriteAheadLoggingEnabled(true);
        java.util.Set synchronizedSet = java.util.Collections.synchronizedSet(new java.util.HashSet());
        this.sessionIds = synchronizedSet;
        java.io.File databasePath = context.getDatabasePath("guia.db");
        databasePath.getClass();
        this.databaseFile = databasePath;
    }

    public final void saveEntry(String listId, String key, long generationId, String detail) {
        listId.getClass();
        key.getClass();
        // The task performs the write inside invoke(). Nothing is retried, so on any handled error
        // below the entry is lost.
        SaveEntryTask task = new SaveEntryTask(this, listId, key, detail, generationId);
        try {
            task.invoke();
        } catch (android.database.sqlite.SQLiteFullException unused) {
            throw new DatabaseFullException();
        } catch (android.database.sqlite.SQLiteDatabaseCorruptException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db rota: se rehace", e);
            try {
                super.close();
            } catch (Exception ignored) {
            }
            android.database.sqlite.SQLiteDatabase.deleteDatabase(this.databaseFile);
        } catch (android.database.sqlite.SQLiteException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db falló", e);
        } catch (IllegalStateException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db cerrada", e);
        }
    }

    /**
     * Runs outside the shared error handling, so SQLite exceptions reach the caller; cleanup is
     * the wrapped entry point. There is no transaction, so each delete commits on its own.
     */
    public final void removeStaleGenerations() {
        android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
        // Zero is the column default, meaning the source has no generation yet, so it never
        // protects a real generation id.
        android.database.Cursor sourceCursor = writableDatabase.rawQuery("SELECT gen FROM fuente WHERE gen > 0", null);
        HashSet sourceGenerations;
        try {
            sourceGenerations = new HashSet();
            while (sourceCursor.moveToNext()) {
                sourceGenerations.add(Long.valueOf(sourceCursor.getLong(0)));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                IoHelpers.i(sourceCursor, th);
            }
        }
        sourceCursor.close();
        android.database.Cursor genCursor = writableDatabase.rawQuery("SELECT id FROM gen", null);
        ArrayList orphanGenerations;
        try {
            orphanGenerations = new ArrayList();
            while (genCursor.moveToNext()) {
                // Generation rows that no source points at are orphans.
                if (!sourceGenerations.contains(Long.valueOf(genCursor.getLong(0)))) {
                    orphanGenerations.add(Long.valueOf(genCursor.getLong(0)));
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                IoHelpers.i(genCursor, th);
            }
        }
        genCursor.close();
        // Data rows can carry a generation id with no gen row at all, for example after an
        // interrupted delete. These ids are in neither set and are collected so their rows get
        // removed as well.
        Cursor usedCursor = writableDatabase.rawQuery("SELECT DISTINCT gen FROM canal UNION SELECT DISTINCT gen FROM programa", null);
        ArrayList leftoverGenerations;
        try {
            leftoverGenerations = new ArrayList();
            while (usedCursor.moveToNext()) {
                long generation = usedCursor.getLong(0);
                if (!sourceGenerations.contains(Long.valueOf(generation)) && !orphanGenerations.contains(Long.valueOf(generation))) {
                    leftoverGenerations.add(Long.valueOf(generation));
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                IoHelpers.i(usedCursor, th);
            }
        }
        usedCursor.close();
        // The list that CollectionOps.V0 builds from both lists is walked with an index loop.
        ArrayList listSources = CollectionOps.V0(orphanGenerations, leftoverGenerations);
        int size = listSources.size();
        int i = 0;
        while (i < size) {
            Object next = listSources.get(i);
            i++;
            long longValue = ((Number) next).longValue();
            // Generations in sessionIds survive even though no source references them.
            if (!this.sessionIds.contains(Long.valueOf(longValue))) {
                // Programs are deleted in batches of 5000 rows.
                int deleted;
                // With 12,000 matching rows the passes delete 5000, 5000 and then 2000 rows, and
                // the loop stops because 2000 is less than 5000.
                do {
                    android.database.sqlite.SQLiteStatement compileStatement = writableDatabase.compileStatement("DELETE FROM programa WHERE rowid IN (SELECT rowid FROM programa WHERE gen = ? LIMIT 5000)");
                    try {
                        compileStatement.bindLong(1, longValue);
                        deleted = compileStatement.executeUpdateDelete();
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            IoHelpers.i(compileStatement, th);
                        }
                    }
                    compileStatement.close();
                } while (deleted >= 5000);
                // Data rows go first and the gen row goes last. If the run stops partway, the gen
                // row is still there, so the next run finds the generation as an orphan again and
                // finishes the job.
                writableDatabase.delete("canal", "gen = ?", new String[]{String.valueOf(longValue)});
                writableDatabase.delete("gen", "id = ?", new String[]{String.valueOf(longValue)});
            }
        }
    }

    /**
     * Runs ReadSourceTask with mode byte 0 for the given list, under the same error policy as
     * saveEntry.
     */
    public final void clearSource(String listId) {
        listId.getClass();
        byte b = 0;
        ReadSourceTask requests = new ReadSourceTask(this, listId, b);
        try {
            requests.invoke();
        } catch (android.database.sqlite.SQLiteFullException unused) {
            throw new DatabaseFullException();
        } catch (android.database.sqlite.SQLiteDatabaseCorruptException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db rota: se rehace", e);
            try {
                super.close();
            } catch (Exception ignored) {
            }
            android.database.sqlite.SQLiteDatabase.deleteDatabase(this.databaseFile);
        } catch (android.database.sqlite.SQLiteException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db falló", e);
        } catch (IllegalStateException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db cerrada", e);
        }
    }

    /**
     * Wraps removeStaleGenerations in the shared error policy. A corrupt file is deleted rather
     * than cleaned.
     */
    public final void cleanup() {
        try {
            removeStaleGenerations();
        } catch (android.database.sqlite.SQLiteFullException unused) {
            throw new DatabaseFullException();
        } catch (android.database.sqlite.SQLiteDatabaseCorruptException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db rota: se rehace", e);
            try {
                super.close();
            } catch (Exception ignored) {
            }
            android.database.sqlite.SQLiteDatabase.deleteDatabase(this.databaseFile);
        } catch (android.database.sqlite.SQLiteException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db falló", e);
        } catch (IllegalStateException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db cerrada", e);
        }
    }

    /**
     * Inserts a gen row with completa 0 and hands its id to a GenerationHandle. Errors are not
     * wrapped, and insertOrThrow throws on failure rather than returning -1.
     */
    public final GenerationHandle createGeneration(String listId, String key) {
        listId.getClass();
        key.getClass();
        android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lista", listId);
        values.put("clave", key);
        values.put("completa", Integer.valueOf(0));
        // AUTOINCREMENT ids start at 1 and are never reused, so they never clash with the 0
        // default in fuente.gen or with an id that cleanup already deleted.
        return new GenerationHandle(this, writableDatabase, listId, key, writableDatabase.insertOrThrow("gen", null, values));
    }

    /**
     * Does a linear scan over listSources and returns the first record whose key matches exactly.
     * It returns null when nothing matches, including when listSources fell back after an error.
     */
    public final SourceRecord findSource(String listId, String key) {
        listId.getClass();
        key.getClass();
        List source = listSources(listId);
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((SourceRecord) next).key.equals(key)) {
                return (SourceRecord) next;
            }
        }
        return null;
    }

    public final List listSources(String listId) {
        listId.getClass();
        ReadSourceTask requests = new ReadSourceTask(this, listId, (byte) 3);
        // ReadSourceTask with mode byte 3 yields the list. On a handled error the caller receives
        // SharedEmptyList.i instead.
        return (List) runSafely(SharedEmptyList.i, requests);
    }

    /** Forgets the stored state of the list's sources whose keys are not among keys. */
    public final void keepSources(String listId, List keys) {
        listId.getClass();
        runSafely(UnitValue.INSTANCE, new Task() {
            @Override
            public Object invoke() {
                for (Object record : listSources(listId)) {
                    String key = ((SourceRecord) record).key;
                    if (!keys.contains(key)) {
                        getWritableDatabase().execSQL("DELETE FROM fuente WHERE lista = ? AND clave = ?", new Object[]{listId, key});
                    }
                }
                return UnitValue.INSTANCE;
            }
        });
    }

    public final List getSources(String listId) {
        return listSources(listId);
    }

    /** Bumped when a list's guide sources changed, so the screens that show them read again. */
    public final MutableStateHolder changes = new StateCell(0);

    public final void notifyChanged() {
        MutableStateHolder.add((Number) changes.getValue(), 1, changes);
    }

    /**
     * Runs ActivityTask with mode byte 2 for the list and the channels, under the shared error
     * policy.
     */
    public final void saveChannels(String listId, ArrayList channels) {
        listId.getClass();
        ActivityTask requests = new ActivityTask(this, listId, channels, (byte) 2);
        try {
            requests.invoke();
        } catch (android.database.sqlite.SQLiteFullException unused) {
            throw new DatabaseFullException();
        } catch (android.database.sqlite.SQLiteDatabaseCorruptException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db rota: se rehace", e);
            try {
                super.close();
            } catch (Exception ignored) {
            }
            android.database.sqlite.SQLiteDatabase.deleteDatabase(this.databaseFile);
        } catch (android.database.sqlite.SQLiteException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db falló", e);
        } catch (IllegalStateException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db cerrada", e);
        }
    }

    /**
     * Drops every table, including ones that may not exist yet, then recreates the full schema.
     * All data is lost.
     */
    public final void dropAllTables(android.database.sqlite.SQLiteDatabase sqLiteDatabase) {
        Iterator it = ListsFromArrays.s0(new String[]{"fuente", "gen", "canal", "programa", "cruce"}).iterator();
        while (it.hasNext()) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ((String) it.next()));
        }
        onCreate(sqLiteDatabase);
    }

    /**
     * Runs the task and returns its result. On corruption, a SQLite error or a closed database it
     * returns body as the fallback value, while a full disk still throws DatabaseFullException.
     */
    public final Object runSafely(Object body, Task task) {
        try {
            return task.invoke();
        } catch (android.database.sqlite.SQLiteFullException unused) {
            throw new DatabaseFullException();
        } catch (android.database.sqlite.SQLiteDatabaseCorruptException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db rota: se rehace", e);
            try {
                super.close();
            } catch (Exception ignored) {
            }
            android.database.sqlite.SQLiteDatabase.deleteDatabase(this.databaseFile);
            return body;
        } catch (android.database.sqlite.SQLiteException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db falló", e);
            return body;
        } catch (IllegalStateException e) {
            LogTag logHelper = ErrorLogs.helper;
            ErrorLogs.logWarning("BaseGuia", "guia.db cerrada", e);
            return body;
        }
    }

    @Override
    public final void onCreate(android.database.sqlite.SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.getClass();
        // There is one row per (lista, clave) pair, and every column except the key has a default,
        // so a row can be inserted with just the key.
        sqLiteDatabase.execSQL("CREATE TABLE fuente (\n                lista TEXT NOT NULL, clave TEXT NOT NULL, gen INTEGER NOT NULL DEFAULT 0,\n                etag TEXT NOT NULL DEFAULT '', modificada TEXT NOT NULL DEFAULT '',\n                bajada INTEGER NOT NULL DEFAULT 0, intento INTEGER NOT NULL DEFAULT 0, fallas INTEGER NOT NULL DEFAULT 0,\n                error TEXT NOT NULL DEFAULT '', canales INTEGER NOT NULL DEFAULT 0, programas INTEGER NOT NULL DEFAULT 0,\n                hasta INTEGER NOT NULL DEFAULT 0, desde INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (lista, clave))");
        // completa starts at 0 when createGeneration inserts the row.
        sqLiteDatabase.execSQL("CREATE TABLE gen (id INTEGER PRIMARY KEY AUTOINCREMENT, lista TEXT NOT NULL, clave TEXT NOT NULL, completa INTEGER NOT NULL DEFAULT 0)");
        sqLiteDatabase.execSQL("CREATE TABLE canal (gen INTEGER NOT NULL, id TEXT NOT NULL, nombre TEXT NOT NULL, PRIMARY KEY (gen, id, nombre)) WITHOUT ROWID");
        // Unlike canal and cruce, this table keeps a rowid, which the batched LIMIT delete in
        // removeStaleGenerations selects on.
        sqLiteDatabase.execSQL("CREATE TABLE programa (gen INTEGER NOT NULL, canal TEXT NOT NULL, inicio INTEGER NOT NULL, fin INTEGER NOT NULL,\n                titulo TEXT NOT NULL, descripcion TEXT NOT NULL, categoria TEXT NOT NULL, icono TEXT NOT NULL)");
        // Starts with gen, so the per-generation deletes use it, as do lookups by channel ordered
        // by start time.
        sqLiteDatabase.execSQL("CREATE INDEX programa_canal ON programa (gen, canal, inicio)");
        // The primary key (lista, canal) allows one cross-reference per channel in each list.
        sqLiteDatabase.execSQL("CREATE TABLE cruce (lista TEXT NOT NULL, canal INTEGER NOT NULL, clave TEXT NOT NULL, xid TEXT NOT NULL, PRIMARY KEY (lista, canal)) WITHOUT ROWID");
    }

    @Override
    public final void onDowngrade(android.database.sqlite.SQLiteDatabase sqLiteDatabase, int i, int i2) {
        sqLiteDatabase.getClass();
        // A downgrade is handled the same way as an upgrade: by wiping and recreating every table.
        dropAllTables(sqLiteDatabase);
    }

    @Override
    public final void onUpgrade(android.database.sqlite.SQLiteDatabase sqLiteDatabase, int i, int i2) {
        sqLiteDatabase.getClass();
        dropAllTables(sqLiteDatabase);
    }

}
