/*
 * Work on a list's guide sources in the fuente table, by mode: 0 forgets them all (their
 * generations stay for the cleanup to remove), 1 counts the programmes stored per source key, 2
 * counts the list's channels linked to a guide, 3 reads the sources as SourceRecords in key order,
 * 4 gives the keys of the sources that hold a stored guide.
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
        if (mode == 1 || mode == 4) {
            java.util.Map<String, Integer> counts = new java.util.HashMap<>();
            try (Cursor c = database.getReadableDatabase().rawQuery("SELECT clave, programas FROM fuente WHERE lista = ? AND gen > 0",
                    new String[]{listId})) {
                while (c.moveToNext()) counts.put(c.getString(0), c.getInt(1));
            }
            return mode == 1 ? counts : new java.util.HashSet<>(counts.keySet());
        }
        if (mode == 2) {
            try (Cursor c = database.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM cruce WHERE lista = ?", new String[]{listId})) {
                return c.moveToFirst() ? c.getLong(0) : 0L;
            }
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
