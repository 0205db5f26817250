/*
 * Immutable holder of a size, a count and an enabled flag; size is cast to short, so 40000 is
 * stored as -25536.
 */
package unnamed;

public final class FrameSpec {

    public final short size;

    public final boolean enabled;

    public final int count;

    public FrameSpec(int size, int count, boolean enabled) {
        this.size = (short) size;

        this.enabled = enabled;
        this.count = count;
    }
}
