/*
 * Reads an HLS playlist: a multivariant one (#EXT-X-STREAM-INF variants, #EXT-X-MEDIA renditions)
 * gives a ChannelGuideState; a media one (#EXTINF segments, #EXT-X-PART parts, keys, byte ranges,
 * maps, discontinuities, date times, server control) gives a ManifestPlaylist read against the
 * multivariant playlist's variable definitions.
 */
package unnamed;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaylistParser implements UriResolver {
    private static final long UNSET = -9223372036854775807L;
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");
    private static final Pattern VARIABLE = Pattern.compile("\\{\\$([a-zA-Z0-9\\-_]+)\\}");

    public final ChannelGuideState multivariantPlaylist;
    public final ManifestPlaylist previousMediaPlaylist;

    public PlaylistParser(ChannelGuideState multivariantPlaylist, ManifestPlaylist previousMediaPlaylist) {
        this.multivariantPlaylist = multivariantPlaylist;
        this.previousMediaPlaylist = previousMediaPlaylist;
    }

    @Override
    public Object resolve(Uri uri, InputStream input) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        ArrayList<String> lines = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        if (lines.isEmpty() || !lines.get(0).replace("\uFEFF", "").startsWith("#EXTM3U")) {
            throw new PlaylistException("Input does not start with the #EXTM3U header.");
        }
        String base = uri.toString();
        for (String l : lines) {
            if (l.startsWith("#EXT-X-STREAM-INF") || l.startsWith("#EXT-X-MEDIA:")) {
                return parseMultivariant(lines, base);
            }
            if (l.startsWith("#EXTINF") || l.startsWith("#EXT-X-TARGETDURATION") || l.startsWith("#EXT-X-ENDLIST")) {
                return parseMedia(lines, base);
            }
        }
        throw new PlaylistException("Failed to parse the playlist, could not identify any tags.");
    }

    private static Map<String, String> attributes(String line, Map variables) {
        HashMap<String, String> map = new HashMap<>();
        int colon = line.indexOf(':');
        Matcher m = ATTRIBUTE.matcher(colon < 0 ? "" : line.substring(colon + 1));
        while (m.find()) {
            String value = m.group(2);
            if (value.startsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            map.put(m.group(1), replaceVariables(value, variables));
        }
        return map;
    }

    private static String replaceVariables(String value, Map variables) {
        Matcher m = VARIABLE.matcher(value);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Object v = variables.get(m.group(1));
            m.appendReplacement(out, Matcher.quoteReplacement(v != null ? (String) v : m.group()));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static long micros(String seconds) {
        return (long) (Double.parseDouble(seconds) * 1000000);
    }

    private static String value(String line) {
        return line.substring(line.indexOf(':') + 1);
    }

    private ChannelGuideState parseMultivariant(List<String> lines, String base) {
        ArrayList tags = new ArrayList(), variants = new ArrayList(), videos = new ArrayList(), audios = new ArrayList();
        ArrayList subtitles = new ArrayList(), captions = new ArrayList(), captionFormats = new ArrayList();
        HashMap<String, String> variables = new HashMap<>();
        boolean independent = false;
        Map<String, String> pendingVariant = null;
        for (String line : lines) {
            if (line.startsWith("#EXT")) {
                tags.add(line);
            }
            if (line.startsWith("#EXT-X-DEFINE")) {
                Map<String, String> a = attributes(line, variables);
                if (a.containsKey("NAME")) {
                    variables.put(a.get("NAME"), a.get("VALUE"));
                }
            } else if (line.equals("#EXT-X-INDEPENDENT-SEGMENTS")) {
                independent = true;
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                pendingVariant = attributes(line, variables);
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> a = attributes(line, variables);
                String type = a.get("TYPE");
                String uri = a.get("URI");
                if ("CLOSED-CAPTIONS".equals(type)) {
                    String channel = a.get("INSTREAM-ID");
                    TrackFormatBuilder f = new TrackFormatBuilder();
                    f.id = a.get("GROUP-ID") + ":" + a.get("NAME");
                    f.label = a.get("NAME");
                    f.language = a.get("LANGUAGE");
                    f.sampleMimeType = channel != null && channel.startsWith("CC") ? "application/cea-608" : "application/cea-708";
                    f.accessibility = channel == null ? -1 : Integer.parseInt(channel.replaceAll("\\D", ""));
                    captionFormats.add(new Format(f));
                    continue;
                }
                if (uri == null) {
                    continue;
                }
                ResourceRef ref = new ResourceRef(Uri.parse(UrlUtil.resolveUrl(base, uri)), null, a.get("NAME"));
                (("VIDEO".equals(type)) ? videos : "AUDIO".equals(type) ? audios : subtitles).add(ref);
            } else if (pendingVariant != null && !line.startsWith("#")) {
                TrackFormatBuilder f = new TrackFormatBuilder();
                f.id = Integer.toString(variants.size());
                f.containerMimeType = "application/x-mpegURL";
                f.codecs = pendingVariant.get("CODECS");
                String bandwidth = pendingVariant.get("BANDWIDTH");
                f.bitrate = bandwidth != null ? Integer.parseInt(bandwidth) : -1;
                String average = pendingVariant.get("AVERAGE-BANDWIDTH");
                f.averageBitrate = average != null ? Integer.parseInt(average) : -1;
                String resolution = pendingVariant.get("RESOLUTION");
                f.width = -1;
                f.height = -1;
                if (resolution != null && resolution.indexOf('x') > 0) {
                    String[] wh = resolution.split("x");
                    f.width = Integer.parseInt(wh[0]);
                    f.height = Integer.parseInt(wh[1]);
                }
                String frameRate = pendingVariant.get("FRAME-RATE");
                if (frameRate != null) {
                    f.frameRate = Float.parseFloat(frameRate);
                }
                variants.add(new PlaylistItem(Uri.parse(UrlUtil.resolveUrl(base, replaceVariables(line, variables))), new Format(f)));
                pendingVariant = null;
            }
        }
        return new ChannelGuideState(base, tags, variants, videos, audios, subtitles, captions, null,
                captionFormats.isEmpty() ? null : captionFormats, independent, variables, Collections.EMPTY_LIST);
    }

    private ManifestPlaylist parseMedia(List<String> lines, String base) {
        Map variables = new HashMap(this.multivariantPlaylist.attributes);
        ArrayList tags = new ArrayList(), segments = new ArrayList(), parts = new ArrayList(), trailingParts = new ArrayList();
        int playlistType = 0, version = 1, discontinuitySequence = 0, relativeDiscontinuity = 0;
        long startOffsetUs = UNSET, mediaSequence = 0, targetDurationUs = UNSET, partTargetDurationUs = UNSET;
        long segmentStartUs = 0, segmentDurationUs = 0, programDateTimeUs = 0, playlistStartTimeUs = 0;
        long rangeOffset = 0, rangeLength = -1, nextRangeOffset = 0, nextPartOffset = 0;
        boolean preciseStart = false, hasDiscontinuitySequence = false, independent = false, endTag = false, gap = false;
        String title = "", keyUri = null, iv = null;
        ListingItem initSegment = null;
        PlaylistAttributes serverControl = new PlaylistAttributes(UNSET, false, UNSET, UNSET, false);
        for (String line : lines) {
            if (line.startsWith("#EXT")) {
                tags.add(line);
            }
            if (line.startsWith("#EXT-X-PLAYLIST-TYPE")) {
                String t = value(line);
                playlistType = "VOD".equals(t) ? 1 : "EVENT".equals(t) ? 2 : 0;
            } else if (line.startsWith("#EXT-X-DEFINE")) {
                Map<String, String> a = attributes(line, variables);
                String name = a.containsKey("NAME") ? a.get("NAME") : a.get("IMPORT");
                if (name != null) {
                    variables.put(name, a.containsKey("VALUE") ? a.get("VALUE") : this.multivariantPlaylist.attributes.get(name));
                }
            } else if (line.startsWith("#EXT-X-START")) {
                Map<String, String> a = attributes(line, variables);
                startOffsetUs = micros(a.get("TIME-OFFSET"));
                preciseStart = "YES".equals(a.get("PRECISE"));
            } else if (line.startsWith("#EXT-X-SERVER-CONTROL")) {
                Map<String, String> a = attributes(line, variables);
                serverControl = new PlaylistAttributes(a.containsKey("CAN-SKIP-UNTIL") ? micros(a.get("CAN-SKIP-UNTIL")) : UNSET,
                        "YES".equals(a.get("CAN-SKIP-DATERANGES")), a.containsKey("HOLD-BACK") ? micros(a.get("HOLD-BACK")) : UNSET,
                        a.containsKey("PART-HOLD-BACK") ? micros(a.get("PART-HOLD-BACK")) : UNSET, "YES".equals(a.get("CAN-BLOCK-RELOAD")));
            } else if (line.startsWith("#EXT-X-PART-INF")) {
                partTargetDurationUs = micros(attributes(line, variables).get("PART-TARGET"));
            } else if (line.startsWith("#EXT-X-TARGETDURATION")) {
                targetDurationUs = Long.parseLong(value(line)) * 1000000;
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE")) {
                mediaSequence = Long.parseLong(value(line));
            } else if (line.startsWith("#EXT-X-VERSION")) {
                version = Integer.parseInt(value(line));
            } else if (line.startsWith("#EXT-X-DISCONTINUITY-SEQUENCE")) {
                hasDiscontinuitySequence = true;
                discontinuitySequence = Integer.parseInt(value(line));
            } else if (line.equals("#EXT-X-DISCONTINUITY")) {
                relativeDiscontinuity++;
            } else if (line.equals("#EXT-X-INDEPENDENT-SEGMENTS")) {
                independent = true;
            } else if (line.equals("#EXT-X-ENDLIST")) {
                endTag = true;
            } else if (line.equals("#EXT-X-GAP")) {
                gap = true;
            } else if (line.startsWith("#EXT-X-MAP")) {
                Map<String, String> a = attributes(line, variables);
                long offset = 0, length = -1;
                String range = a.get("BYTERANGE");
                if (range != null) {
                    String[] r = range.split("@");
                    length = Long.parseLong(r[0]);
                    offset = r.length > 1 ? Long.parseLong(r[1]) : 0;
                }
                initSegment = new ListingItem(UrlUtil.resolveUrl(base, a.get("URI")), offset, length, keyUri, iv);
            } else if (line.startsWith("#EXT-X-KEY")) {
                Map<String, String> a = attributes(line, variables);
                String method = a.get("METHOD");
                keyUri = "AES-128".equals(method) ? UrlUtil.resolveUrl(base, a.get("URI")) : null;
                iv = "AES-128".equals(method) ? a.get("IV") : null;
            } else if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME")) {
                if (playlistStartTimeUs == 0) {
                    long dateUs = java.time.OffsetDateTime.parse(value(line)).toInstant().toEpochMilli() * 1000;
                    playlistStartTimeUs = dateUs - segmentStartUs;
                }
                programDateTimeUs = playlistStartTimeUs;
            } else if (line.startsWith("#EXTINF")) {
                String v = value(line);
                int comma = v.indexOf(',');
                segmentDurationUs = micros(comma >= 0 ? v.substring(0, comma) : v);
                title = comma >= 0 ? v.substring(comma + 1) : "";
            } else if (line.startsWith("#EXT-X-BYTERANGE")) {
                String[] r = value(line).split("@");
                rangeLength = Long.parseLong(r[0]);
                rangeOffset = r.length > 1 ? Long.parseLong(r[1]) : nextRangeOffset;
            } else if (line.startsWith("#EXT-X-PART:")) {
                Map<String, String> a = attributes(line, variables);
                long partDurationUs = micros(a.get("DURATION"));
                long offset = 0, length = -1;
                String range = a.get("BYTERANGE");
                if (range != null) {
                    String[] r = range.split("@");
                    length = Long.parseLong(r[0]);
                    offset = r.length > 1 ? Long.parseLong(r[1]) : nextPartOffset;
                    nextPartOffset = offset + length;
                }
                long partStartUs = segmentStartUs + partsDuration(parts);
                parts.add(new FlaggedSample(UrlUtil.resolveUrl(base, a.get("URI")), initSegment, partDurationUs, relativeDiscontinuity,
                        partStartUs, null, keyUri, iv, offset, length, "YES".equals(a.get("GAP")),
                        "YES".equals(a.get("INDEPENDENT")), false));
            } else if (!line.startsWith("#")) {
                long offset = rangeLength == -1 ? 0 : rangeOffset;
                if (segmentDurationUs == 0 && !parts.isEmpty()) {
                    segmentDurationUs = partsDuration(parts);
                }
                segments.add(new ListingItem(UrlUtil.resolveUrl(base, replaceVariables(line, variables)), initSegment, title,
                        segmentDurationUs, relativeDiscontinuity, segmentStartUs, null, keyUri, iv, offset, rangeLength, gap, parts));
                nextRangeOffset = rangeLength == -1 ? 0 : offset + rangeLength;
                segmentStartUs += segmentDurationUs;
                segmentDurationUs = 0;
                rangeLength = -1;
                title = "";
                gap = false;
                parts = new ArrayList();
            }
        }
        trailingParts.addAll(parts);
        return new ManifestPlaylist(playlistType, base, tags, startOffsetUs, preciseStart, programDateTimeUs, hasDiscontinuitySequence,
                discontinuitySequence, mediaSequence, version, targetDurationUs, partTargetDurationUs, independent, endTag,
                programDateTimeUs != 0, null, segments, trailingParts, serverControl, Collections.EMPTY_MAP, Collections.EMPTY_LIST);
    }

    private static long partsDuration(List parts) {
        long total = 0;
        for (Object part : parts) {
            total += ((BaseTrackSample) part).durationUs;
        }
        return total;
    }
}
