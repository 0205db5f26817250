/*
 * Mutable holder for a start time, an end time and a done flag.
 */
package unnamed;

public final class Checkpoint {
    public long startMillis;
    public long endMillis;
    public boolean done;
}
