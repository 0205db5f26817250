/*
 * What a guide job gives back. A download gives the temporary file with the server's ETag and
 * Last-Modified, the server's date (plus Age) and when it arrived; NotModifiedResult.INSTANCE
 * stands for a 304. A parse gives whether the input was XMLTV (a tv element) and was read to its
 * end, and the counts of channels, matched channels, programmes, saved programmes, skipped
 * programmes and unknown time zones.
 */
package unnamed;

import java.io.File;

public class GuideResult {
    // ── download ──
    public final File file;
    public final String etag;
    public final String lastModified;
    public final long serverDate;
    public final long serverDateAt;

    // ── parse ──
    public final boolean isXmltv;
    public final boolean finished;
    public final int channels;
    public final int listedChannels;
    public final int programs;
    public final int savedPrograms;
    public final int skipped;
    public final int unknownZones;

    public GuideResult(File file, String etag, String lastModified, long serverDate, long serverDateAt) {
        this.file = file;
        this.etag = etag;
        this.lastModified = lastModified;
        this.serverDate = serverDate;
        this.serverDateAt = serverDateAt;
        this.isXmltv = false;
        this.finished = false;
        this.channels = 0;
        this.listedChannels = 0;
        this.programs = 0;
        this.savedPrograms = 0;
        this.skipped = 0;
        this.unknownZones = 0;
    }

    public GuideResult(boolean isXmltv, boolean finished, int channels, int listedChannels, int programs,
                       int savedPrograms, int skipped, int unknownZones) {
        this.file = null;
        this.etag = "";
        this.lastModified = "";
        this.serverDate = 0L;
        this.serverDateAt = 0L;
        this.isXmltv = isXmltv;
        this.finished = finished;
        this.channels = channels;
        this.listedChannels = listedChannels;
        this.programs = programs;
        this.savedPrograms = savedPrograms;
        this.skipped = skipped;
        this.unknownZones = unknownZones;
    }
}
