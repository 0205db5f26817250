/*
 * Turns Android audio focus changes into state updates on the shared AudioFocusController, and
 * tells an attached player through its handler using message code 33 with arg1 set to -1, 0 or 1.
 * Gain records state 2, permanent loss records state 1 and gives focus back, and transient loss
 * records state 3. A duckable loss only records state 4, unless the controller's audioPolicy has a
 * contentType equal to 1 (speech), in which case it is handled like a transient loss.
 */
package unnamed;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusController focusManager;

    public AudioFocusListener(AudioFocusController focusManager) {
        this.focusManager = focusManager;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusController manager = this.focusManager;
        manager.getClass();
        if (focusChange == -3 || focusChange == -2) {
            PlaybackAttributes source = manager.audioPolicy;
            // Reached for -3 (loss where ducking is allowed) or -2 (transient loss). For example,
            // -3 with a policy whose contentType is 1 (speech) skips state 4 and goes to the branch that notifies the
            // player.
            if (focusChange != -2 && (source == null || source.contentType != 1)) {
                manager.setState(4);
            } else {
                RendererContext player = manager.player;
                if (player != null) {
                    // arg1 0 marks a temporary loss. Gain sends 1 and permanent loss sends -1 on
                    // the same code.
                    player.handler.obtainMessage(33, 0, 0).sendToTarget();
                }
                manager.setState(3);
            }
        } else if (focusChange != -1) {
            if (focusChange != 1) {
                // Any other value changes no state and only logs.
                Strings.log("Unknown focus change type: ", focusChange, "AudioFocusManager");
            } else {
                manager.setState(2);
                RendererContext player = manager.player;
                if (player != null) {
                    player.handler.obtainMessage(33, 1, 0).sendToTarget();
                }
            }
        } else {
            RendererContext player = manager.player;
            if (player != null) {
                player.handler.obtainMessage(33, -1, 0).sendToTarget();
            }
            // The player is told before focus is abandoned and state 1 is set.
            manager.abandonFocus();
            manager.setState(1);
        }
    }
}
