/*
 * An Action that replays one load error. accept hands the captured window index, period id,
 * request, response, IOException and retry flag to EventHandler.onLoadError.
 */
package unnamed;

import java.io.IOException;

public final class RequestResult implements Consumer {
    public final SourceInfo position;
    public final LoadEventInfo request;
    public final MediaLoadInfo response;
    public final IOException failure;
    public final boolean retry;

    public RequestResult(SourceInfo sourceInfo, LoadEventInfo loadEventInfo, MediaLoadInfo listenerRef, IOException iOException, boolean z) {
        this.position = sourceInfo;
        this.request = loadEventInfo;
        this.response = listenerRef;
        this.failure = iOException;
        this.retry = z;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be an EventHandler; anything else fails the cast.
        SourceInfo sourceInfo = this.position;
        ((EventHandler) obj).onLoadError(sourceInfo.windowIndex, sourceInfo.periodId, this.request, this.response, this.failure, this.retry);
    }
}
