/*
 * The error of a "when" that matched no branch.
 */
package unnamed;

public final class WhenBranches {
    private WhenBranches() {
    }

    public static void noMatch() {
        Diagnostics.noWhenBranchMatched();
    }
}
