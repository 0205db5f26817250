/*
 * Applies a batch of episode watch-state changes to the catalog database in one transaction, then
 * updates the parent series entry. When isSeries is true, each episode's position, duration and
 * update time is stored and the series is marked opened. Otherwise each episode's row is deleted
 * from "visto", and the series leaves the continue list once no row of that type remains for it.
 * In every case the stale progress-cache entries are dropped afterwards and the catalog revision
 * is bumped.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CatalogUpdateTask implements Runnable {
    public final CatalogDatabase catalog;
    /**
     * Maps String cache keys to Triple values; these pairs are removed from catalog.progressCache
     * in the finally block.
     */
    public final LinkedHashMap staleEntries;
    /**
     * Maps each Episode to a Triple whose i, j and k fields are read as position, duration and
     * update time when isSeries is true.
     */
    public final LinkedHashMap episodeEntries;
    public final boolean isSeries;
    public final String listName;
    public final long seriesId;

    public CatalogUpdateTask(CatalogDatabase catalog, LinkedHashMap staleEntries, LinkedHashMap episodeEntries, boolean isSeries, String listName, long seriesId) {
        this.catalog = catalog;
        this.staleEntries = staleEntries;
        this.episodeEntries = episodeEntries;
        this.isSeries = isSeries;
        this.listName = listName;
        this.seriesId = seriesId;
    }

    @Override
    public final void run() {
        CatalogDatabase catalog = this.catalog;
        LinkedHashMap stale = this.staleEntries;
        LinkedHashMap entries = this.episodeEntries;
        try {
            SQLiteDatabase db = catalog.getWritableDatabase();
            db.beginTransaction();
            try {
                for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                    Episode episode = (Episode) entry.getKey();
                    Triple value = (Triple) entry.getValue();
                    boolean isStreaming = isSeries;
                    String list = this.listName;
                    if (isStreaming) {
                        long position = ((Number) value.i).longValue();
                        long duration = ((Number) value.j).longValue();
                        long updatedAt = ((Number) value.k).longValue();
                        catalog.storeViewState(list, ContentType.EPISODIO, episode.id, position, duration, new EpisodeRef(this.seriesId, episode.season, episode.episode), updatedAt);
                    } else {
                        // Deletes only the row matching this list, type code 3 and the episode id,
                        // so other lists keep their state.
                        db.delete("visto", "lista = ? AND tipo = ? AND id = ?", new String[]{list, String.valueOf(3), String.valueOf(episode.id)});
                    }
                }
                boolean isStreamingSeries = isSeries;
                String list = this.listName;
                long seriesId = this.seriesId;
                ContentType type = ContentType.SERIE;
                if (isStreamingSeries) {
                    catalog.markOpened(list, type, seriesId);
                } else {
                    // LIMIT 1 is enough because only the existence of a row matters, not how many
                    // there are.
                    Cursor cursor = db.rawQuery("SELECT 1 FROM visto WHERE lista = ? AND serie = ? AND tipo = ? LIMIT 1", new String[]{list, String.valueOf(seriesId), String.valueOf(3)});
                    boolean found;
                    try {
                        found = cursor.moveToFirst();
                    } catch (Throwable e) {
                        // Closes the cursor without hiding the original error, then rethrows it so
                        // the transaction is not marked successful.
                        ResultUtils.closeFinally(cursor, e);
                        throw e;
                    }
                    cursor.close();
                    // no watched episode of the series is left in the list
                    if (!found) {
                        catalog.removeFromContinue(list, type, seriesId);
                    }
                }
                // If this line is not reached, endTransaction rolls back everything done on db
                // since beginTransaction.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (SQLiteException e) {
            // A SQLite failure is only logged. The finally block below still clears the cache and
            // bumps the revision.
            ErrorLogs.logWarning("Catalogo", "no se pudo ".concat("marcar los episodios"), e);
        } finally {
            for (Map.Entry entry : (Set<Map.Entry>) stale.entrySet()) {
                String key = (String) entry.getKey();
                Triple value = (Triple) entry.getValue();
                // Passes the value as well as the key, tying each removal to the pair recorded in
                // stale.
                catalog.progressCache.remove(key, value);
            }
            MutableStateHolder mutableStateHolder = catalog.lastRevision;
            // Raises the revision by 1 even after a failure, so observers reload whatever state
            // the database actually holds.
            HashUtils.bumpRevision((Number) mutableStateHolder.getValue(), 1, mutableStateHolder, null);
        }
    }
}
