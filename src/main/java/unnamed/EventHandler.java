/*
 * Hears of a media source's loads: a load that failed (and whether it was cancelled) and a change
 * of the format being read downstream.
 */
package unnamed;

import java.io.IOException;

public interface EventHandler {
    default void onLoadError(int windowIndex, MediaItemHolder periodId, LoadEventInfo loadEvent, MediaLoadInfo mediaLoadData, IOException error, boolean wasCanceled) {
    }

    default void onDownstreamFormatChanged(int windowIndex, MediaItemHolder periodId, MediaLoadInfo mediaLoadData) {
    }
}
