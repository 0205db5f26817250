/*
 * Mutable holder for an active flag and two ints, first and last.
 */
package unnamed;

public final class StateFlags {
    public boolean active;
    public int last;
    public int first;
}
