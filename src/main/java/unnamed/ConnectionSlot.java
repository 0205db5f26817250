/*
 * What a panel said about an account's connections (player_api.php user_info): how many it
 * allows, how many are in use, and when it said so (elapsedRealtime). A maximum of 0 or less
 * means no limit.
 */
package unnamed;

public final class ConnectionSlot {
    public final int maxConnections;
    public final int activeConnections;
    public final long timestamp;

    public ConnectionSlot(int maxConnections, int activeConnections, long timestamp) {
        this.maxConnections = maxConnections;
        this.activeConnections = activeConnections;
        this.timestamp = timestamp;
    }

    public boolean hasFreeSlot() {
        return maxConnections <= 0 || activeConnections < maxConnections;
    }
}
