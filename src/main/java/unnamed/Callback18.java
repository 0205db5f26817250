/*
 * Function type of 18 arguments (Kotlin's Function18); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Callback18 extends BaseCallback {
}
