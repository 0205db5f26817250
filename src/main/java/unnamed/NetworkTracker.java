/*
 * The device's networks as the connectivity callbacks (NetworkListener kind 2) report them: the
 * networks seen with internet, the active one, and state, whether the app has a network with
 * internet now (Boolean), for the screens that show it. update publishes that after each change;
 * lost says the active network just lost its internet or went away.
 */
package unnamed;

import android.net.Network;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class NetworkTracker {
    public static final NetworkTracker instance = new NetworkTracker();
    public static final Set<Network> networks = Collections.synchronizedSet(new HashSet<>());
    public static volatile Network activeNetwork;
    public static final MutableStateHolder state = new StateCell(null);

    public static void update(NetworkTracker tracker, boolean lost) {
        Network active = activeNetwork;
        boolean connected = !lost && active != null && networks.contains(active);
        state.setValue(Boolean.valueOf(connected));
    }
}
