/*
 * Function type of 21 arguments (Kotlin's Function21); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function21 extends BaseCallback {
}
