/*
 * Holds a label string together with a ValuePair; both are set once and never change.
 */
package unnamed;

public final class ConfigHolder {
    public final String label;
    public final ValuePair source;

    public ConfigHolder(String label, ValuePair source) {
        super();
        this.label = label;
        this.source = source;
    }
}
