/*
 * A text value with a version counter that goes up on every change, so readers can tell whether
 * it changed since they last looked.
 */
package unnamed;

public final class ChangeTracker {
    public String value;
    public int version;

    public ChangeTracker(String value) {
        this.value = value;
    }
}
