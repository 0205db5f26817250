/*
 * Forwards AudioTrack stream events to the owner's event queue. Presentation end posts one Logger2
 * message; data requests and teardown post an identical second one, each sent with -1 as the first
 * argument.
 */
package unnamed;

import android.media.AudioTrack;

// Informa a la cola de eventos el fin de la presentación y los pedidos de datos del track.
public final class TrackEventCallback extends AudioTrack.StreamEventCallback {
    public final AudioSession owner;

    public TrackEventCallback(AudioSession owner) { this.owner = owner; }

    @Override
    public void onPresentationEnded(AudioTrack t) {
        owner.estado.colaEventos.enviar(-1, new Logger2((byte) 23));
    }

    @Override
    public void onDataRequest(AudioTrack t, int size) {
        owner.estado.colaEventos.enviar(-1, new Logger2((byte) 22));
    }

    @Override
    public void onTearDown(AudioTrack t) {
        owner.estado.colaEventos.enviar(-1, new Logger2((byte) 22));
    }
}
