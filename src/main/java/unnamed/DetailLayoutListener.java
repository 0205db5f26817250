/*
 * Layout changes of the phone detail: 0 the meta line changed width, so it is drawn again for the
 * new width (genres are dropped from its end to fit); 1 the synopsis is marked as openable when it
 * is cut.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.DetalleActivity;

public final class DetailLayoutListener implements View.OnLayoutChangeListener {
    public final DetalleActivity activity;
    public final byte kind;

    public DetailLayoutListener(DetalleActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (kind == 0) {
            if (activity.ultimaMeta != null && right - left != activity.anchoMeta) {
                // The meta line is redrawn with the latest data when the posted call runs.
                view.post(() -> {
                    Triple meta = activity.ultimaMeta;
                    activity.actualizarMeta(((Number) meta.second).intValue(), (MovieInfo) meta.first, (Boolean) meta.third);
                });
            }
            return;
        }
        TextView synopsis = (TextView) view;
        boolean cut = synopsis.getLayout() != null && synopsis.getLayout().getEllipsisCount(synopsis.getLineCount() - 1) > 0;
        synopsis.setClickable(cut || synopsis.getMaxLines() == Integer.MAX_VALUE);
    }
}
