/*
 * Watches the answers to live channels of Xtream panels: when a panel refuses three different
 * channels of the same account in a row (401, 403, 404 or 410), handler (App's "cura", which
 * downloads the channels again) is told the account and the time. Any other answer for the
 * account starts the count again.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class Handlers {
    public static volatile DispatchFunction handler;
    private static final HashMap<String, LinkedHashSet<String>> refused = new HashMap<>();

    private Handlers() {
    }

    public static void dispatch(int code, HttpUrl url) {
        ValuePair credentials = PanelThrottle.parseCredentials(url);
        if (credentials == null || !ConnectionSlotManager.isLiveSegmentRequest(url)) return;
        String account = (String) credentials.first;
        String channel = (String) ListUtils.lastOf(url.pathSegments);
        boolean refusal = code == 401 || code == 403 || code == 404 || code == 410;
        boolean cure;
        synchronized (refused) {
            LinkedHashSet<String> channels = refused.get(account);
            if (!refusal) {
                refused.remove(account);
                return;
            }
            if (channels == null) refused.put(account, channels = new LinkedHashSet<>());
            channels.add(channel);
            cure = channels.size() >= 3;
            if (cure) refused.remove(account);
        }
        DispatchFunction current = handler;
        if (cure && current != null) current.invoke(account, System.currentTimeMillis());
    }
}
