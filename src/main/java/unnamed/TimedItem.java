/*
 * BaseEntry subclass that adds a mutable long timeMillis field.
 */
package unnamed;

public final class TimedItem extends BaseEntry {

    public long timeMillis;

}
