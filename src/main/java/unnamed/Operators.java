/*
 * Shared operator functions: intCombiner adds two Integers (the merge function of counters).
 */
package unnamed;

public final class Operators {
    public static final Function2 intCombiner = (first, second) -> (Integer) first + (Integer) second;

    private Operators() {
    }
}
