/*
 * What the continue-watching row keeps about a title it shows: which episode it describes (season
 * * 10000 + number, -1 for a movie), its running time in minutes, when it was read, its plot and
 * its genres (the resumen_seguir table).
 */
package unnamed;

import java.util.Objects;

public final class ProgressRecord {
    public final int mark;
    public final int minutes;
    public final long timestamp;
    public final String plot;
    public final String genres;

    public ProgressRecord(int mark, int minutes, long timestamp, String plot, String genres) {
        this.mark = mark;
        this.minutes = minutes;
        this.timestamp = timestamp;
        this.plot = plot;
        this.genres = genres;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ProgressRecord)) return false;
        ProgressRecord o = (ProgressRecord) other;
        return mark == o.mark && minutes == o.minutes && timestamp == o.timestamp && Objects.equals(plot, o.plot)
                && Objects.equals(genres, o.genres);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mark, minutes, timestamp, plot, genres);
    }
}
