/*
 * The timeline a MaskingSourceWrapper shows: the child's, with the placeholder ids it handed out
 * before the real timeline was known (window for the window, uid for the period) standing for the
 * real ones. DUMMY_UID is the period uid of a placeholder timeline.
 */
package unnamed;

public final class MaskedTimeline extends TimelineWrapper {
    public static final Object DUMMY_UID = new Object();
    public final Object window;
    public final Object uid;

    public MaskedTimeline(Timeline timeline, Object window, Object uid) {
        super(timeline);
        this.window = window;
        this.uid = uid;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        timeline.getPeriod(periodIndex, period, setIds);
        if (setIds && period.uid != null && period.uid.equals(uid)) {
            period.uid = DUMMY_UID;
        }
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object periodUid) {
        return timeline.getIndexOfPeriod(DUMMY_UID.equals(periodUid) && uid != null ? uid : periodUid);
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        if (this.window != null && this.window.equals(window.uid)) {
            window.uid = TimelineWindow.placeholderUid;
        }
        return window;
    }
}
