/*
 * Function type of 6 arguments (Kotlin's Function6); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function6 extends BaseCallback {
}
