/*
 * TrackOutput decorator that rewrites sample timestamps before forwarding them. It relies on
 * per-track state shared through a TimelineState, so a jump seen on one track can be applied to
 * all tracks. A jump of at least one second beyond a track's usual sample spacing may become a
 * pending offset that other tracks must confirm, be applied at once to the shared offset, or only
 * be reported. Only sampleMetadata changes anything. Data and format calls pass straight through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class TimestampCorrectingOutput implements TrackOutput {
    public final TrackOutput output;
    public final TimelineState timingState;
    public final int trackIndex;
    public final DropGate dropGate;

    public TimestampCorrectingOutput(TrackOutput output, TimelineState timingState, int trackIndex, DropGate dropGate) {
        // Only timingState is null-checked here; output and dropGate are used without a check.
        timingState.getClass();
        this.output = output;
        this.timingState = timingState;
        this.trackIndex = trackIndex;
        this.dropGate = dropGate;
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int sampleSize, int offset, SampleCryptoData sampleMetadata) {
        TimelineState timingState = this.timingState;
        boolean audioEnabled = timingState.audioEnabled;
        boolean allowBackward = timingState.allowBackward;
        DriftReporter reporter = timingState.reporter;
        ArrayList states = timingState.states;
        adjusted:
        {
            // Samples with the sentinel time skip all correction but still go through the drop
            // gate.
            if (timeUs != -9223372036854775807L) {
                Object state = states.get(this.trackIndex);
                state.getClass();
                TrackState ts = (TrackState) state;
                long subtractUs;
                computed:
                {
                    // Inactive tracks just get the current shared offset subtracted.
                    if (!ts.active) {
                        subtractUs = timingState.offsetUs;
                    } else {
                        // The shared counter stamps each sample. Another track later counts as
                        // recent if it is within 300 stamps of the counter.
                        ts.sequence = timingState.sequenceCounter += 1L;
                        long lastTimestamp = ts.lastTimestamp;
                        // A track's first sample skips every check and only records its time,
                        // further down.
                        if (lastTimestamp != Long.MIN_VALUE) {
                            long delta = timeUs - lastTimestamp;
                            // lastTimestamp advances on forward progress, or moves back on a
                            // backward jump of one second or more. Smaller backward steps leave it
                            // alone, so deltas are measured from the highest time seen.
                            if (timeUs > lastTimestamp || delta <= -1000000L) {
                                ts.lastTimestamp = timeUs;
                            }
                            // deltaDiff is the jump beyond the usual spacing. Example: previous
                            // delta 40000 and current delta 5040000 give 5000000.
                            long deltaDiff = delta - ts.lastDelta;
                            // Only steps from 1 µs up to just under one second update the usual
                            // spacing, so a jump never becomes the baseline.
                            if (1L <= delta && delta < 1000000L) {
                                ts.lastDelta = delta;
                            }
                            // A non-zero pending delta means one track proposed a jump and the
                            // others are being matched against it.
                            if (timingState.pendingDeltaUs != 0L) {
                                // The proposer, or a track that already confirmed, keeps
                                // subtracting the pending delta on top of the offset. This holds
                                // while its steps stay under one second and it has advanced at
                                // most 2 s since syncing, or 10 s when audio is primary.
                                // referenceTime records the furthest advance.
                                if (ts.synced) {
                                    abandonPending:
                                    {
                                        if (delta < 1000000L && delta > -1000000L) {
                                            timingState.referenceTime = Math.max(timingState.referenceTime, timeUs - ts.syncTimestamp);
                                            if (timeUs - ts.syncTimestamp <= (!timingState.isAudioPrimary() ? 2000000L : 10000000L)) {
                                                timeUs -= timingState.offsetUs;
                                                subtractUs = timingState.pendingDeltaUs;
                                                break computed;
                                            }
                                            // Past that window with audio primary, any waiting
                                            // track seen within 5 s of referenceTime makes the
                                            // proposal drop. Otherwise the waiting tracks lose
                                            // their timestamp history and the shared state is
                                            // reset.
                                            if (timingState.isAudioPrimary()) {
                                                for (int index = 0; index < states.size(); index++) {
                                                    TrackState other = (TrackState) states.get(index);
                                                    if (other.pendingSync && timingState.referenceTime - other.syncReferenceTime < 5000000L) {
                                                        break abandonPending;
                                                    }
                                                }
                                                Iterator iterator = states.iterator();
                                                while (iterator.hasNext()) {
                                                    TrackState other = (TrackState) iterator.next();
                                                    if (other.pendingSync) {
                                                        other.lastTimestamp = Long.MIN_VALUE;
                                                    }
                                                }
                                                timingState.reset();
                                                subtractUs = timingState.offsetUs;
                                                break computed;
                                            }
                                        }
                                    }
                                    // A dropped proposal of 60 s or more goes to the reporter, and
                                    // the sample then falls through to the jump check below.
                                    long reportDelta = timingState.pendingDeltaUs;
                                    timingState.clearPending();
                                    if (Math.abs(reportDelta) >= 60000000L) {
                                        reporter.report(reportDelta);
                                    }
                                } else {
                                    // A track that is neither synced nor waiting only gets the
                                    // offset.
                                    if (!ts.pendingSync) {
                                        subtractUs = timingState.offsetUs;
                                        break computed;
                                    }
                                    // A waiting track confirms when its own jump matches the
                                    // pending one within the threshold. Example: pending 5000000
                                    // and this deltaDiff 5300000 differ by 300000, which is within
                                    // 10000000 when audio is primary.
                                    ts.syncReferenceTime = timingState.referenceTime;
                                    long threshold = timingState.isAudioPrimary() ? 10000000L : timingState.fallbackThreshold;
                                    if ((delta >= 1000000L || allowBackward && delta <= -1000000L) && Math.abs(deltaDiff - timingState.pendingDeltaUs) <= threshold) {
                                        ts.pendingSync = false;
                                        ts.synced = true;
                                        ts.syncTimestamp = timeUs;
                                        ts.syncDelta = deltaDiff;
                                        // The pending state is reset once no track waits for a resync anymore
                                        othersPending:
                                        {
                                            for (int index = 0; index < states.size(); index++) {
                                                if (((TrackState) states.get(index)).pendingSync) {
                                                    break othersPending;
                                                }
                                            }
                                            timingState.reset();
                                        }
                                        // A confirming track is shifted like the proposer, by
                                        // offset plus pending delta.
                                        timeUs -= timingState.offsetUs;
                                        subtractUs = timingState.pendingDeltaUs;
                                        break computed;
                                    }
                                    // Small steps start or extend a streak. While the streak is
                                    // short, the sample keeps only the offset: under 10 s in
                                    // audio-primary mode; otherwise fewer than minStreak samples
                                    // and, when audio is enabled, also under one second. After
                                    // that, or on a non-matching jump, the proposal is dropped.
                                    if (delta < 1000000L && delta > -1000000L) {
                                        if (ts.streakStart == Long.MIN_VALUE) {
                                            ts.streakStart = timeUs;
                                        }
                                        ts.streakCount++;
                                        if (timingState.isAudioPrimary() ? timeUs - ts.streakStart < 10000000L : ts.streakCount < timingState.minStreak && (!audioEnabled || timeUs - ts.streakStart < 1000000L)) {
                                            subtractUs = timingState.offsetUs;
                                            break computed;
                                        }
                                    }
                                    long reportDelta = timingState.pendingDeltaUs;
                                    timingState.clearPending();
                                    if (Math.abs(reportDelta) >= 60000000L) {
                                        reporter.report(reportDelta);
                                    }
                                }
                            }
                            driftCheck:
                            {
                                // Only jumps of at least one second forward, or one second back
                                // when allowBackward is set, are considered. absoluteTime is the
                                // sample time with both the offset and the jump removed.
                                if (delta >= 1000000L || allowBackward && delta <= -1000000L) {
                                    long absoluteTime = timeUs - timingState.offsetUs - deltaDiff;
                                    ArrayDeque recent = timingState.recentOffsets;
                                    int sign = deltaDiff < 0L ? -1 : deltaDiff == 0L ? 0 : 1;
                                    if (sign != 0 && (sign >= 0 || allowBackward)) {
                                        boolean streaming;
                                        if (sign < 0) {
                                            // For backward jumps, recentOffsets entries 300 s or
                                            // more behind absoluteTime are discarded first. If
                                            // guard returned false and maxDepth entries remain,
                                            // the jump is refused: the drop gate is told when
                                            // audio is enabled, and the sample keeps only the
                                            // offset.
                                            while (!recent.isEmpty() && absoluteTime - ((Number) recent.first()).longValue() >= 300000000L) {
                                                recent.removeFirst();
                                            }
                                            streaming = (Boolean) timingState.guard.get();
                                            if (!streaming && recent.size >= timingState.maxDepth) {
                                                if (audioEnabled) {
                                                    timingState.dropGate.invoke(deltaDiff);
                                                }
                                                break driftCheck;
                                            }
                                        } else {
                                            streaming = false;
                                        }
                                        // Other active tracks that have a history and sampled
                                        // within the last 300 stamps are asked to confirm, and
                                        // their streaks are cleared.
                                        Iterator iterator = states.iterator();
                                        iterator.getClass();
                                        int count = 0;
                                        while (iterator.hasNext()) {
                                            TrackState other = (TrackState) iterator.next();
                                            if (other != ts && other.active && other.lastTimestamp != Long.MIN_VALUE && timingState.sequenceCounter - other.sequence <= 300L) {
                                                other.pendingSync = true;
                                                other.streakCount = 0;
                                                other.streakStart = Long.MIN_VALUE;
                                                other.syncReferenceTime = 0L;
                                                count++;
                                            }
                                        }
                                        int activeCount = 0;
                                        // If any track was asked, this track becomes the proposer.
                                        // The jump is stored as pending, referenceTime restarts,
                                        // and this sample is shifted by offset plus jump at once.
                                        if (count != 0) {
                                            timingState.pendingDeltaUs = deltaDiff;
                                            timingState.pendingOffset = absoluteTime;
                                            timingState.pendingFlag = streaming;
                                            timingState.referenceTime = 0L;
                                            ts.synced = true;
                                            ts.syncTimestamp = timeUs;
                                            ts.syncDelta = deltaDiff;
                                            timeUs = timeUs - timingState.offsetUs - deltaDiff;
                                            break adjusted;
                                        }
                                        // With nobody to confirm, a jump of 60 s or more is
                                        // applied globally when allowReset is set and more than
                                        // one track is active. The other tracks lose their
                                        // history, the offset grows by deltaDiff, and a backward
                                        // jump is logged in recentOffsets unless guard returned
                                        // true. The adjuster is notified.
                                        if (timingState.allowReset && Math.abs(deltaDiff) >= 60000000L) {
                                            for (int index = 0; index < states.size(); index++) {
                                                if (((TrackState) states.get(index)).active && ++activeCount < 0) {
                                                    ArrayUtils.throwOverflow();
                                                    throw null;
                                                }
                                            }
                                            if (activeCount > 1) {
                                                Iterator resetIterator = states.iterator();
                                                resetIterator.getClass();
                                                while (resetIterator.hasNext()) {
                                                    TrackState other = (TrackState) resetIterator.next();
                                                    if (other != ts && other.active) {
                                                        other.lastTimestamp = Long.MIN_VALUE;
                                                    }
                                                }
                                                timingState.offsetUs += deltaDiff;
                                                if (sign < 0 && !streaming) {
                                                    recent.addLast(absoluteTime);
                                                }
                                                timingState.adjuster.invoke(deltaDiff);
                                                // The offset has already grown, so this sample is
                                                // shifted by the new offset.
                                                timeUs -= timingState.offsetUs;
                                                break adjusted;
                                            }
                                        }
                                        // Otherwise only forward jumps of 60 s or more are
                                        // reported, and the sample gets the unchanged offset
                                        // below.
                                        if (deltaDiff >= 60000000L) {
                                            reporter.report(deltaDiff);
                                        }
                                    }
                                }
                            }
                            timeUs -= timingState.offsetUs;
                            break adjusted;
                        }
                        ts.lastTimestamp = timeUs;
                        subtractUs = timingState.offsetUs;
                    }
                }
                timeUs -= subtractUs;
            }
        }

        // The drop gate is consulted after correction. Only the metadata call is withheld;
        // sampleData calls are always forwarded.
        if ((Boolean) this.dropGate.shouldDrop()) {
            return;
        }

        this.output.sampleMetadata(timeUs, flags, sampleSize, offset, sampleMetadata);
    }

    @Override
    public final void sampleData(ParsableByteArray data, int length, int flags) {
        // Sample bytes and formats pass through unchanged after a null check; timestamps are the
        // only thing rewritten.
        data.getClass();
        this.output.sampleData(data, length, flags);
    }

    @Override
    public final int sampleData(DataSource2 input, int length, boolean allowEndOfStream) throws NetworkException {
        input.getClass();
        return this.output.sampleData(input, length, allowEndOfStream);
    }

    @Override
    public final void format(Format format) {
        format.getClass();
        this.output.format(format);
    }
}
