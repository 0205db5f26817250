/*
 * Re-delivers audio focus changes on the looper of the given handler. Each change is wrapped in a
 * FocusEvent and posted through a handler built on that looper, and the original listener is kept
 * in delegate.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final Handler handler;
    public final AudioManager.OnAudioFocusChangeListener delegate;

    public AudioFocusForwarder(AudioManager.OnAudioFocusChangeListener originalListener, Handler mainHandler) {
        this.delegate = originalListener;
        Looper looper = mainHandler.getLooper();
        String tag = AppConstants.TAG;
        this.handler = new Handler(looper, null);
    }

    @Override
    public final void onAudioFocusChange(final int focusChange) {
        // focusChange is captured in the event so the value is still available when the posted
        // task runs later.
        AppConstants.post(this.handler, new FocusEvent(this, focusChange, (byte) 0));
    }
}
