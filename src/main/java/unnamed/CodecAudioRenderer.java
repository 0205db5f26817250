/*
 * An audio renderer that decodes with a platform codec chosen through its DecoderQuery, reporting
 * to listener on handler and playing through audioSink. getDecoderInfos lists the decoders for a
 * format; subclasses may add their own.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.List;

public abstract class CodecAudioRenderer {
    public final Context context;
    public final ClipResult codecFactory;
    public final boolean enableDecoderFallback;
    public final Handler handler;
    public final MessageHandler listener;
    public final AudioOutput audioSink;

    public CodecAudioRenderer(Context context, ClipResult codecFactory, boolean enableDecoderFallback, Handler handler,
            MessageHandler listener, AudioOutput audioSink) {
        this.context = context;
        this.codecFactory = codecFactory;
        this.enableDecoderFallback = enableDecoderFallback;
        this.handler = handler;
        this.listener = listener;
        this.audioSink = audioSink;
    }

    /** The decoders for format, best first (none when it has no MIME type). */
    public List getDecoderInfos(DecoderQuery selector, Format format, boolean requiresSecureDecoder) throws DecoderQueryException {
        if (format.mimeType == null) {
            return new java.util.ArrayList();
        }
        return new java.util.ArrayList(selector.getDecoderInfos(format.mimeType, requiresSecureDecoder, false));
    }
}
