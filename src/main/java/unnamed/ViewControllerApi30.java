/*
 * Soft keyboard controller for a view from API level 30 on: the view's window insets controller
 * shows the keyboard; a view not yet attached to a window falls back to FocusRequester.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public class ViewControllerApi30 extends FocusRequester {
    public View view;

    public ViewControllerApi30(View view) {
        super(view);
        this.view = view;
    }

    @Override
    public void requestFocusIfNeeded() {
        View target = this.view;
        WindowInsetsController controller = target != null ? target.getWindowInsetsController() : null;
        if (controller == null) {
            super.requestFocusIfNeeded();
            return;
        }
        controller.show(WindowInsets.Type.ime());
    }
}
