/*
 * Metadata entry that holds an AIT control code and URL.
 */
package unnamed;

/** Descriptor AIT: código de control y URL. */
public final class AitDescriptor implements MetadataEntry {

    public final int controlCode;
    public final String url;

    public AitDescriptor(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        // Prints, for example, "Ait(controlCode=1,url=x)".
        return new StringBuilder().append("Ait(controlCode=").append(this.controlCode).append(",url=")
                .append(this.url).toString() + ")";
    }
}
