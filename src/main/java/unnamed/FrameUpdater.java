/*
 * Moves SurfaceTexture frame updates onto a given Handler's thread: each frame-available callback
 * posts this object, and run then latches the newest image into the texture.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class FrameUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public static final int[] EGL_CONFIG_ATTRIBS = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4, 12344};
    public final Handler handler;
    public final int[] tempInt;
    public SurfaceTexture surfaceTexture;
    public EGLDisplay display;
    public EGLSurface eglSurface;
    public EGLContext eglContext;

    public FrameUpdater(Handler handler) {
        this.handler = handler;
        this.tempInt = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Posting keeps updateTexImage on the handler's thread, which has to be the thread holding
        // the texture's GL context.
        handler.post(this);
    }

    @Override
    public final void run() {
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            // With no texture assigned, run does nothing, and a RuntimeException from the update
            // is swallowed so one bad frame does not stop the handler thread.
            try {
                surfaceTexture.updateTexImage();
            } catch (RuntimeException unused) {
            }
        }
    }
}
