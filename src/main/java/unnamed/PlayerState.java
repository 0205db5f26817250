/*
 * A plain holder of mutable player fields with no behavior; callers read and write them directly.
 */
package unnamed;

public final class PlayerState {

    public int position;
    public int mode;
    public int index;
    public boolean loop;
    public boolean ready;
    public int count;

    public PlaybackAttributes source;

    public int width;
    public int height;
    public boolean active;
    public boolean muted;
}
