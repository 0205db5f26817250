/*
 * A callback of three untyped arguments: a home row's long press hands it the entry, its index and
 * the pressed view.
 */
package unnamed;

public interface BiCallback extends BaseCallback {
    Object invoke(Object first, Object second, Object third);
}
