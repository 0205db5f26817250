/*
 * A value that screens observe (a mutable state flow), as the diagnostics and merged flows name
 * it; i sets it like updateState (null expected sets it outright).
 */
package unnamed;

public class MutableStateCell extends StateCell {
    public MutableStateCell(Object initial) {
        super(initial);
    }

    public final boolean i(Object expected, Object value) {
        return updateState(expected, value);
    }
}
