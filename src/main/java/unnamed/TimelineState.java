/*
 * Timing shared by the tracks of one live stream whose timestamps jump at seams (see
 * TimestampCorrectingOutput): one TrackState per track, the offset subtracted from every sample,
 * the stamp counter, the jump one track proposed (pendingDeltaUs) while the others confirm it, and
 * the backward jumps applied within the last 300 s. The flags come from the server's limits:
 * backward jumps allowed, loose seams (audioEnabled; with an audio track the windows widen to
 * 10 s) and applying a large jump to all tracks at once (allowReset). dropGate is told when a
 * backward jump is refused, adjuster when the offset changes, reporter about jumps left as they
 * are, and guard says whether backward jumps are not to be counted.
 */
package unnamed;

import java.util.ArrayList;

public final class TimelineState {
    public final boolean allowBackward;
    public final boolean audioEnabled;
    public final boolean allowReset;
    public final FunctionRef dropGate;
    public final DriftReporter reporter;
    public final Task guard;
    public final FunctionRef adjuster;
    public final ArrayList states = new ArrayList();
    public final ArrayDeque recentOffsets = new ArrayDeque();
    /** Tolerance between a proposed jump and a confirming one, outside audio-primary mode. */
    public final long fallbackThreshold = 1000000L;
    /** Small steps a waiting track may take before the proposal is dropped. */
    public final int minStreak = 10;
    /** Backward jumps kept within 300 s before more are refused. */
    public final int maxDepth = 2;
    public long offsetUs;
    public long sequenceCounter;
    public long pendingDeltaUs;
    public long pendingOffset;
    public boolean pendingFlag;
    public long referenceTime;

    public TimelineState(boolean allowBackward, boolean audioEnabled, boolean allowReset, FunctionRef dropGate,
                         DriftReporter reporter, Task guard, FunctionRef adjuster) {
        this.allowBackward = allowBackward;
        this.audioEnabled = audioEnabled;
        this.allowReset = allowReset;
        this.dropGate = dropGate;
        this.reporter = reporter;
        this.guard = guard;
        this.adjuster = adjuster;
    }

    /** True in loose mode when one of the tracks is the audio anchor. */
    public boolean isAudioPrimary() {
        if (!audioEnabled) {
            return false;
        }
        for (Object state : states) {
            if (((TrackState) state).anchor) {
                return true;
            }
        }
        return false;
    }

    /** Drops the pending jump and every track's part in it. */
    public void clearPending() {
        pendingDeltaUs = 0L;
        pendingOffset = 0L;
        pendingFlag = false;
        referenceTime = 0L;
        for (Object state : states) {
            TrackState track = (TrackState) state;
            track.synced = false;
            track.pendingSync = false;
            track.streakCount = 0;
            track.streakStart = Long.MIN_VALUE;
        }
    }

    /**
     * Ends a pending jump that every track confirmed: it joins the shared offset, and a backward
     * one is remembered unless guard said otherwise when it was proposed.
     */
    public void reset() {
        long delta = pendingDeltaUs;
        if (delta != 0L) {
            offsetUs += delta;
            if (delta < 0L && !pendingFlag) {
                recentOffsets.addLast(pendingOffset);
            }
            adjuster.invoke(delta);
        }
        clearPending();
    }
}
