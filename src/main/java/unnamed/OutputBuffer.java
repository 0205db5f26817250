/*
 * A subtitle decoder's output: the cues parsed from one sample (frames) and the time they start
 * from (presentationUs); dropped when nothing in it is to be shown.
 */
package unnamed;

public abstract class OutputBuffer extends OutputBufferBase {
    public TimeIndex frames;
    public long presentationUs;
    public boolean dropped;

    @Override
    public void reset() {
        super.reset();
        frames = null;
        dropped = false;
    }
}
