/*
 * Ends the series header's fade: a header that was hidden meanwhile becomes INVISIBLE, so it takes
 * no focus.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.ZonaSerie;

public final class ViewRunnable implements Runnable {
    public final ZonaSerie zone;
    public final View header;
    public final byte kind;

    public ViewRunnable(ZonaSerie zone, View header, byte kind) {
        this.zone = zone;
        this.header = header;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!zone.mostrada) {
            header.setVisibility(View.INVISIBLE);
        }
    }
}
