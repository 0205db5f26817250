/*
 * Tracks one guide generation while it is being written for a list and source: it compiles the
 * program and channel insert statements, registers the generation id with the owning database for
 * the session, and accumulates the time range, counts and seen set while a caller fills it. finish
 * commits any batch transaction still open and, in a second transaction, records the source row,
 * marks this generation complete and every other generation of the same list and source
 * incomplete. It then closes both statements, drops the id from the session set and tries to prune
 * stale generations. Once finish has run, the handle cannot insert anything more.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import java.util.HashSet;

public final class GenerationHandle {

    public final GuiaDatabase database;

    public final SQLiteDatabase db;

    public final String listId;

    public final String sourceKey;

    public final long genId;

    public final SQLiteStatement insertProgram;

    public final SQLiteStatement insertChannel;

    /**
     * The size of this set is written to the source row as its channel count when finish runs.
     */
    public final HashSet seen;

    /**
     * Written to the source row's desde column by finish, while endMillis goes to hasta.
     */
    public long startMillis;

    public long endMillis;

    public int programCount;

    /**
     * When a caller leaves a batch transaction open, finish commits it and clears this flag and
     * batchCount before starting its own transaction.
     */
    public boolean transactionOpen;

    public int batchCount;

    public CacheSet cache;

    /**
     * listId and sourceKey must be non-null, because the getClass calls throw NullPointerException
     * before any statement is compiled.
     */
    public GenerationHandle(GuiaDatabase database, SQLiteDatabase db, String listId, String sourceKey, long genId) {
        listId.getClass();
        sourceKey.getClass();
        this.database = database;
        this.db = db;
        this.listId = listId;
        this.sourceKey = sourceKey;
        this.genId = genId;
        SQLiteStatement programStatement = db.compileStatement("INSERT INTO programa (gen, canal, inicio, fin, titulo, descripcion, categoria, icono) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
        programStatement.getClass();
        this.insertProgram = programStatement;
        // INSERT OR IGNORE skips a channel row that conflicts with an existing one instead of
        // failing the load.
        SQLiteStatement channelStatement = db.compileStatement("INSERT OR IGNORE INTO canal (gen, id, nombre) VALUES (?, ?, ?)");
        channelStatement.getClass();
        this.insertChannel = channelStatement;
        // The id stays in sessionIds until finish removes it.
        database.sessionIds.add(genId);
        this.seen = new HashSet();
    }

    /**
     * etag and modified must be non-null, and an empty error string means the load succeeded.
     */
    public final void finish(String etag, String modified, long downloadedAt, String error) {
        String sourceKey = this.sourceKey;
        String listId = this.listId;
        long genId = this.genId;
        etag.getClass();
        modified.getClass();
        if (this.transactionOpen) {
            try {
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
                this.transactionOpen = false;
                this.batchCount = 0;
            }
        }
        // This count is taken before the transaction starts and is stored as canales.
        int size = this.seen.size();
        this.db.beginTransaction();
        try {
            // Inserting first guarantees that the UPDATE below finds a row, even for a source
            // loaded for the first time.
            this.db.execSQL("INSERT OR IGNORE INTO fuente (lista, clave) VALUES (?, ?)", new String[]{listId, sourceKey});
            this.db.execSQL("UPDATE gen SET completa = 1 WHERE id = ?", new Long[]{Long.valueOf(genId)});
            // fallas is 1 when an error message was recorded, 0 otherwise
            this.db.execSQL("UPDATE fuente SET gen = ?, etag = ?, modificada = ?, bajada = ?, intento = ?, fallas = ?, error = ?,\n                       canales = ?, programas = ?, hasta = ?, desde = ? WHERE lista = ? AND clave = ?", new Object[]{Long.valueOf(genId), etag, modified, Long.valueOf(downloadedAt), Long.valueOf(downloadedAt), Integer.valueOf(error.length() == 0 ? 0 : 1), error, Integer.valueOf(size), Integer.valueOf(this.programCount), Long.valueOf(this.endMillis), Long.valueOf(this.startMillis), listId, sourceKey});
            // Only the generation just finished stays complete for this list and source.
            this.db.execSQL("UPDATE gen SET completa = 0 WHERE lista = ? AND clave = ? AND id <> ?", new Object[]{listId, sourceKey, Long.valueOf(genId)});
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        // The statements are closed only after the commit, so any later insert through this handle
        // fails.
        this.insertProgram.close();
        this.insertChannel.close();
        this.database.sessionIds.remove(genId);
        try {
            // A pruning failure is only logged, and the new generation stays recorded as complete.
            this.database.removeStaleGenerations();
        } catch (SQLiteException e) {
            ErrorLogs.logWarning("BaseGuia", "no se pudo borrar la gu\u00eda vieja", e);
        }
    }
}
