/*
 * Recomputes what the routed output can play (AudioRouteResolver.resolve) and hands it to the route
 * controller whenever audio devices are added or removed.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

// Avisa al receptor cuando se conectan o desconectan dispositivos de audio.
public final class AudioDeviceCallbackAdapter extends AudioDeviceCallback {
    public final AudioRouteController owner;

    public AudioDeviceCallbackAdapter(AudioRouteController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] devices) {
        owner.update(AudioRouteResolver.resolve(owner.context, owner.attributes, owner.routedDevice));
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] devices) {
        // Clears the routed device first when it is among the removed devices.
        if (java.util.Arrays.asList(devices).contains(owner.routedDevice)) {
            owner.routedDevice = null;
        }
        owner.update(AudioRouteResolver.resolve(owner.context, owner.attributes, owner.routedDevice));
    }
}
