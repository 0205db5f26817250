/*
 * Keeps a screen immersive: when the decor view is laid out again and the system bars came back
 * (the immersive flags are gone, as after a dialog or the keyboard), the screen hides them again.
 */
package unnamed;

import android.view.View;

public final class FullscreenLayoutListener implements View.OnLayoutChangeListener {
    public final View decorView;
    public final BaseActivity activity;
    public final byte kind;

    public FullscreenLayoutListener(View decorView, BaseActivity activity, byte kind) {
        this.decorView = decorView;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        int flags = this.decorView.getSystemUiVisibility();
        if ((flags & ChannelHelper.IMMERSIVE_FLAGS) != ChannelHelper.IMMERSIVE_FLAGS) {
            this.activity.hideSystemUi();
        }
    }
}
