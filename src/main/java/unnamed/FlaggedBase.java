/*
 * Passes its flag to ChannelLoader; decode (PayloadDecoder) waits for the job's value.
 */
package unnamed;

public final class FlaggedBase extends ChannelLoader implements PayloadDecoder {
    public FlaggedBase(boolean flag) {
        super(flag);
    }

    @Override
    public Object decode(kotlin.coroutines.Continuation continuation) {
        return awaitInternal(continuation);
    }
}
