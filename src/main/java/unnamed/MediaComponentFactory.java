/*
 * Puts several small single-method interfaces in one class; the kind byte selects the behaviour of
 * apply, while the other methods act the same for every kind (getDecoderInfos lists the platform's
 * decoders). Static helpers build formatted
 * messages and throw them, and throwIoException lets a checked IOException escape unchecked. c
 * pads a view from window insets, e scores codecs by name, and get loads a class by its name.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.metrics.LogSessionId;
import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;


import com.xenoplayer.tv.R;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class MediaComponentFactory implements DecoderQuery, Consumer, ObjectTransformer, Supplier, WindowInsetsListener {
    public final byte kind;

    public MediaComponentFactory(byte kind) {
        this.kind = kind;
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint asPerformancePoint(Object value) {
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) value;
    }

    public static LogSessionId noLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static void throwFailure() {
        throw new IllegalStateException();
    }

    /**
     * The message is prefix, then value, then a closing double quote.
     */
    public static void throwIllegalArgument(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).append('"').toString();
        throw new IllegalArgumentException(message);
    }

    // Lanza una IOException sin declararla en la firma.
    public static void throwIoException(String message) {
        // The IOException is caught and passed to sneakyThrow, whose unchecked generic cast lets
        // it leave without a throws clause.
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Same as throwIoException, under the name some callers use. */
    public static void throwIo(String message) {
        throwIoException(message);
    }

    /** A when over an enum met a value it has no branch for. */
    public static void throwAssertion() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * For example, prefix "Index ", 5, ", size " and 3 give "Index 5, size 3".
     */
    public static void throwIndexOutOfBounds(String prefix, int index, Object separator, int size) {
        String message = new StringBuilder(prefix).append(index).append(separator).append(size).toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalState(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    @Override
    public List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws DecoderQueryException {
        return CodecLookup.getDecoderInfos(mimeType, secure, tunneling);
    }

    @Override
    public void accept(Object value) {
        ((ExecutorService) value).shutdown();
    }

    @Override
    public Object apply(Object value) {
        // Kind 2 formats a pair as "a: b"; every other kind gives the value back.
        switch (kind) {
            case 2: {
                android.util.Pair pair = (android.util.Pair) value;
                return pair.first + ": " + pair.second;
            }
            default:
                return value;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets safeInsets = insets.getInsets(647);
        int margin = v.getResources().getDimensionPixelSize(R.dimen.camara_cede);
        // Left and right padding subtract the camara_cede dimension from the insets and clamp at
        // zero; an inset of 40px with a 48px dimension gives 0, and top and bottom pass through
        // unchanged.
        int squareStart = safeInsets.left - margin;
        if (squareStart < 0) {
            squareStart = 0;
        }
        int top = safeInsets.top;
        int squareEnd = safeInsets.right - margin;
        if (squareEnd < 0) {
            squareEnd = 0;
        }
        v.setPadding(squareStart, top, squareEnd, safeInsets.bottom);
        // The insets are returned as received, so views further down still see them.
        return insets;
    }

    public int e(Object codecInfo) {
        String name = ((CodecInfo) codecInfo).name;
        // Google and Android software codecs score 1; from API 26 every other codec scores 0, and
        // below it only OMX.MTK.AUDIO.DECODER.RAW scores -1.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        boolean softDecoderWithBadAudioTracks = false;
        if (Build.VERSION.SDK_INT >= 26) {
            return 0;
        }
        if (name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            softDecoderWithBadAudioTracks = true;
        }
        return softDecoderWithBadAudioTracks ? -1 : 0;
    }

    @Override
    public Object get() {
        try {
            // Any lookup failure, such as ClassNotFoundException when the class is absent, is
            // wrapped in IllegalStateException.
            return Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so the original throwable is thrown as is and the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The id that says a codec or track belongs to no media metrics session. */
    public static LogSessionId noLogSession() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }
}
