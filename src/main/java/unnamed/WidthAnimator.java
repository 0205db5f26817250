/*
 * The view whose width a FadeUpdateListener of kind 1 animates through its layout params.
 */
package unnamed;

import android.view.View;

public final class WidthAnimator {
    public final View view;

    public WidthAnimator(View view) {
        this.view = view;
    }
}
