/*
 * Whether a VOD player screen is in front (ActivityTracker keeps it in step with ReproductorActivity);
 * refresh() passes it to UpdateManager, which holds background installs while it is set. cuenta is
 * the player's last state as AccountAction kind 0 stores it (under INSTANCE).
 */
package unnamed;

public final class VodScreenState {
    public static final VodScreenState INSTANCE = new VodScreenState();
    public static boolean active;
    public static PlaybackState2 cuenta = PlaybackState2.NADA;

    public static void refresh() {
        UpdateManager.backgroundPaused = active;
    }
}
