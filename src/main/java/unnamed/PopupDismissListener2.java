/*
 * Dismiss handler shared by popups of the guide activity. When a popup closes, it clears the
 * static and activity fields that still point to it. It then redraws the selected row and the
 * hint. The kind byte only chooses which static slot to clear: SecureStore.menuWindow or
 * DimensionUtils.activePopup.
 */
package unnamed;

import android.widget.PopupWindow;

import app.nucleo.ui.GuiaActivity;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final byte kind;
    public final PopupWindow window;
    public final GuiaActivity activity;

    public PopupDismissListener2(PopupWindow popupWindow, GuiaActivity guiaActivity, byte b) {
        this.kind = b;
        this.window = popupWindow;
        this.activity = guiaActivity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                PopupWindow popupWindow = this.window;
                GuiaActivity guiaActivity = this.activity;
                // The identity check keeps this handler from clearing a newer popup that has
                // already replaced this one in the slot.
                if (SecureStore.menuWindow == popupWindow) {
                    SecureStore.menuWindow = null;
                }
                if (guiaActivity.popupGrupos == popupWindow) {
                    guiaActivity.popupGrupos = null;
                }
                // The row and hint are refreshed after the references are cleared, so the redraw
                // no longer sees the closed popup.
                guiaActivity.refrescarFila(guiaActivity.filaSeleccionada);
                guiaActivity.actualizarPista();
                break;
            default:
                PopupWindow popupWindow2 = this.window;
                GuiaActivity guiaActivity2 = this.activity;
                if (DimensionUtils.activePopup == popupWindow2) {
                    DimensionUtils.activePopup = null;
                }
                if (guiaActivity2.popupGrupos == popupWindow2) {
                    guiaActivity2.popupGrupos = null;
                }
                guiaActivity2.refrescarFila(guiaActivity2.filaSeleccionada);
                guiaActivity2.actualizarPista();
                break;
        }
    }
}
