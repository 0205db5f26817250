/*
 * An ID3 frame of a stream's metadata, known by its four-letter id (COMM, PRIV...).
 */
package unnamed;

public abstract class MetadataFrame implements MetadataEntry {
    public final String id;

    protected MetadataFrame(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
