/*
 * The device's audio spatializer (API 32+), as a track selector asks it: whether there is one that
 * can spatialize (supported), whether it is available and switched on, and whether it can render a
 * format (its channel count) with given audio attributes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;

public final class SpatializerSupport {
    public final Spatializer spatializer;
    public final boolean supported;

    public SpatializerSupport(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.spatializer = audioManager == null ? null : audioManager.getSpatializer();
        this.supported = spatializer != null && spatializer.getImmersiveAudioLevel() != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
    }

    public boolean isAvailable() {
        return spatializer.isAvailable();
    }

    public boolean isEnabled() {
        return spatializer.isEnabled();
    }

    public boolean canSpatialize(AudioAttributes attributes, Format format) {
        int channels = format.channelCount;
        int mask = channels == 6 ? AudioFormat.CHANNEL_OUT_5POINT1
                : channels == 8 ? AudioFormat.CHANNEL_OUT_7POINT1_SURROUND
                : AudioFormat.CHANNEL_OUT_DEFAULT;
        AudioFormat.Builder builder = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(mask);
        if (format.sampleRate > 0) {
            builder.setSampleRate(format.sampleRate);
        }
        return spatializer.canBeSpatialized(attributes, builder.build());
    }
}
