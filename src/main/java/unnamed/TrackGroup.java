/*
 * Tracks that carry the same content in different formats (for a stream read from start to end,
 * one format each), with an id; as an entry of the player's current tracks, entry is the group
 * itself, with which formats are supported and which are selected.
 */
package unnamed;

import java.util.Arrays;

public final class TrackGroup {
    public final String id;
    /** The group's id, as the track menus name it. */
    public final String name;
    public final int length;
    public final Format[] formats;
    /** 1 audio, 2 video, 3 text, -1 unknown. */
    public final int type;
    public final TrackGroup entry;
    public final boolean[] supported;
    public final boolean[] selected;

    public TrackGroup(String id, Format[] formats) {
        this(id, formats, new boolean[formats.length], new boolean[formats.length]);
        Arrays.fill(this.supported, true);
    }

    public TrackGroup(String id, Format[] formats, boolean[] supported, boolean[] selected) {
        this.id = id;
        this.name = id;
        this.length = formats.length;
        this.formats = formats;
        this.type = trackTypeOf(formats.length > 0 ? formats[0].mimeType : null);
        this.entry = this;
        this.supported = supported;
        this.selected = selected;
    }

    public int indexOf(Format format) {
        for (int i = 0; i < this.formats.length; i++) {
            if (this.formats[i] == format) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSelected() {
        for (boolean value : this.selected) {
            if (value) {
                return true;
            }
        }
        return false;
    }

    public static int trackTypeOf(String mimeType) {
        if (mimeType == null) {
            return -1;
        } else if (mimeType.startsWith("audio/")) {
            return 1;
        } else if (mimeType.startsWith("video/")) {
            return 2;
        } else if (mimeType.startsWith("text/") || mimeType.startsWith("application/x-subrip")
                || mimeType.startsWith("application/ttml") || mimeType.startsWith("application/x-mp4-vtt")
                || mimeType.startsWith("application/cea-608") || mimeType.startsWith("application/dvbsubs")) {
            return 3;
        }
        return -1;
    }
}
