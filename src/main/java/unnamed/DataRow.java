/*
 * One row of a detail screen's data block: the label, the value, and whether the value is a
 * comma-separated list of names that may be shortened to fit.
 */
package unnamed;

public final class DataRow {
    public final String label;
    public final String value;
    public final boolean isList;

    public DataRow(String label, String value, boolean isList) {
        this.label = label;
        this.value = value == null ? "" : value;
        this.isList = isList;
    }
}
