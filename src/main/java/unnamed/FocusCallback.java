/*
 * Told which component took the focus (FocusChangeHandler mode 0).
 */
package unnamed;

public interface FocusCallback {
    void onFocused(Object component);
}
