/*
 * Function type of 19 arguments (Kotlin's Function19); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function19 extends BaseCallback {
}
