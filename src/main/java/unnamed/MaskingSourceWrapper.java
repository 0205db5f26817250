/*
 * Wraps one child media source and exposes a masked timeline in its place: until the child reports
 * a real timeline, a placeholder built from the child's initial timeline or its media item stands
 * in. When masking is supported, preparing the wrapper only records the listener and handler, and
 * the child is prepared on the first createPeriod; otherwise it is prepared at once. A period
 * created before the real timeline exists is kept as pendingMaskingMediaPeriod, and
 * resolvePeriodPosition later places it inside the known period. Entries in childSources hold the
 * callback and event forwarder used to enable, disable and release the child.
 */
package unnamed;

import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;

public final class MaskingSourceWrapper extends MediaSourceBase {
    public MaskedTimeline maskingTimeline;
    public boolean prepared;
    /**
     * True only when the constructor flag is set and the child allows timeline changes; decides
     * whether child preparation is deferred.
     */
    public final boolean supportsMasking;
    public final TimelineWindow window;
    public final Period period;
    public final HashMap childSources = new HashMap();
    public Handler applicationLooperHandler = null;
    public LoadListener componentListener;
    /**
     * A period requested before the real timeline was known; cleared when that period is released.
     */
    public MaskingPeriod pendingMaskingMediaPeriod;
    public final MediaSourceBase mediaSource;
    public boolean hasStartedPreparing = false;
    /**
     * Reset to false on release; while false, createPeriod defers creating the child period.
     */
    public boolean hasRealTimeline = false;

    public MaskingSourceWrapper(MediaSourceBase mediaSourceBase, boolean z) {
        this.supportsMasking = z && mediaSourceBase.allowsTimelineChanges();
        this.window = new TimelineWindow();
        this.period = new Period();
        Timeline initialTimeline = mediaSourceBase.getInitialTimeline();
        // A child that already knows its initial timeline counts as having started preparing, with
        // no placeholder window or uid; otherwise a single-item placeholder timeline with the
        // dummy uid is used.
        if (initialTimeline != null) {
            this.maskingTimeline = new MaskedTimeline(initialTimeline, null, null);
            this.hasStartedPreparing = true;
        } else {
            this.maskingTimeline = new MaskedTimeline(new SingleTimeline(mediaSourceBase.getMediaItem()), TimelineWindow.placeholderUid, MaskedTimeline.DUMMY_UID);
        }
        this.mediaSource = mediaSourceBase;
    }

    @Override // unnamed.MediaSourceBase
    public final boolean allowsTimelineChanges() {
        return this.mediaSource.allowsTimelineChanges();
    }

    @Override // unnamed.MediaSourceBase
    public final Timeline getInitialTimeline() {
        return this.mediaSource.getInitialTimeline();
    }

    @Override // unnamed.MediaSourceBase
    public final MediaItem getMediaItem() {
        return this.mediaSource.getMediaItem();
    }

    @Override // unnamed.MediaSourceBase
    public final void onDisabled() {
        for (ChildEntry childEntry : (Collection<ChildEntry>) this.childSources.values()) {
            childEntry.source.disable(childEntry.callback);
        }
    }

    @Override // unnamed.MediaSourceBase
    public final void onEnabled() {
        for (ChildEntry childEntry : (Collection<ChildEntry>) this.childSources.values()) {
            childEntry.source.enable(childEntry.callback);
        }
    }

    @Override // unnamed.MediaSourceBase
    public final void onReleased() {
        for (ChildEntry childEntry : (Collection<ChildEntry>) this.childSources.values()) {
            childEntry.source.onReleased();
        }
    }

    @Override // unnamed.MediaSourceBase
    public final void prepareSourceInternal(LoadListener loadListener) {
        this.componentListener = loadListener;
        // The handler is created before the early return so that prepareChildSource, run later
        // from createPeriod, can register listeners on it.
        this.applicationLooperHandler = ArrayUtils.createHandler(null);
        if (this.supportsMasking) {
            return;
        }
        // Without masking the child is prepared immediately, and prepared stops createPeriod from
        // preparing it a second time.
        this.prepared = true;
        prepareChildSource();
    }

    @Override // unnamed.MediaSourceBase
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        MaskingPeriod maskingPeriod = (MaskingPeriod) mediaPeriod;
        // Only a period that has already created its underlying child period needs the child to
        // release it.
        if (maskingPeriod.mediaPeriod != null) {
            MediaSourceBase mediaSourceBase = maskingPeriod.mediaSource;
            mediaSourceBase.getClass();
            mediaSourceBase.releasePeriod(maskingPeriod.mediaPeriod);
        }
        // A released period stops being the pending one, so resolvePeriodPosition no longer refers
        // to it.
        if (mediaPeriod == this.pendingMaskingMediaPeriod) {
            this.pendingMaskingMediaPeriod = null;
        }
    }

    @Override // unnamed.MediaSourceBase
    public final void releaseSourceInternal() {
        // Clearing both flags means a later prepare starts over: createPeriod defers again and may
        // prepare the child anew.
        this.hasRealTimeline = false;
        this.prepared = false;
        HashMap hashMap = this.childSources;
        for (ChildEntry childEntry : (Collection<ChildEntry>) hashMap.values()) {
            MediaSourceBase mediaSourceBase = childEntry.source;
            EventForwarder eventForwarder = childEntry.listener;
            mediaSourceBase.releaseSource(childEntry.callback);
            mediaSourceBase.removeEventListener(eventForwarder);
            mediaSourceBase.removeDrmEventListener(eventForwarder);
        }
        hashMap.clear();
    }

    @Override // unnamed.MediaSourceBase
    public final void setMediaItem(MediaItem mediaItem) {
        // Once preparing has begun the current timeline is kept and wrapped to report the new
        // item, unwrapping an existing override first so wrappers do not nest; before that, a
        // fresh placeholder for the new item replaces it.
        if (this.hasStartedPreparing) {
            MaskedTimeline maskedTimeline = this.maskingTimeline;
            Timeline timeline = maskedTimeline.timeline;
            MediaItemOverrideTimeline updatedTimeline = timeline instanceof MediaItemOverrideTimeline ? new MediaItemOverrideTimeline(((MediaItemOverrideTimeline) timeline).timeline, mediaItem) : new MediaItemOverrideTimeline(timeline, mediaItem);
            this.maskingTimeline = new MaskedTimeline(updatedTimeline, maskedTimeline.window, maskedTimeline.uid);
        } else {
            this.maskingTimeline = new MaskedTimeline(new SingleTimeline(mediaItem), TimelineWindow.placeholderUid, MaskedTimeline.DUMMY_UID);
        }
        // The child is updated after the masked timeline, so both report the same item.
        this.mediaSource.setMediaItem(mediaItem);
    }

    @Override // unnamed.MediaSourceBase
    public final MaskingPeriod createPeriod(MediaItemHolder periodId, Allocator changeSet, long j) {
        MaskingPeriod maskingPeriod = new MaskingPeriod(periodId, changeSet, j);
        // A new MaskingPeriod must not have a source yet; it is bound to the child here.
        Checks.checkState(maskingPeriod.mediaSource == null);
        maskingPeriod.mediaSource = this.mediaSource;
        if (this.hasRealTimeline) {
            Object uid = periodId.uid;
            MaskedTimeline maskedTimeline = this.maskingTimeline;
            // The placeholder uid stands for the real timeline's uid once it is known.
            if (maskedTimeline.uid != null && uid.equals(MaskedTimeline.DUMMY_UID)) {
                uid = maskedTimeline.uid;
            }
            maskingPeriod.createPeriod(periodId.copyWithPeriodUid(uid));
        } else {
            // Without a real timeline the period waits as pending, and the first such request also
            // prepares the child if prepareSourceInternal deferred it.
            this.pendingMaskingMediaPeriod = maskingPeriod;
            if (!this.prepared) {
                this.prepared = true;
                prepareChildSource();
            }
        }
        return maskingPeriod;
    }

    public final void prepareChildSource() {
        HashMap hashMap = this.childSources;
        // The child is stored under the null key, so only one child can exist and a second
        // preparation is rejected by this check.
        Checks.checkArgument(!hashMap.containsKey(null));
        ChildSourceCaller childSourceCaller = new ChildSourceCaller(this, (byte) 0);
        EventForwarder eventForwarder = new EventForwarder(this);
        MediaSourceBase mediaSourceBase = this.mediaSource;
        hashMap.put(null, new ChildEntry(mediaSourceBase, childSourceCaller, eventForwarder));
        Handler handler = this.applicationLooperHandler;
        handler.getClass();
        mediaSourceBase.getClass();
        SessionIdHolder sessionIdHolder = this.mediaSourceEventDispatcher;
        EventListenerEntry handlerEventListener = new EventListenerEntry(handler, eventForwarder);
        // Media events and DRM events are both delivered through the application-looper handler.
        mediaSourceBase.eventDispatcher.listeners.add(handlerEventListener);
        Handler handler2 = this.applicationLooperHandler;
        handler2.getClass();
        DrmListenerEntry transferEventListener = new DrmListenerEntry(handler2, eventForwarder);
        mediaSourceBase.drmEventDispatcher.listeners.add(transferEventListener);
        mediaSourceBase.prepare(childSourceCaller, this.componentListener, sessionIdHolder);
        // If no caller has enabled this source, the child is disabled right after preparing and
        // stays idle until onEnabled enables it.
        if (!this.enabledCallbacks.isEmpty()) {
            return;
        }
        mediaSourceBase.disable(childSourceCaller);
    }

    public final boolean resolvePeriodPosition(long j) {
        MaskingPeriod maskingPeriod = this.pendingMaskingMediaPeriod;
        int indexOfPeriod = this.maskingTimeline.getIndexOfPeriod(maskingPeriod.id.uid);
        // -1 means the pending period's uid is not in the masked timeline, so the position cannot
        // be resolved and false is returned.
        if (indexOfPeriod == -1) {
            return false;
        }
        this.maskingTimeline.getPeriod(indexOfPeriod, this.period, false);
        long j2 = this.period.durationUs;
        // A known duration caps the position just inside the period: with durationUs 5000000 and a
        // request of 7000000 the position becomes 4999999, and a duration of 0 gives 0; the value
        // -9223372036854775807 leaves the position unchanged.
        if (j2 != -9223372036854775807L && j >= j2) {
            long jMax = Math.max(0L, j2 - 1);
            j = jMax;
        }
        maskingPeriod.positionUs = j;
        return true;
    }
}
