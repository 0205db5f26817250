/*
 * Base of the window's system bar controllers: each action does nothing unless the controller for
 * the running API level overrides it.
 */
package unnamed;

public abstract class InsetsController {
    public void hideBars() {
    }

    public void showSystemBars() {
    }

    public void syncFlags() {
    }

    public void setTransientBehavior() {
    }

    public void clearLightAppearance() {
    }

    public void clearLightStatusBar() {
    }

    public void setLightStatusBars() {
    }

    public void setLightNavigationBars() {
    }
}
