/*
 * Follows where the audio is routed: the device it is routed to, and what that output can play
 * (AudioRouteResolver), which goes to the listener each time it changes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;

public final class AudioRouteController {
    public final Context context;
    public final Object attributes;
    public final Consumer listener;
    public AudioDeviceInfo routedDevice;
    public AudioRouteResolver capabilities;

    public AudioRouteController(Context context, Object attributes, Consumer listener) {
        this.context = context;
        this.attributes = attributes;
        this.listener = listener;
    }

    public void update(AudioRouteResolver capabilities) {
        if (!capabilities.equals(this.capabilities)) {
            this.capabilities = capabilities;
            listener.accept(capabilities);
        }
    }
}
