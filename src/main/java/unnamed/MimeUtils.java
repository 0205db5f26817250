/*
 * MIME type helpers: normalize maps the aliases some containers use onto the one name the
 * player knows (audio/x-flac to audio/flac, audio/mp3 to audio/mpeg...), and toEncoding gives the
 * AudioFormat encoding that plays a compressed audio type straight through (0 when none).
 */
package unnamed;

import android.media.AudioFormat;

public final class MimeUtils {
    private MimeUtils() {}

    public static String normalize(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        switch (mimeType) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return mimeType;
        }
    }

    public static int toEncoding(String mimeType, String codecs) {
        if (mimeType == null) {
            return 0;
        }
        switch (mimeType) {
            case "audio/mpeg":
                return AudioFormat.ENCODING_MP3;
            case "audio/mp4a-latm":
                return AudioFormat.ENCODING_AAC_LC;
            case "audio/ac3":
                return AudioFormat.ENCODING_AC3;
            case "audio/eac3":
                return AudioFormat.ENCODING_E_AC3;
            case "audio/eac3-joc":
                return AudioFormat.ENCODING_E_AC3_JOC;
            case "audio/ac4":
                return AudioFormat.ENCODING_AC4;
            case "audio/vnd.dts":
                return AudioFormat.ENCODING_DTS;
            case "audio/vnd.dts.hd":
                return AudioFormat.ENCODING_DTS_HD;
            case "audio/true-hd":
                return AudioFormat.ENCODING_DOLBY_TRUEHD;
            case "audio/opus":
                return AudioFormat.ENCODING_OPUS;
            default:
                return 0;
        }
    }
}
