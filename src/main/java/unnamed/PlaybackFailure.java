/*
 * Value object describing a failed playback: the video plus optional media, host and account-usage
 * details. equals and hashCode cover all five fields. Two optional fields count as equal when both
 * are null.
 */
package unnamed;

public final class PlaybackFailure {
    public final VideoInfo video;
    public final String media3;
    public final String hostPort;
    public final Integer usersInUse;
    public final Integer usersTotal;

    public PlaybackFailure(VideoInfo video, String media3, String hostPort, Integer usersInUse, Integer usersTotal) {
        this.video = video;
        this.media3 = media3;
        this.hostPort = hostPort;
        this.usersInUse = usersInUse;
        this.usersTotal = usersTotal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PlaybackFailure) {
                PlaybackFailure viewFailure = (PlaybackFailure) obj;
                // video is compared with its own equals, so it must not be null; the other fields
                // may be null.
                if (this.video.equals(viewFailure.video) && AppUtils.equalsNullSafe(this.media3, viewFailure.media3) && AppUtils.equalsNullSafe(this.hostPort, viewFailure.hostPort) && AppUtils.equalsNullSafe(this.usersInUse, viewFailure.usersInUse) && AppUtils.equalsNullSafe(this.usersTotal, viewFailure.usersTotal)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash that counts null fields as 0, which keeps it consistent with
        // equals.
        int hashCode1 = (this.video.hashCode() * 31) + (this.media3 == null ? 0 : this.media3.hashCode());
        hashCode1 *= 31;
        hashCode1 = hashCode1 + (this.hostPort == null ? 0 : this.hostPort.hashCode());
        hashCode1 *= 31;
        hashCode1 = hashCode1 + (this.usersInUse == null ? 0 : this.usersInUse.hashCode());
        hashCode1 *= 31;
        return hashCode1 + (this.usersTotal != null ? this.usersTotal.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The printed labels differ from the field names.
        return "FallaVista(video=" + this.video + ", media3=" + this.media3 + ", hostPuerto=" + this.hostPort + ", cuentaEnUso=" + this.usersInUse + ", cuentaTotal=" + this.usersTotal + ")";
    }
}
