/*
 * Runnable that sets PlayerEngine.flagEnabled, reached through the CacheManager's second
 * object, and sends event 23 with a FlagEvent only when the value actually changes.
 */
package unnamed;

public final class ApplyFlagTask implements Runnable {

    public final CacheManager cacheManager;

    public final boolean enabled;

    public ApplyFlagTask(CacheManager cacheManager, boolean z) {
        this.cacheManager = cacheManager;
        this.enabled = z;
    }

    @Override
    public final void run() {
        boolean z = this.enabled;
        CacheManager events = this.cacheManager;
        // second must be both a FlagListener and a MessageHandler, or the casts throw
        // ClassCastException.
        FlagListener quickSettingsHub = (FlagListener) events.second;

        PlayerEngine head = ((MessageHandler) quickSettingsHub).owner;

        if (head.flagEnabled != z) {
            head.flagEnabled = z;
            head.listeners.sendEvent(23, new FlagEvent(z, (byte) 1));
        }
    }
}
