/*
 * Creates a value holder that observers follow (a mutable state flow) with its first value.
 */
package unnamed;

public final class StateFlows {
    private StateFlows() {
    }

    public static MutableStateCell a(Object initial) {
        return new MutableStateCell(initial);
    }
}
