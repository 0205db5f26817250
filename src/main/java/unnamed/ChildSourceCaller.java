/*
 * What a MaskingSourceWrapper's child reports to (kind 0): its real timeline replaces the
 * placeholder, keeping the placeholder ids for what was handed out under them, a period that
 * waited for it is created, and the wrapper's callers hear of the new timeline.
 */
package unnamed;

public final class ChildSourceCaller implements SourceCaller {
    public final MaskingSourceWrapper owner;
    public final byte kind;

    public ChildSourceCaller(MaskingSourceWrapper owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTimelineChanged(Timeline timeline) {
        MaskingSourceWrapper wrapper = this.owner;
        if (wrapper.hasRealTimeline) {
            MaskedTimeline masked = wrapper.maskingTimeline;
            wrapper.maskingTimeline = new MaskedTimeline(timeline, masked.window, masked.uid);
        } else if (timeline.isEmpty()) {
            wrapper.maskingTimeline = new MaskedTimeline(timeline, TimelineWindow.placeholderUid, MaskedTimeline.DUMMY_UID);
        } else {
            Object periodUid = timeline.getPeriod(0, new Period(), true).uid;
            Object windowUid = timeline.getWindow(0, new TimelineWindow(), 0L).uid;
            wrapper.maskingTimeline = new MaskedTimeline(timeline, windowUid, periodUid);
            MaskingPeriod pending = wrapper.pendingMaskingMediaPeriod;
            if (pending != null && wrapper.resolvePeriodPosition(pending.positionUs)) {
                pending.createPeriod(pending.id.copyWithPeriodUid(periodUid));
            }
        }
        wrapper.hasStartedPreparing = true;
        wrapper.hasRealTimeline = true;
        wrapper.refreshSourceInfo(wrapper.maskingTimeline);
    }
}
