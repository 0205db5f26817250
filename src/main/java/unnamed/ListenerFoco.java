/*
 * Global focus listener of the search screen. Kind 0 (only with a banner) shows the focused
 * result in the banner, or the counts of the results once focus leaves them. Kind 1 keeps the
 * cursor in step with focus and forgets typing done while focus was on the results once it is
 * back in the entry column.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ListenerFoco implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final SearchScreen screen;
    public final byte kind;

    public ListenerFoco(SearchScreen screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        SearchScreen screen = this.screen;
        boolean inResults = newFocus != null && ResultUtils.isDescendant(newFocus, screen.rightPane);
        if (kind == 0) {
            if (inResults) {
                screen.refreshFocusedItems();
            } else {
                screen.updateBanner();
            }
            return;
        }
        if (!inResults) {
            screen.typedWhileFocused = false;
        }
        screen.updateCursor();
    }
}
