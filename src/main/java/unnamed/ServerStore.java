/*
 * The servers that answered for each list (the "servidores" preferences), read back at start.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

public final class ServerStore {
    public static final ServerStore INSTANCE = new ServerStore();
    public static SharedPreferences prefs;
    public static final ConcurrentHashMap<String, Object> servers = new ConcurrentHashMap<>();
}
