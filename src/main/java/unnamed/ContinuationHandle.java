/*
 * Another name callers give the app's Continuation; every frame (Continuation2) is one.
 */
package unnamed;

public interface ContinuationHandle extends Continuation {
}
