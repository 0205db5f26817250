/*
 * The last ranking key of a track chain: the index itself, so tracks that tie on everything else
 * keep the order the stream lists them in.
 */
package unnamed;

public final class FallbackSelector implements ObjectTransformer {
    public final byte kind;

    public FallbackSelector(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return (Integer) value;
    }
}
