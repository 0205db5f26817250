/*
 * The kind of track a language preference is for: the audio or the subtitles.
 */
package unnamed;

public enum TrackType {
    AUDIO,
    SUBTITULOS
}
