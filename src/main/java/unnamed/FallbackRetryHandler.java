/*
 * Retry policy that blocks a failing playlist variant for one minute. shouldRetry counts the
 * primary items whose blockedUntil is still in the future to find how many variants remain usable.
 * If the load error is a DataSourceException with one of a fixed set of status codes and more than
 * one variant remains, it blocks the state for the failing uri. The result is whatever block
 * returns, otherwise false. removeListener detaches the handler from the controller's listener
 * collection.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class FallbackRetryHandler implements RetryPolicy2 {
    public final PlaylistController owner;

    public FallbackRetryHandler(PlaylistController owner) {
        this.owner = owner;
    }

    @Override
    public final void removeListener() {
        owner.listeners.remove(this);
    }

    @Override
    public final boolean shouldRetry(Uri uri, ListEntry loadErrorInfo, boolean exception) {
        long now;
        RetryDecision decision;
        PlaylistState selectedState;
        boolean shouldBackoff;
        PlaylistController owner = this.owner;
        HashMap<Uri, PlaylistState> playlistStates = owner.states;
        // The whole check runs only when the controller has no fallback set. With one set, the
        // method always returns false.
        if (owner.fallback == null) {
            now = SystemClock.elapsedRealtime();
            ChannelGuideState channelGuideState = owner.guide;
            String deviceInfo = AppConstants.DEVICE_INFO;
            List<PlaylistItem> primaryItems = channelGuideState.primaryItems;
            int exclusionCount = 0;
            for (int i = 0; i < primaryItems.size(); i++) {
                PlaylistState playlistState = playlistStates.get(primaryItems.get(i).uri);
                if (playlistState != null && now < playlistState.blockedUntil) {
                    exclusionCount++;
                }
            }
            // Example: with 4 primary items and 2 blocked past now, remaining is 2, so a 404 leads
            // to a block. With 3 blocked, remaining is 1 and nothing is blocked.
            int remaining = owner.guide.primaryItems.size() - exclusionCount;
            owner.options.getClass();
            // The cause is cast to IOException, so a cause of any other type throws
            // ClassCastException here.
            IOException error = (IOException) loadErrorInfo.cause;
            decision = null;
            if (error instanceof DataSourceException) {
                int statusCode = ((DataSourceException) error).responseCode;
                shouldBackoff = statusCode == 403 || statusCode == 404 || statusCode == 410 || statusCode == 416 || statusCode == 500 || statusCode == 503;
                // Solo se bloquea la variante si queda más de una disponible
                if (shouldBackoff && remaining > 1) {
                    // This is the only place a decision is created: action 2 with a delay of 60000
                    // ms.
                    decision = new RetryDecision(2, 60000L);
                }
            }
            if (decision != null && decision.action == 2) {
                selectedState = playlistStates.get(uri);
                // A uri with no tracked state is never blocked and yields false.
                if (selectedState != null) {
                    return selectedState.block(decision.delay);
                }
            }
        }
        return false;
    }
}
