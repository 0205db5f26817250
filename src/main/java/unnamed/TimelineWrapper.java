/*
 * A timeline that answers with the one it wraps (timeline); subclasses change what they need.
 */
package unnamed;

public class TimelineWrapper extends Timeline {
    public final Timeline timeline;

    public TimelineWrapper(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int getWindowCount() {
        return timeline.getWindowCount();
    }

    @Override
    public int getPeriodCount() {
        return timeline.getPeriodCount();
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        return timeline.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public long getWindowDurationUs() {
        return timeline.getWindowDurationUs();
    }

    @Override
    public boolean isLive() {
        return timeline.isLive();
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }
}
