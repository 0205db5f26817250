/*
 * The "free the connection" button of an error card: the app stops its own stream so the panel
 * frees the account's connection, then loads the list again.
 */
package unnamed;

import android.app.Activity;

public final class ReleaseHelper {
    private ReleaseHelper() {
    }

    public static void release(Activity activity) {
        StreamPlayer.stopPlayback(3);
        AppState.INSTANCE.reload(false);
    }
}
