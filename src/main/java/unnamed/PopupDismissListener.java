/*
 * Cleans up after one popup when it is dismissed, with the flag, anchor and popup all fixed at
 * construction.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

// When the popup closes it deselects the anchor view (if asked to) and clears
// the global menuWindow reference if it still points to this popup.
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
  public final boolean deselectAnchor;
  public final View anchor;
  public final PopupWindow popup;

  public PopupDismissListener(final boolean deselectAnchor, final View anchor, final PopupWindow popup) {
    this.deselectAnchor = deselectAnchor;
    this.anchor = anchor;
    this.popup = popup;
  }

  @Override
  public void onDismiss() {
    if (this.deselectAnchor) {
      this.anchor.setSelected(false);
    }
    // The identity check leaves SecureStore.menuWindow alone when a newer popup has already
    // replaced it, so dismissing an old popup doesn't clear the current reference.
    if (SecureStore.menuWindow == this.popup) {
      SecureStore.menuWindow = null;
    }
  }
}
