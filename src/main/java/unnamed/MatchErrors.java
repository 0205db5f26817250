/*
 * The error of a "when" that matched no branch.
 */
package unnamed;

public final class MatchErrors {
    private MatchErrors() {
    }

    public static void noBranch() {
        Diagnostics.noWhenBranchMatched();
    }
}
