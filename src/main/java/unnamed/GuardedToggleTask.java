/*
 * A lock change run on the toggle's background thread while a fallback waits on the main thread:
 * once the change is applied, pending is cleared so the fallback (which would let the lock go from
 * a thread of its own after a second) does nothing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GuardedToggleTask implements Runnable {
    public final DebouncedToggle owner;
    public final AtomicBoolean pending;
    public final boolean enabled;
    public final boolean active;
    public final byte kind;

    public GuardedToggleTask(DebouncedToggle owner, AtomicBoolean pending, boolean enabled, boolean active, byte kind) {
        this.owner = owner;
        this.pending = pending;
        this.enabled = enabled;
        this.active = active;
        this.kind = kind;
    }

    @Override
    public void run() {
        LockToggleTask.apply((ClipResult) owner.helper, enabled && active, kind);
        pending.set(false);
    }
}
