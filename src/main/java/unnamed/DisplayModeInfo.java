/*
 * A display mode by value: refresh rate, mode id and physical size.
 */
package unnamed;

public final class DisplayModeInfo {
    public final float refreshRate;
    public final int modeId;
    public final int width;
    public final int height;

    public DisplayModeInfo(float refreshRate, int modeId, int width, int height) {
        this.refreshRate = refreshRate;
        this.modeId = modeId;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof DisplayModeInfo)) {
            return false;
        }
        DisplayModeInfo mode = (DisplayModeInfo) other;
        return Float.compare(mode.refreshRate, this.refreshRate) == 0 && mode.modeId == this.modeId
                && mode.width == this.width && mode.height == this.height;
    }

    @Override
    public final int hashCode() {
        return ((Float.floatToIntBits(this.refreshRate) * 31 + this.modeId) * 31 + this.width) * 31 + this.height;
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height + "@" + this.refreshRate + " (" + this.modeId + ")";
    }
}
