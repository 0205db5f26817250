/*
 * Reads the platform's decoders for a MIME type from MediaCodecList, hardware ones first, and
 * turns the stored "decodificador" setting into its CodecType.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public final class CodecLookup {
    private CodecLookup() {
    }

    /** The CodecType stored under key ("auto", "hardware", "software"); AUTO for anything else. */
    public static CodecType fromKey(String key) {
        for (CodecType type : CodecType.values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return CodecType.DEFAULT;
    }

    public static List<CodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws DecoderQueryException {
        List<CodecInfo> hardware = new ArrayList<>();
        List<CodecInfo> software = new ArrayList<>();
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder() || info.isAlias()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase(mimeType)) {
                        continue;
                    }
                    MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                    if (secure && !caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)
                            || tunneling && !caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback)) {
                        continue;
                    }
                    CodecInfo codec = new CodecInfo(info.getName(), mimeType, type, caps, info.isHardwareAccelerated(),
                            info.isSoftwareOnly(), info.isVendor(),
                            caps.isFeatureSupported("detached-surface"));
                    (codec.hardwareAccelerated ? hardware : software).add(codec);
                }
            }
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
        hardware.addAll(software);
        return hardware;
    }
}
