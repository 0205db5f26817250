/*
 * Work on a list's guide sources in the fuente table, by mode: 0 forgets them all (their
 * generations stay for the cleanup to remove), 3 reads them as SourceRecords in key order.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

public final class ReadSourceTask implements Task {
    public final GuiaDatabase database;
    public final String listId;
    public final byte mode;

    public ReadSourceTask(GuiaDatabase database, String listId, byte mode) {
        this.database = database;
        this.listId = listId;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        if (mode == 0) {
            android.database.sqlite.SQLiteDatabase db = database.getWritableDatabase();
            synchronized (GuiaDatabase.lock) {
                db.beginTransaction();
                try {
                    db.execSQL("DELETE FROM fuente WHERE lista = ?", new Object[]{listId});
                    db.execSQL("UPDATE gen SET completa = 0 WHERE lista = ?", new Object[]{listId});
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            return UnitValue.INSTANCE;
        }
        ArrayList<SourceRecord> records = new ArrayList<>();
        try (Cursor c = database.getReadableDatabase().rawQuery("SELECT lista, clave, gen, etag, modificada, bajada, intento,"
                + " fallas, error, canales, programas, hasta, desde FROM fuente WHERE lista = ? ORDER BY clave", new String[]{listId})) {
            while (c.moveToNext()) {
                records.add(new SourceRecord(c.getString(0), c.getString(1), c.getLong(2), c.getString(3), c.getString(4),
                        c.getLong(5), c.getLong(6), c.getInt(7), c.getString(8), c.getInt(9), c.getInt(10), c.getLong(11), c.getLong(12)));
            }
        }
        return records;
    }
}
