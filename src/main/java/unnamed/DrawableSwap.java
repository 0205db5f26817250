/*
 * Runs once a backdrop crossfade has ended: the transition is replaced by the new image alone.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public final class DrawableSwap implements Runnable {
    public final ImageView view;
    public final Drawable drawable;
    public final byte kind;

    public DrawableSwap(ImageView view, Drawable drawable, byte kind) {
        this.view = view;
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (view.getDrawable() instanceof TransitionDrawable) {
            view.setImageDrawable(drawable);
        }
    }
}
