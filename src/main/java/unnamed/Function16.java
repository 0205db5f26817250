/*
 * Function type of 16 arguments (Kotlin's Function16); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function16 extends BaseCallback {
}
