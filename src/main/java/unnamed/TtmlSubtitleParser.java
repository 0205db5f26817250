/*
 * Parses TTML (Timed Text Markup Language) documents: each <p> of the body becomes a cue from its
 * begin to its end (or begin plus dur), times taken relative to the enclosing elements' begin
 * times. Its text keeps <br/> line breaks and the bold, italic, underline and colour that
 * tts:fontWeight, tts:fontStyle, tts:textDecoration and tts:color give to it or to its spans.
 * Clock times (hh:mm:ss.fraction or hh:mm:ss:frames at 30 frames a second) and offsets (h, m, s,
 * ms, f, t) are read.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class TtmlSubtitleParser implements AudioCodec {
    private static final Pattern CLOCK_TIME = Pattern.compile("^(\\d+):(\\d\\d):(\\d\\d)(?:(\\.\\d+)|:(\\d\\d)(?:\\.(\\d+))?)?$");
    private static final Pattern OFFSET_TIME = Pattern.compile("^([0-9]+(?:\\.[0-9]+)?)(h|m|s|ms|f|t)$");
    private static final String TTS = "http://www.w3.org/ns/ttml#styling";

    @Override
    public TimeIndex decodeFrames(byte[] data, int offset, int length) throws SubtitleParseException {
        ArrayList cues = new ArrayList();
        ArrayList starts = new ArrayList();
        ArrayList ends = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xml = factory.newPullParser();
            xml.setInput(new ByteArrayInputStream(data, offset, length), null);
            // Begin times of the open elements, so that a child's times add to its parent's.
            Deque parentBegins = new ArrayDeque();
            Deque spanStarts = new ArrayDeque();
            SpannableStringBuilder text = null;
            long paragraphBegin = 0;
            long paragraphEnd = Long.MAX_VALUE;
            int depthInParagraph = 0;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = xml.getName();
                    long parentBegin = parentBegins.isEmpty() ? 0 : (Long) parentBegins.peek();
                    long begin = parseTimeUs(xml.getAttributeValue(null, "begin"));
                    long absoluteBegin = parentBegin + (begin >= 0 ? begin : 0);
                    parentBegins.push(absoluteBegin);
                    if (text == null && name.equals("p")) {
                        text = new SpannableStringBuilder();
                        depthInParagraph = 0;
                        paragraphBegin = absoluteBegin;
                        long end = parseTimeUs(xml.getAttributeValue(null, "end"));
                        long duration = parseTimeUs(xml.getAttributeValue(null, "dur"));
                        paragraphEnd = end >= 0 ? parentBegin + end : duration >= 0 ? absoluteBegin + duration : Long.MAX_VALUE;
                    } else if (text != null && name.equals("br")) {
                        text.append('\n');
                    }
                    if (text != null) {
                        depthInParagraph++;
                        spanStarts.push(new Object[] {text.length(), xml.getAttributeValue(TTS, "fontWeight"),
                                xml.getAttributeValue(TTS, "fontStyle"), xml.getAttributeValue(TTS, "textDecoration"),
                                xml.getAttributeValue(TTS, "color")});
                    }
                } else if (event == XmlPullParser.TEXT && text != null) {
                    text.append(xml.getText().replaceAll("\\s+", " "));
                } else if (event == XmlPullParser.END_TAG) {
                    parentBegins.pop();
                    if (text != null) {
                        applyStyle(text, (Object[]) spanStarts.pop());
                        depthInParagraph--;
                        if (depthInParagraph == 0) {
                            TextItem cue = new TextItem();
                            cue.text = trim(text);
                            cues.add(cue.build());
                            starts.add(paragraphBegin);
                            ends.add(paragraphEnd);
                            text = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new SubtitleParseException("Unable to decode source", e);
        }
        return new SubripSubtitleParser.Cues(cues, starts, ends);
    }

    private static void applyStyle(SpannableStringBuilder text, Object[] span) {
        int start = (Integer) span[0];
        int end = text.length();
        if (start >= end) {
            return;
        }
        if ("bold".equals(span[1])) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ("italic".equals(span[2])) {
            text.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ("underline".equals(span[3])) {
            text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (span[4] != null) {
            try {
                text.setSpan(new ForegroundColorSpan(Color.parseColor((String) span[4])), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                Logger.warn("TtmlParser", "Failed parsing color value: " + span[4]);
            }
        }
    }

    /** Drops the spaces around line breaks and at both ends. */
    private static CharSequence trim(SpannableStringBuilder text) {
        for (int i = text.length() - 1; i >= 0; i--) {
            char c = text.charAt(i);
            boolean atEdge = i == 0 || i == text.length() - 1;
            boolean besideBreak = (i > 0 && text.charAt(i - 1) == '\n') || (i + 1 < text.length() && text.charAt(i + 1) == '\n');
            if (c == ' ' && (atEdge || besideBreak)) {
                text.delete(i, i + 1);
            }
        }
        return text;
    }

    /** A TTML time expression in microseconds, or -1 when absent or unreadable. */
    private static long parseTimeUs(String time) {
        if (time == null) {
            return -1;
        }
        Matcher clock = CLOCK_TIME.matcher(time.trim());
        if (clock.matches()) {
            double seconds = Long.parseLong(clock.group(1)) * 3600 + Long.parseLong(clock.group(2)) * 60 + Long.parseLong(clock.group(3));
            if (clock.group(4) != null) {
                seconds += Double.parseDouble(clock.group(4));
            }
            if (clock.group(5) != null) {
                seconds += Long.parseLong(clock.group(5)) / 30.0;
            }
            return (long) (seconds * 1000000);
        }
        Matcher offset = OFFSET_TIME.matcher(time.trim());
        if (offset.matches()) {
            double value = Double.parseDouble(offset.group(1));
            switch (offset.group(2)) {
                case "h":
                    return (long) (value * 3600000000L);
                case "m":
                    return (long) (value * 60000000L);
                case "s":
                    return (long) (value * 1000000L);
                case "ms":
                    return (long) (value * 1000L);
                case "f":
                    return (long) (value / 30 * 1000000L);
                default:
                    // Ticks, at the default tick rate of one a second.
                    return (long) (value * 1000000L);
            }
        }
        return -1;
    }
}
