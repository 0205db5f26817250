/*
 * Listens for telephony display-info changes and pushes a single int into the shared
 * ValueNotifier, collapsing every override network type into one of two values.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class NetworkTypeCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final ValueNotifier listener;

    public NetworkTypeCallback(ValueNotifier liveData) {
        this.listener = liveData;
    }

    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        // Override types 3, 4 and 5 are reported as 10, all others as 5.
        switch (telephonyDisplayInfo.getOverrideNetworkType()) {
            case 3:
            case 4:
            case 5:
                this.listener.setValue(10);
                break;
            default:
                this.listener.setValue(5);
                break;
        }
    }
}
