/*
 * Thin wrappers over platform media and telephony calls: querying audio offload support,
 * registering a network type callback, and tagging a codec format with a log session id.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.metrics.LogSessionId;
import android.os.Build;
import android.telephony.TelephonyManager;

public abstract class PlatformHelper {
    public static OffloadSupport offloadInfo(AudioFormat codecCapabilities, AudioAttributes audioAttributes, boolean isGapless) {
        // A support level of 0 (PLAYBACK_OFFLOAD_NOT_SUPPORTED) returns OffloadSupport.NO_OFFLOAD. Level 2
        // (gapless offload supported) on API levels above 32 also sets secondaryFlagB.
        int support = AudioManager.getPlaybackOffloadSupport(codecCapabilities, audioAttributes);
        if (support == 0) {
            return OffloadSupport.NO_OFFLOAD;
        }

        OffloadFormatBuilder builder = new OffloadFormatBuilder();
        boolean usesSpecialOffload = Build.VERSION.SDK_INT > 32 && support == 2;
        builder.formatSupported = true;
        builder.secondaryFlagB = usesSpecialOffload;
        builder.secondaryFlagC = isGapless;
        return builder.build();
    }

    public static void registerPhoneStateListener(Context context, ValueNotifier hostDefaultEncodingMode) {
        try {
            Object service = context.getSystemService("phone");
            TelephonyManager telephonyManager = (TelephonyManager) service;
            telephonyManager.getClass();

            NetworkTypeCallback callback = new NetworkTypeCallback(hostDefaultEncodingMode);
            // The callback is registered and then unregistered at once. Any RuntimeException, such
            // as a SecurityException, sets the notifier to 5 instead.
            telephonyManager.registerTelephonyCallback(hostDefaultEncodingMode.executor, callback);
            telephonyManager.unregisterTelephonyCallback(callback);
        } catch (RuntimeException ex) {
            hostDefaultEncodingMode.setValue(5);
        }
    }

    public static void setLogSessionId(DecoderInitInfo syntheticAccessor, SessionIdHolder iD) {
        LogSessionId logSessionId = iD.getSessionId();
        // The id is written only when it differs from Diagnostics.noLogSession(); otherwise the
        // format gets no "log-session-id" key.
        if (!logSessionId.equals(Diagnostics.noLogSession())) {
            MediaFormat mediaFormat = (MediaFormat) syntheticAccessor.mediaFormat;
            mediaFormat.setString("log-session-id", logSessionId.getStringId());
        }
    }
}
