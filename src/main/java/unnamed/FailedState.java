/*
 * The result of a channel operation that failed; ClosedState is the failure of a closed channel.
 */
package unnamed;

public class FailedState {
    @Override
    public String toString() {
        return "Failed";
    }
}
