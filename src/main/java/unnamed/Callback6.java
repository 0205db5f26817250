/*
 * Function type of 6 arguments (Kotlin's Function6); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Callback6 extends BaseCallback {
}
