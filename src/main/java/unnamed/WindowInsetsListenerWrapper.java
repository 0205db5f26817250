/*
 * Platform insets listener that WindowInsetsHelper installs on a view: it converts the platform
 * insets for that view, hands them to the app's listener and returns what the listener returns.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListenerWrapper implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final OnApplyWindowInsetsListener listener;

    public WindowInsetsListenerWrapper(View view, OnApplyWindowInsetsListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        WindowInsets result = listener.onApplyWindowInsets(v, compat).toWindowInsets();
        // A result with no platform form leaves the view's own insets in place.
        return result != null ? result : insets;
    }
}
