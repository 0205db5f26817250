/*
 * Holds a fixed key name and uses it as the key's string form.
 */
package unnamed;

public abstract class NamedKey implements MetadataEntry{

    public final String name;

    public NamedKey(String name) {
        this.name = name;
    }

    /**
     * Returns the key name.
     */
    @Override public String toString() {
        return name;
    }
}
