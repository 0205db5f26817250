/*
 * An Action that replays one load error. accept hands the captured window index, period id,
 * request, response, IOException and retry flag to EventHandler.onLoadError.
 */
package unnamed;

import java.io.IOException;

public final class RequestResult implements Consumer {
    public final SourceInfo position;
    public final Callback2 request;
    public final MediaLoadInfo response;
    public final IOException failure;
    public final boolean retry;

    public RequestResult(SourceInfo sourceInfo, Callback2 callback2, MediaLoadInfo listenerRef, IOException iOException, boolean z) {
        this.position = sourceInfo;
        this.request = callback2;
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
