/*
 * Keeps a SurfaceView's new size and its next frame together on Android 14, where a resize could
 * show a frame of the old size: attach joins the view's next draw to a sync group and runs the
 * action once the group is applied.
 */
package unnamed;

import android.os.Build;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public final class SurfaceSyncHelper {
    public SurfaceSyncGroup group;

    public void attach(SurfaceView surfaceView, Runnable onApplied) {
        if (Build.VERSION.SDK_INT < 34 || surfaceView.getRootSurfaceControl() == null) {
            onApplied.run();
            return;
        }
        SurfaceSyncGroup syncGroup = new SurfaceSyncGroup("exo-sync-b-334901521");
        this.group = syncGroup;
        syncGroup.add(surfaceView.getRootSurfaceControl(), onApplied);
        onApplied.run();
    }

    public void markSyncReady() {
        if (this.group != null) {
            this.group.markSyncReady();
            this.group = null;
        }
    }
}
