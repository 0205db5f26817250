/*
 * Posted when the video surface changes size on Android 14: joins the surface view to the sync
 * helper, which runs the view's action once the new frame is applied.
 */
package unnamed;

import android.view.SurfaceView;

public final class SurfaceSyncTask implements Runnable {
    public final SurfaceSyncHelper syncHelper;
    public final SurfaceView surfaceView;
    public final PlayerViewAction action;

    public SurfaceSyncTask(SurfaceSyncHelper syncHelper, SurfaceView surfaceView, PlayerViewAction action) {
        this.syncHelper = syncHelper;
        this.surfaceView = surfaceView;
        this.action = action;
    }

    @Override
    public void run() {
        syncHelper.attach(surfaceView, action);
    }
}
