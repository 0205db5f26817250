/*
 * Told how far a download got; isStopRequested returns Boolean.TRUE when it should stop.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long bytes);

    Object isStopRequested();
}
