/*
 * Extractor factory wrapper that swaps only tracks implementing FlowTarget for a TsPacketReader,
 * driven by a DeferredTaskRunnable and the stored LineConsumer. Other tracks pass through
 * unchanged. Each wrapped track gets its own LongCounter, starting at zero.
 */
package unnamed;

public final class CaptionFlowOperator extends ForwardingExtractorsFactory {

    public final AsyncCodec flowConfig;
    public final LineConsumer scheduler;

    public CaptionFlowOperator(ParentKey parentKey, AsyncCodec asyncCodec, LineConsumer lineConsumer) {
        super(parentKey);
        this.flowConfig = asyncCodec;
        this.scheduler = lineConsumer;
    }

    @Override
    public final f60 wrapTrack(f60 track) {
        if (!(track instanceof FlowTarget)) {
            return track;
        }
        LongCounter r3 = new LongCounter(0L);
        return new TsPacketReader(new DeferredTaskRunnable(this, r3, (byte) 25), this.scheduler);
    }
}
