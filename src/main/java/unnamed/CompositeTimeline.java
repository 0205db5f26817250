/*
 * The timelines of several media sources played one after another, as one timeline: its periods
 * are theirs in order.
 */
package unnamed;

public final class CompositeTimeline extends Timeline {
    public final Timeline[] timelines;

    public CompositeTimeline(Timeline[] timelines) {
        this.timelines = timelines;
    }

    @Override
    public int getPeriodCount() {
        int count = 0;
        for (Timeline timeline : timelines) {
            count += timeline.getPeriodCount();
        }
        return count;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        for (Timeline timeline : timelines) {
            int count = timeline.getPeriodCount();
            if (periodIndex < count) {
                return timeline.getPeriod(periodIndex, period, setIds);
            }
            periodIndex -= count;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        int offset = 0;
        for (Timeline timeline : timelines) {
            int index = timeline.getIndexOfPeriod(uid);
            if (index != -1) {
                return offset + index;
            }
            offset += timeline.getPeriodCount();
        }
        return -1;
    }
}
