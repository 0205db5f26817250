/*
 * Base for a media source shared by several callers: sourceInfoListeners holds every prepared
 * caller and enabledCallbacks those currently enabled. prepare binds the source to the first
 * caller's looper and runs prepareSourceInternal only for that caller; later callers are enabled
 * and handed the cached timeline. refreshSourceInfo stores each new timeline and forwards it to
 * all callers, and releaseSource tears everything down when the last caller leaves. Subclasses
 * hook onEnabled and onDisabled, which fire only when the enabled set becomes non-empty or empty.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaSourceBase {
    public final ArrayList sourceInfoListeners;
    public final HashSet enabledCallbacks;
    /**
     * Each dispatcher gets its own copy-on-write listener list, which the remove methods below
     * iterate.
     */
    public final SourceInfo eventDispatcher;
    public final SourceInfo drmEventDispatcher;
    @Nullable public Looper playbackLooper;
    /**
     * Last timeline passed to refreshSourceInfo, replayed to callers that prepare later; null
     * before the first refresh and after full release.
     */
    @Nullable public Timeline timeline;
    @Nullable public SessionIdHolder mediaSourceEventDispatcher;

    public abstract void prepareSourceInternal(@Nullable final LoadListener listener);

    public abstract void releaseSourceInternal();

    public MediaSourceBase() {
        this.sourceInfoListeners = new ArrayList(1);
        this.enabledCallbacks = new HashSet(1);
        this.eventDispatcher = new SourceInfo(new CopyOnWriteArrayList(), 0, null);
        this.drmEventDispatcher = new SourceInfo(new CopyOnWriteArrayList(), 0, null);
    }

    @Nullable
    public Timeline getInitialTimeline() {
        return null;
    }

    public boolean allowsTimelineChanges() {
        return true;
    }

    public void onEnabled() {
    }

    public void onDisabled() {
    }

    public void onReleased() {
    }

    /**
     * Every call must come from the looper of the first prepare, enforced through checkArgument.
     */
    public final void prepare(@NonNull final SourceCaller caller, @Nullable final LoadListener mediaTransferListener, @NonNull final SessionIdHolder mediaSourceEventDispatcher) {
        final Looper looper = Looper.myLooper();
        DimensionUtils.checkArgument(this.playbackLooper == null || this.playbackLooper == looper);
        this.mediaSourceEventDispatcher = mediaSourceEventDispatcher;
        final Timeline timeline = this.timeline;
        this.sourceInfoListeners.add(caller);
        // The first caller goes straight into the enabled set without onEnabled before
        // prepareSourceInternal starts; a later caller arriving before any timeline is only
        // registered and receives it through refreshSourceInfo.
        if (this.playbackLooper == null) {
            this.playbackLooper = looper;
            this.enabledCallbacks.add(caller);
            this.prepareSourceInternal(mediaTransferListener);
        } else if (timeline != null) {
            this.enable(caller);
            caller.onTimelineChanged(timeline);
        }
    }

    public final void enable(@NonNull final SourceCaller caller) {
        // Throws NullPointerException when the source was never prepared or has been released.
        this.playbackLooper.getClass();
        final HashSet callbacks = this.enabledCallbacks;
        final boolean firstEnabled = callbacks.isEmpty();
        callbacks.add(caller);
        // onEnabled runs only when a caller enters an empty set; further enables add silently.
        if (firstEnabled) {
            this.onEnabled();
        }
    }

    public final void disable(@NonNull final SourceCaller caller) {
        final HashSet callbacks = this.enabledCallbacks;
        final boolean wasEmpty = callbacks.isEmpty();
        callbacks.remove(caller);
        // onDisabled fires only when this removal empties the set, not when an unknown caller is
        // disabled on an already empty set.
        if (!wasEmpty && callbacks.isEmpty()) {
            this.onDisabled();
        }
    }

    public final void releaseSource(@NonNull final SourceCaller caller) {
        final ArrayList callbacks = this.sourceInfoListeners;
        callbacks.remove(caller);
        // When the last caller leaves, all state is reset before releaseSourceInternal, so a later
        // prepare starts fresh and may bind a new looper; otherwise the caller is only disabled.
        if (callbacks.isEmpty()) {
            this.playbackLooper = null;
            this.timeline = null;
            this.mediaSourceEventDispatcher = null;
            this.enabledCallbacks.clear();
            this.releaseSourceInternal();
        } else {
            this.disable(caller);
        }
    }

    public final void refreshSourceInfo(@NonNull final Timeline timeline) {
        this.timeline = timeline;
        final ArrayList callbacks = this.sourceInfoListeners;
        // size is read once, so a caller added during notification is not called in this pass.
        final int size = callbacks.size();
        int i = 0;
        while (i < size) {
            final Object next = callbacks.get(i);
            i++;
            ((SourceCaller) next).onTimelineChanged(timeline);
        }
    }

    // suelta el periodo: sus colas de muestras, la playlist seguida y los callbacks
    public void releasePeriod(@NonNull final MediaPeriod obj) {
        final PeriodHolder periodHolder = (PeriodHolder) obj;
        periodHolder.tracker.listeners.remove(periodHolder);

        // For each stream wrapper: prepared sample queues are discarded and their DRM sessions
        // released and cleared, the selected playlist stops being active, and loader, pending
        // messages and streams are dropped.
        for (final PlayerSession sampleStream : periodHolder.streamWrappers) {
            if (sampleStream.prepared) {
                for (final SampleQueue queue : sampleStream.sampleQueues) {
                    queue.discard();

                    final DrmSession dispatcher = queue.drmSession;
                    if (dispatcher != null) {
                        dispatcher.release(queue.drmEventDispatcher);
                        queue.drmSession = null;
                        queue.sessionFormat = null;
                    }
                }
            }
            final HlsChunkSource chunkSource = sampleStream.chunkSource;
            final BaseTrackSelection trackSelection = chunkSource.trackSelection;
            // The selected track index maps to a format index, which picks the playlist URI whose
            // state is looked up; a missing state is skipped.
            final int index = trackSelection.formatIndices[trackSelection.getSelectedIndex()];
            final PlaylistController playlistTracker = chunkSource.playlistTracker;
            final PlaylistState playlistState = playlistTracker.states.get(chunkSource.playlistUris[index]);
            if (playlistState != null) {
                playlistState.activeForPlayback = false;
            }
            chunkSource.currentChunk = null;
            sampleStream.loader.release(sampleStream);
            // Passing null removes every pending callback and message on this handler.
            sampleStream.handler.removeCallbacksAndMessages(null);
            sampleStream.released = true;
            sampleStream.streams.clear();
        }
        periodHolder.callback = null;
    }

    public final void removeDrmEventListener(@NonNull final DrmEventListener drmEventListener) {
        final SourceInfo drmEventDispatcher = this.drmEventDispatcher;
        // Removing inside the loop does not disturb iteration, since a copy-on-write iterator
        // walks a snapshot; every entry holding this exact listener is removed.
        final Iterator iterator = drmEventDispatcher.listeners.iterator();
        while (iterator.hasNext()) {
            final DrmListenerEntry next = (DrmListenerEntry) iterator.next();
            if (next.listener == drmEventListener) {
                drmEventDispatcher.listeners.remove(next);
            }
        }
    }

    public final void removeEventListener(@NonNull final EventHandler listener) {
        final SourceInfo eventDispatcher = this.eventDispatcher;
        final CopyOnWriteArrayList copyOnWriteArrayList = eventDispatcher.listeners;
        // Same snapshot iteration as above; all entries whose listener is this instance, compared
        // by identity, are removed.
        for (final EventListenerEntry entry : (CopyOnWriteArrayList<EventListenerEntry>) copyOnWriteArrayList) {
            if (entry.listener == listener) {
                copyOnWriteArrayList.remove(entry);
            }
        }
    }

    @NonNull
    public abstract MediaItem getMediaItem();

    public abstract void setMediaItem(@NonNull final MediaItem mediaItem);

    @NonNull
    public abstract MediaPeriod createPeriod(@NonNull final MediaItemHolder id, @NonNull final Allocator allocator, final long startPositionUs);
}
