/*
 * A fragmented track's default sample values; descriptionIndex picks the sample description
 * (and so the track's encryption box) its samples use.
 */
package unnamed;

public final class SampleDefaults {
    public final int descriptionIndex;

    public SampleDefaults(int descriptionIndex) {
        this.descriptionIndex = descriptionIndex;
    }
}
