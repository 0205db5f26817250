/*
 * Whether a decoder set up for oldFormat could go on with newFormat: result 0 means no (it is
 * released and made again), other values say how it is reused; discardReasons holds the reasons
 * (bit flags) when it is not.
 */
package unnamed;

public final class ReuseEvaluation {
    public final String decoderName;
    public final Format oldFormat;
    public final Format newFormat;
    public final int result;
    public final int discardReasons;

    public ReuseEvaluation(String decoderName, Format oldFormat, Format newFormat, int result, int discardReasons) {
        this.decoderName = decoderName;
        this.oldFormat = oldFormat;
        this.newFormat = newFormat;
        this.result = result;
        this.discardReasons = discardReasons;
    }
}
