/*
 * Page changes of the settings screen and the panes of the service section. A transition runs
 * the step that swaps the content. push (show) fills a pane and opens it over the list rows or the
 * pane below; close drops every pane and goes back to the rows. post and flush bracket a rebuild of
 * the list rows: while it runs the screen ignores the focus moves it causes.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import app.nucleo.ui.AjustesActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;

public final class SettingsNavigator {
    public final AjustesActivity owner;
    /** The same screen, as the list rows reach it. */
    public final AjustesActivity target;
    /** The value of updatingLists before the running batch raised it, or null outside a batch. */
    public Boolean batch;

    public SettingsNavigator(AjustesActivity owner) {
        this.owner = owner;
        this.target = owner;
    }

    public final void transition(Task step) {
        step.invoke();
    }

    /** Fills a pane with its updater and opens it; a list that is gone opens nothing. */
    public final void push(PanelSpec panel) {
        boolean previous = owner.updatingLists;
        owner.updatingLists = true;
        boolean valid;
        try {
            valid = !(Boolean.FALSE.equals(panel.isValid.invoke()));
        } finally {
            owner.updatingLists = previous;
        }
        if (!valid) {
            return;
        }
        owner.navStack.add(panel);
        View focus = panel.focusTarget != null ? (View) panel.focusTarget.invoke() : null;
        owner.showPane(panel.body, panel.title, focus);
    }

    public final void show(PanelSpec panel) {
        push(panel);
    }

    /** Drops every pane and shows the list rows again, focusing the row of the first pane. */
    public final void close(Object unused) {
        ArrayList stack = owner.navStack;
        PanelSpec first = stack.isEmpty() ? null : (PanelSpec) stack.get(0);
        stack.clear();
        PlaylistListScreen lists = owner.lists();
        lists.updateRows();
        View focus = first != null ? (View) lists.rowViews.get(first.key) : null;
        LinearLayout root = (LinearLayout) owner.sectionBodies.get(Section.SERVICIO);
        if (root != null) {
            owner.showPane(root, owner.getString(R.string.ajustes_lista), focus);
        }
    }

    /** Links focus again after the shown pane changed. */
    public final void refresh() {
        owner.linkFocus(Section.SERVICIO);
    }

    /** Moves focus from code, without the screen reacting to it as a choice. */
    public final void focus(View view) {
        if (view == null) {
            return;
        }
        boolean previous = owner.updatingLists;
        owner.updatingLists = true;
        try {
            view.requestFocus();
        } finally {
            owner.updatingLists = previous;
        }
    }

    /** Runs a step of a batch of row changes; the batch ends with flush. */
    public final void post(Task step) {
        if (batch == null) {
            batch = owner.updatingLists;
            owner.updatingLists = true;
        }
        step.invoke();
    }

    public final void flush() {
        if (batch != null) {
            owner.updatingLists = batch;
            batch = null;
        }
        if (owner.sectionBodies.containsKey(Section.SERVICIO) && owner.navStack.isEmpty()) {
            owner.linkFocus(Section.SERVICIO);
        }
    }
}
