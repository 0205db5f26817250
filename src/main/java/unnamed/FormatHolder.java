/*
 * What a sample stream read gives besides samples: the format (secondary) and the DRM session it
 * needs (primary). clearRefs empties both before a read.
 */
package unnamed;

public final class FormatHolder {
    public Object primary;
    public Object secondary;

    public void clearRefs() {
        this.primary = null;
        this.secondary = null;
    }
}
