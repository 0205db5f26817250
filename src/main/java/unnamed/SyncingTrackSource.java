/*
 * Passes Renderer calls to a delegate while wrapping each created track output and tracking
 * completion. Every createTrack records its track ID and wraps the delegate's output according to
 * track type. A timestamp-correcting layer is added on top when a TrackSyncer exists. release and
 * setListener each set one flag. maybeComplete fires the source's completion callback once both
 * have been called and startedTracks has caught up with requestedTracks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class SyncingTrackSource implements Renderer {

    public final SyncConfig source;
    public final Renderer delegate;
    public final TimelineState syncer;
    /**
     * Holds the track IDs passed to createTrack; a repeated ID counts once.
     */
    public final HashSet requestedTracks;
    /**
     * None of this class's methods adds to this set, so its entries come from code holding this
     * instance. Completion waits for it to reach the size of requestedTracks.
     */
    public final HashSet startedTracks;
    public boolean endedA;
    public boolean endedB;
    /**
     * Guards the completion callback so it runs at most once.
     */
    public boolean completed;

    public SyncingTrackSource(SyncConfig source, Renderer delegate) {
        delegate.getClass();
        this.source = source;
        this.delegate = delegate;
        SyncSink sink = source.sink;
        TimelineState syncer;
        // A TrackSyncer exists only when the source has a sink. Each of its three flags is on only
        // when its server limit (EmptyValue) is exactly 1.
        if (sink != null) {
            boolean backward = EmptyValue.instance.getLimit(LimitKey.COSER_ATRAS) == 1L;
            boolean corrective = EmptyValue.instance.getLimit(LimitKey.COSTURA_HOLGADA) == 1L;
            boolean holdMatch = EmptyValue.instance.getLimit(LimitKey.COSTURA_REINICIO) == 1L;
            FunctionRef topeAtrasAlcanzado = new FunctionRef(1, sink, SyncSink.class, "topeAtrasAlcanzado", "topeAtrasAlcanzado(J)V", 0, (byte) 0);
            DriftReporter setHighDemand = source.trackListener;
            Task seek = source.listenerA;
            FunctionRef cosido = new FunctionRef(1, sink, SyncSink.class, "cosido", "cosido(J)V", 0, (byte) 1);

            syncer = new TimelineState(backward, corrective, holdMatch, topeAtrasAlcanzado, setHighDemand, seek, cosido);
        } else {
            syncer = null;
        }
        this.syncer = syncer;
        this.requestedTracks = new HashSet();
        this.startedTracks = new HashSet();
    }

    public final void maybeComplete() {
        HashSet requestedTracks;
        if (!this.completed && this.endedA && this.endedB) {
            requestedTracks = this.requestedTracks;
            // An instance that never created a track never completes, because requestedTracks
            // stays empty.
            if (!requestedTracks.isEmpty() && this.startedTracks.size() >= requestedTracks.size()) {
                this.completed = true;
                this.source.completionCallback.invoke();
            }
        }
    }

    @Override
    public final void release() {
        // The flag is set and completion is checked before the delegate is released, so the
        // callback can run first.
        this.endedA = true;
        maybeComplete();
        this.delegate.release();
    }

    @Override
    public final TrackOutput createTrack(int trackId, int trackType) {
        TrackOutput underlying;
        this.requestedTracks.add(trackId);
        TrackOutput delegateTrack = this.delegate.createTrack(trackId, trackType);
        delegateTrack.getClass();
        SelectAction setActive = new SelectAction(this, trackId, (byte) 0);
        TrackOutputWrapper wrapper = new TrackOutputWrapper(delegateTrack, setActive);

        underlying = wrapper;
        SyncConfig source = this.source;
        // Type 3 is wrapped for counting. When a sink exists, type 2 is gated through the sink's
        // video reference and type 1 through its audio reference; other types keep only the
        // wrapper.
        if (trackType == 3) {
            underlying = new CountingTrackOutput(source, wrapper);
        } else {

            SyncSink sink = source.sink;
            if (sink == null || trackType != 2) {
                if (sink != null && trackType == 1) {
                    FunctionRef audio = new FunctionRef(1, sink, SyncSink.class, "audio", "audio(J)V", 0, (byte) 3);

                    underlying = new GatedOutput(wrapper, audio);
                }
            } else {
                FunctionRef video = new FunctionRef(1, sink, SyncSink.class, "video", "video(J)V", 0, (byte) 2);

                underlying = new GatedOutput(wrapper, video);
            }
        }
        TimelineState syncer = this.syncer;
        if (syncer == null) {
            return underlying;
        }
        // ancla ends up true only for type 1.
        boolean isSyncTrack = trackType == 2 || trackType == 1;
        boolean isRefAudio = trackType == 1;
        ArrayList flags = syncer.states;
        boolean ancla = isSyncTrack && isRefAudio;
        // Each call appends one SyncFlags entry. Its index, passed to the output, follows
        // createTrack call order, even for repeated track IDs.
        flags.add(new TrackState(isSyncTrack, ancla));
        return new TimestampCorrectingOutput(underlying, syncer, flags.size() - 1, source.listenerB);
    }

    @Override
    public final void setListener(Listener3 listener) {
        listener.getClass();
        this.endedB = true;
        maybeComplete();
        this.delegate.setListener(listener);
    }
}
