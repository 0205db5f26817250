/*
 * The player's memory of its connections: cache keeps the host each channel (by key) last played
 * from, and rescueTimes keeps, per account, when the player restarted a stalled stream on its own.
 * Rescues older than the window no longer count, so the URL the player tries next depends only on
 * the recent ones.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RequestLimiter {
    /** How long a rescue keeps counting: ten minutes. */
    public static final long WINDOW_MS = 600000L;
    public static final int BRAKE_LIMIT = 3;

    public final Map<String, String> cache = new HashMap<>();
    public final Map<String, ArrayList<Long>> rescueTimes = new HashMap<>();

    /** Rescues of that account within the window before now (elapsed-realtime ms). */
    /** How many rescues of an account within WINDOW_MS make its streams wait instead of reconnecting. */
    public int getBrakeLimit(String accountKey) {
        return BRAKE_LIMIT;
    }

    public int countRescues(long now, String accountKey) {
        ArrayList<Long> times = this.rescueTimes.get(accountKey);
        if (times == null) {
            return 0;
        }
        int count = 0;
        for (Long time : times) {
            if (now - time < WINDOW_MS) {
                count++;
            }
        }
        return count;
    }

    /** Drops the rescues that left the window, and the accounts left without any. */
    public void pruneExpired(long now) {
        Iterator<Map.Entry<String, ArrayList<Long>>> accounts = this.rescueTimes.entrySet().iterator();
        while (accounts.hasNext()) {
            ArrayList<Long> times = accounts.next().getValue();
            times.removeIf(time -> now - time >= WINDOW_MS);
            if (times.isEmpty()) {
                accounts.remove();
            }
        }
    }
}
