/*
 * Runs one catalog write on whatever thread executes it, chosen by kind: 0 links an episode list
 * to the id and then completes a callback, 1 upserts a short-card row, and any other value upserts
 * a follow-summary row. The constructors fix kind and decide how payload and extra are cast later,
 * so kind must match the argument types. SQLite failures in the two upserts are logged and
 * swallowed, while the episode-link path lets errors propagate after completing its callback.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.Serializable;
import java.util.ArrayList;

public final class EpisodeLinkTask implements Runnable {
    public final byte kind;
    public final CatalogDatabase database;
    public final String listName;
    public final Serializable payload;
    public final long id;
    public final Object extra;

    /**
     * Kind 0 constructor: payload is the episode list and extra is the completion callback.
     */
    public EpisodeLinkTask(CatalogDatabase database, String listName, long id, ArrayList payload, FlaggedBase extra) {
        super();
        kind = 0;
        this.database = database;
        this.listName = listName;
        this.id = id;
        this.payload = payload;
        this.extra = extra;
    }

    private void runEpisodeLinkSave(String listName, ArrayList episodes, FlaggedBase onComplete) {
        try {
            database.linkEpisodes(id, listName, episodes);
        } finally {
            // Completion sits in finally, so the callback fires even when linkEpisodes throws.
            onComplete.resumeWith(UnitValue.INSTANCE);
        }
    }

    private void runShortCardSave(String listName, ContentType type, ShortCard card) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // INSERT OR REPLACE replaces any row that conflicts on a unique constraint; the
            // content type is stored as its numeric code.
            db.execSQL("INSERT OR REPLACE INTO ficha_corta (lista, tipo, id, anio, nota, minutos, generos, edad, temporadas, at) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {listName, (int) type.code, id, card.anio, card.valoraciones, card.minutos, card.generos, card.edad, card.temporadas, card.at});
            // Trim old entries once every 50 writes.
            if (++database.pendingWrites >= 50) {
                // pendingWrites lives on the shared database object, so every task counts toward
                // the same 50-write cadence.
                database.pendingWrites = 0;
                // Keeps the 3000 newest rows by at; LIMIT -1 OFFSET 3000 selects every row after
                // those, and those rows are deleted.
                db.execSQL("DELETE FROM ficha_corta WHERE rowid IN (SELECT rowid FROM ficha_corta ORDER BY at DESC LIMIT -1 OFFSET 3000)");
            }
        } catch (SQLiteException error) {
            ErrorLogs.logWarning("Catalogo", "no se pudo guardar la ficha corta", error);
        }
    }

    private void runProgressRecordSave(String listName, ContentType type, final ProgressRecord record) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // The plot is cut with StringUtils.truncate(400, ...) before it is stored.
            db.execSQL("INSERT OR REPLACE INTO resumen_seguir (lista, tipo, id, marca, trama, generos, minutos, at) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {listName, (int) type.code, id, record.mark, StringUtils.truncate(400, record.plot), record.genres, record.minutes, record.timestamp});
            // Unlike short cards, trimming runs on every write and keeps the 200 newest rows.
            db.execSQL("DELETE FROM resumen_seguir WHERE rowid IN (SELECT rowid FROM resumen_seguir ORDER BY at DESC LIMIT -1 OFFSET 200)");
        } catch (SQLiteException error) {
            ErrorLogs.logWarning("Catalogo", "no se pudo guardar el resumen", error);
        }
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                runEpisodeLinkSave(listName, (ArrayList) payload, (FlaggedBase) extra);
                break;
            case 1:
                runShortCardSave(listName, (ContentType) payload, (ShortCard) extra);
                break;
            default:
                runProgressRecordSave(listName, (ContentType) payload, (ProgressRecord) extra);
                break;
        }
    }

    /**
     * General constructor for kinds 1 and up: payload is the content type, and extra is the card
     * or the record.
     */
    public EpisodeLinkTask(CatalogDatabase database, String listName, ContentType type, long id, Object extra, byte kind) {
        this.kind = kind;
        this.database = database;
        this.listName = listName;
        this.payload = type;
        this.id = id;
        this.extra = extra;
    }
}
