/*
 * Whether a VOD player screen is in front (ActivityTracker keeps it in step with ReproductorActivity)
 * and the player's last state (AccountAction kind 0 stores it, both under LOCK); refresh() passes
 * them to UpdateManager, which holds background installs while the screen is up or a stream plays.
 */
package unnamed;

public final class VodScreenState {
    public static final VodScreenState INSTANCE = new VodScreenState();
    public static final Object LOCK = INSTANCE;
    public static boolean active;
    public static PlaybackState2 cuenta = PlaybackState2.NADA;

    public static void refresh() {
        UpdateManager.backgroundPaused = active || cuenta == PlaybackState2.REPRODUCIENDO || cuenta == PlaybackState2.CARGANDO;
    }
}
