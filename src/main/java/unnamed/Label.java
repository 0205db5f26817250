/*
 * Immutable value holding a text, a timestamp and an enabled flag, all set by the constructor.
 */
package unnamed;

public final class Label {
    public final String text;
    public final long timestamp;
    public final boolean enabled;

    public Label(long timestamp, String text, boolean enabled) {
        super();
        this.timestamp = timestamp;
        this.text = text;
        this.enabled = enabled;
    }
}
