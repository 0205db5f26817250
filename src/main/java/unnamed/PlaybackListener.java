/*
 * Hears a renderer's events on the playback side: decoder counters when it is enabled and
 * disabled, the decoder made, the format it plays and errors. Every callback does nothing unless
 * overridden.
 */
package unnamed;

public interface PlaybackListener {
    default void onEnabled(DecoderCounters counters) {
    }

    default void onDisabled(DecoderCounters counters) {
    }

    default void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void onInputFormatChanged(Format format) {
    }

    default void onCodecError(Exception error) {
    }

    default void onAudioSessionIdChanged(int audioSessionId) {
    }
}
