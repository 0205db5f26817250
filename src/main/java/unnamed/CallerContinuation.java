/*
 * A continuation that knows the continuation it resumes (its caller), for walking a chain of
 * suspended frames.
 */
package unnamed;

public interface CallerContinuation {
    CallerContinuation delegate();
}
