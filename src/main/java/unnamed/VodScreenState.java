/*
 * Whether a VOD player screen is in front (ActivityTracker keeps it in step with ReproductorActivity);
 * refresh() passes it to UpdateManager, which holds background installs while it is set.
 */
package unnamed;

public final class VodScreenState {
    public static final VodScreenState INSTANCE = new VodScreenState();
    public static boolean active;

    public static void refresh() {
        UpdateManager.backgroundPaused = active;
    }
}
