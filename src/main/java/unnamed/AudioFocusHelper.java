/*
 * Static Android helpers: a cached AudioManager lookup that hands the work to an executor when
 * called on a non-main looper thread, and an HDR check on the default display. Audio focus is
 * requested and released through the AudioFocusRequest API from API 26 and through the
 * listener-based API below it. The rest are scroll factor getters and a receiver registration with
 * flags.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.view.Display;
import android.view.ViewConfiguration;

public abstract class AudioFocusHelper {
    public static AudioManager audioManager;

    /**
     * Synchronized on the class, so concurrent callers wait for one lookup; a non-null application
     * context clears the cached manager, so a fresh lookup follows.
     */
    public static final synchronized AudioManager getAudioManager(Context context) {

        Context applicationContext = context.getApplicationContext();

        if (applicationContext != null) audioManager = null;

        if (audioManager != null) return audioManager;

        // Threads without a looper, and the main thread, fetch the service directly below; other
        // looper threads block on latch, then return whatever audioManager holds.
        if (Looper.myLooper() != null && Looper.myLooper() != Looper.getMainLooper()) {

            // Obtiene el servicio en otro hilo y espera a que termine
            final BlockingCondition latch = new BlockingCondition();

            CharUtils.getExecutor().execute(new TaskRunnable(applicationContext, latch, (byte) 4));

            latch.block();

            return audioManager;
        } else {

            audioManager = (AudioManager) applicationContext.getSystemService("audio");

            AudioManager manager = audioManager;

            return manager;
        }

    }

    public static final boolean isHdrSupported(Context ctx) {

        DisplayManager dpManager = (DisplayManager) ctx.getSystemService("display");

        // Display 0 is the default display; a missing DisplayManager or display means false.
        Display display = (dpManager != null) ? dpManager.getDisplay(0) : null;

        if (display == null || !display.isHdr()) return false;

        Display.HdrCapabilities hdrFormats = display.getHdrCapabilities();

        if (hdrFormats == null) return false;

        int[] formats = hdrFormats.getSupportedHdrTypes();


        // True only when type code 1 is among the reported HDR types; an empty array gives false.
        for (int format : formats) {
            if (format == 1) return true;
        }

        return false;
    }

    /**
     * Needs the same compat object used to request focus, since each branch releases by that
     * request object or by its listener.
     */
    public static void abandonFocus(AudioManager audioManager, AudioFocusRequestCompat audioFocusRequestCompat) {
        if (Build.VERSION.SDK_INT >= 26) {
            Object object = audioFocusRequestCompat.focusRequest;
            AudioFocusRequest audioFocusRequest = (AudioFocusRequest) object;
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusRequestCompat.listener);
        }
    }

    /**
     * Returns the AudioManager result code; below API 26 the request uses the listener, stream 3
     * and the compat object's focusGain.
     */
    public static final int requestFocus(AudioManager audioManager, AudioFocusRequestCompat audioFocusRequestCompat) {
        if (Build.VERSION.SDK_INT >= 26) {
            Object object = audioFocusRequestCompat.focusRequest;
            AudioFocusRequest audioFocusRequest = (AudioFocusRequest) object;
            return audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = audioFocusRequestCompat.listener;
            return audioManager.requestAudioFocus(onAudioFocusChangeListener, 3, audioFocusRequestCompat.focusGain);
        }
    }

    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {

        return viewConfiguration.getScaledHorizontalScrollFactor();

    }

    public final static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // This five-argument overload passes no permission and a null scheduler, so onReceive runs
        // on the main thread; it exists only from API 26.
        return context.registerReceiver(receiver, intentFilter, null, null, 4);
    }

    public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {

        return viewConfiguration.getScaledVerticalScrollFactor();
    }
}
