/*
 * Pads a view of a screen by the system bars, as the screen's own content is.
 */
package unnamed;

import android.view.View;

public final class WindowHelper {
    public static final WindowHelper INSTANCE = new WindowHelper();

    private WindowHelper() {
    }

    public final void applyInsets(BaseActivity activity, View view) {
        if (view != null) {
            activity.applyWindowInsets(view, true, true, null);
        }
    }
}
