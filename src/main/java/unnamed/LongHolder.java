/*
 * Mutable box for a single long that callers update in place.
 */
package unnamed;

public final class LongHolder {
    public long value;
}
