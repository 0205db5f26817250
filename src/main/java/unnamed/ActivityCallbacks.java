/*
 * Follows which of the app's screens is in front: the last BaseActivity resumed that shows
 * itself (esVisible), until it pauses. Registered by App.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final ActivityCallbacks INSTANCE = new ActivityCallbacks();
    public static volatile WeakReference<Activity> visible = new WeakReference<>(null);

    /** The screen in front, or null. */
    public static Activity visible() {
        return visible.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof BaseActivity && ((BaseActivity) activity).esVisible()) visible = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (visible.get() == activity) visible = new WeakReference<>(null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
