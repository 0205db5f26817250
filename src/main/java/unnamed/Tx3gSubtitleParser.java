/*
 * Parses 3GPP timed text (tx3g) samples: a 16-bit text length, the text (UTF-8, or UTF-16 after a
 * byte order mark), then boxes: "styl" records give bold, italic, underline and colour to ranges of
 * characters, "tbox" moves the text vertically. The sample description in the initialization data
 * gives the default face, colour, font family and vertical placement. A sample is one cue, shown
 * for the whole sample.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public final class Tx3gSubtitleParser implements AudioCodec {
    private static final int TYPE_STYL = 0x7374796c;
    private static final int TYPE_TBOX = 0x74626f78;
    private static final float DEFAULT_VERTICAL_PLACEMENT = 0.85f;

    private final boolean customVerticalPlacement;
    private final int defaultFontFace;
    private final int defaultColorRgba;
    private final String defaultFontFamily;
    private final float defaultVerticalPlacement;
    private final int calculatedVideoTrackHeight;

    public Tx3gSubtitleParser(List initializationData) {
        byte[] description = initializationData != null && initializationData.size() == 1 ? (byte[]) initializationData.get(0) : null;
        if (description != null && (description.length == 48 || description.length == 53)) {
            this.defaultFontFace = description[24];
            this.defaultColorRgba = ((description[26] & 0xFF) << 24) | ((description[27] & 0xFF) << 16)
                    | ((description[28] & 0xFF) << 8) | (description[29] & 0xFF);
            String family = new String(description, 43, description.length - 43, StandardCharsets.UTF_8);
            this.defaultFontFamily = "Serif".equals(family) ? "serif" : "sans-serif";
            this.calculatedVideoTrackHeight = 20 * description[25];
            this.customVerticalPlacement = (description[0] & 0x20) != 0;
            if (this.customVerticalPlacement && this.calculatedVideoTrackHeight > 0) {
                int requested = ((description[10] & 0xFF) << 8) | (description[11] & 0xFF);
                this.defaultVerticalPlacement = clampPlacement((float) requested / this.calculatedVideoTrackHeight);
            } else {
                this.defaultVerticalPlacement = DEFAULT_VERTICAL_PLACEMENT;
            }
        } else {
            this.defaultFontFace = 0;
            this.defaultColorRgba = 0xFFFFFFFF;
            this.defaultFontFamily = "sans-serif";
            this.customVerticalPlacement = false;
            this.defaultVerticalPlacement = DEFAULT_VERTICAL_PLACEMENT;
            this.calculatedVideoTrackHeight = -1;
        }
    }

    @Override
    public TimeIndex decodeFrames(byte[] data, int offset, int length) throws SubtitleParseException {
        ParsableByteArray sample = new ParsableByteArray(data, offset + length);
        sample.setPosition(offset);
        if (sample.bytesLeft() < 2) {
            throw new SubtitleParseException("Unexpected subtitle format.");
        }
        int textLength = sample.readUnsignedShort();
        if (textLength == 0 || textLength > sample.bytesLeft()) {
            return new SubripSubtitleParser.Cues(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        }
        String text;
        int first = textLength >= 2 ? (data[sample.getPosition()] & 0xFF) << 8 | (data[sample.getPosition() + 1] & 0xFF) : 0;
        if (first == 0xFEFF || first == 0xFFFE) {
            text = sample.readString(textLength, StandardCharsets.UTF_16);
        } else {
            text = sample.readString(textLength, StandardCharsets.UTF_8);
        }
        SpannableStringBuilder cueText = new SpannableStringBuilder(text);
        applyFace(cueText, this.defaultFontFace, 0, cueText.length());
        applyColor(cueText, this.defaultColorRgba, 0, cueText.length());
        cueText.setSpan(new TypefaceSpan(this.defaultFontFamily), 0, cueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        float verticalPlacement = this.defaultVerticalPlacement;
        while (sample.bytesLeft() >= 8) {
            int boxStart = sample.getPosition();
            int boxSize = sample.readInt();
            int boxType = sample.readInt();
            if (boxType == TYPE_STYL) {
                int count = sample.bytesLeft() >= 2 ? sample.readUnsignedShort() : 0;
                for (int i = 0; i < count && sample.bytesLeft() >= 12; i++) {
                    int start = sample.readUnsignedShort();
                    int end = Math.min(sample.readUnsignedShort(), cueText.length());
                    sample.skipBytes(2);
                    int face = sample.readUnsignedByte();
                    sample.skipBytes(1);
                    int colorRgba = sample.readInt();
                    if (start < end) {
                        applyFace(cueText, face, start, end);
                        applyColor(cueText, colorRgba, start, end);
                    }
                }
            } else if (boxType == TYPE_TBOX && this.customVerticalPlacement && sample.bytesLeft() >= 2) {
                int requested = sample.readUnsignedShort();
                verticalPlacement = clampPlacement((float) requested / this.calculatedVideoTrackHeight);
            }
            if (boxSize < 8) {
                break;
            }
            sample.setPosition(Math.min(boxStart + boxSize, sample.limit()));
        }
        TextItem cue = new TextItem();
        cue.text = cueText;
        cue.line = verticalPlacement;
        cue.lineType = 0;
        cue.lineAnchor = 0;
        return new SubripSubtitleParser.Cues(Collections.singletonList(cue.build()),
                Collections.singletonList(0L), Collections.singletonList(Long.MAX_VALUE));
    }

    private static float clampPlacement(float placement) {
        return Math.max(0.0f, Math.min(placement, 0.95f));
    }

    /** Face flags: 1 bold, 2 italic, 4 underline. */
    private static void applyFace(SpannableStringBuilder text, int face, int start, int end) {
        boolean bold = (face & 1) != 0;
        boolean italic = (face & 2) != 0;
        if (bold || italic) {
            int style = bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : Typeface.ITALIC;
            text.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((face & 4) != 0) {
            text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The colour is stored as RGBA; Android spans take ARGB. */
    private static void applyColor(SpannableStringBuilder text, int rgba, int start, int end) {
        int argb = (rgba >>> 8) | ((rgba & 0xFF) << 24);
        text.setSpan(new ForegroundColorSpan(argb), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
