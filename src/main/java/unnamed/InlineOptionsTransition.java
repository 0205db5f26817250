/*
 * Puts a list of options in place of a settings page (TV layout): the list replaces the page in
 * the content scroll, which goes back to the top, and the selected option (or the first) takes
 * focus.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.nucleo.ui.AjustesActivity;

import java.util.List;

public final class InlineOptionsTransition implements Task {
    public final byte kind;
    public final AjustesActivity activity;
    public final LinearLayout layout;
    public final List rows;
    public final int selected;

    public InlineOptionsTransition(AjustesActivity activity, LinearLayout layout, List rows, int selected, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.layout = layout;
        this.rows = rows;
        this.selected = selected;
    }

    @Override
    public final Object invoke() {
        ScrollView content = activity.content;
        if (content == null) {
            AppUtils.throwUninitialized("contenido");
            throw null;
        }
        content.removeAllViews();
        content.addView(layout);
        content.scrollTo(0, 0);
        View target = (View) ListUtils.getOrNull(selected, rows);
        if (target == null) {
            target = (View) ListUtils.getOrNull(0, rows);
        }
        if (target != null) {
            target.requestFocus();
        }
        return UnitValue.INSTANCE;
    }
}
