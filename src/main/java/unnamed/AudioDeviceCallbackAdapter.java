/*
 * Recomputes x8.b(owner.a, owner.i, owner.h) and hands it to owner.a whenever audio devices are
 * added or removed.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

// Avisa al receptor cuando se conectan o desconectan dispositivos de audio.
public final class AudioDeviceCallbackAdapter extends AudioDeviceCallback {
    public final b9 owner;

    public AudioDeviceCallbackAdapter(b9 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] devices) {
        owner.a(x8.b(owner.a, owner.i, owner.h));
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] devices) {
        // Clears owner.h first when pr1.l finds it among the removed devices.
        if (pr1.l(devices, owner.h)) {
            owner.h = null;
        }
        owner.a(x8.b(owner.a, owner.i, owner.h));
    }
}
