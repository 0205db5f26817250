/*
 * Runs a deferred dispatch. run unpacks the Pair as an Integer index and a MediaItemHolder, then
 * hands both, with the listener, to the owner's host dispatcher. The type byte picks the method: 0
 * calls dispatchAt and any other value calls dispatch.
 */
package unnamed;

import android.util.Pair;

/**
 * Despacha el par (índice, item) al dispatcher del host junto con el listener.
 */
public final class PairDispatchTask implements Runnable {
    public final byte type;
    public final ServiceOwner player;
    public final Pair eventPayload;
    public final ListenerRef listener;

    public PairDispatchTask(ServiceOwner player, Pair eventPayload, ListenerRef listener, byte type) {
        this.type = type;
        this.player = player;
        this.eventPayload = eventPayload;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte t = this.type;
        ListenerRef l = this.listener;
        Pair p = this.eventPayload;
        ServiceOwner sp = this.player;
        switch (t) {
            case 0:
                PlayerState2 d = sp.host.dispatcher;
                int ws = ((Integer) p.first).intValue();
                MediaItemHolder cp = (MediaItemHolder) p.second;
                // getClass() acts as a null check, so a null holder throws NullPointerException
                // before dispatchAt is reached.
                cp.getClass();
                d.dispatchAt(ws, cp, l);
                break;
            default:
                sp.host.dispatcher.dispatch(((Integer) p.first).intValue(), (MediaItemHolder) p.second, l);
                break;
        }
    }
}
