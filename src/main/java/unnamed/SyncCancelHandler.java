/*
 * A one-argument callback that takes an IOException, detaches the held SegmentEncoder while
 * holding the monitor of the held LruDiskStore object, and returns UnitValue.INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class SyncCancelHandler extends LambdaBase implements ObjectTransformer {
    public final LruDiskStore $lock;
    public final SegmentEncoder $releaseConnectionOnCancel;

    public SyncCancelHandler(LruDiskStore lock, SegmentEncoder segmentEncoder) {
        super(1);
        this.$lock = lock;
        this.$releaseConnectionOnCancel = segmentEncoder;
    }

    @Override
    public final Object apply2(Object obj) {
        ((IOException) obj).getClass();
        LruDiskStore lock = this.$lock;
        SegmentEncoder segmentEncoder = this.$releaseConnectionOnCancel;
        // Detaching inside this block serializes it with any other code that synchronizes on the
        // same lock object.
        synchronized (lock) {
            segmentEncoder.detach();
        }
        return UnitValue.INSTANCE;
    }
}
