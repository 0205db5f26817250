/*
 * Wraps platform WindowInsets: consumption and isConsumed go straight to the wrapped object, and
 * consumed results are passed through cy1.a with a null second argument. Stable insets are built
 * once from the four getStableInset values and cached in stableInsets. setStableInsets replaces
 * that cache, so later getStableInsets calls return the stored value instead of the platform's.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsWrapper extends WindowInsetsBase {
    public pm0 stableInsets = null;

    public WindowInsetsWrapper(cy1 compat, WindowInsets platformInsets) {
        super(compat, platformInsets);
    }

    @Override
    public cy1 consumeStableInsets() {
        return cy1.a(insets.consumeStableInsets(), null);
    }

    @Override
    public cy1 consumeSystemWindowInsets() {
        return cy1.a(insets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final pm0 getStableInsets() {
        // Null means not computed yet, so setting null through setStableInsets makes the next call
        // read the platform values again.
        pm0 stable = this.stableInsets;
        if (stable == null) {
            WindowInsets platformInsets = this.insets;
            stable = pm0.a(platformInsets.getStableInsetLeft(), platformInsets.getStableInsetTop(), platformInsets.getStableInsetRight(), platformInsets.getStableInsetBottom());
            this.stableInsets = stable;
        }
        return stable;
    }

    @Override
    public boolean isConsumed() {
        return insets.isConsumed();
    }

    @Override
    public void setStableInsets(pm0 stable) {
        this.stableInsets = stable;
    }
}
