/*
 * A continuation as its context's dispatcher wraps it: resuming it dispatches.
 */
package unnamed;

public interface InterceptedContinuation extends Continuation {
}
