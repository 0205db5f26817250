/*
 * Mutable holder of playback session flags and values. The volatile fields can be read across
 * threads, while the plain fields and the two TaskDeque queues have no synchronization here.
 */
package unnamed;

import java.util.Set;

public final class PlaybackSessionState {
    public boolean closed;
    public boolean ready;
    public boolean ended;
    public boolean stalled;
    public boolean paused;
    public boolean seeking;
    public boolean muted;
    public volatile StallReason clock;
    public volatile long durationUs;
    public volatile boolean active = true;
    public Set keys = EmptySetHolder.i;
    public String label;
    public long positionMs;
    public final TaskDeque pending = new TaskDeque();
    public final TaskDeque history = new TaskDeque();
    /** The title of the stream that stalled while paused, spliced back when playback resumes. */
    public volatile String pendingTitle;
}
