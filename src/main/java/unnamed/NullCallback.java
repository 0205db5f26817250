/*
 * An empty ServiceCallback; all of its behavior comes from the interface.
 */
package unnamed;

public final class NullCallback implements ServiceCallback {
}
