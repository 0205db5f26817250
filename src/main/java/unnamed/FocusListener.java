/*
 * Focus changes of the end screen's buttons (0 next, 1 credits, 2 close): the button that takes
 * the focus is drawn active and the icons follow. The countdown runs only while next has the focus:
 * leaving it hides the count and resets it, coming back starts it again (animateInfo).
 */
package unnamed;

import android.view.View;

public final class FocusListener implements View.OnFocusChangeListener {
    public final EndScreenController controller;
    public final byte kind;

    public FocusListener(EndScreenController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (kind == 0) {
            controller.progressDrawable.invalidateSelf();
            controller.animateInfo(hasFocus);
        }
        controller.updateIconTints();
    }
}
