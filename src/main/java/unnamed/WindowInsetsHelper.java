/*
 * Routes window-inset callbacks through view tags. dispatchApplyWindowInsets forwards insets to
 * the listener stored under the animation-callback tag. setInsetsListener wraps an insets
 * listener and installs it on the view, unless a compat-dispatch tag is present. A
 * null listener puts the tagged animation callback back as the view's listener.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;

import com.xenoplayer.tv.R;

/**
 * Helpers para window insets y scroll anidado.
 */
public abstract class WindowInsetsHelper {

    public static void stopNestedScrolling(View view) {
        view.stopNestedScroll();
    }

    public static void dispatchApplyWindowInsets(WindowInsets insets, View view) {
        View.OnApplyWindowInsetsListener listener =
                (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        // If no callback is tagged, the insets are dropped without any call.
        if (listener != null) {
            listener.onApplyWindowInsets(view, insets);
        }
    }

    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        WindowInsetsListenerWrapper wrapper =
                (listener != null) ? new WindowInsetsListenerWrapper(view, listener) : null;

        // Below API 30 the wrapper, or null when clearing, is also kept in a view tag. From 30 on,
        // that tag is left as it was.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, wrapper);
        }

        // Con el despacho compatible de insets activo no se cambia el listener
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
        }

        if (wrapper != null) {
            view.setOnApplyWindowInsetsListener(wrapper);
        } else {
            // Restaurar animation callback original
            view.setOnApplyWindowInsetsListener(
                    (View.OnApplyWindowInsetsListener)
                            view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }
}
