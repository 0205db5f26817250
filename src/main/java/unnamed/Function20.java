/*
 * Function type of 20 arguments (Kotlin's Function20); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function20 extends BaseCallback {
}
