/*
 * What the tracks of one live stream share while its seams are stitched: the sink told about
 * stitching and samples (null turns stitching off), the reporter of jumps left alone, the guard
 * asked about backward jumps, the gate that can hold samples back, the callback run once every
 * track has started, and the samples counted per format id.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SyncConfig {
    public final SyncSink sink;
    public final DriftReporter trackListener;
    public final Task listenerA;
    public final DropGate listenerB;
    public final Task completionCallback;
    public final ConcurrentHashMap counters = new ConcurrentHashMap();

    public SyncConfig(SyncSink sink, DriftReporter trackListener, Task listenerA, DropGate listenerB, Task completionCallback) {
        this.sink = sink;
        this.trackListener = trackListener;
        this.listenerA = listenerA;
        this.listenerB = listenerB;
        this.completionCallback = completionCallback;
    }
}
