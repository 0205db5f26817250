/*
 * The catalogue database's cursor (CatalogErrorHandler hands it out as the cursor factory): a
 * plain SQLite cursor over the query's rows.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;

public final class CatalogCursor extends SQLiteCursor {
    public CatalogCursor(SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        super(driver, editTable, query);
    }
}
