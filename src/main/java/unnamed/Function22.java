/*
 * Function type of 22 arguments (Kotlin's Function22); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function22 extends BaseCallback {
}
