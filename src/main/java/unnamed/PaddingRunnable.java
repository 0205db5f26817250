/*
 * Posted after a layout pass: kind 0 gives the guide's channel list a bottom padding of the rows'
 * remainder, so that whole rows fill the height.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.GuiaActivity;

public final class PaddingRunnable implements Runnable {
    public final View view;
    public final int padding;
    public final GuiaActivity activity;
    public final byte kind;

    public PaddingRunnable(View view, int padding, GuiaActivity activity, byte kind) {
        this.view = view;
        this.padding = padding;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
    }
}
