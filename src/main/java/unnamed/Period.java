/*
 * One period of a timeline (uid, id, the window it belongs to, its duration and its position in
 * that window, whether it is a placeholder until the real one is known). The playback statistics
 * use the same object for one stretch of a session: its number, start, reason, track, start time
 * and attempts, and what happened in it (loading, retried, reconnections and rescues, an error).
 */
package unnamed;

import org.json.JSONObject;

public final class Period {
    public Object uid;
    public Object id;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public boolean isPlaceholder;

    public int index;
    public long start;
    public String reason;
    public String track;
    public long startTimeMs;
    public int attempts;
    public boolean loading;
    public boolean retried;
    public int bufferCount;
    public int rescueCount;
    public String errorMessage;
    public Integer errorCode;
    public String locutor;
    public JSONObject selector;

    public Period() {
    }

    public Period(int index, long start, String reason, String track, long startTimeMs, int attempts) {
        this.index = index;
        this.start = start;
        this.reason = reason;
        this.track = track;
        this.startTimeMs = startTimeMs;
        this.attempts = attempts;
        this.loading = true;
    }

    public Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, boolean isPlaceholder) {
        this.id = id;
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.isPlaceholder = isPlaceholder;
        return this;
    }
}
