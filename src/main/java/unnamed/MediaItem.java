/*
 * Immutable record of a media item: identity, one of two URIs, timing and size, and subtitle,
 * audio and video track lists. The constructor checks the URI rule and converts the track lists to
 * ImmutableList forms, with video info sorted. equals and hashCode cover all twenty fields, so two
 * items built from the same data are interchangeable.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Objects;

public final class MediaItem {
    public final String id;
    public final Uri uri;
    public final Uri artworkUri;
    public final long durationMs;
    public final long startMs;
    public final long endMs;
    public final long sizeBytes;
    public final ArrayList chapters;
    public final boolean playable;
    public final long addedAt;
    public final long updatedAt;
    public final ImmutableList subtitles;
    public final ImmutableList audioTracks;
    public final ImmutableList videoInfo;
    public final boolean downloaded;
    public final String title;
    public final String description;
    public final long rating;
    public final long year;
    public final String genre;

    /**
     * A null id or chapters list is accepted here, but equals then throws on it.
     */
    public MediaItem(String id, Uri uri, Uri artworkUri, long durationMs, long startMs, long endMs, long sizeBytes, ArrayList chapters, boolean playable, long addedAt, long updatedAt, ArrayList subtitles, ArrayList audioTracks, ArrayList videoInfo, boolean downloaded, String title, String description, long rating, long year, String genre) {
        // exactly one of the two URIs must be set
        DimensionUtils.checkArgument((uri == null || artworkUri == null) && (uri != null || artworkUri != null));
        this.id = id;
        this.uri = uri;
        this.artworkUri = artworkUri;
        this.durationMs = durationMs;
        this.startMs = startMs;
        this.endMs = endMs;
        this.sizeBytes = sizeBytes;
        // chapters is stored as the given list, unlike the track lists below, which go through
        // ImmutableList factories.
        this.chapters = chapters;
        this.playable = playable;
        this.addedAt = addedAt;
        this.updatedAt = updatedAt;
        this.subtitles = ImmutableList.copyOf(subtitles);
        this.audioTracks = ImmutableList.copyOf(audioTracks);
        // videoInfo is sorted with the StyleSpec kind 10 comparator. Two items built from the same
        // entries in a different order therefore still compare equal.
        this.videoInfo = ImmutableList.sortedCopyOf(new StyleSpec((byte) 10), videoInfo);
        this.downloaded = downloaded;
        this.title = title;
        this.description = description;
        this.rating = rating;
        this.year = year;
        this.genre = genre;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MediaItem)) {
                return false;
            }
            MediaItem other = (MediaItem) obj;
            // Primitive fields are compared first, then objects. id and chapters use their own
            // equals; the nullable fields go through Objects.equals. An item with a URI therefore
            // never equals one with only an artwork URI.
            return this.durationMs == other.durationMs && this.startMs == other.startMs && this.endMs == other.endMs && this.sizeBytes == other.sizeBytes && this.playable == other.playable && this.addedAt == other.addedAt && this.updatedAt == other.updatedAt && this.downloaded == other.downloaded && this.rating == other.rating && this.year == other.year && this.id.equals(other.id) && Objects.equals(this.uri, other.uri) && Objects.equals(this.artworkUri, other.artworkUri) && this.chapters.equals(other.chapters) && Objects.equals(this.subtitles, other.subtitles) && Objects.equals(this.audioTracks, other.audioTracks) && Objects.equals(this.videoInfo, other.videoInfo) && Objects.equals(this.title, other.title) && Objects.equals(this.description, other.description) && Objects.equals(this.genre, other.genre);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same twenty fields that equals compares, which keeps equal items hashing
        // alike.
        return Objects.hash(this.id, this.uri, this.artworkUri, Long.valueOf(this.durationMs), Long.valueOf(this.startMs), Long.valueOf(this.endMs), Long.valueOf(this.sizeBytes), this.chapters, Boolean.valueOf(this.playable), Long.valueOf(this.addedAt), Long.valueOf(this.updatedAt), this.subtitles, this.audioTracks, this.videoInfo, Boolean.valueOf(this.downloaded), this.title, this.description, Long.valueOf(this.rating), Long.valueOf(this.year), this.genre);
    }
}
