/*
 * Stands in, for the start, for a device's audio output (AudioTrack): Robolectric's takes every byte at
 * once and counts every frame written as played. This one holds what fits its buffer (a write takes only
 * that; a blocking one waits, while it plays, for room), and its playback head follows the time it has
 * played on the device's clock (which the start runs with the wall clock) at the track's sample rate, up
 * to the frames written: play starts it, pause holds it, stop plays out what it holds, flush (paused or
 * stopped) drops what it holds and sets the head back to 0.
 */
package app.nucleo;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;

@Implements(AudioTrack.class)
public class PistaDeAudio extends ShadowAudioTrack {
    @RealObject private AudioTrack pista;
    /** Frames written since the last flush, frames played up to desde, and since when it plays (-1: it doesn't). */
    private long escritas;
    private long base;
    private long desde = -1;
    private boolean parada;

    private long reproducidas() {
        if (desde < 0) return base;
        return Math.min(escritas, base + (SystemClock.elapsedRealtime() - desde) * pista.getSampleRate() / 1000);
    }

    private synchronized int tomar(int bytes, boolean bloqueante) {
        int marco = pista.getFormat().getFrameSizeInBytes();
        int tomadas = 0;
        while (true) {
            long reproducido = reproducidas();
            // An output that ran dry plays what comes from the time it comes.
            if (desde >= 0 && reproducido == escritas) {
                base = reproducido;
                desde = SystemClock.elapsedRealtime();
            }
            long caben = Math.min(bytes / marco - tomadas, pista.getBufferSizeInFrames() - (escritas - reproducido));
            escritas += caben;
            tomadas += caben;
            if (!bloqueante || desde < 0 || tomadas == bytes / marco) return tomadas * marco;
            try {
                wait(5);
            } catch (InterruptedException e) {
                return tomadas * marco;
            }
        }
    }

    @Implementation
    protected int native_write_native_bytes(ByteBuffer datos, int desdeByte, int bytes, int formato, boolean bloqueante) {
        return tomar(bytes, bloqueante);
    }

    @Implementation
    protected int native_write_byte(byte[] datos, int desdeByte, int bytes, int formato, boolean bloqueante) {
        return tomar(bytes, bloqueante);
    }

    @Implementation
    protected synchronized int getPlaybackHeadPosition() {
        return (int) reproducidas();
    }

    @Implementation
    protected synchronized void native_start() {
        base = reproducidas();
        desde = SystemClock.elapsedRealtime();
        parada = false;
    }

    @Implementation
    protected synchronized void native_pause() {
        base = reproducidas();
        desde = -1;
        parada = false;
    }

    @Implementation
    protected synchronized void native_stop() {
        parada = true;
    }

    @Override
    @Implementation
    protected synchronized void flush() {
        if (desde >= 0 && !parada) return;
        escritas = base = 0;
        desde = -1;
        parada = false;
    }
}
