/*
 * The speed and pitch of playback; DEFAULT is normal speed.
 */
package unnamed;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PlaybackParameters && ((PlaybackParameters) other).speed == this.speed
                && ((PlaybackParameters) other).pitch == this.pitch;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.speed) * 31 + Float.floatToIntBits(this.pitch);
    }
}
