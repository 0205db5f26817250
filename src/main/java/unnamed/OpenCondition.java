/*
 * A gate a loading thread waits on: isOpen says whether it may go on; the playback side closes it
 * when enough is buffered and opens it again when more is wanted. clock is the time source of the
 * waits.
 */
package unnamed;

public final class OpenCondition {
    public final Object clock;
    public boolean isOpen;

    public OpenCondition(Object clock) {
        this.clock = clock;
    }

    public synchronized boolean open() {
        if (this.isOpen) {
            return false;
        }
        this.isOpen = true;
        notifyAll();
        return true;
    }

    public synchronized boolean close() {
        boolean wasOpen = this.isOpen;
        this.isOpen = false;
        return wasOpen;
    }
}
