/*
 * Callback taking two untyped arguments and returning one untyped result.
 */
package unnamed;

public interface BinaryCallback extends BaseCallback {
    Object apply(Object obj, Object obj2);
}
