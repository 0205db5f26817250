/*
 * When the home screen's list picker window closes (kind 3), its anchor (the list title) is no
 * longer shown as selected.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class ViewDismissListener implements PopupWindow.OnDismissListener {
    public final View view;
    public final byte kind;

    public ViewDismissListener(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        this.view.setSelected(false);
    }
}
