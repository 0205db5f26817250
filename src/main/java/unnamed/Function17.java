/*
 * Function type of 17 arguments (Kotlin's Function17); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function17 extends BaseCallback {
}
