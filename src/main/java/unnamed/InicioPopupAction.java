/*
 * A task for the home activity that first closes the popup kept in a shared holder and then, by
 * the mode byte fixed at construction, either refreshes the screen or opens the settings activity.
 * It always returns the unit value.
 */
package unnamed;

import android.widget.PopupWindow;

import app.nucleo.ui.InicioActivity;

public final class InicioPopupAction implements Task {
    public final byte mode;
    public final Holder popupHolder;
    public final InicioActivity activity;

    public InicioPopupAction(Holder holder, InicioActivity inicioActivity, byte mode) {
        this.mode = mode;
        this.popupHolder = holder;
        this.activity = inicioActivity;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        InicioActivity activity = this.activity;
        Holder holder = this.popupHolder;
        // Mode 0 refreshes the home screen; any other mode opens the settings.
        switch (mode) {
            case 0: {
                // The holder may still be empty if no popup was set, and dismissal is skipped
                // then.
                PopupWindow popupWindow = (PopupWindow) holder.value;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                activity.refrescar();
                return unitValue;
            }
            default: {
                PopupWindow popupWindow2 = (PopupWindow) holder.value;
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
                // The popup is already dismissed when the settings activity starts.
                activity.startActivity(Coroutines.ajustesIntent(activity));
                return unitValue;
            }
        }
    }
}
