/*
 * The screen that shows the end screen (EndScreenController.host): its activity and the one that
 * hears the end screen's choices.
 */
package unnamed;

import android.app.Activity;

public class EndScreenHost {
    public final Activity activity;
    public final Object listener;

    public EndScreenHost(Activity activity, Object listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
