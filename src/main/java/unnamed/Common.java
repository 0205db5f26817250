/*
 * Helpers of the detail screen: whether the system turned animations off, and the number of
 * episodes in each season (in the order seasons first appear).
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.LinkedHashMap;

public final class Common {
    private Common() {
    }

    public static boolean animationsOff(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0F) == 0.0F;
    }

    public static LinkedHashMap countEach(EpisodeGrouping grouping) {
        LinkedHashMap counts = new LinkedHashMap();
        for (Object episode : grouping.episodes) {
            Integer season = ((Episode) episode).season;
            Integer count = (Integer) counts.get(season);
            counts.put(season, count == null ? 1 : count + 1);
        }
        return counts;
    }
}
