/*
 * Bundles the parameters of an audio focus request and, on API 26 and later, builds the platform
 * AudioFocusRequest from them during construction. On older releases the listener is wrapped in an
 * AudioFocusForwarder together with the handler, and focusRequest stays null. Callers must
 * therefore check the SDK level or null before using focusRequest. Equality and hashing use gain,
 * listener, handler, media source and the ducking flag, but not focusRequest.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusRequestCompat {
    public final int focusGain;
    public final Handler handler;
    public final PlaybackAttributes mediaSource;
    public final boolean pauseWhenDucked;
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Object focusRequest;

    public AudioFocusRequestCompat(int i, AudioManager.OnAudioFocusChangeListener listener, Handler handler, PlaybackAttributes mediaSource, boolean z) {
        this.focusGain = i;
        this.handler = handler;
        this.mediaSource = mediaSource;
        this.pauseWhenDucked = z;
        int i2 = Build.VERSION.SDK_INT;
        // Below API 26 the stored listener is the AudioFocusForwarder wrapper rather than the
        // listener passed in.
        if (i2 < 26) {
            listener = new AudioFocusForwarder(listener, handler);
        }
        this.listener = listener;
        if (i2 >= 26) {
            // On API 26 and later mediaSource must be non-null, because its audio attributes are
            // read here.
            this.focusRequest = new AudioFocusRequest.Builder(i).setAudioAttributes(mediaSource.getAudioAttributes()).setWillPauseWhenDucked(z).setOnAudioFocusChangeListener(listener, handler).build();
        } else {
            this.focusRequest = null;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusRequestCompat)) {
            return false;
        }
        AudioFocusRequestCompat audioFocusRequestCompat = (AudioFocusRequestCompat) obj;
        // handler is dereferenced directly, so it must be non-null; listener and mediaSource are
        // compared in a way that tolerates null.
        if (this.focusGain != audioFocusRequestCompat.focusGain || this.pauseWhenDucked != audioFocusRequestCompat.pauseWhenDucked || !Objects.equals(this.listener, audioFocusRequestCompat.listener) || !this.handler.equals(audioFocusRequestCompat.handler) || !Objects.equals(this.mediaSource, audioFocusRequestCompat.mediaSource)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Objects.hash(this.focusGain, this.listener, this.handler, this.mediaSource, this.pauseWhenDucked);
    }
}
