/*
 * Offload support before Android 12: the platform only says yes or no, so gapless playback is not
 * offered and speed changes are allowed where the output supports a variable rate.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

public final class LegacyOffloadHelper {
    private LegacyOffloadHelper() {}

    public static OffloadSupport fallbackInfo(AudioFormat format, AudioAttributes audioAttributes, boolean variableRateSupported) {
        if (!AudioManager.isOffloadedPlaybackSupported(format, audioAttributes)) {
            return OffloadSupport.NO_OFFLOAD;
        }
        OffloadFormatBuilder builder = new OffloadFormatBuilder();
        builder.formatSupported = true;
        builder.secondaryFlagC = variableRateSupported;
        return builder.build();
    }
}
