/*
 * A Continuation that opens keyed streams with a listener and releases them.
 */
package unnamed;

public interface StreamSink extends Continuation {
    StateMarker openStream(Object key, RowListener listener);

    void release(Object key);
}
