/*
 * The phone series detail: the veil over the episode list shows while the focus is above it, in
 * the header, and goes once the focus enters the episodes.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import app.nucleo.ui.DetalleActivity;

public final class EpisodesFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final DetalleActivity activity;
    public final View veil;

    public EpisodesFocusListener(DetalleActivity activity, View veil) {
        this.activity = activity;
        this.veil = veil;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (veil == null || newFocus == null || activity.episodios == null) {
            return;
        }
        boolean inEpisodes = ResultUtils.isDescendantOf(newFocus, activity.episodios)
                || ResultUtils.isDescendantOf(newFocus, activity.temporadas);
        veil.setVisibility(inEpisodes ? View.GONE : View.VISIBLE);
    }
}
