/*
 * Function type of 14 arguments (Kotlin's Function14); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function14 extends BaseCallback {
}
