/*
 * Static helpers that R8 merged into one holder: rounding and pixel sizes, argument and state
 * checks, null-safe comparisons and comparators built from key functions, 33-bit transport
 * stream timestamp arithmetic, a system property read with bounds, caption bytes of a video's SEI
 * messages, the app's shared popup state, and kotlinx-coroutines' launch and
 * runBlocking.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.PopupWindow;

import com.xenoplayer.tv.R;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public abstract class DimensionUtils {

    /** The popup that the player screens show now, or null. */
    public static PopupWindow activePopup;
    public static PopupWindow currentPopup;
    /** Set once the start screen has warned about the box; it warns once per process. */
    public static boolean cajaAvisada;

    /** The nearest int; NaN cannot be rounded and throws. */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    public static int roundToPx(float value) {
        return roundToInt(value);
    }

    public static int toPx(float value) {
        return roundToInt(value);
    }

    /** The baseline that centres the paint's text vertically on y. */
    public static float baseline(TextPaint paint, float y) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return y - (metrics.ascent + metrics.descent) / 2f;
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Check failed.");
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalArgumentException with message unless condition holds. */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Requires 0 <= value < limit. */
    public static void checkRange(int value, int limit) {
        if (value < 0 || value >= limit) {
            throw new IllegalArgumentException();
        }
    }

    /** Returns index, or throws when it is not a position between the elements of a list of size. */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must " + (index < 0 ? "not be negative" : "not be greater than size (" + size + ")"));
        }
        return index;
    }

    /** Throws unless offset and count describe a region inside an array of size. */
    public static void checkBounds(int size, int offset, int count) {
        checkOffsetAndCount(size, offset, count);
    }

    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }

    /** Compares two values where null comes first. */
    public static int compareValues(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public static int compare(Comparable a, Comparable b) {
        return compareValues(a, b);
    }

    public static int compareIntegers(int a, int b) {
        return Integer.compare(a, b);
    }

    /** Orders by the first key function's values, ties broken by the next ones. */
    public static Comparator compareBy(ObjectTransformer... selectors) {
        return (a, b) -> {
            for (ObjectTransformer selector : selectors) {
                int result = compareValues((Comparable) selector.apply2(a), (Comparable) selector.apply2(b));
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        };
    }

    public static Comparator comparatorOf(ObjectTransformer... selectors) {
        return compareBy(selectors);
    }

    /**
     * The signed difference a - b of two 33-bit transport stream timestamps (90 kHz), taking the
     * shorter way round the wrap.
     */
    public static long timestampDiff(long a, long b) {
        long diff = (a - b) & 0x1ffffffffL;
        return diff >= 0x100000000L ? diff - 0x200000000L : diff;
    }

    public static long unwrapDelta(long a, long b) {
        return timestampDiff(a, b);
    }

    /** A 90 kHz tick count as seconds with one decimal, for logs. */
    public static String formatSeconds(long ticks) {
        return String.format(Locale.ROOT, "%.1f", ticks / 90000.0);
    }

    /**
     * The long system property name when it is set and lies in [min, max], else defaultValue; a
     * value that is not a number or lies outside the range throws.
     */
    public static long systemProp(String name, long defaultValue, long min, long max) {
        String value;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {
            value = null;
        }
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    /** The continuation wrapped so that it resumes through its context's dispatcher. */
    public static kotlin.coroutines.Continuation intercepted(kotlin.coroutines.Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static kotlin.coroutines.Continuation toContinuation(kotlin.coroutines.Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /**
     * Walks the SEI messages in data and writes the caption bytes of each CEA-608 user-data
     * message (registered ITU-T T.35 payload, country 0xB5, provider ATSC "GA94" or DirecTV, user
     * data type 3) to every output, stamped with timeUs.
     */
    public static void consume(long timeUs, ParsableByteArray data, TrackOutput[] outputs) {
        while (data.bytesLeft() > 1) {
            int payloadType = readSeiValue(data);
            int payloadSize = readSeiValue(data);
            int next = data.getPosition() + payloadSize;
            if (payloadSize == -1 || payloadSize > data.bytesLeft()) {
                // A truncated or malformed message: the rest of the buffer is not read.
                next = data.limit();
            } else if (payloadType == 4 && payloadSize >= 8) {
                int country = data.readUnsignedByte();
                int provider = data.readUnsignedShort();
                int userIdentifier = provider == 0x31 ? data.readInt() : 0;
                int userDataType = data.readUnsignedByte();
                if (provider == 0x2F) {
                    data.skipBytes(1);
                }
                boolean cea608 = country == 0xB5 && (provider == 0x31 || provider == 0x2F) && userDataType == 3;
                if (provider == 0x31) {
                    cea608 &= userIdentifier == 0x47413934;
                }
                if (cea608) {
                    consumeSingle(timeUs, data, outputs);
                }
            }
            data.setPosition(next);
        }
    }

    /**
     * Writes one cc_data block (a header byte whose low five bits count the three-byte pairs, a
     * reserved byte, then the pairs) to every output as one key sample at timeUs; a block whose
     * process flag (0x40) is clear is skipped.
     */
    public static void consumeSingle(long timeUs, ParsableByteArray data, TrackOutput[] outputs) {
        int header = data.readUnsignedByte();
        if ((header & 0x40) == 0) {
            return;
        }
        data.skipBytes(1);
        int length = (header & 0x1F) * 3;
        int start = data.getPosition();
        for (TrackOutput output : outputs) {
            data.setPosition(start);
            output.sampleData(data, length);
            if (timeUs != -9223372036854775807L) {
                output.sampleMetadata(timeUs, 1, length, 0, null);
            }
        }
    }

    /** An SEI size or type: bytes of 0xFF each add 255 to the byte that ends it; -1 at the end. */
    private static int readSeiValue(ParsableByteArray data) {
        int value = 0;
        int b;
        do {
            if (data.bytesLeft() == 0) {
                return -1;
            }
            b = data.readUnsignedByte();
            value += b;
        } while (b == 0xFF);
        return value;
    }

    /** Starts a background block that belongs to no screen (kotlinx-coroutines' GlobalScope). */
    public static ChannelLoader launch(kotlin.jvm.functions.Function2 block) {
        return Coroutines.launch(kotlinx.coroutines.GlobalScope.INSTANCE, null, block, 3);
    }

    /** Runs a suspend block on this thread until it ends (kotlinx-coroutines' runBlocking). */
    public static Object runBlocking(kotlin.jvm.functions.Function2 block) {
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, Coroutines.suspendBlock(block));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** A placeholder card with the title inside and its tags ("ES HD") under it. */
    public static ChannelCardDrawable buildNamedCard(Context context, String title, String tags, float radius) {
        return new ChannelCardDrawable(ArtworkKind.TARJETA, title, "", null, null, context, radius, cardColors(title),
                tags == null || tags.isEmpty() ? EmptyList.INSTANCE : Collections.singletonList(tags));
    }

    /** A placeholder poster: the title and year over a film or series icon. */
    public static ChannelCardDrawable buildPosterCard(Context context, String title, String year, boolean series, float radius) {
        return new ChannelCardDrawable(ArtworkKind.POSTER, title, year, null,
                context.getDrawable(series ? R.drawable.ic_seccion_series : R.drawable.ic_seccion_peliculas), context, radius, cardColors(title));
    }

    /** A placeholder episode card: the series' title over the episode's number. */
    public static ChannelCardDrawable createPlaceholder(Context context, String title, int number, float radius) {
        return new ChannelCardDrawable(ArtworkKind.EPISODIO, title, "", String.valueOf(number), null, context, radius, cardColors(title));
    }

    /** One of the card gradients, the same for the same title. */
    static ValuePair cardColors(String title) {
        return ChannelCardDrawable.gradients[Math.floorMod(title.hashCode(), ChannelCardDrawable.gradients.length)];
    }
}
