/*
 * The bubble that tells how far a tap on the phone player moved playback ("+10 s"). show puts
 * the text up and hides it again a moment later; hide fades it out (or drops it at once).
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public final class SeekIndicatorView extends TextView {
    public final VisibilityTask hideLater = new VisibilityTask(this, (byte) 1);
    public final VisibilityTask dropNow = new VisibilityTask(this, (byte) 0);

    public SeekIndicatorView(Context context) {
        super(context);
    }

    public SeekIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void show(CharSequence text) {
        setText(text);
        removeCallbacks(hideLater);
        animate().cancel();
        setAlpha(1f);
        setVisibility(View.VISIBLE);
        postDelayed(hideLater, 700L);
    }

    public final void hide(boolean animated) {
        removeCallbacks(hideLater);
        if (!animated) {
            setVisibility(View.INVISIBLE);
            return;
        }
        animate().alpha(0f).setDuration(200L).withEndAction(dropNow);
    }
}
