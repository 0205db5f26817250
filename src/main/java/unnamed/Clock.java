/*
 * A source of a value asked for without arguments, most often the current time; implementations
 * answer under the name their callers use (invoke, get, call, createStateAnimator).
 */
package unnamed;

public interface Clock extends Task {
    default Object createStateAnimator() {
        return invoke();
    }
}
