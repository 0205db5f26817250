/*
 * Runs a deferred dispatch. run unpacks the Pair as an Integer index and a MediaItemHolder, then
 * hands both, with the load data, to the engine's analytics. The type byte picks the event: 0
 * upstream data discarded, any other value the downstream format changed.
 */
package unnamed;

import android.util.Pair;

/**
 * Despacha el par (índice, item) al dispatcher del host junto con el listener.
 */
public final class PairDispatchTask implements Runnable {
    public final byte type;
    public final PlayerEngine player;
    public final Pair eventPayload;
    public final MediaLoadInfo listener;

    public PairDispatchTask(PlayerEngine player, Pair eventPayload, MediaLoadInfo listener, byte type) {
        this.type = type;
        this.player = player;
        this.eventPayload = eventPayload;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte t = this.type;
        MediaLoadInfo l = this.listener;
        Pair p = this.eventPayload;
        PlayerEngine sp = this.player;
        switch (t) {
            case 0:
                AnalyticsHub d = sp.analytics;
                int ws = ((Integer) p.first).intValue();
                MediaItemHolder cp = (MediaItemHolder) p.second;
                // getClass() acts as a null check, so a null holder throws NullPointerException
                // before dispatchAt is reached.
                cp.getClass();
                d.onUpstreamDiscarded(ws, cp, l);
                break;
            default:
                sp.analytics.onDownstreamFormatChanged(((Integer) p.first).intValue(), (MediaItemHolder) p.second, l);
                break;
        }
    }
}
