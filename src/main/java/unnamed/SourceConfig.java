/*
 * A list the phone sent to the pairing server: its kind, and a panel login (server, user,
 * password) or an M3U address, with the name the person gave it.
 */
package unnamed;

public final class SourceConfig {
    public final PlaylistType type;
    public final String server;
    public final String user;
    public final String password;
    public final String address;
    public final String name;

    public SourceConfig(PlaylistType type, String server, String user, String password, String address, String name) {
        this.type = type;
        this.server = server;
        this.user = user;
        this.password = password;
        this.address = address;
        this.name = name;
    }
}
