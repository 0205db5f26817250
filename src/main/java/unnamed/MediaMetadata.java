/*
 * Immutable media metadata built from a DataWriter builder. Before copying the builder's fields,
 * the constructor reconciles isPlayable, folderType and mediaType so that missing ones are filled
 * in from the others. toBuilder copies the stored values back, so rebuilding from its result gives
 * an equal object. equals and hashCode cover the same fields, comparing text by content and
 * artwork by array content. EMPTY is built once at class load from a builder whose rating is set
 * to the default rating.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Objects;

public final class MediaMetadata {

  public static final MediaMetadata EMPTY;
  public final CharSequence albumArtist;
  public final CharSequence albumTitle;
  public final CharSequence artist;
  public final byte[] artworkData;
  public final Integer artworkDataType;
  public final CharSequence compilation;
  public final CharSequence composer;
  public final CharSequence conductor;
  public final Integer discNumber;
  public final CharSequence displayTitle;
  public final Integer folderType;
  public final CharSequence genre;
  public final Boolean isPlayable;
  public final Integer mediaType;
  public final Integer recordingDay;
  public final Integer recordingMonth;
  public final Integer releaseDay;
  public final Integer releaseMonth;
  public final Integer recordingYear;
  public final Integer releaseYear;
  public final ImmutableList rating;
  public final Integer totalDiscCount;
  public final Integer totalTrackCount;
  public final CharSequence title;
  public final Integer trackNumber;
  public final CharSequence writer;
  public final Integer year;

  static {
    DataWriter dataWriter = new DataWriter();
    AbstractImmutableList emptyList = ReadableBuffer.EMPTY;
    dataWriter.rating = ReadableBuffer.EMPTY;
    EMPTY = new MediaMetadata(dataWriter);
    Strings.reserveKeys(0, 1, 2, 3, 4);
    Strings.reserveKeys(5, 6, 8, 9, 10);
    Strings.reserveKeys(11, 12, 13, 14, 15);
    Strings.reserveKeys(16, 17, 18, 19, 20);
    Strings.reserveKeys(21, 22, 23, 24, 25);
    Strings.reserveKeys(26, 27, 28, 29, 30);
    Strings.reserveKeys(31, 32, 33, 34, 1000);
  }

  public MediaMetadata(DataWriter builder) {
    Boolean bool = builder.isPlayable;
    Integer num = builder.folderType;
    Integer num2 = builder.mediaType;
    // There are three cases. An explicit isPlayable drives folderType; otherwise a known
    // folderType drives isPlayable and possibly mediaType; when both are null, nothing is derived.
    if (bool != null) {
      if (!bool) {
        // Not playable always forces folderType to -1, whatever the builder held.
        num = -1;
      } else if (num == null || num == -1) {
        int i = 0;
        if (num2 != null) {
          switch (num2) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
              i = 1;
              break;
            case 21:
              i = 2;
              break;
            case 22:
              i = 3;
              break;
            case 23:
              i = 4;
              break;
            case 24:
              i = 5;
              break;
            case 25:
              i = 6;
              break;
          }
        }
        num = Integer.valueOf(i);
      }
    } else if (num != null) {
      // When isPlayable is null, a folderType of -1 means not playable and any other value means
      // playable.
      boolean z = num != -1;
      bool = Boolean.valueOf(z);
      // A playable folder with no mediaType gets one derived from folderType: 1 gives 0, 2–6 give
      // 21–25, and any other value gives 20. For example, folderType 4 with isPlayable unset ends
      // as isPlayable true and mediaType 23. A mediaType that is already set is never overwritten.
      if (z && num2 == null) {
        switch (num) {
          case 1:
            num2 = 0;
            break;
          case 2:
            num2 = 21;
            break;
          case 3:
            num2 = 22;
            break;
          case 4:
            num2 = 23;
            break;
          case 5:
            num2 = 24;
            break;
          case 6:
            num2 = 25;
            break;
          default:
            num2 = 20;
            break;
        }
      }
    }
    this.title = builder.title;
    this.artist = builder.artist;
    this.albumTitle = builder.albumTitle;
    this.albumArtist = builder.albumArtist;
    this.displayTitle = builder.displayTitle;
    // The artwork array is stored by reference, not copied, so later writes to the builder's array
    // show through this object.
    this.artworkData = builder.artworkData;
    this.artworkDataType = builder.artworkDataType;
    this.trackNumber = builder.trackNumber;
    this.totalTrackCount = builder.totalTrackCount;
    this.folderType = num;
    this.isPlayable = bool;
    // year and recordingYear both take builder.year, and toBuilder writes recordingYear back into
    // year, so a round trip keeps them equal.
    this.year = builder.year;
    this.recordingYear = builder.year;
    this.recordingMonth = builder.recordingMonth;
    this.recordingDay = builder.recordingDay;
    this.releaseYear = builder.releaseYear;
    this.releaseMonth = builder.releaseMonth;
    this.releaseDay = builder.releaseDay;
    this.writer = builder.writer;
    this.composer = builder.composer;
    this.conductor = builder.conductor;
    this.discNumber = builder.discNumber;
    this.totalDiscCount = builder.totalDiscCount;
    this.genre = builder.genre;
    this.compilation = builder.compilation;
    this.mediaType = num2;
    this.rating = builder.rating;
  }

  /**
   * The stored isPlayable, folderType and mediaType are already reconciled, so passing this
   * builder back to the constructor changes none of them.
   */
  public final DataWriter toBuilder() {
    DataWriter builder = new DataWriter();
    builder.title = this.title;
    builder.artist = this.artist;
    builder.albumTitle = this.albumTitle;
    builder.albumArtist = this.albumArtist;
    builder.displayTitle = this.displayTitle;
    builder.artworkData = this.artworkData;
    builder.artworkDataType = this.artworkDataType;
    builder.trackNumber = this.trackNumber;
    builder.totalTrackCount = this.totalTrackCount;
    builder.folderType = this.folderType;
    builder.isPlayable = this.isPlayable;
    builder.year = this.recordingYear;
    builder.recordingMonth = this.recordingMonth;
    builder.recordingDay = this.recordingDay;
    builder.releaseYear = this.releaseYear;
    builder.releaseMonth = this.releaseMonth;
    builder.releaseDay = this.releaseDay;
    builder.writer = this.writer;
    builder.composer = this.composer;
    builder.conductor = this.conductor;
    builder.discNumber = this.discNumber;
    builder.totalDiscCount = this.totalDiscCount;
    builder.genre = this.genre;
    builder.compilation = this.compilation;
    builder.mediaType = this.mediaType;
    builder.rating = this.rating;
    return builder;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The exact class is required, so only another MediaMetadata can be equal. CharSequence fields
    // are compared by content with TextUtils.equals, artwork with Arrays.equals, and year through
    // recordingYear.
    if (obj != null && MediaMetadata.class == obj.getClass()) {
      MediaMetadata other = (MediaMetadata) obj;
      if (TextUtils.equals(this.title, other.title) && TextUtils.equals(this.artist, other.artist) && TextUtils.equals(this.albumTitle, other.albumTitle) && TextUtils.equals(this.albumArtist, other.albumArtist) && TextUtils.equals(null, null) && TextUtils.equals(null, null) && TextUtils.equals(this.displayTitle, other.displayTitle) && Arrays.equals(this.artworkData, other.artworkData) && Objects.equals(this.artworkDataType, other.artworkDataType) && Objects.equals(this.trackNumber, other.trackNumber) && Objects.equals(this.totalTrackCount, other.totalTrackCount) && Objects.equals(this.folderType, other.folderType) && Objects.equals(this.isPlayable, other.isPlayable) && Objects.equals(this.recordingYear, other.recordingYear) && Objects.equals(this.recordingMonth, other.recordingMonth) && Objects.equals(this.recordingDay, other.recordingDay) && Objects.equals(this.releaseYear, other.releaseYear) && Objects.equals(this.releaseMonth, other.releaseMonth) && Objects.equals(this.releaseDay, other.releaseDay) && TextUtils.equals(this.writer, other.writer) && TextUtils.equals(this.composer, other.composer) && TextUtils.equals(this.conductor, other.conductor) && Objects.equals(this.discNumber, other.discNumber) && Objects.equals(this.totalDiscCount, other.totalDiscCount) && TextUtils.equals(this.genre, other.genre) && TextUtils.equals(null, null) && TextUtils.equals(this.compilation, other.compilation) && Objects.equals(this.mediaType, other.mediaType) && Objects.equals(this.rating, other.rating)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Artwork is hashed with Arrays.hashCode, so arrays that are equal by content hash alike,
    // matching equals.
    return Objects.hash(this.title, this.artist, this.albumTitle, this.albumArtist, null, null, this.displayTitle, null, null, null, Integer.valueOf(Arrays.hashCode(this.artworkData)), this.artworkDataType, null, this.trackNumber, this.totalTrackCount, this.folderType, this.isPlayable, null, this.recordingYear, this.recordingMonth, this.recordingDay, this.releaseYear, this.releaseMonth, this.releaseDay, this.writer, this.composer, this.conductor, this.discNumber, this.totalDiscCount, this.genre, null, this.compilation, this.mediaType, Boolean.TRUE, this.rating);
  }
}
