/*
 * The player's options panel on a phone (audio, subtitles and the extras of the content): the
 * same panel as on TV, in the same layout, driven by touch; every panel call goes to it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.nucleo.ui.ReproductorActivity;

public final class ClickOwner implements MenuPanel {
    public final ReproductorActivity context;
    public final TvOptionsPanel panel;
    /** The panel's view, and its two columns (each in a scroll view) that FocusScrollListener centers after a layout. */
    public final View rootView;
    public boolean awaitingLayout;
    public ScrollView[] scrollViews;
    public ViewGroup[] columns;

    public ClickOwner(ReproductorActivity activity, View view, PlayerFunctionRef extras, ReproductorTask onClose) {
        this.context = activity;
        this.rootView = view;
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

    /** A touch outside the panel's rows (ClickListenerWithType) closes it. */
    public void performAction() {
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
