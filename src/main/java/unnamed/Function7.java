/*
 * Function type of 7 arguments (Kotlin's Function7); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function7 extends BaseCallback {
}
