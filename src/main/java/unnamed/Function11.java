/*
 * Function type of 11 arguments (Kotlin's Function11); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function11 extends BaseCallback {
}
