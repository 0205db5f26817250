/*
 * Function of two untyped arguments that returns an untyped result.
 */
package unnamed;

public interface Function2 extends BaseCallback {
    Object invoke(Object first, Object second);
}
