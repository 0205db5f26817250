/*
 * An audio renderer that adds FFmpeg as a decoder fallback. The constructor hands the base class a
 * ClipResult built from the account and a reference to FfmpegDecoderProvider.nuevo, which makes
 * decoders. It also keeps a second reference, to disponible, which tests whether a MIME type is
 * supported. getDecoderInfos asks the base class first, and builds a single FFmpeg codec entry
 * only when that list comes back empty.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.decoder.ffmpeg.FfmpegDecoderProvider;

import java.util.ArrayList;
import java.util.List;

public final class FfmpegAudioRenderer extends CodecAudioRenderer {

    public final ObjectTransformer availabilityCheck;

	public FfmpegAudioRenderer(
            Context context,
            Account account,
            boolean shouldShowPin,
            Handler handler,
            MessageHandler listener,
            AudioOutput audioSink) {
		
        // By its descriptor, nuevo takes a Format and an int and returns a decoder. The base class
        // calls it when it needs a decoder.
        super(
                context,
                new ClipResult(
                        account,
                        new BinaryFunctionReference(2, FfmpegDecoderProvider.INSTANCE, FfmpegDecoderProvider.class, "nuevo",
                                "nuevo(Landroidx/media3/common/Format;I)Lapp/nucleo/reproductor/Decodificador;", 0, (byte) 6)),
                shouldShowPin,
                handler,
                listener,
                audioSink);
        
        // disponible takes a MIME string and returns a boolean, which getDecoderInfos unboxes.
        ObjectTransformer disponible = 
        		new UnaryFunctionReference(1, FfmpegDecoderProvider.INSTANCE, FfmpegDecoderProvider.class, "disponible", "disponible(Ljava/lang/String;)Z", 0, (byte) 16);
        
        availabilityCheck = (ObjectTransformer) disponible;
    }

    // Falls back to the FFmpeg decoder when no platform codec handles the format.
    @Override
    public final List getDecoderInfos(DecoderQuery selector, Format currentFormat, boolean z) throws DecoderQueryException {

        // Calling getClass throws a NullPointerException at once if the format is null, before the
        // base lookup runs.
        currentFormat.getClass();
        List decoderInfos = super.getDecoderInfos(selector, currentFormat, z);

        String mimeType = currentFormat.mimeType;

        // All four conditions must hold: no platform decoder was found, the boolean argument is
        // false, the format has a sample MIME type, and disponible accepts that type. Otherwise
        // the base result is returned unchanged, even when it is empty.
        if (((ArrayList)decoderInfos).isEmpty() && !z && mimeType != null && ((Boolean)this.availabilityCheck.apply2(mimeType)).booleanValue()) {
            // The format's MIME type is passed as both the second and third argument of the
            // created codec entry.
            return MathUtils.singletonList(CodecInfo.create("nucleo.ffmpeg.sonido", mimeType, mimeType, null, false, true, false));
        } else {
            return decoderInfos;
        }
    }
}
