/*
 * The playback clock when no renderer keeps one: while started, the position moves on from
 * baseUs at the speed of playbackParameters, by the elapsed time clock gives (milliseconds).
 */
package unnamed;

public final class StandaloneMediaClock implements MediaClock {
    public final Clock clock;
    public boolean started;
    public long baseUs;
    public long baseElapsedMs;
    public PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    public StandaloneMediaClock(Clock clock) {
        this.clock = clock;
    }

    private long elapsedMs() {
        return ((Number) clock.invoke()).longValue();
    }

    public void start() {
        if (!started) {
            baseElapsedMs = elapsedMs();
            started = true;
        }
    }

    public void stop() {
        if (started) {
            resetPosition(getPositionUs());
            started = false;
        }
    }

    public void resetPosition(long positionUs) {
        baseUs = positionUs;
        if (started) {
            baseElapsedMs = elapsedMs();
        }
    }

    @Override
    public long getPositionUs() {
        long positionUs = baseUs;
        if (started) {
            long elapsedUs = (elapsedMs() - baseElapsedMs) * 1000L;
            positionUs += playbackParameters.speed == 1.0f ? elapsedUs : (long) (elapsedUs * playbackParameters.speed);
        }
        return positionUs;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (started) {
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }
}
