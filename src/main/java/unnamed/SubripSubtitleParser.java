/*
 * Parses SubRip (.srt) subtitle samples: blocks of an index line, a "start --> end" timing line
 * (hh:mm:ss,mmm, hours optional) and text lines, separated by blank lines. The text keeps its
 * basic HTML styling (b, i, u, font colour); an {\anN} tag places the cue at one of nine positions
 * and other {...} tags are dropped. The result lists each cue from its start up to its end.
 */
package unnamed;

import android.text.Html;
import android.text.Layout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubripSubtitleParser implements AudioCodec {
    private static final Pattern TIMING = Pattern.compile(
            "\\s*((?:(\\d+):)?(\\d+):(\\d+)(?:[,.](\\d+))?)\\s*-->\\s*((?:(\\d+):)?(\\d+):(\\d+)(?:[,.](\\d+))?)\\s*.*");
    private static final Pattern TAG = Pattern.compile("\\{\\\\.*?\\}");

    @Override
    public TimeIndex decodeFrames(byte[] data, int offset, int length) {
        String text = new String(data, offset, length, StandardCharsets.UTF_8);
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        String[] lines = text.split("\r\n|\n|\r", -1);
        ArrayList cues = new ArrayList();
        ArrayList starts = new ArrayList();
        ArrayList ends = new ArrayList();
        int i = 0;
        while (i < lines.length) {
            // Skip to the next block's timing line (the index line before it is not needed).
            Matcher timing = TIMING.matcher(lines[i]);
            if (!timing.matches()) {
                i++;
                continue;
            }
            long startUs = parseTimeUs(timing, 2);
            long endUs = parseTimeUs(timing, 7);
            i++;
            StringBuilder body = new StringBuilder();
            while (i < lines.length && !lines[i].trim().isEmpty()) {
                if (body.length() > 0) {
                    body.append("<br>");
                }
                body.append(lines[i].trim());
                i++;
            }
            String raw = body.toString();
            String alignment = null;
            Matcher tag = TAG.matcher(raw);
            while (tag.find()) {
                String found = tag.group();
                if (alignment == null && found.matches("\\{\\\\an[1-9]\\}")) {
                    alignment = found;
                }
            }
            TextItem cue = new TextItem();
            cue.text = Html.fromHtml(TAG.matcher(raw).replaceAll(""));
            cue.style = Layout.Alignment.ALIGN_CENTER;
            if (alignment != null) {
                place(cue, alignment.charAt(4) - '0');
            }
            cues.add(cue.build());
            starts.add(startUs);
            ends.add(endUs);
        }
        return new Cues(cues, starts, ends);
    }

    private static long parseTimeUs(Matcher matcher, int group) {
        String hours = matcher.group(group);
        String millis = matcher.group(group + 3);
        long timeMs = (hours != null ? Long.parseLong(hours) * 3600000L : 0L)
                + Long.parseLong(matcher.group(group + 1)) * 60000L
                + Long.parseLong(matcher.group(group + 2)) * 1000L
                + (millis != null ? Long.parseLong((millis + "00").substring(0, 3)) : 0L);
        return timeMs * 1000L;
    }

    /** {\an1} to {\an9}: the numeric keypad's positions (1 bottom left, 5 centre, 9 top right). */
    private static void place(TextItem cue, int keypad) {
        int column = (keypad - 1) % 3;
        int row = (keypad - 1) / 3;
        cue.position = column == 0 ? 0.08f : column == 1 ? 0.5f : 0.92f;
        cue.positionAnchor = column;
        cue.line = row == 0 ? 0.92f : row == 1 ? 0.5f : 0.08f;
        cue.lineType = 0;
        cue.lineAnchor = row == 0 ? 2 : row == 1 ? 1 : 0;
    }

    /** The parsed cues: each one shows from its start time up to its end time. */
    static final class Cues implements TimeIndex {
        private final List cues;
        private final long[] starts;
        private final long[] ends;
        private final long[] eventTimes;

        Cues(List cues, List starts, List ends) {
            this.cues = cues;
            this.starts = new long[starts.size()];
            this.ends = new long[ends.size()];
            TreeSet times = new TreeSet();
            for (int i = 0; i < this.starts.length; i++) {
                this.starts[i] = (Long) starts.get(i);
                this.ends[i] = (Long) ends.get(i);
                times.add(this.starts[i]);
                times.add(this.ends[i]);
            }
            this.eventTimes = new long[times.size()];
            int index = 0;
            for (Object time : times) {
                this.eventTimes[index++] = (Long) time;
            }
        }

        @Override
        public int getEventCount() {
            return this.eventTimes.length;
        }

        @Override
        public int getNextIndex(long timeUs) {
            int index = AppConstants.binarySearchCeil(this.eventTimes, timeUs, false);
            return index < this.eventTimes.length ? index : -1;
        }

        @Override
        public long getTimeUs(int index) {
            return this.eventTimes[index];
        }

        @Override
        public List getRange(long timeUs) {
            ArrayList active = new ArrayList();
            for (int i = 0; i < this.starts.length; i++) {
                if (this.starts[i] <= timeUs && timeUs < this.ends[i]) {
                    active.add(this.cues.get(i));
                }
            }
            return active.isEmpty() ? Collections.emptyList() : active;
        }
    }
}
