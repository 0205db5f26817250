/*
 * Function type of 12 arguments (Kotlin's Function12); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function12 extends BaseCallback {
}
