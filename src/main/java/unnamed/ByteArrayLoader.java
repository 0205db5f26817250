/*
 * Downloads a whole resource into memory: load opens the source, reads into a growing buffer until
 * end of input or cancellation, keeps a trimmed copy unless cancelled, and always closes the
 * source. cancel may run on another thread; the volatile flag is checked before each read.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayLoader extends SequencedRequest {
    public volatile boolean cancelled;

    public byte[] loadedData;
    public byte[] buffer;

    public ByteArrayLoader(DataSource upstream, DataSpec spec, int type, Format format, int reason, Object data, long startTime, long endTime) {
        super(upstream, spec, type, format, reason, data, startTime, endTime);
    }

    @Override
    public final void load() throws IOException {
        try {
            int bytesRead = 0;
            int bytesTotal = 0;
            this.stateHolder.open(this.source);
            do {
                if (bytesRead == -1 || this.cancelled) break;
                byte[] dataAry = this.buffer;
                // Keeps at least 16384 free bytes past bytesTotal, growing by that amount, so
                // every read can fill a full chunk; buffer must be non-null before load runs.
                if (dataAry.length < bytesTotal + 0x4000) {
                    this.buffer = Arrays.copyOf(dataAry, dataAry.length + 0x4000);
                }
                bytesRead = this.stateHolder.read(this.buffer, bytesTotal, 0x4000);
                if (bytesRead == -1) continue;
                bytesTotal += bytesRead;
            } while (true);
            // A cancelled load leaves loadedData unset.
            if (!this.cancelled) {
                byte[] bufferAry = this.buffer;
                byte[] fullAry = Arrays.copyOf(bufferAry, bytesTotal);
                this.loadedData = fullAry;
            }
        } finally {
            PlayerUtils.closeQuietly(this.stateHolder);
        }
    }

    @Override
    public final void cancelLoad() {
        this.cancelled = true;
    }
}
