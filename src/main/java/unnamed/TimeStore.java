/*
 * Saves the licence clock's trusted time when the app goes to the background, so the next start
 * can tell whether the device date was moved meanwhile.
 */
package unnamed;

public final class TimeStore {
    public final long now() {
        return SecureStore.INSTANCE.serverNowMillis();
    }

    public final void save(long now) {
        Clock3 clock = ServerSync.clock;
        if (clock != null) clock.save(SecureStore.INSTANCE.currentMillis() != null);
    }
}
