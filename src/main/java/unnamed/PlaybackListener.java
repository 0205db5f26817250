/*
 * Hears a renderer's events on the playback side: decoder counters when it is enabled and
 * disabled, the decoder made, the format it plays, its audio output's events and errors. Every
 * callback does nothing unless overridden. The engine's component listener (MessageHandler) is
 * one, so a renderer's dispatcher can hold it where the tasks it posts cast it to MessageHandler.
 */
package unnamed;

import android.media.AudioFormat;

public interface PlaybackListener {
    default void onEnabled(DecoderCounters counters) {
    }

    default void onDisabled(DecoderCounters counters) {
    }

    default void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void onInputFormatChanged(Format format) {
    }

    default void onAudioSessionIdChanged(int audioSessionId) {
    }

    default void onAudioPositionAdvancing(long playoutStartSystemTimeMs) {
    }

    default void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    default void onAudioTrackInitialized(AudioFormat config) {
    }

    default void onAudioTrackReleased(AudioFormat config) {
    }

    default void onAudioSinkError(Exception error) {
    }
}
