/*
 * Pairs a source with a listener. An upstream that is itself a ForwardingSource2 is unwrapped, so
 * source never points at another ForwardingSource2 and wrappers never nest.
 */
package unnamed;

public final class ForwardingSource2 implements Source {
    public final Source source;
    public final ObjectTransformer listener;

    public ForwardingSource2(Source upstream, ObjectTransformer listener) {
        upstream.getClass();
        this.listener = listener;
        this.source = upstream instanceof ForwardingSource2
                ? ((ForwardingSource2) upstream).source
                : upstream;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        return source.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return source.timeout();
    }

    @Override
    public void close() throws java.io.IOException {
        source.close();
    }
}
