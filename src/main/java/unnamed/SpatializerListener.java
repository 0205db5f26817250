/*
 * Passes both spatializer changes, availability and enabled state, to refreshSelection so the
 * track choice is made again. The new values themselves are not used.
 */
package unnamed;

import android.media.Spatializer;

public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
    public final MediaTrackSelector selector;

    public SpatializerListener(MediaTrackSelector selector) {
        this.selector = selector;
    }

    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        Ordering ordering = MediaTrackSelector.formatOrdering;
        this.selector.refreshSelection();
    }

    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        Ordering ordering = MediaTrackSelector.formatOrdering;
        this.selector.refreshSelection();
    }
}
