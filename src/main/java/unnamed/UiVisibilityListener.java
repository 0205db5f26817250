/*
 * When the system UI visibility changes, it posts a WindowUiRunnable to tagView unless both bits
 * of mask 6 remain set in the new flags.
 */
package unnamed;

import android.view.View;

final public class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final public View tagView;
    final public BaseActivity context;

    public UiVisibilityListener(BaseActivity context, View view) {
        this.tagView = view;
        this.context = context;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // The runnable is posted, not run inline, so it runs on the view's message queue after
        // this callback returns.
        if ((visibility & 6) != 6) {
            WindowUiRunnable notifyOnVisibilityChange = new WindowUiRunnable(context, (byte) 2);
            tagView.post(notifyOnVisibilityChange);
        }
    }

}
