/*
 * Adaptive bitrate selection over the inherited track formats. idealIndex turns the shared
 * bandwidth estimate into a target bitrate: it takes 70%, divides by playback speed, optionally
 * maps the result through the bitrate steps, and picks a track. updateSelectedTrack applies
 * hysteresis around that choice based on buffered duration. evaluateQueueSize decides how many
 * queued segments to keep when enough buffer allows replacing low-quality ones. lastEvaluationTime
 * and lastSegment throttle queue evaluation, and selectionReason 0 marks that no track has been
 * chosen yet.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class AdaptiveTrackSelection extends BaseTrackSelection
{
    public final short maxWidth;
    public final short maxHeight;
    public final float bandwidthFraction;
    public final float bandwidthFractionAfterSwitch;
    public final ImmutableList bitrateSteps;
    public final SharedTimer timer;
    public final long maxDurationUs;
    public final long minDurationUs;
    public final long minDurationForQualityUs;
    public final ElapsedRealtimeClock bufferStrategy;
    public float playbackSpeed;
    public int selectionReason;
    public int selectedIndex;
    public long lastEvaluationTime;
    public MediaChunk lastSegment;

    public AdaptiveTrackSelection(TrackGroup source, int[] trackIndices, SharedTimer timer, ImmutableList steps)
    {
        super(source, trackIndices);
        this.timer = timer;
        // 10 s caps the buffer needed before switching up. 25 s is the buffer at or above which a
        // switch down is held off. The second 25 s is the lead a queued segment needs before it
        // may be discarded. Only formats at most 1279x719 can be discarded.
        this.maxDurationUs = 10L * 1000L * 1000L;
        this.minDurationUs = 25L * 1000L * 1000L;
        this.minDurationForQualityUs = 25L * 1000L * 1000L;
        this.maxWidth = 1279;
        this.maxHeight = 719;
        this.bandwidthFraction = .7F;
        this.bandwidthFractionAfterSwitch = .75F;
        this.bitrateSteps = ImmutableList.copyOf(steps);
        this.bufferStrategy = ElapsedRealtimeClock.ELAPSED_REALTIME;
        this.playbackSpeed = 1.0F;
        this.selectionReason = 0;
        // -9223372036854775807 is used throughout as the unset time, so the next queue evaluation
        // is never throttled.
        this.lastEvaluationTime = -9223372036854775807L;
    }

    /**
     * Sums every bitrate, then for each non-null builder j appends a BitrateStep built from that
     * total and bitrates[j]. With bitrates {100, 300}, both builders get steps carrying the total
     * 400 and their own rate. The bitrates array must be at least as long as builders.
     */
    public static void setCumulativeTimes(ArrayList builders, long[] bitrates)
    {
        long total = 0L;
        for (int k = 0; k < bitrates.length; ++k)
        {
            total += bitrates[k];
        }

        for (int j = 0; j < builders.size(); ++j)
        {
            FixedArrayBuilder builder = (FixedArrayBuilder) builders.get(j);
            if (builder != null)
            {
                BitrateStep dataChunk = new BitrateStep(total, bitrates[j]);
                builder.appendOne(dataChunk);
            }
        }
    }

    /**
     * Returns the end minus the start of the last segment, or the unset value when the list is
     * empty or either time is unset.
     */
    public static long playlistDuration(List target)
    {
        if (!target.isEmpty())
        {
            MediaChunk last = (MediaChunk) CollectionHelpers.lastElement(target);
            long start = last.startTime;
            if (start != -9223372036854775807L)
            {
                long end = last.endTimeUs;
                if (end != -9223372036854775807L)
                {
                    return end - start;
                }
            }
        }

        return -9223372036854775807L;
    }

    @Override
    public final void disable()
    {
        this.lastSegment = null;
    }

    @Override
    public final void enable()
    {
        // Resetting the time makes the next evaluateQueueSize run in full instead of returning
        // early.
        this.lastEvaluationTime = -9223372036854775807L;
        this.lastSegment = null;
    }

    @Override
    public final int evaluateQueueSize(long positionUs, List queue)
    {
        ElapsedRealtimeClock strategy = this.bufferStrategy;
        strategy.getClass();
        long now = SystemClock.elapsedRealtime();
        long lastTime = this.lastEvaluationTime;
        // Re-evaluate at most once per second unless the queue changed
        if (lastTime != -9223372036854775807L &&
                now - lastTime < 1000L &&
                (queue.isEmpty() || ((MediaChunk) CollectionHelpers.lastElement(queue)).equals(this.lastSegment)))
        {
            // Returns early when the last evaluation was under 1000 ms ago and the queue's last
            // segment is unchanged, or the queue is empty.
            return queue.size();
        }
        this.lastEvaluationTime = now;
        if (queue.isEmpty())
        {
            this.lastSegment = null;
        }
        else
        {
            this.lastSegment = (MediaChunk) CollectionHelpers.lastElement(queue);
        }

        if (queue.isEmpty())
        {
            return 0;
        }
        int size = queue.size();
        // Buffered time is the last queued segment's start minus the position, scaled by playback
        // speed.
        long bufferedUs = AppConstants.scaleDuration(((MediaChunk) queue.get(size - 1)).startTime - positionUs, this.playbackSpeed);
        long minDuration = this.minDurationForQualityUs;
        if (bufferedUs >= minDuration)
        {
            playlistDuration(queue);
            // A segment is discarded from the first index where all of these hold. It starts at
            // least 25 s ahead and has a lower bitrate than the ideal track. Its height is known,
            // at most 719, and below the ideal height, and its width is known and at most 1279.
            // The returned index is how many segments stay. For example, at speed 1 and position
            // 0, a 480-line segment starting at 26 s at index 3, with a 720-line ideal, returns 3.
            int ideal = this.idealIndex(now);
            Format idealFormat = this.formats[ideal];
            for (int index = 0; index < size; ++index)
            {
                MediaChunk segment = (MediaChunk) queue.get(index);
                Format format = segment.format;
                if (AppConstants.scaleDuration(segment.startTime - positionUs, this.playbackSpeed) >= minDuration &&
                        format.bitrate < idealFormat.bitrate)
                {
                    int height = format.height;
                    if (height != -1 && height <= this.maxHeight)
                    {
                        int width = format.width;
                        if (width != -1 && width <= this.maxWidth && height < idealFormat.height)
                        {
                            return index;
                        }
                    }
                }
            }
        }

        // No segment qualifies, so the whole queue is kept.
        return size;
    }

    @Override
    public final int getSelectedIndex()
    {
        return this.selectedIndex;
    }

    @Override
    public final int getSelectionReason()
    {
        return this.selectionReason;
    }

    @Override
    public final void onPlaybackSpeed(float speed)
    {
        this.playbackSpeed = speed;
    }

    @Override
    public final void updateSelectedTrack(long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] iterators)
    {
        ElapsedRealtimeClock strategy = this.bufferStrategy;
        strategy.getClass();
        long now = SystemClock.elapsedRealtime();
        int current = this.selectedIndex;
        int count = iterators.length;
        int index = 0;
        long segmentDuration;
        // The segment duration comes from the selected track's iterator when it has a next chunk.
        // Otherwise it comes from the first iterator that does, and failing that from
        // playlistDuration of the queue.
        durationFound:
        {
            long end;
            long start;
            if (current >= count || !iterators[current].next())
            {
                int total = iterators.length;
                int k = 0;
                while (true)
                {
                    if (k >= total)
                    {
                        segmentDuration = playlistDuration(queue);
                        break durationFound;
                    }

                    MediaChunkIterator iterator = iterators[k];
                    if (iterator.next())
                    {
                        end = iterator.getChunkEndTimeUs();
                        start = iterator.getChunkStartTimeUs();
                        break;
                    }

                    k++;
                }
            }
            else
            {
                MediaChunkIterator iterator = iterators[this.selectedIndex];
                end = iterator.getChunkEndTimeUs();
                start = iterator.getChunkStartTimeUs();
            }

            segmentDuration = end - start;
        }

        int reason = this.selectionReason;
        // On the first call the ideal track is taken at once with reason 1, skipping any
        // hysteresis.
        if (reason == 0)
        {
            this.selectionReason = 1;
            this.selectedIndex = this.idealIndex(now);
            return;
        }

        int previous = this.selectedIndex;
        boolean empty = queue.isEmpty();
        Format[] formats = this.formats;
        lookup:
        {
            if (!empty)
            {
                // The track that produced the last queued segment is found by reference identity.
                // When found, it becomes the previous track and its segment's reason is inherited.
                Format lastFormat = ((MediaChunk) CollectionHelpers.lastElement(queue)).format;
                for (; index < this.length; index++)
                {
                    if (formats[index] == lastFormat)
                    {
                        break lookup;
                    }
                }
            }

            index = -1;
        }

        if (index != -1)
        {
            reason = ((MediaChunk) CollectionHelpers.lastElement(queue)).reason;
            previous = index;
        }

        int ideal = this.idealIndex(now);
        if (ideal != previous && !this.isBlacklisted(previous, now))
        {
            Format previousFormat = formats[previous];
            Format idealFormat = formats[ideal];
            long maxDuration = this.maxDurationUs;
            // The threshold for switching up is 75% of the available duration minus one segment,
            // capped at 10 s, or 10 s when the available duration is unset. With 8 s available and
            // 2 s segments, 6 s times 0.75 gives 4.5 s, so a 3 s buffer keeps the previous track.
            long threshold = availableDurationUs != -9223372036854775807L
                    ? Math.min((long) ((segmentDuration != -9223372036854775807L ? availableDurationUs - segmentDuration : availableDurationUs) * this.bandwidthFractionAfterSwitch), maxDuration)
                    : maxDuration;
            int idealBitrate = idealFormat.bitrate;
            int previousBitrate = previousFormat.bitrate;
            // Keep the previous track if the buffer does not justify switching
            if (idealBitrate > previousBitrate && bufferedDurationUs < threshold
                    || idealBitrate < previousBitrate && bufferedDurationUs >= this.minDurationUs)
            {
                ideal = previous;
            }
        }

        // Reason 3 is recorded only when the track actually changes.
        this.selectionReason = ideal != previous ? 3 : reason;
        this.selectedIndex = ideal;
    }

    public final int idealIndex(long now)
    {
        SharedTimer meter = this.timer;
        long estimate;
        // The estimate is read under the meter's lock.
        synchronized (meter)
        {
            estimate = meter.bitrateEstimate;
        }

        long allowed = (long) (estimate * this.bandwidthFraction);
        this.timer.getClass();
        long target = (long) (allowed / this.playbackSpeed);
        ImmutableList steps = this.bitrateSteps;
        if (!steps.isEmpty())
        {
            // Interpolate the target bitrate between the surrounding steps
            int step;
            // Finds the first step from index 1 whose bandwidth is not below the target, stopping
            // at the last step. The target is then interpolated linearly between that step and the
            // one before. For example, with steps (0, 0) and (1000, 800) and a target of 500, the
            // fraction is 0.5 and the result is 400.
            for (step = 1; step < steps.size() - 1 && ((BitrateStep) steps.get(step)).bandwidth < target; step++)
            {
            }

            BitrateStep lower = (BitrateStep) steps.get(step - 1);
            BitrateStep upper = (BitrateStep) steps.get(step);
            long lowerBandwidth = lower.bandwidth;
            float fraction = (float) (target - lowerBandwidth) / (upper.bandwidth - lowerBandwidth);
            long lowerBitrate = lower.bitrate;
            target = lowerBitrate + (long) (fraction * (upper.bitrate - lowerBitrate));
        }

        int fallback = 0;
        for (int index = 0; index < this.length; ++index)
        {
            // Long.MIN_VALUE as now skips the blacklist check. Otherwise the result is the first
            // non-blacklisted track, in array order, whose bitrate fits the target. When none
            // fits, the result is the last non-blacklisted index scanned, or 0 when every track is
            // blacklisted.
            if (now == Long.MIN_VALUE || !this.isBlacklisted(index, now))
            {
                if (this.formats[index].bitrate <= target)
                {
                    return index;
                }

                fallback = index;
            }
        }

        return fallback;
    }
}
