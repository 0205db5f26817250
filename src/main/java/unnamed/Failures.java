/*
 * Throws the errors Kotlin code raises for impossible states: no when branch matched, an
 * unexpected value, an illegal argument or state with its message made from a prefix and the
 * value, an unreachable line.
 */
package unnamed;

public final class Failures {
    private Failures() {}

    public static RuntimeException noBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static RuntimeException noMatchingBranch() {
        return noBranchMatched();
    }

    public static RuntimeException throwAssertion() {
        throw new AssertionError("impossible branch");
    }

    public static RuntimeException unreachable() {
        throw new IllegalStateException("unreachable");
    }

    public static RuntimeException unexpected(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException illegalArgument(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value + '"');
    }

    public static RuntimeException illegalState(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }
}
