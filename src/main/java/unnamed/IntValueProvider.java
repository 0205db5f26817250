/*
 * Callback that yields one int value on request through getValue.
 */
package unnamed;

public interface IntValueProvider extends BaseCallback {
    int getValue();
}
