/*
 * Runs one of several user actions against a channel on the activity held by a stream source. The
 * byte code chosen at construction picks the action in compute: tune the channel, request its
 * playback, save it as a favourite, or scroll the channel list to it. Every branch takes the
 * activity from the same ActivityRef and always returns the shared unit value, so callers get
 * nothing beyond the side effect.
 */
package unnamed;

import app.nucleo.ui.VivoActivity;

import java.util.Iterator;

public final class VivoActionTask implements Task {
    /**
     * Action selector: 0 and 3 tune with the flag false, 1 and 4 request playback, 2 saves a
     * favourite, and any other value scrolls to the channel.
     */
    public final byte type;
    /**
     * Its source must be an ActivityRef; any other type makes compute throw ClassCastException.
     */
    public final TsStreamSource actionContext;
    public final StreamItem program;

    public VivoActionTask(TsStreamSource actionContext, StreamItem program, byte type) {
        this.type = type;
        this.actionContext = actionContext;
        this.program = program;
    }

    @Override
    public final Object compute() {
        byte type = this.type;
        int index = 0;
        UnitValue unit = UnitValue.INSTANCE;
        StreamItem program = this.program;
        TsStreamSource actionContext = this.actionContext;
        switch (type) {
            case 0:
                {
                    ActivityRef activityRef = (ActivityRef) actionContext.source;
                    // The getClass calls act as null checks, so a null reference or program throws
                    // NullPointerException before the activity is touched.
                    activityRef.getClass();
                    program.getClass();
                    VivoActivity activity = activityRef.activity;
                    int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                    activity.tuneChannel(program, false);
                    return unit;
                }
            case 1:
                {
                    ActivityRef activityRef = (ActivityRef) actionContext.source;
                    activityRef.getClass();
                    program.getClass();
                    VivoActivity activity = activityRef.activity;
                    int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                    activity.requestPlayback(program);
                    return unit;
                }
            case 2:
                {
                    ActivityRef activityRef = (ActivityRef) actionContext.source;
                    activityRef.getClass();
                    program.getClass();
                    VivoActivity activity = activityRef.activity;
                    int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                    activity.saveFavorite(program);
                    return unit;
                }
            case 3:
                {
                    ActivityRef activityRef = (ActivityRef) actionContext.source;
                    activityRef.getClass();
                    program.getClass();
                    VivoActivity activity = activityRef.activity;
                    int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                    activity.tuneChannel(program, false);
                    return unit;
                }
            case 4:
                {
                    ActivityRef activityRef = (ActivityRef) actionContext.source;
                    activityRef.getClass();
                    program.getClass();
                    VivoActivity activity = activityRef.activity;
                    int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                    activity.requestPlayback(program);
                    return unit;
                }
            default:
                {
                    ActivityRef activityRef = (ActivityRef) actionContext.source;
                    activityRef.getClass();
                    program.getClass();
                    VivoActivity activity = activityRef.activity;
                    // Position of the channel in the adapter, or -1 if absent
                    Iterator iterator = activity.channelsAdapter.items.iterator();
                    // Linear scan by id: with item ids 5, 9, 12 and a program id of 9 the loop
                    // stops with index 1; when ids repeat only the first match is found.
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (((StreamItem) iterator.next()).id == program.id) {
                            break;
                        }
                        index++;
                    }
                    // The index found here, including -1, is passed unchanged alongside the
                    // program itself.
                    activity.scrollToChannel(program, index);
                    return unit;
                }
        }
    }
}
