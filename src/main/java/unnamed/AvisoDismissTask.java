/*
 * Takes a phone notice off the screen: kind 0, posted for when its time is up, fades the notice
 * out if it is still the one shown (still tagged "cel_aviso") and then, as kind 1, removes it from
 * its frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class AvisoDismissTask implements Runnable {
    public final ViewGroup parent;
    public final View notice;
    public final byte kind;

    public AvisoDismissTask(View notice, ViewGroup parent) {
        this(parent, notice, (byte) 0);
    }

    public AvisoDismissTask(ViewGroup parent, View notice, byte kind) {
        this.parent = parent;
        this.notice = notice;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            parent.removeView(notice);
            return;
        }
        // A notice closed or replaced meanwhile lost its tag and is left alone.
        if (notice.getTag() == null) {
            return;
        }
        notice.setTag(null);
        notice.animate().alpha(0.0F).setDuration(100L).withEndAction(new AvisoDismissTask(parent, notice, (byte) 1)).start();
    }
}
