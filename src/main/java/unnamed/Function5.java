/*
 * Function type of 5 arguments (Kotlin's Function5); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function5 extends BaseCallback {
}
