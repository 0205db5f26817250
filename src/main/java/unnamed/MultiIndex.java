/*
 * Several seek maps of one stream (one per track); a seek uses the one whose point lies earliest.
 */
package unnamed;

public final class MultiIndex {
    public final Listener3[] indices;

    public MultiIndex(Listener3[] indices) {
        this.indices = indices;
    }
}
