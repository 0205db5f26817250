/*
 * Runs a settings refresh a moment later: kind 1 redraws the licence page once the licence
 * server had time to answer the refresh that was just asked for.
 */
package unnamed;

import app.nucleo.ui.AjustesActivity;

public final class DelayedRefresh implements Runnable {
    public final byte kind;
    public final AjustesActivity activity;

    public DelayedRefresh(AjustesActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshLicense();
    }
}
