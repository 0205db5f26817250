/*
 * What a failed playback's video answered: the HTTP status its server gave, or null when none came.
 */
package unnamed;

import java.util.Objects;

public final class VideoInfo {
    public final Integer http;

    public VideoInfo(Integer http) {
        this.http = http;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VideoInfo && Objects.equals(http, ((VideoInfo) other).http);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(http);
    }

    @Override
    public String toString() {
        return "Video(http=" + http + ")";
    }
}
