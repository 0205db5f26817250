/*
 * A job without arguments that produces a value (Kotlin's Function0 under the name its
 * implementers use): running it as a Task runs produce.
 */
package unnamed;

public interface Producer extends Task {
    Object produce();

    @Override
    default Object invoke() {
        return produce();
    }
}
