/*
 * The current diagnosed problem as the diagnostics state holds it: the recorded DiagnosedFailure
 * and whether it has since been marked fixed ("arreglado"). A fixed problem stays visible in the
 * diagnostics page but no longer raises notices or error dialogs.
 */
package unnamed;

public final class ActiveProblem {
    public final DiagnosedFailure failure;
    public final boolean fixed;

    public ActiveProblem(DiagnosedFailure failure, boolean fixed) {
        this.failure = failure;
        this.fixed = fixed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActiveProblem)) {
            return false;
        }
        ActiveProblem problem = (ActiveProblem) other;
        return fixed == problem.fixed && java.util.Objects.equals(failure, problem.failure);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(failure) * 31 + (fixed ? 1 : 0);
    }
}
