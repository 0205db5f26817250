/*
 * The video decoder a person picks in Ajustes ("decodificador"): automatic, the device's hardware
 * decoder or the app's software one. key is the stored value, label the word the status lines use.
 */
package unnamed;

public enum CodecType {
    AUTO("auto", "automático"),
    HARDWARE("hardware", "hardware"),
    SOFTWARE("software", "software");

    /** The choice when nothing is stored. */
    public static final CodecType DEFAULT = AUTO;

    public final String key;
    public final String label;

    CodecType(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
