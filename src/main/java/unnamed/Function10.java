/*
 * Function type of 10 arguments (Kotlin's Function10); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function10 extends BaseCallback {
}
