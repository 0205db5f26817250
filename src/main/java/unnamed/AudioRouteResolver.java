/*
 * What the audio output can play: the encodings it takes and its most channels. resolve asks the
 * routed device when there is one; DEFAULT is plain 16-bit PCM in stereo.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;

import java.util.Arrays;

public final class AudioRouteResolver {
    public static final AudioRouteResolver DEFAULT = new AudioRouteResolver(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 2);

    public final int[] encodings;
    public final int maxChannelCount;

    public AudioRouteResolver(int[] encodings, int maxChannelCount) {
        this.encodings = encodings.clone();
        Arrays.sort(this.encodings);
        this.maxChannelCount = maxChannelCount;
    }

    public static AudioRouteResolver resolve(Context context, Object attributes, AudioDeviceInfo device) {
        if (device == null) {
            return DEFAULT;
        }
        int[] encodings = device.getEncodings();
        int channels = 2;
        for (int count : device.getChannelCounts()) {
            channels = Math.max(channels, count);
        }
        return encodings.length == 0 ? new AudioRouteResolver(DEFAULT.encodings, channels) : new AudioRouteResolver(encodings, channels);
    }

    public boolean supportsEncoding(int encoding) {
        return Arrays.binarySearch(encodings, encoding) >= 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AudioRouteResolver && Arrays.equals(encodings, ((AudioRouteResolver) other).encodings)
                && maxChannelCount == ((AudioRouteResolver) other).maxChannelCount;
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(encodings) + maxChannelCount;
    }
}
