/*
 * The player's options panel on a phone (audio, subtitles and the extras of the content): the
 * same panel as on TV, in the same layout, driven by touch; every panel call goes to it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import app.nucleo.ui.ReproductorActivity;

public final class ClickOwner implements MenuPanel {
    public final ReproductorActivity context;
    public final TvOptionsPanel panel;

    public ClickOwner(ReproductorActivity activity, View view, PlayerFunctionRef extras, PlayerAction2 onClose) {
        this.context = activity;
        this.panel = new TvOptionsPanel(activity, view, extras, onClose);
    }

    @Override
    public boolean isVisible() {
        return panel.isVisible();
    }

    @Override
    public void hide() {
        panel.hide();
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return panel.onKeyEvent(event);
    }

    @Override
    public void reset() {
        panel.reset();
    }

    @Override
    public void goBack() {
        panel.goBack();
    }

    @Override
    public void selectIndex(int index) {
        panel.selectIndex(index);
    }

    @Override
    public void refreshIfVisible() {
        panel.refreshIfVisible();
    }
}
