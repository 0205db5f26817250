/*
 * Function type of 18 arguments (Kotlin's Function18); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function18 extends BaseCallback {
}
