/*
 * Parses SubStation Alpha (SSA/ASS) subtitles. The initialization data, when a container gives it,
 * holds the events' "Format:" line and the script header; otherwise a sample is a whole file with
 * its [Script Info], styles and [Events] sections. Each "Dialogue:" line becomes a cue from its
 * start to its end: its style's alignment, colour, bold, italic and underline apply, an {\anN} or
 * {\pos(x,y)} override places it (positions relative to PlayResX/PlayResY), other override tags are
 * dropped, \N and \n break lines and \h is a hard space.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SsaSubtitleParser implements AudioCodec {
    private static final Pattern TIME = Pattern.compile("(?:(\\d+):)?(\\d+):(\\d+)[:.](\\d+)");
    private static final Pattern OVERRIDE = Pattern.compile("\\{[^}]*\\}");
    private static final Pattern ALIGNMENT = Pattern.compile("\\\\an?(\\d+)");
    private static final Pattern POSITION = Pattern.compile("\\\\pos\\((\\s*[\\d.]+)\\s*,\\s*([\\d.]+)\\s*\\)");

    private AssEventFormat eventFormat;
    private final Map styles = new HashMap();
    private float playResX = -3.4028235E38f;
    private float playResY = -3.4028235E38f;

    /** One style's look: numeric-keypad alignment (-1 unset), ARGB colour (0 unset) and faces. */
    private static final class Style {
        int alignment = -1;
        int color;
        boolean bold;
        boolean italic;
        boolean underline;
    }

    public SsaSubtitleParser(List initializationData) {
        if (initializationData != null && !initializationData.isEmpty()) {
            this.eventFormat = AssEventFormat.parse(new String((byte[]) initializationData.get(0), StandardCharsets.UTF_8));
            if (initializationData.size() > 1) {
                parseLines(new String((byte[]) initializationData.get(1), StandardCharsets.UTF_8), null, null, null, null);
            }
        }
    }

    @Override
    public TimeIndex decodeFrames(byte[] data, int offset, int length) {
        ArrayList cues = new ArrayList();
        ArrayList starts = new ArrayList();
        ArrayList ends = new ArrayList();
        parseLines(new String(data, offset, length, StandardCharsets.UTF_8), this.eventFormat, cues, starts, ends);
        return new SubripSubtitleParser.Cues(cues, starts, ends);
    }

    /** Reads header, style and event lines; dialogue lines become cues when cues is given. */
    private void parseLines(String text, AssEventFormat format, List cues, List starts, List ends) {
        String section = "";
        String[] styleFormat = null;
        for (String line : text.split("\r\n|\n|\r")) {
            line = line.startsWith("\uFEFF") ? line.substring(1) : line;
            if (line.startsWith("[")) {
                section = line.trim().toLowerCase(java.util.Locale.ROOT);
            } else if (line.startsWith("PlayResX:")) {
                this.playResX = parseFloat(line.substring(9));
            } else if (line.startsWith("PlayResY:")) {
                this.playResY = parseFloat(line.substring(9));
            } else if (line.startsWith("Format:") && section.contains("styles")) {
                styleFormat = line.substring(7).split(",");
            } else if (line.startsWith("Style:") && styleFormat != null) {
                parseStyle(styleFormat, line.substring(6).split(",", styleFormat.length));
            } else if (line.startsWith("Format:") && section.equals("[events]")) {
                format = AssEventFormat.parse(line);
                this.eventFormat = format;
            } else if (line.startsWith("Dialogue:") && format != null && cues != null) {
                parseDialogue(line.substring(9), format, cues, starts, ends);
            }
        }
    }

    private void parseStyle(String[] names, String[] values) {
        if (values.length != names.length) {
            return;
        }
        Style style = new Style();
        String name = null;
        for (int i = 0; i < names.length; i++) {
            String value = values[i].trim();
            switch (names[i].trim().toLowerCase(java.util.Locale.ROOT)) {
                case "name":
                    name = value;
                    break;
                case "alignment":
                    style.alignment = (int) parseFloat(value);
                    break;
                case "primarycolour":
                    style.color = parseColor(value);
                    break;
                case "bold":
                    style.bold = value.equals("1") || value.equals("-1");
                    break;
                case "italic":
                    style.italic = value.equals("1") || value.equals("-1");
                    break;
                case "underline":
                    style.underline = value.equals("1") || value.equals("-1");
                    break;
                default:
                    break;
            }
        }
        if (name != null) {
            this.styles.put(name, style);
        }
    }

    private void parseDialogue(String line, AssEventFormat format, List cues, List starts, List ends) {
        String[] fields = line.split(",", format.fieldCount);
        if (fields.length != format.fieldCount) {
            return;
        }
        long startUs = parseTimeUs(fields[format.startIndex].trim());
        long endUs = parseTimeUs(fields[format.endIndex].trim());
        if (startUs < 0 || endUs < 0) {
            return;
        }
        Style style = format.styleIndex != -1 ? (Style) this.styles.get(fields[format.styleIndex].trim()) : null;
        String raw = fields[format.textIndex];
        int alignment = style != null ? style.alignment : -1;
        float x = -3.4028235E38f;
        float y = -3.4028235E38f;
        Matcher block = OVERRIDE.matcher(raw);
        while (block.find()) {
            Matcher align = ALIGNMENT.matcher(block.group());
            if (align.find()) {
                alignment = Integer.parseInt(align.group(1));
            }
            Matcher position = POSITION.matcher(block.group());
            if (position.find()) {
                x = parseFloat(position.group(1));
                y = parseFloat(position.group(2));
            }
        }
        String plain = OVERRIDE.matcher(raw).replaceAll("").replace("\\N", "\n").replace("\\n", "\n").replace("\\h", "\u00A0");
        SpannableStringBuilder text = new SpannableStringBuilder(plain);
        if (style != null) {
            int end = text.length();
            if (style.color != 0) {
                text.setSpan(new ForegroundColorSpan(style.color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.bold || style.italic) {
                int face = style.bold && style.italic ? Typeface.BOLD_ITALIC : style.bold ? Typeface.BOLD : Typeface.ITALIC;
                text.setSpan(new StyleSpan(face), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.underline) {
                text.setSpan(new UnderlineSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        TextItem cue = new TextItem();
        cue.text = text;
        if (alignment >= 1 && alignment <= 9) {
            int column = (alignment - 1) % 3;
            int row = (alignment - 1) / 3;
            cue.style = column == 0 ? Layout.Alignment.ALIGN_NORMAL : column == 1 ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE;
            cue.positionAnchor = column;
            cue.lineAnchor = row == 0 ? 2 : row == 1 ? 1 : 0;
            if (x != -3.4028235E38f && this.playResX != -3.4028235E38f && this.playResY != -3.4028235E38f) {
                cue.position = x / this.playResX;
                cue.line = y / this.playResY;
            } else {
                cue.position = column == 0 ? 0.05f : column == 1 ? 0.5f : 0.95f;
                cue.line = row == 0 ? 0.95f : row == 1 ? 0.5f : 0.05f;
            }
            cue.lineType = 0;
        }
        cues.add(cue.build());
        starts.add(startUs);
        ends.add(endUs);
    }

    /** h:mm:ss.cc (centiseconds) to microseconds, or -1. */
    private static long parseTimeUs(String time) {
        Matcher matcher = TIME.matcher(time);
        if (!matcher.matches()) {
            return -1;
        }
        long hours = matcher.group(1) != null ? Long.parseLong(matcher.group(1)) : 0;
        return hours * 3600000000L + Long.parseLong(matcher.group(2)) * 60000000L
                + Long.parseLong(matcher.group(3)) * 1000000L + Long.parseLong(matcher.group(4)) * 10000L;
    }

    /** &HAABBGGRR (alpha 00 opaque) or a decimal value, as ARGB; 0 when unreadable. */
    private static int parseColor(String value) {
        try {
            String digits = value.replace("&H", "").replace("&h", "").replace("&", "");
            long abgr = value.startsWith("&") ? Long.parseLong(digits, 16) : Long.parseLong(digits);
            int alpha = 0xFF - (int) ((abgr >> 24) & 0xFF);
            int blue = (int) ((abgr >> 16) & 0xFF);
            int green = (int) ((abgr >> 8) & 0xFF);
            int red = (int) (abgr & 0xFF);
            return (alpha << 24) | (red << 16) | (green << 8) | blue;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return -3.4028235E38f;
        }
    }
}
