/*
 * Value object for a labelled table row with a flag for showing names. equals compares the label
 * and the value null-safely and the flag exactly.
 */
package unnamed;

public final class TableRow {
    public final boolean showNames;
    public final String label;
    public final String value;

    public TableRow(String string, String string2, boolean bl) {
        this.label = string;
        this.value = string2;
        this.showNames = bl;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof TableRow) {
            TableRow renglon = (TableRow)object;
            if (AppUtils.equalsNullSafe(this.label, renglon.label) && AppUtils.equalsNullSafe(this.value, renglon.value) && this.showNames == renglon.showNames) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the label, the value (through Strings.combineHash) and the flag using the 31
        // multiplier, so rows that are equal also hash alike.
        int n2 = this.label.hashCode();
        String string = this.value;
        int n = Strings.combineHash(n2 * 31, 31, string);
        return Boolean.hashCode(this.showNames) + n;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        String string = this.label;
        String string2 = this.value;
        boolean bl = this.showNames;
        // The text form uses the names rotulo, valor and nombres instead of the Java field names.
        stringBuilder.append("Renglon(rotulo=").append(string).append(", valor=").append(string2).append(", nombres=").append(bl).append(")");
        return stringBuilder.toString();
    }
}
