/*
 * The licence as the settings page reaches it: the state ServerSync keeps, a refresh, and the
 * count of syncs the page asked for.
 */
package unnamed;

public abstract class LicenseManager {
    public static final MutableStateHolder state = new StateCell(null);
    public static int syncRequests;

    public static long nowSeconds() {
        return ServerSync.nowSeconds();
    }

    public static void refresh() {
        ServerSync.requestRefresh();
    }

    public static void startSync(boolean byPerson) {
        syncRequests++;
        ServerSync.requestRefresh();
    }
}
