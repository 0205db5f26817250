/*
 * A seek map that hands every question to another one (or, made for a file, knows only that the
 * file is read from its start); subclasses override what they know better, such as the duration.
 */
package unnamed;

import java.io.File;

public abstract class BaseDataSource implements Listener3 {
    public final Listener3 wrapped;
    public final File file;

    public BaseDataSource(Listener3 wrapped) {
        this.wrapped = wrapped;
        this.file = null;
    }

    public BaseDataSource(File file) {
        this.wrapped = null;
        this.file = file;
    }

    /** The duration in microseconds, -9223372036854775807 when unknown. */
    public long getDuration() {
        return this.wrapped != null ? this.wrapped.getDurationUs() : -9223372036854775807L;
    }

    @Override
    public final long getDurationUs() {
        return getDuration();
    }

    @Override
    public boolean isSeekable() {
        return this.wrapped != null && this.wrapped.isSeekable();
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (this.wrapped != null) {
            return this.wrapped.getSeekPoints(timeUs);
        }
        return new SeekPoints(SeekPosition.START, SeekPosition.START);
    }
}
