/*
 * Whether the language screen runs on a TV, worked out once when first asked.
 */
package unnamed;

import android.app.Activity;

public final class ActivityLambda implements Task {
    public final Activity activity;
    public final byte kind;

    public ActivityLambda(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(ChannelHelper.isTvDevice(this.activity));
    }
}
