/*
 * Base ExtractorsFactory that forwards both creation calls to a delegate. Each returned Client whose
 * track is an AdaptiveTrack is wrapped in a TrackWrapper, and the others pass through unchanged,
 * in the delegate's order. The MIME check, filter, codec and lifecycle methods do nothing here.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Map;

public abstract class ForwardingExtractorsFactory implements ExtractorsFactory {

    public Object delegate;

    public ForwardingExtractorsFactory(Object delegate) {
        this.delegate = delegate;
    }

    public boolean supportsMimeType(String mimeType) {
        return false;
    }

    public void applyFilter(QueryFilter filter) {
    }

    @Override
    public Client[] createExtractors() {
        // delegate must implement ClientFactory, or this cast throws ClassCastException.
        Client[] clients = ((ExtractorsFactory) delegate).createExtractors();
        ArrayList wrapped = new ArrayList(clients.length);
        for (Client client : clients) {
            wrapped.add(wrapTrack(client));
        }
        return (Client[]) wrapped.toArray(new Client[0]);
    }

    @Override
    public Client[] createExtractorsFor(Uri uri, Map map) {
        Client[] clients = ((ExtractorsFactory) delegate).createExtractorsFor(uri, map);
        ArrayList wrapped = new ArrayList(clients.length);
        for (Client client : clients) {
            wrapped.add(wrapTrack(client));
        }
        return (Client[]) wrapped.toArray(new Client[0]);
    }

    /**
     * Wrapping is decided for each client from its own track, so one array can mix wrapped and
     * plain clients.
     */
    public Client wrapTrack(Client client) {
        if (!(client.getTrack() instanceof AdaptiveTrack)) {
            return client;
        }
        return new TrackWrapper(client);
    }

    public void release() {
    }

    public void reset() {
    }

    public void setCodec(ByteCodec codec) {
    }
}
