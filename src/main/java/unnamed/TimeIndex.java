/*
 * Indexed sequence of timed events, looked up by position or by time.
 */
package unnamed;

import java.util.List;

public interface TimeIndex {

    int getEventCount();

    int getNextIndex(long timeUs);

    long getTimeUs(int index);

    List getRange(long timeUs);
}
