/*
 * A value kept with the time it was stored (see TimedValue).
 */
package unnamed;

public final class StoredValue {
}
