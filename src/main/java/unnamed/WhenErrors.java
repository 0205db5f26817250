/*
 * The error of a "when" that matched no branch.
 */
package unnamed;

public final class WhenErrors {
    private WhenErrors() {
    }

    public static void noBranch() {
        Diagnostics.noWhenBranchMatched();
    }
}
