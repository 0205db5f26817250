/*
 * Function type of 15 arguments (Kotlin's Function15); the class stands in the arity table of
 * ClassReference2.
 */
package unnamed;

public interface Function15 extends BaseCallback {
}
