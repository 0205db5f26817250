/*
 * The statistics of one playback: totals of dropped frames, buffering and samples, the lowest
 * buffer, the video and audio details, the decoder, whether it was hardware, the errors and the
 * last one.
 */
package unnamed;

public final class PlaybackSession {
    public int dropped;
    public long bufferingMillis;
    public long samples;
    public long minBuffer = Long.MAX_VALUE;
    public String video;
    public String audio;
    public String decoder;
    public Boolean hardware;
    public int errors;
    public String lastError;
    public int drops;

    public final synchronized void addStats(int dropped, long buffering, long samples, long minBuffer, String video,
                                            String audio, String decoder, Boolean hardware, int errors, String lastError, int drops) {
        this.dropped += dropped;
        this.bufferingMillis += buffering;
        this.samples += samples;
        this.minBuffer = Math.min(this.minBuffer, minBuffer);
        if (video != null) this.video = video;
        if (audio != null) this.audio = audio;
        if (decoder != null) this.decoder = decoder;
        if (hardware != null) this.hardware = hardware;
        this.errors += errors;
        if (lastError != null) this.lastError = lastError;
        this.drops += drops;
    }
}
