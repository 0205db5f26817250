/*
 * Registered as a global-layout listener, it calls actualizarPista on the activity after every
 * layout pass.
 */
package unnamed;

import android.view.ViewTreeObserver;

import app.nucleo.ui.GuiaActivity;

public final class GuiaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GuiaActivity activity;

    public GuiaLayoutListener(GuiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        int flag = GuiaActivity.DEFAULT_FLAG;
        this.activity.actualizarPista();
    }

}
