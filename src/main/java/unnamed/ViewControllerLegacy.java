/*
 * Soft keyboard controller for a view before API level 30: it focuses the view's editor and posts
 * the keyboard request, as FocusRequester does.
 */
package unnamed;

import android.view.View;

public class ViewControllerLegacy extends FocusRequester {
    public ViewControllerLegacy(View view) {
        super(view);
    }
}
