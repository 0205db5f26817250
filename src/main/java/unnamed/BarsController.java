/*
 * Base of a dialog window's system bar controllers: each style step does nothing unless the
 * controller for the running API level overrides it.
 */
package unnamed;

public abstract class BarsController {
    public void applyStatusBarStyle() {
    }

    public void applyNavigationBarStyle() {
    }
}
