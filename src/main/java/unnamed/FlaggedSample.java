/*
 * A base track sample with two extra boolean flags. The other eleven constructor arguments go to
 * the superclass unchanged.
 */
package unnamed;

public final class FlaggedSample extends BaseTrackSample {
    public final boolean keyFrame;
    public final boolean hasDrm;

    public FlaggedSample(String name, ListingItem lineup, long duration, int index, long startTime, SchemeDataList list, String text, String extra, long offset, long size, boolean flag, boolean keyFrame, boolean hasDrm) {
        super(name, lineup, duration, index, startTime, list, text, extra, offset, size, flag);
        
        this.keyFrame = keyFrame;
        this.hasDrm = hasDrm;
    }
}
