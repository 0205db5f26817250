/*
 * System bar controller of a dialog's window: gives the status and navigation bars light content
 * over the dialog's dark scrim. The served WindowInsetsControllerCompat does it the way the
 * running API level needs; the dialog's keyboard controller is kept with it.
 */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

public class BarsControllerBase extends BarsController {
    public final WindowInsetsControllerCompat controller;
    public final Object keyboard;

    public BarsControllerBase(Window window, Object keyboard) {
        this.controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        this.keyboard = keyboard;
    }

    @Override
    public final void applyStatusBarStyle() {
        controller.setAppearanceLightStatusBars(false);
    }

    @Override
    public final void applyNavigationBarStyle() {
        controller.setAppearanceLightNavigationBars(false);
    }
}
