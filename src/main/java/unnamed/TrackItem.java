/*
 * One audio or subtitle track of what plays, as the options panels list it: its type (1 audio,
 * 3 subtitles), its position among the tracks of that type, its name, whether it plays now
 * (selected), whether it is marked (flagged: the forced subtitles) and its codec's support.
 */
package unnamed;

public final class TrackItem {
    public final int type;
    public final int index;
    public final String name;
    public final boolean selected;
    public final boolean flagged;
    public final CodecInfo2 codec;

    public TrackItem(int type, int index, String name, boolean selected, boolean flagged, CodecInfo2 codec) {
        this.type = type;
        this.index = index;
        this.name = name;
        this.selected = selected;
        this.flagged = flagged;
        this.codec = codec;
    }
}
