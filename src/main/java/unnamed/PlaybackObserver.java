/*
 * Hears about a stream's loads: the media data of a finished load (onStreamEvent) and of a failed
 * one (onLoadError). TypedCallbackWrapper types 3 and 4 deliver these.
 */
package unnamed;

public interface PlaybackObserver {
    void onStreamEvent(MediaLoadInfo data);

    void onLoadError(MediaLoadInfo data);
}
