/*
 * Mutable record of a programme's grid placement: start column, start time, span, weight, flags
 * and count.
 */
package unnamed;

public final class ProgramSlot {
    public int columnStart;
    public long startTime;
    public int columnSpan;
    public float weight;
    public int flags;
    public int count;
}
