/*
 * Process-wide static cache of a time, key, item list and count. reset restores exactly the values
 * the static initializer gives, with -1 meaning no time recorded.
 */
package unnamed;

import java.util.List;

public abstract class CacheState {
    public static long cachedTime;
    public static String cachedKey;
    public static List cachedItems;
    public static int cachedCount;

    static {
        cachedKey = "";
        cachedTime = -1L;
        cachedItems = EmptyList.INSTANCE;
    }

    public static void reset() {
        cachedTime = -1L;
        cachedKey = "";
        cachedItems = EmptyList.INSTANCE;
        cachedCount = 0;
    }
}
