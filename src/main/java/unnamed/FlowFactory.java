/*
 * createShared: a shared flow (kotlinx-coroutines' MutableSharedFlow) that replays the last
 * replay values to new collectors and buffers extraBufferCapacity more before emit suspends.
 */
package unnamed;

public final class FlowFactory {
    private FlowFactory() {
    }

    public static kotlinx.coroutines.flow.MutableSharedFlow createShared(int replay, int extraBufferCapacity) {
        return kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(replay, extraBufferCapacity,
                kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }
}
