/*
 * Function type of 8 arguments (Kotlin's Function8); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function8 extends BaseCallback {
}
