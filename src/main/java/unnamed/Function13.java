/*
 * Function type of 13 arguments (Kotlin's Function13); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function13 extends BaseCallback {
}
