/*
 * How far one episode of the TV series sheet was watched, from its saved progress (position and
 * duration in ms): started and not finished is in progress; near the end counts as watched. The
 * length in minutes is the episode's own, else the saved duration's.
 */
package unnamed;

public final class EpisodeWatch {
    public final long position;
    public final long duration;
    public final int minutes;
    public final boolean watched;

    public EpisodeWatch(long position, long duration, int minutes) {
        this.position = position;
        this.duration = duration;
        this.minutes = minutes;
        this.watched = position > 0L && ItemUtils.isWatched(position, duration);
    }

    public boolean inProgress() {
        return position > 0L && duration > 0L && !watched;
    }
}
