/*
 * Passes its flag to ChannelLoader and adds no behavior of its own.
 */
package unnamed;

public final class FlaggedBase extends ChannelLoader implements PayloadDecoder {
    public FlaggedBase(boolean flag) {
        super(flag);
    }
}
