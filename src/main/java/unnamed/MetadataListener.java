/*
 * Listener with two callbacks: onFirst takes one argument, onSecond three.
 */
package unnamed;

public interface MetadataListener {
    void onFirst(ParsableByteArray trackOutput);

    void onSecond(Exchange firstTrackOutput, Renderer seekMap, TrackIdGenerator trackOutput);
}
