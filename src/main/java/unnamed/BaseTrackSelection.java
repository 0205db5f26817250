/*
 * Base for selections that take a subset of a TrackGroup's formats and keep them in a fixed
 * sorted order. Subclasses choose which entry is current through getSelectedIndex; here it is
 * always entry 0. Entries can be excluded for a while through blacklist and checked with
 * isBlacklisted. All three of these work from the same elapsedRealtime clock.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelection {
    public int hashCache;
    public final TrackGroup group;
    public final int length;
    public final Format[] formats;
    public final int[] formatIndices;
    public final long[] blacklistUntil;

    public BaseTrackSelection(TrackGroup group, int[] tracks) {
        // An empty track array fails this check before any field is set.
        DimensionUtils.checkState(tracks.length > 0);
        group.getClass();
        this.group = group;
        int length = tracks.length;
        this.length = length;
        this.formats = new Format[length];
        for (int i = 0; i < tracks.length; i++) {
            // tracks holds indices into group.formats; duplicates are kept as separate entries.
            this.formats[i] = group.formats[tracks[i]];
        }
        // After sorting, position i no longer matches tracks[i], which is why formatIndices is
        // rebuilt from the sorted formats.
        Arrays.sort(this.formats, new StyleSpec((byte) 0));
        this.formatIndices = new int[this.length];
        int i2 = 0;
        while (true) {
            int i3 = this.length;
            if (i2 < i3) {
                // Maps each sorted position back to the format's index in the group; indexOf(int)
                // searches this map in reverse.
                this.formatIndices[i2] = group.indexOf(this.formats[i2]);
                i2++;
            } else {
                // An entry of 0 means not blacklisted, since isBlacklisted compares it with the
                // current elapsedRealtime.
                this.blacklistUntil = new long[i3];
                return;
            }
        }
    }

    public void enable() {
    }

    public void disable() {
    }

    public int evaluateQueueSize(long j, List list) {
        return list.size();
    }

    /**
     * Returns true when the track is already blacklisted or when another non-blacklisted track
     * remains. Example: with length 2 and track 1 blacklisted, blacklist(0, d) checks position 0
     * (skipped as i) and position 1 (blacklisted), ends false, and leaves track 0 selectable.
     */
    public final boolean blacklist(int i, long j) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean blacklisted = isBlacklisted(i, elapsedRealtime);
        int i2 = 0;
        // only blacklist when at least one other track stays selectable
        while (i2 < this.length && !blacklisted) {
            blacklisted = (i2 == i || isBlacklisted(i2, elapsedRealtime)) ? false : true;
            i2++;
        }
        if (!blacklisted) {
            return false;
        }
        long[] until = this.blacklistUntil;
        // max keeps an existing longer ban from being shortened by a shorter duration j.
        until[i] = Math.max(until[i], AppConstants.safeAdd(elapsedRealtime, j));
        return true;
    }

    public final Format getSelectedFormat() {
        return this.formats[getSelectedIndex()];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelection baseTrackSelection = (BaseTrackSelection) obj;
        return this.group.equals(baseTrackSelection.group) && Arrays.equals(this.formatIndices, baseTrackSelection.formatIndices);
    }

    public int getSelectedIndex() {
        return 0;
    }

    public Object getSelectionData() {
        return null;
    }

    public int getSelectionReason() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // 0 doubles as "not computed", so a hash that really is 0 is recomputed on each call.
        int i = this.hashCache;
        if (i != 0) {
            return i;
        }
        int hash = (System.identityHashCode(this.group) * 31) + Arrays.hashCode(this.formatIndices);
        this.hashCache = hash;
        return hash;
    }

    /**
     * Returns the position within this selection for a group format index, or -1 when that format
     * is not selected.
     */
    public final int indexOf(int i) {
        for (int i2 = 0; i2 < this.length; i2++) {
            if (this.formatIndices[i2] == i) {
                return i2;
            }
        }
        return -1;
    }

    public final boolean isBlacklisted(int i, long j) {
        // The comparison is strict, so a track becomes usable again at exactly its stored time.
        return this.blacklistUntil[i] > j;
    }

    public void onPlaybackSpeed(float f) {
    }

    public void updateSelectedTrack(long j, long j2, List list, MediaChunkIterator[] iterators) {
    }
}
