/*
 * Forwards AudioTrack stream events to the owner's event queue (the player's analytics).
 * Presentation end posts one EventAction; data requests and teardown post an identical second one,
 * each sent with -1 as the event id.
 */
package unnamed;

import android.media.AudioTrack;

// Informa a la cola de eventos el fin de la presentación y los pedidos de datos del track.
public final class TrackEventCallback extends AudioTrack.StreamEventCallback {
    public final AnalyticsHub owner;

    public TrackEventCallback(AnalyticsHub owner) { this.owner = owner; }

    @Override
    public void onPresentationEnded(AudioTrack t) {
        owner.dispatch(owner.snapshot(), -1, new EventAction((byte) 23));
    }

    @Override
    public void onDataRequest(AudioTrack t, int size) {
        owner.dispatch(owner.snapshot(), -1, new EventAction((byte) 22));
    }

    @Override
    public void onTearDown(AudioTrack t) {
        owner.dispatch(owner.snapshot(), -1, new EventAction((byte) 22));
    }
}
