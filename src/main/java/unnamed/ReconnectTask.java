/*
 * Launched when the app comes back to the front with a list in use (ActivityTracker): the list is
 * asked for again, forced when the connection had been lost, and now (elapsedRealtime) becomes
 * its last sync time.
 */
package unnamed;

public final class ReconnectTask extends TaggedNode implements BinaryCallback {
    public final boolean force;
    public final ListEntry entry;
    public final long now;

    public ReconnectTask(boolean force, ListEntry entry, long now, Continuation continuation) {
        super(2, continuation);
        this.force = force;
        this.entry = entry;
        this.now = now;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new ReconnectTask(force, entry, now, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReconnectTask) create((Continuation) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        AppState.lastSyncTime = now;
        AppState2.instance.request(entry, force);
        return UnitValue.INSTANCE;
    }
}
