/*
 * Listener with two callbacks: onFirst takes one argument, onSecond three.
 */
package unnamed;

public interface MetadataListener {
    void onFirst(v11 trackOutput);

    void onSecond(ro1 firstTrackOutput, i60 seekMap, iq1 trackOutput);
}
