/*
 * Fits a header title again (TextFit) whenever its width changes.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class EllipsizeLayoutListener implements View.OnLayoutChangeListener {
    public final TextView view;
    public final String longTitle;
    public final String shortTitle;

    public EllipsizeLayoutListener(TextView view, String longTitle, String shortTitle) {
        this.view = view;
        this.longTitle = longTitle;
        this.shortTitle = shortTitle;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            TextFit.fitTitle(view, longTitle, shortTitle);
        }
    }
}
