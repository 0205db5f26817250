/*
 * Passes both spatializer changes, availability and enabled state, to refreshSelection so the
 * track choice is made again. The new values themselves are not used.
 */
package unnamed;

import android.media.Spatializer;

public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
    public final BaseTrackSelector selector;

    public SpatializerListener(BaseTrackSelector selector) {
        this.selector = selector;
    }

    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        Ordering ordering = BaseTrackSelector.formatOrdering;
        this.selector.refreshSelection();
    }

    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        Ordering ordering = BaseTrackSelector.formatOrdering;
        this.selector.refreshSelection();
    }
}
