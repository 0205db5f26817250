/*
 * System bar controller of an activity's window: hides the status and navigation bars, lets a swipe
 * show them for a while, and gives them light content. The served WindowInsetsControllerCompat
 * does each step the way the running API level needs.
 */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class BaseInsetsController extends FullscreenController {
    public final WindowInsetsControllerCompat controller;

    public BaseInsetsController(Window window, MediaHolder host) {
        super(window, host);
        this.controller = new WindowInsetsControllerCompat(window, window.getDecorView());
    }

    @Override
    public final void hideBars() {
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    @Override
    public final void setTransientBehavior() {
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public final void clearLightAppearance() {
        controller.setAppearanceLightStatusBars(false);
    }
}
