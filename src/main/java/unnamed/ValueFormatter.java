/*
 * Formats one value of a list being joined into text (kind 10: an SQL string literal, quotes
 * doubled, for the fixed category lists of the adult filter).
 */
package unnamed;

import android.database.DatabaseUtils;

public final class ValueFormatter implements ObjectTransformer {
    public final byte kind;

    public ValueFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
