/*
 * Runs one background write on the catalog database, chosen by action. Action 0 writes a
 * favourite mark (list key, pair of item and mark) and then clears the pending entry and lowers
 * pendingCount. Any other action
 * rewrites the order column of a list's favourites inside one transaction, then drops its entry
 * from pendingOrders.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Escrituras del catálogo en segundo plano; action elige cuál. */
public final class FavoritosTarea implements Runnable {
    /**
     * Only 0 is matched; every other value takes the order-rewriting branch.
     */
    public final byte action;
    public final CatalogDatabase catalog;
    public final String key;
    public final Object payload;
    public final String listId;

    public FavoritosTarea(CatalogDatabase catalog, String key, Object payload, String listId, byte action) {
        this.action = action;
        this.catalog = catalog;
        this.key = key;
        this.payload = payload;
        this.listId = listId;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ValuePair pair = (ValuePair) payload;
                try {
                    catalog.updateFavorite(key, (StreamItem) pair.first, (Boolean) pair.second);
                } finally {
                    catalog.pendingChanges.remove(listId);
                    ObservableValue pendingCount = catalog.pendingCount;
                    // Takes 1 from the current count of pendingCount.
                    MutableStateHolder.add((Number) pendingCount.getValue(), -1, pendingCount);
                }
                return;
            }
            default: {
                // Guarda el orden de los favoritos de la lista según la posición de cada id.
                ConcurrentHashMap pendingOrders = catalog.pendingOrders;
                Iterable ids = (List) payload;
                try {
                    SQLiteDatabase db = catalog.getWritableDatabase();
                    db.beginTransaction();
                    try {
                        // Clearing first leaves favourites that are absent from the id list with a
                        // NULL order. The ids then get 0, 1, 2 in list order, so [42, 7] stores 42
                        // as 0 and 7 as 1.
                        db.execSQL("UPDATE favorito SET orden = NULL WHERE lista = ? AND tipo = 0",
                                new String[]{listId});
                        SQLiteStatement statement = db.compileStatement(
                                "UPDATE favorito SET orden = ? WHERE lista = ? AND tipo = 0 AND id = ?");
                        try {
                            int position = 0;
                            for (Object id : ids) {
                                statement.bindLong(1, position);
                                statement.bindString(2, listId);
                                statement.bindLong(3, ((Number) id).longValue());
                                statement.executeUpdateDelete();
                                position++;
                            }
                        } finally {
                            statement.close();
                        }
                        // Only committed when every update succeeds; endTransaction without this
                        // rolls back.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } catch (SQLiteException e) {
                    // SQLite failures are logged and not rethrown.
                    ErrorLogs.error("Catalogo", "no se pudo " + "guardar el orden de los favoritos", e);
                } finally {
                    // The two-argument remove only deletes the entry if the key still maps to an
                    // equal list, so a newer order queued meanwhile is kept.
                    pendingOrders.remove(key, ids);
                }
                return;
            }
        }
    }

}
