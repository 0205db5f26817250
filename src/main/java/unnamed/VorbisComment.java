/*
 * One Vorbis comment (a KEY=value pair of an Ogg or FLAC stream's tags). Its title, artist,
 * album and album artist fill the item's metadata.
 */
package unnamed;

public final class VorbisComment implements MetadataEntry {
    public final String key;
    public final String value;

    public VorbisComment(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void writeTo(DataWriter dataWriter) {
        switch (this.key.toUpperCase(java.util.Locale.US)) {
            case "TITLE":
                dataWriter.title = this.value;
                break;
            case "ARTIST":
                dataWriter.artist = this.value;
                break;
            case "ALBUM":
                dataWriter.albumTitle = this.value;
                break;
            case "ALBUMARTIST":
                dataWriter.albumArtist = this.value;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "VC: " + this.key + "=" + this.value;
    }
}
