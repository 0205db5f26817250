/*
 * What the player's media consists of: windows (what is shown on the progress bar) made of
 * periods. The app plays one item at a time, so a timeline has one window of one period, or none
 * (EMPTY). of builds the one-period timeline of a stream from its duration and whether it is live.
 * getWindow describes that window: seekable unless live, its duration, live or not.
 */
package unnamed;

public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return -1;
        }
    };

    public final boolean isEmpty() {
        return getPeriodCount() == 0;
    }

    public int getWindowCount() {
        return isEmpty() ? 0 : 1;
    }

    public abstract int getPeriodCount();

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);

    /** The window's duration, -9223372036854775807 when unknown. */
    public long getWindowDurationUs() {
        return isEmpty() ? -9223372036854775807L : getPeriod(0, new Period(), false).durationUs;
    }

    public boolean isLive() {
        return false;
    }

    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        if (windowIndex < 0 || windowIndex >= getWindowCount()) {
            throw new IndexOutOfBoundsException();
        }
        boolean live = isLive();
        window.setWindow(null, null, -9223372036854775807L, -9223372036854775807L, !live, live,
                live ? TimelineWindow.DEFAULT_LIVE : null, 0L, getWindowDurationUs(), 0L);
        window.uid = getPeriod(0, new Period(), true).uid;
        return window;
    }

    public static Timeline of(Object uid, long durationUs, boolean isLive, boolean isSeekable) {
        return new Timeline() {
            @Override
            public int getPeriodCount() {
                return 1;
            }

            @Override
            public Period getPeriod(int periodIndex, Period period, boolean setIds) {
                if (periodIndex != 0) {
                    throw new IndexOutOfBoundsException();
                }
                return period.set(setIds ? uid : null, setIds ? uid : null, 0, durationUs, 0L, false);
            }

            @Override
            public int getIndexOfPeriod(Object otherUid) {
                return uid.equals(otherUid) ? 0 : -1;
            }

            @Override
            public boolean isLive() {
                return isLive;
            }

            @Override
            public String toString() {
                return "Timeline[" + uid + ", " + durationUs + (isLive ? ", live" : "") + (isSeekable ? ", seekable" : "") + "]";
            }
        };
    }
}
