/*
 * Holds the state of one connection: its role and push flags, byte counters, int-keyed maps of
 * open and closed streams, peer and local settings, and a reusable header buffer with a writer
 * over it. The constructor only allocates these and sets the starting flags; nothing here reads or
 * updates them later.
 */
package unnamed;

import android.util.SparseArray;

public final class SessionState {
    public final BufferWriter headerWriter;
    public final boolean client;
    public final boolean pushEnabled;
    public boolean initialized;
    public boolean closed;
    public final TrackOutput connection;
    public long bytesReceived;
    public long bytesSent;
    public long streamWindow;
    
    /**
     * SparseArray keys are ints, so streams are looked up by a numeric id.
     */
    public final SparseArray streams;
    public final SparseArray closedStreams;
    public PeerSettings peerSettings;
    public PeerSettings localSettings;
    public byte[] headerBuffer;
    public long activeStreams;
    public int depth;
    public byte frameType;
    public boolean readerDone;
    public boolean endStream;

    public SessionState(TrackOutput trackOutput, boolean client, boolean pushEnabled) {
        this.connection = trackOutput;
        this.client = client;
        this.pushEnabled = pushEnabled;
        
        this.streams = new SparseArray();
        this.closedStreams = new SparseArray();
        
        PeerSettings peerSettings = new PeerSettings();
        this.peerSettings = peerSettings;
        this.localSettings = new PeerSettings();
        this.headerBuffer = new byte[128];
        // The writer wraps the array that headerBuffer points to now; since headerBuffer can be
        // reassigned, giving it a new array later leaves the writer on the original 128 bytes.
        this.headerWriter = new BufferWriter(this.headerBuffer, 0, 0);
        this.initialized = false;
        this.closed = false;
        
        // Only the local settings get both flags cleared here; peerSettings keeps whatever its own
        // constructor sets.
        PeerSettings localSettings = this.localSettings;
        localSettings.hasValue = false;
        localSettings.isComplete = false;
    }
}
