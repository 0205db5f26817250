/*
 * Runs a system UI change on a BaseActivity, picked by kind: kind 1 calls hideSystemUi, while kind
 * 0 and every other kind apply the same immersive flags to the window's decor view.
 */
package unnamed;

import android.view.Window;

public final class WindowUiRunnable implements Runnable {
    public final byte kind;
    public final BaseActivity target;

    public WindowUiRunnable(BaseActivity baseActivity, byte kind) {
        this.kind = kind;
        this.target = baseActivity;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        BaseActivity baseActivity = this.target;
        switch (kind) {
            case 0:
                Window window = baseActivity.getWindow();
                // getWindow may return null, so the flags are applied only when a window exists.
                if (window != null) {
                    // 5894: pantalla completa inmersiva con las barras del sistema ocultas.
                    window.getDecorView().setSystemUiVisibility(5894);
                }
                break;
            case 1:
                baseActivity.hideSystemUi();
                break;
            default:
                Window window2 = baseActivity.getWindow();
                if (window2 != null) {
                    window2.getDecorView().setSystemUiVisibility(5894);
                }
                break;
        }
    }
}
