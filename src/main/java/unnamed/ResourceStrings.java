/*
 * Formats a string resource with its arguments (the detail screen's "starts in" and "time left"
 * texts).
 */
package unnamed;

import android.content.res.Resources;

public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String getStringFromResources(Resources resources, int id, Object... args) {
        return resources.getString(id, args);
    }
}
