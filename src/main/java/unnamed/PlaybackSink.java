package unnamed;

import android.os.Bundle;

/**
 * Contract for a component that is started, fed buffers and events, flushed, reset and shut down,
 * with extra settings passed as a Bundle.
 */
public interface PlaybackSink {
    public void start();
    public void reset();
    public void shutdown();
    public void queueEvent(int bufferIndex, int eventType, long dataType, int offset);
    public void flush();
    public void setParameters2(Bundle messageType);
    public void writeBuffer(int key, CryptoInfo2 source, long start, int size);
}
