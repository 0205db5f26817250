/*
 * Wraps a window's WindowInsetsController to change system bar appearance and visibility. Each
 * light-bar method acts on both the legacy decor-view flags and the insets controller, and in both
 * places it clears a bit rather than setting one. showSystemBars asks the controller to show the
 * bar types given by 519.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class InsetsControllerApi30 extends InsetsController {
    public final WindowInsetsController insetsController;
    public final Window window;

    public InsetsControllerApi30(Window window2, MediaHolder mediaHolder) {
        WindowInsetsController insetsController2 = window2.getInsetsController();
        this.insetsController = insetsController2;
        this.window = window2;
    }

    /**
     * Clears only the bits set in i and leaves every other visibility flag as it was.
     */
    public final void clearSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
    }

    @Override
    public final void setLightStatusBars() {
        clearSystemUiFlags(8192);
        this.insetsController.setSystemBarsAppearance(0, 8);
    }

    @Override
    public final void setLightNavigationBars() {
        clearSystemUiFlags(16);
        this.insetsController.setSystemBarsAppearance(0, 16);
    }

    @Override
    public final void showSystemBars() {
        this.insetsController.show(519);
    }
}
