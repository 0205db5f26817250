/*
 * Window set-up shared by the screens and the full-window dialogs: the content is laid out under
 * the system bars (the screens and dialogs pad themselves from the insets).
 */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class PlayerHandle {
    private PlayerHandle() {
    }

    public static void setupWindow(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    public static void configureWindow(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }
}
