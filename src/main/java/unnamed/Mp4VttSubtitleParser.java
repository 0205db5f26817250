/*
 * Parses WebVTT in MP4 (ISO 14496-30) samples: each "vttc" box is one cue, its "payl" box the cue
 * text and its "sttg" box the cue settings; a "vtte" box is an empty sample. The cues show for the
 * whole sample. The WebVTT cue text (b, i, u tags, other tags dropped, character references) and
 * settings (align, line, position, size) are read by the static helpers, which the WebVTT file
 * parser (ClipResult kind 14) shares.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

public final class Mp4VttSubtitleParser implements AudioCodec {
    private static final int TYPE_VTTC = 0x76747463;
    private static final int TYPE_PAYL = 0x7061796c;
    private static final int TYPE_STTG = 0x73747467;

    public final byte kind;

    public Mp4VttSubtitleParser(byte kind) {
        this.kind = kind;
    }

    @Override
    public TimeIndex decodeFrames(byte[] data, int offset, int length) throws SubtitleParseException {
        ParsableByteArray sample = new ParsableByteArray(data, offset + length);
        sample.setPosition(offset);
        ArrayList cues = new ArrayList();
        while (sample.bytesLeft() > 0) {
            if (sample.bytesLeft() < 8) {
                throw new SubtitleParseException("Incomplete Mp4Webvtt Top Level box header found.");
            }
            int boxSize = sample.readInt();
            int boxType = sample.readInt();
            if (boxSize < 8 || boxSize - 8 > sample.bytesLeft()) {
                throw new SubtitleParseException("Incomplete vtt cue box.");
            }
            int boxEnd = sample.getPosition() + boxSize - 8;
            if (boxType == TYPE_VTTC) {
                String payload = null;
                String settings = null;
                while (sample.getPosition() + 8 <= boxEnd) {
                    int childSize = sample.readInt();
                    int childType = sample.readInt();
                    int childEnd = sample.getPosition() + childSize - 8;
                    if (childSize < 8 || childEnd > boxEnd) {
                        throw new SubtitleParseException("Incomplete vtt cue box.");
                    }
                    String value = sample.readString(childSize - 8, StandardCharsets.UTF_8);
                    if (childType == TYPE_PAYL) {
                        payload = value.trim();
                    } else if (childType == TYPE_STTG) {
                        settings = value.trim();
                    }
                }
                if (payload != null) {
                    TextItem cue = new TextItem();
                    cue.text = parseCueText(payload);
                    if (settings != null) {
                        applySettings(cue, settings);
                    }
                    cues.add(cue.build());
                }
            }
            sample.setPosition(boxEnd);
        }
        ArrayList starts = new ArrayList();
        ArrayList ends = new ArrayList();
        for (int i = 0; i < cues.size(); i++) {
            starts.add(0L);
            ends.add(Long.MAX_VALUE);
        }
        return new SubripSubtitleParser.Cues(cues, starts, ends);
    }

    /** WebVTT cue text: b, i and u tags style their text, other tags are dropped, references read. */
    public static CharSequence parseCueText(String markup) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        Deque open = new ArrayDeque();
        int i = 0;
        while (i < markup.length()) {
            char c = markup.charAt(i);
            if (c == '<') {
                int close = markup.indexOf('>', i);
                if (close < 0) {
                    break;
                }
                String tag = markup.substring(i + 1, close).trim();
                boolean closing = tag.startsWith("/");
                String name = (closing ? tag.substring(1) : tag).split("[ .\t]", 2)[0];
                if (!closing) {
                    open.push(new Object[] {name, text.length()});
                } else {
                    while (!open.isEmpty()) {
                        Object[] start = (Object[]) open.pop();
                        applyTag(text, (String) start[0], (Integer) start[1]);
                        if (start[0].equals(name)) {
                            break;
                        }
                    }
                }
                i = close + 1;
            } else if (c == '&') {
                int semicolon = markup.indexOf(';', i);
                String entity = semicolon > i ? markup.substring(i + 1, semicolon) : "";
                String replacement = entity.equals("amp") ? "&" : entity.equals("lt") ? "<" : entity.equals("gt") ? ">"
                        : entity.equals("nbsp") ? "\u00A0" : entity.equals("lrm") ? "\u200E" : entity.equals("rlm") ? "\u200F" : null;
                if (replacement != null) {
                    text.append(replacement);
                    i = semicolon + 1;
                } else {
                    text.append(c);
                    i++;
                }
            } else {
                text.append(c);
                i++;
            }
        }
        while (!open.isEmpty()) {
            Object[] start = (Object[]) open.pop();
            applyTag(text, (String) start[0], (Integer) start[1]);
        }
        return text;
    }

    private static void applyTag(SpannableStringBuilder text, String name, int start) {
        int end = text.length();
        if (start >= end) {
            return;
        }
        if (name.equals("b")) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (name.equals("i")) {
            text.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (name.equals("u")) {
            text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** WebVTT cue settings: "align:", "line:" (percent or line number, with anchor), "position:", "size:". */
    public static void applySettings(TextItem cue, String settings) {
        for (String setting : settings.split("[ \t]+")) {
            int colon = setting.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = setting.substring(0, colon);
            String[] value = setting.substring(colon + 1).split(",", 2);
            try {
                switch (name) {
                    case "align":
                        cue.style = value[0].equals("start") || value[0].equals("left") ? Layout.Alignment.ALIGN_NORMAL
                                : value[0].equals("end") || value[0].equals("right") ? Layout.Alignment.ALIGN_OPPOSITE
                                : Layout.Alignment.ALIGN_CENTER;
                        break;
                    case "line":
                        if (value[0].endsWith("%")) {
                            cue.line = Float.parseFloat(value[0].substring(0, value[0].length() - 1)) / 100f;
                            cue.lineType = 0;
                        } else {
                            cue.line = Integer.parseInt(value[0]);
                            cue.lineType = 1;
                        }
                        if (value.length > 1) {
                            cue.lineAnchor = anchor(value[1]);
                        }
                        break;
                    case "position":
                        cue.position = Float.parseFloat(value[0].replace("%", "")) / 100f;
                        if (value.length > 1) {
                            cue.positionAnchor = anchor(value[1]);
                        }
                        break;
                    case "size":
                        cue.size = Float.parseFloat(value[0].replace("%", "")) / 100f;
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                Logger.warn("WebvttCueParser", "Skipping bad cue setting: " + setting);
            }
        }
    }

    private static int anchor(String value) {
        return value.equals("start") || value.equals("line-left") ? 0 : value.equals("end") || value.equals("line-right") ? 2 : 1;
    }
}
