/*
 * Marker that every function type of the app carries (the lambdas, the references and the
 * callback interfaces that take untyped arguments).
 */
package unnamed;

public interface BaseCallback {
}
