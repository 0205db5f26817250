/*
 * Shared constants and small numeric helpers of the player code: tags and device text for its
 * logs, short keys for saved state bundles, time unit conversions (-9223372036854775807 and
 * Long.MIN_VALUE pass through as "unknown"), saturating and rounding arithmetic, a binary search,
 * the PCM encoding limits of AudioTrack and a handler on the current looper.
 */
package unnamed;

import android.media.AudioFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.math.RoundingMode;
import java.util.Locale;

public final class AppConstants {
    public static final String TAG = "Reproductor";
    public static final String DEFAULT_TAG = "ExoPlayerImpl";
    public static final String NAME = "Núcleo";
    public static final String VALUE = "";
    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final java.util.UUID UUID_NIL = new java.util.UUID(0L, 0L);
    /** What a padding write puts in a buffer: nothing. */
    public static final byte[] PADDING = new byte[0];

    private AppConstants() {}

    /** A short key for a saved value: the number in base 36. */
    public static String keyOf(int field) {
        return Integer.toString(field, 36);
    }

    /** Keys from 1000 on are kept for subclasses; this gives the same short key. */
    public static String reserveKey(int field) {
        return keyOf(field);
    }

    /** The short keys of several saved values. */
    public static String[] keysOf(int... fields) {
        String[] keys = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            keys[i] = keyOf(fields[i]);
        }
        return keys;
    }

    public static String normalizeCode(String code) {
        return code == null ? null : code.toLowerCase(Locale.ROOT);
    }

    public static Handler defaultHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }

    /** Runs the task now when on the handler's thread, else posts it there; false if it could not be posted. */
    public static boolean post(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }

    public static long toMillis(long timeUs) {
        return usToMs(timeUs);
    }

    public static long usToMs(long timeUs) {
        return timeUs == -9223372036854775807L || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }

    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    public static long toMicros(long timeMs) {
        return msToUs(timeMs);
    }

    public static long addSaturated(long x, long y) {
        long result = x + y;
        // Overflow only happens when both have the same sign and the result's sign differs.
        if (((x ^ result) & (y ^ result)) < 0) {
            return x < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        return result;
    }

    public static long safeAdd(long x, long y) {
        return addSaturated(x, y);
    }

    public static int ceilDiv(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    public static int ceilDivide(int numerator, int denominator) {
        return ceilDiv(numerator, denominator);
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long clampLong(long value, long min, long max) {
        return clamp(value, min, max);
    }

    /** value * multiplier / divisor without overflowing where it can be avoided. */
    public static long scaleLong(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        if (divisor >= multiplier && divisor % multiplier == 0) {
            return divide(value, divisor / multiplier, roundingMode);
        } else if (divisor < multiplier && multiplier % divisor == 0) {
            return value * (multiplier / divisor);
        }
        return java.math.BigInteger.valueOf(value).multiply(java.math.BigInteger.valueOf(multiplier))
                .divide(java.math.BigInteger.valueOf(divisor)).longValue();
    }

    private static long divide(long value, long divisor, RoundingMode roundingMode) {
        long result = value / divisor;
        if (roundingMode == RoundingMode.UP || roundingMode == RoundingMode.CEILING) {
            return value % divisor != 0 ? result + 1 : result;
        }
        return result;
    }

    /** The media time that playing for durationUs at speed covers. */
    public static long scaleDuration(long durationUs, float speed) {
        return speed == 1.0f ? durationUs : Math.round((double) durationUs * speed);
    }

    /** Index of the first element >= value (or > value when inclusive is false), or the length. */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive) {
        int low = 0;
        int high = array.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < value || (!inclusive && array[mid] == value)) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    /**
     * Index of the last segment (a BaseTrackSample) starting at or before timeUs; before the
     * first one -1, or 0 when stayInBounds.
     */
    public static int binarySearch(java.util.List segments, long timeUs, boolean stayInBounds) {
        int low = 0;
        int high = segments.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (((BaseTrackSample) segments.get(mid)).startUs <= timeUs) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return stayInBounds ? Math.max(0, high) : high;
    }

    /** The first SDK whose AudioTrack takes this PCM or compressed encoding. */
    public static int minSdkForEncoding(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_E_AC3_JOC:
            case AudioFormat.ENCODING_AC4:
                return 28;
            case AudioFormat.ENCODING_DOLBY_TRUEHD:
                return 25;
            case AudioFormat.ENCODING_PCM_FLOAT:
            case AudioFormat.ENCODING_AC3:
            case AudioFormat.ENCODING_E_AC3:
            case AudioFormat.ENCODING_DTS:
                return 21;
            default:
                return 1;
        }
    }

    public static int channelMaskFor(int channelCount) {
        switch (channelCount) {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            case 3:
                return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4:
                return AudioFormat.CHANNEL_OUT_QUAD;
            case 5:
                return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6:
                return AudioFormat.CHANNEL_OUT_5POINT1;
            case 8:
                return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            default:
                return AudioFormat.CHANNEL_INVALID;
        }
    }
}
