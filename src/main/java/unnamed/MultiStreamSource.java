/*
 * Merges several PlaybackSource children, each paired by index with a list of track types, into
 * one source. Delays and positions are minima over the children, and Long.MIN_VALUE means
 * "nothing" both from a child and from the whole. onEvent keeps delivering an event to the
 * children that are due until none reports progress. getPosition prefers children carrying track
 * types 1, 2 or 4 and remembers that value for times when only the other children report.
 */
package unnamed;

import java.util.List;

public final class MultiStreamSource implements PlaybackSource {

    public final ImmutableArray streams;

    public long pendingPositionUs;

    public MultiStreamSource(ImmutableArray immutableArray, List list) {
        FixedArrayBuilder builder = ImmutableList.builder();
        // Sources and track-type lists must match one to one, since each StreamEntry pairs them by
        // index.
        DimensionUtils.checkArgument(immutableArray.length == list.size());
        for (int i = 0; i < immutableArray.length; i++) {
            builder.add(new StreamEntry((PlaybackSource) immutableArray.get(i), (List) list.get(i)));
        }
        this.streams = builder.build();
        // Sentinel meaning no preferred position has been remembered yet; getPosition compares
        // against it.
        this.pendingPositionUs = -9223372036854775807L;
    }

    @Override
    public final boolean isPlaying() {
        for (int i = 0; i < this.streams.length; i++) {
            if (((StreamEntry) this.streams.get(i)).source.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final long getDelay() {
        long j;
        // Children reporting Long.MIN_VALUE are skipped. Example: delays 500, MIN_VALUE and 200
        // give 200; if every child reports MIN_VALUE, so does the whole.
        long j2 = Long.MAX_VALUE;
        for (int i = 0; i < this.streams.length; i++) {
            long delay2 = ((StreamEntry) this.streams.get(i)).source.getDelay();
            if (delay2 != Long.MIN_VALUE) {
                j2 = Math.min(j2, delay2);
            }
        }
        if (j2 == Long.MAX_VALUE) {
            j = Long.MIN_VALUE;
        } else {
            j = j2;
        }
        return j;
    }

    @Override
    public final boolean onEvent(PlaybackEvent playbackEvent) {
        int i;
        boolean z = false;
        boolean z2;
        // Each pass sends the event to children whose delay equals the overall minimum or is at or
        // before the event position. Example: position 1000 with delays 800 and 1500 reaches only
        // the first child. Passes repeat while any child returns true, and the result is true if
        // any pass made progress.
        do {
            long delay = getDelay();
            if (delay == Long.MIN_VALUE) {
                return z;
            }
            z2 = false;
            for (int i2 = 0; i2 < this.streams.length; i2++) {
                long delay2 = ((StreamEntry) this.streams.get(i2)).source.getDelay();
                if (delay2 != Long.MIN_VALUE && delay2 <= playbackEvent.positionUs) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (delay2 == delay || i != 0) {
                    z2 |= ((StreamEntry) this.streams.get(i2)).source.onEvent(playbackEvent);
                }
            }
            z |= z2;
        } while (z2);
        return z;
    }

    @Override
    public final long getPosition() {
        long j = Long.MAX_VALUE;
        long j2 = Long.MAX_VALUE;
        int i = 0;
        while (true) {
            ImmutableArray immutableArray = this.streams;
            if (i >= immutableArray.length) {
                break;
            }
            StreamEntry streamEntry = (StreamEntry) immutableArray.get(i);
            long position = streamEntry.source.getPosition();
            ImmutableList immutableList = streamEntry.trackTypes;
            // j takes only children with track type 1, 2 or 4; j2 takes every child that reports a
            // position.
            if ((immutableList.contains(1) || immutableList.contains(2) || immutableList.contains(4)) && position != Long.MIN_VALUE) {
                j = Math.min(j, position);
            }
            if (position != Long.MIN_VALUE) {
                j2 = Math.min(j2, position);
            }
            i++;
        }
        // The preferred minimum is stored. When only other children report, the stored value wins
        // over their minimum, so the position does not jump back to a different child's clock.
        if (j != Long.MAX_VALUE) {
            this.pendingPositionUs = j;
            return j;
        }
        if (j2 != Long.MAX_VALUE) {
            long j3 = this.pendingPositionUs;
            if (j3 != -9223372036854775807L) {
                return j3;
            }
            return j2;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final void seekTo(long j) {
        // Each StreamEntry handles its own seek rather than the loop calling the source directly.
        for (int i = 0; i < this.streams.length; i++) {
            ((StreamEntry) this.streams.get(i)).seekTo(j);
        }
    }
}
