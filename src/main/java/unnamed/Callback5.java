/*
 * Function type of 5 arguments (Kotlin's Function5); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Callback5 extends BaseCallback {
}
