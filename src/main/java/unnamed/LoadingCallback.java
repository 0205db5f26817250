/*
 * Shows the loading state of a hidden-content menu item: its placeholder count pulses while
 * loading and gives way to the real count when loaded (kind 2 hidden categories, 3 hidden
 * channels). Only the touch layout has the placeholder.
 */
package unnamed;

import app.nucleo.ui.AjustesActivity;

public final class LoadingCallback implements ObjectTransformer {
    public final byte kind;
    public final AjustesActivity activity;

    public LoadingCallback(AjustesActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object apply2(Object loaded) {
        ViewStateAnimator animator = (ViewStateAnimator) activity.fadeOverlays.get(kind == 2 ? Section.OCULTAS : Section.CANALES_OCULTOS);
        if (animator != null) {
            animator.setState((Boolean) loaded ? ContentState.CONTENIDO : ContentState.ESQUELETO);
        }
        return UnitValue.INSTANCE;
    }
}
