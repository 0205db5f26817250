/*
 * Two player-side records in one class. As a codec's setup it carries what configure needs: the
 * chosen codec (codecInfo), the MediaFormat, the track Format, the output surface and the crypto
 * objects. As the analytics queue tracker it follows the periods the engine holds: the queue, the
 * playing and reading ones, and the current one, which findCurrent works out from the player.
 */
package unnamed;

public final class DecoderInitInfo {
    public Object codecInfo;
    public Object mediaFormat;
    public Object format;
    public Object surface;
    public Object crypto;
    public Object cryptoInfo;

    public Object queue = FixedList.copyOf(java.util.Collections.emptyList());
    public Object playing;
    public Object reading;
    public Object period = new Period();
    public Object current;

    /** The period of queue (or playing) that the player is on now, or null. */
    public static MediaItemHolder findCurrent(SettingsHost player, ReadableBuffer queue, MediaItemHolder playing, Period period) {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return null;
        }
        Object uid = timeline.getPeriod(player.getCurrentPeriodIndex(), period, true).uid;
        for (int i = 0; i < queue.size(); i++) {
            MediaItemHolder id = (MediaItemHolder) queue.get(i);
            if (id.uid.equals(uid)) {
                return id;
            }
        }
        return playing != null && playing.uid.equals(uid) ? playing : null;
    }

    /** The timeline changed: the current period is looked up again. */
    public void update(SettingsHost player) {
        current = findCurrent(player, (ReadableBuffer) queue, (MediaItemHolder) playing, (Period) period);
    }
}
