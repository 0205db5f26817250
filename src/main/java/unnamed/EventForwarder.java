/*
 * Passes a child media source's events on to the listeners of the MaskingSourceWrapper around it,
 * as the wrapper's own.
 */
package unnamed;

import java.io.IOException;

public final class EventForwarder implements EventHandler, DrmEventListener {
    public final MaskingSourceWrapper owner;

    public EventForwarder(MaskingSourceWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadError(int windowIndex, MediaItemHolder periodId, LoadEventInfo loadEvent, MediaLoadInfo mediaLoadData, IOException error, boolean wasCanceled) {
        owner.eventDispatcher.withParameters(windowIndex, periodId)
                .post(new RequestResult(owner.eventDispatcher.withParameters(windowIndex, periodId), loadEvent, mediaLoadData, error, wasCanceled));
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaItemHolder periodId, MediaLoadInfo mediaLoadData) {
        SourceInfo dispatcher = owner.eventDispatcher.withParameters(windowIndex, periodId);
        dispatcher.post(new DownloadDialog(dispatcher, mediaLoadData, (byte) 7));
    }
}
