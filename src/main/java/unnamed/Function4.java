/*
 * Function type of 4 arguments (Kotlin's Function4); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function4 extends BaseCallback {
}
