/*
 * Receives connectivity callbacks and routes each by the kind byte to AppState, ServerSync or
 * NetworkTracker, reading and writing only their static fields, so all listeners of one kind share
 * the same state. Kind 0 reacts to onAvailable only, kind 1 also to capability changes, and kind 2
 * to every callback, keeping NetworkTracker's network set and active network current.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

// kind: 0=AppState, 1=ServerSync, 2=NetworkTracker
public final class NetworkListener extends ConnectivityManager.NetworkCallback {

    public final byte kind;

    public NetworkListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onAvailable(Network network) {
        switch (kind) {
            case 0: {
                if (!AppState.enabled) {
                    return;
                }
                // A network with internet came (the request asks for it): the state turns
                // connected, and a list whose last load failed is loaded again unless a load is
                // running (retryFailed). The guide waits for the library before downloading.
                AppState state = AppState.instance;
                state.setConnected(true);
                state.retryFailed();
                return;
            }
            case 1: {
                ServerSync engine = ServerSync.INSTANCE;
                TurnPhase mode = ServerSync.currentMode;
                kotlinx.coroutines.Job loader = ServerSync.refreshJob;
                if (loader == null || !loader.isActive()) {
                    return;
                }
                // A refresh is requested only while the polling job runs, in a mode that is neither
                // PRIMERA nor CONTESTO.
                if (mode == TurnPhase.PRIMERA || mode == TurnPhase.CONTESTO) {
                    return;
                }
                ServerSync.requestRefresh();
                return;
            }
            default: {
                NetworkTracker tracker = NetworkTracker.instance;
                NetworkTracker.activeNetwork = network;
                NetworkTracker.update(NetworkTracker.instance, false);
                return;
            }
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        switch (kind) {
            case 1: {
                boolean hasInternet = caps.hasCapability(16);
                // Boolean.valueOf(...).equals tolerates a null cache, so the first report always
                // counts as a change; the cache is then updated even when no thread is started
                // below.
                if (!Boolean.valueOf(hasInternet).equals(ServerSync.cachedBoolean)) {
                    ServerSync engine = ServerSync.INSTANCE;
                    ServerSync.cachedBoolean = hasInternet;
                    if (ServerSync.sessionJob != null) {
                        kotlinx.coroutines.Job loader = ServerSync.refreshJob;
                        if (loader != null && loader.isActive()) {
                            Thread t = new Thread(new ActionRunnable((byte) 21));
                            t.setName("cambio-la-red");
                            t.start();
                        }
                    }
                }
                return;
            }
            case 2: {
                NetworkTracker tracker = NetworkTracker.instance;
                NetworkTracker.activeNetwork = network;
                boolean hasInternet = caps.hasCapability(16);
                if (hasInternet) {
                    NetworkTracker.networks.add(network);
                }
                // True only when capability 16 is absent and this network was added earlier, so a
                // tracked network losing it is reported differently from one never seen with it.
                boolean wasConnected = !hasInternet && NetworkTracker.networks.contains(network);
                NetworkTracker.update(NetworkTracker.instance, wasConnected);
                return;
            }
            default:
                super.onCapabilitiesChanged(network, caps);
                return;
        }
    }

    @Override
    public void onLost(Network network) {
        switch (kind) {
            case 2: {
                NetworkTracker.networks.remove(network);
                Network currentActive = NetworkTracker.activeNetwork;
                // A lost network that is not the active one only leaves the set; the active
                // network is cleared and an update sent when it matches or when none was set.
                if (currentActive != null) {
                    if (!network.equals(currentActive)) {
                        return;
                    }
                }
                NetworkTracker.activeNetwork = null;
                NetworkTracker.update(NetworkTracker.instance, true);
                return;
            }
            default:
                super.onLost(network);
                return;
        }
    }
}
