/*
 * An extractor handed on under a wrapper: every call goes to the wrapped one (client), which also
 * stays what the wrapper reads for.
 */
package unnamed;

import java.io.EOFException;

public final class TrackWrapper implements Client {
    public final Client client;

    public TrackWrapper(Client client) {
        this.client = client;
    }

    @Override
    public boolean sniff(PeekableInput input) throws EOFException {
        return client.sniff(input);
    }

    @Override
    public void init(Renderer output) {
        client.init(output);
    }

    @Override
    public int read(PeekableInput input, LongHolder seekPosition) throws EOFException, NetworkException, VorbisFormatException {
        return client.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        client.seek(position, timeUs);
    }

    @Override
    public void release() {
        client.release();
    }

    @Override
    public Client unwrap() {
        return client.unwrap();
    }
}
