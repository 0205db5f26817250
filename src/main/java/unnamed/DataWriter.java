/*
 * Collects an item's metadata (titles, artists, artwork, track and disc numbers, dates, genre,
 * folder and media type, rating) before it becomes a MediaMetadata. Each metadata entry writes
 * what it knows into it; setArtwork keeps a front cover over other pictures.
 */
package unnamed;

public final class DataWriter {
    public CharSequence title;
    public CharSequence artist;
    public CharSequence albumTitle;
    public CharSequence albumArtist;
    public CharSequence displayTitle;
    public byte[] artworkData;
    public Integer artworkDataType;
    public Integer trackNumber;
    public Integer totalTrackCount;
    public Integer folderType;
    public Boolean isPlayable;
    public Integer year;
    public Integer recordingMonth;
    public Integer recordingDay;
    public Integer releaseYear;
    public Integer releaseMonth;
    public Integer releaseDay;
    public CharSequence writer;
    public CharSequence composer;
    public CharSequence conductor;
    public Integer discNumber;
    public Integer totalDiscCount;
    public CharSequence genre;
    public CharSequence compilation;
    public Integer mediaType;
    public ImmutableList rating;

    /** Takes a picture as the artwork unless a front cover (type 3) is already kept. */
    public DataWriter setArtwork(byte[] data, int pictureType) {
        if (this.artworkData == null || pictureType == 3 || !Integer.valueOf(3).equals(this.artworkDataType)) {
            this.artworkData = data.clone();
            this.artworkDataType = pictureType;
        }
        return this;
    }
}
