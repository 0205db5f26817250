/*
 * Compiles, when first needed, the statements a ListDbWriter uses for M3U series episodes (kind 0)
 * and for per-item extras such as catch-up days and years (kind 1).
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class StatementFactory implements Task {
    public final SQLiteDatabase db;
    public final byte kind;

    public StatementFactory(SQLiteDatabase db, byte kind) {
        this.db = db;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return db.compileStatement("INSERT OR REPLACE INTO episodio (lista, serie, id, temporada, numero, titulo, ext, logo, url, cabeceras)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        }
        return db.compileStatement("INSERT OR REPLACE INTO extra (lista, id, dias, texto, detalle, valor) VALUES (?, ?, ?, ?, ?, ?)");
    }
}
