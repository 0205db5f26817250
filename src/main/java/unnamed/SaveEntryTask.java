/*
 * Records a guide source's latest check in the fuente table: when it was tried and with what
 * error. An empty error (an unchanged guide) clears the failure count, any other adds one.
 */
package unnamed;

public final class SaveEntryTask implements Task {
    public final GuiaDatabase database;
    public final String listId;
    public final String key;
    public final String error;
    public final long attemptAt;

    public SaveEntryTask(GuiaDatabase database, String listId, String key, String error, long attemptAt) {
        this.database = database;
        this.listId = listId;
        this.key = key;
        this.error = error;
        this.attemptAt = attemptAt;
    }

    @Override
    public Object invoke() {
        android.database.sqlite.SQLiteDatabase db = database.getWritableDatabase();
        synchronized (GuiaDatabase.lock) {
            db.execSQL("INSERT OR IGNORE INTO fuente (lista, clave) VALUES (?, ?)", new Object[]{listId, key});
            db.execSQL("UPDATE fuente SET intento = ?, error = ?, fallas = CASE WHEN ? = '' THEN 0 ELSE fallas + 1 END"
                    + " WHERE lista = ? AND clave = ?", new Object[]{attemptAt, error, error, listId, key});
        }
        return UnitValue.INSTANCE;
    }
}
