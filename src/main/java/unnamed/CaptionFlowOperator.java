/*
 * Extractor factory wrapper that swaps only tracks implementing FlowTarget for a TsPacketReader,
 * driven by a DeferredTaskRunnable and the stored LineConsumer. Other tracks pass through
 * unchanged. Each wrapped track gets its own LongCounter, starting at zero.
 */
package unnamed;

public final class CaptionFlowOperator extends ForwardingExtractorsFactory {

    public final MediaHolder flowConfig;
    public final LineConsumer scheduler;

    public CaptionFlowOperator(Object parentKey, MediaHolder asyncCodec, LineConsumer lineConsumer) {
        super(parentKey);
        this.flowConfig = asyncCodec;
        this.scheduler = lineConsumer;
    }

    @Override
    public final Client wrapTrack(Client track) {
        if (!(track instanceof TsExtractor)) {
            return track;
        }
        Exchange r3 = new Exchange(0L);
        return new TsPacketReader(new DeferredTaskRunnable(this, r3, (byte) 25), this.scheduler);
    }
}
