/*
 * The host a delegating touch listener is made for; the listener keeps only the delegate.
 */
package unnamed;

public interface TouchHost {
}
