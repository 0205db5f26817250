/*
 * Acts as both the cursor factory, handing out CatalogCursor instances, and the corruption handler
 * for the catalog database. On corruption it logs, lets DefaultDatabaseErrorHandler delete the
 * database file, and then runs the AccionAviso in database at most once per process, because
 * recovering is never cleared here.
 */
package unnamed;

import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CatalogErrorHandler implements DatabaseErrorHandler, SQLiteDatabase.CursorFactory {
    public static final CatalogErrorHandler INSTANCE = new CatalogErrorHandler();
    public static final AtomicBoolean recovering = new AtomicBoolean(false);
    public static volatile AccionAviso database;

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // getClass calls act as null checks on the driver and query before the cursor is built.
        driver.getClass();
        query.getClass();
        return new CatalogCursor(driver, editTable, query);
    }

    @Override // android.database.DatabaseErrorHandler
    public void onCorruption(SQLiteDatabase db) {
        db.getClass();
        Log.e("Catalogo", "catalogo.db está rota: se borra y se vuelve a bajar la lista");
        new DefaultDatabaseErrorHandler().onCorruption(db);
        // Only the first corruption triggers the recovery callback
        if (recovering.compareAndSet(false, true)) {
            // The volatile field is read once, so the null check and the call use the same
            // reference. If it is null at the first corruption, the flag has already flipped and
            // the callback never runs later.
            AccionAviso aviso = database;
            if (aviso != null) {
                aviso.invoke();
            }
        }
    }
}
