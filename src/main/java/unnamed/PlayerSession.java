/*
 * One group of tracks of an HLS stream being loaded in chunks (a variant or a rendition): its
 * sample queues and which are bound to renderers (boundFlags), the track groups it offers and
 * which queue each track reads (trackToGroup), the chunks loaded so far and the formats seen,
 * the chunk source and the loader. release stops its loading and lets its queues go.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

public class PlayerSession implements ReleaseListener {
    public SampleQueue[] sampleQueues = new SampleQueue[0];
    public boolean[] boundFlags = new boolean[0];
    public int[] trackToGroup;
    public TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    public HashSet unsupportedGroups = new HashSet();
    public ArrayList chunks = new ArrayList();
    public ArrayList streams = new ArrayList();
    public Format downstreamFormat;
    public Format lastFormat;
    public int primaryTrackIndex = -1;
    public int rendererIndex;
    public long pendingResetPositionUs = -9223372036854775807L;
    public boolean loadingFinished;
    public boolean prepared;
    public boolean released;
    public HlsChunkSource chunkSource;
    public SourceInfo sourceInfo;
    public Handler handler;
    public LoadRunner loader;
    public Object holder;

    public boolean hasPendingReset() {
        return this.pendingResetPositionUs != -9223372036854775807L;
    }

    /** Throws the error that stopped loading, if any (undeclared, as the sample streams have it). */
    public void maybeThrowErrors() {
        if (this.loader != null) {
            try {
                this.loader.maybeThrowError(Integer.MIN_VALUE);
            } catch (IOException e) {
                throw PlayerSession.<RuntimeException>sneakyThrow(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Whether the session can give samples: prepared, or without tracks to prepare. */
    public boolean prepareSession() {
        return this.prepared || this.trackGroups.length == 0;
    }

    public void release() {
        if (this.prepared) {
            for (SampleQueue queue : this.sampleQueues) {
                queue.discard();
            }
        }
        if (this.loader != null) {
            this.loader.release();
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.released = true;
        this.streams.clear();
    }

    /** Its loader has stopped: nothing it loaded is used any more. */
    @Override
    public void onReleased() {
        this.released = true;
    }
}
