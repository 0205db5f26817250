/*
 * A transport-stream extractor made by its factory (DeferredTaskRunnable kind 25: the extractor
 * and the PTS-repairing video readers it will fill); reading goes through that extractor, and the
 * scheduler gets the list of repairing readers once the extractor is made.
 */
package unnamed;

import java.io.EOFException;
import java.util.List;

public final class TsPacketReader implements Client {
    public final Client extractor;
    public final List repairReaders;

    public TsPacketReader(Task factory, ObjectTransformer scheduler) {
        ValuePair made = (ValuePair) factory.get();
        this.extractor = (Client) made.first;
        this.repairReaders = (List) made.second;
        scheduler.apply2(this.repairReaders);
    }

    @Override
    public boolean sniff(PeekableInput input) throws EOFException {
        return this.extractor.sniff(input);
    }

    @Override
    public void init(Renderer output) {
        this.extractor.init(output);
    }

    @Override
    public int read(PeekableInput input, LongHolder seekPosition) throws EOFException, NetworkException, VorbisFormatException {
        return this.extractor.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        this.extractor.seek(position, timeUs);
    }

    @Override
    public void release() {
        this.extractor.release();
    }

    @Override
    public Client unwrap() {
        return this.extractor;
    }
}
