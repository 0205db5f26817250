/*
 * A suspend block of two arguments (the scope and the continuation), as Kotlin compiles it.
 */
package unnamed;

public interface TwoArgFunction extends BaseCallback {
    Object invoke(Object first, Object second);
}
