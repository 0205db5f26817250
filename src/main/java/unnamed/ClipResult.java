/*
 * A small holder that several parts of the player share, each using the slots it needs: an event
 * dispatcher (the handler to post on and the listener), an Ogg stream's header state (the format
 * found so far), a wake or Wi-Fi lock kept in value, a pair of objects in first and second, a
 * view with its playback state (setState), a line splitter made by of, and (kind 14) the parser of
 * WebVTT files. finish dismisses the view it shows.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ClipResult implements AudioCodec {
    public final byte kind;
    public Object first;
    public Object second;
    public Object format;
    public Object handler;
    public Object listener;
    public Object owner;
    public Object value;
    public Object view;
    public Object state;
    /** The screen that owns the view (the end screen's host). */
    public Object activity;
    public final Context context;
    public final String separator;

    public ClipResult(byte kind) {
        this.kind = kind;
        this.context = null;
        this.separator = null;
    }

    public ClipResult(Context context) {
        this.kind = 0;
        this.context = context;
        this.separator = null;
    }

    public ClipResult(Object first, Object second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.activity = first;
        this.context = null;
        this.separator = null;
    }

    /** An event dispatcher posting to handler for listener. */
    public static ClipResult dispatcher(Object handler, Object listener) {
        ClipResult result = new ClipResult((byte) 1);
        result.handler = handler;
        result.listener = listener;
        return result;
    }

    private ClipResult(String separator) {
        this.kind = 2;
        this.context = null;
        this.separator = separator;
    }

    /** A splitter of text at each occurrence of separator. */
    public static ClipResult of(String separator) {
        return new ClipResult(separator);
    }

    /** Splits text at the separator. */
    public String[] split(CharSequence text) {
        return text.toString().split(java.util.regex.Pattern.quote(this.separator), -1);
    }

    private static final Pattern VTT_TIMING = Pattern.compile(
            "^(\\S+)\\s+-->\\s+(\\S+)(.*)$");

    /**
     * Kind 14: a WebVTT file. After the WEBVTT header, each cue block (an optional id line, a
     * "start --> end settings" line, then text lines up to a blank line) becomes a cue from its
     * start to its end; NOTE, STYLE and REGION blocks are skipped.
     */
    @Override
    public TimeIndex decodeFrames(byte[] data, int offset, int length) throws SubtitleParseException {
        String[] lines = new String(data, offset, length, StandardCharsets.UTF_8).split("\r\n|\n|\r", -1);
        String header = lines.length > 0 ? lines[0].replace("\uFEFF", "") : "";
        if (!header.startsWith("WEBVTT")) {
            throw new SubtitleParseException("Expected WEBVTT. Got " + header);
        }
        ArrayList cues = new ArrayList();
        ArrayList starts = new ArrayList();
        ArrayList ends = new ArrayList();
        int i = 1;
        while (i < lines.length) {
            if (lines[i].trim().isEmpty()) {
                i++;
                continue;
            }
            Matcher timing = VTT_TIMING.matcher(lines[i]);
            if (!timing.matches() && i + 1 < lines.length && !lines[i].startsWith("NOTE")
                    && !lines[i].startsWith("STYLE") && !lines[i].startsWith("REGION")) {
                timing = VTT_TIMING.matcher(lines[i + 1]);
                if (timing.matches()) {
                    i++;
                }
            }
            if (!timing.matches()) {
                while (i < lines.length && !lines[i].trim().isEmpty()) {
                    i++;
                }
                continue;
            }
            long startUs = parseVttTimeUs(timing.group(1));
            long endUs = parseVttTimeUs(timing.group(2));
            StringBuilder payload = new StringBuilder();
            i++;
            while (i < lines.length && !lines[i].trim().isEmpty()) {
                if (payload.length() > 0) {
                    payload.append('\n');
                }
                payload.append(lines[i].trim());
                i++;
            }
            TextItem cue = new TextItem();
            cue.text = Mp4VttSubtitleParser.parseCueText(payload.toString());
            Mp4VttSubtitleParser.applySettings(cue, timing.group(3).trim());
            cues.add(cue.build());
            starts.add(startUs);
            ends.add(endUs);
        }
        return new SubripSubtitleParser.Cues(cues, starts, ends);
    }

    /** [hh:]mm:ss.ttt to microseconds. */
    private static long parseVttTimeUs(String time) throws SubtitleParseException {
        try {
            String[] parts = time.split("\\.", 2);
            long value = 0;
            for (String part : parts[0].split(":")) {
                value = value * 60 + Long.parseLong(part);
            }
            long millis = parts.length > 1 ? Long.parseLong(parts[1]) : 0;
            return (value * 1000 + millis) * 1000;
        } catch (NumberFormatException e) {
            throw new SubtitleParseException("Bad WebVTT time: " + time, e);
        }
    }

    /** Remembers the playback state the view stands for. */
    public void setState(Object state) {
        this.state = state;
    }

    /** Takes the view off the screen; immediately hides it when hide is set. */
    public void finish(boolean animate, boolean hide) {
        if (this.view instanceof View) {
            View shown = (View) this.view;
            if (hide || !animate) {
                shown.setVisibility(View.GONE);
            } else {
                shown.animate().alpha(0f).withEndAction(() -> shown.setVisibility(View.GONE));
            }
        }
    }
}
