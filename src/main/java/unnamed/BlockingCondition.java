/*
 * A gate one thread waits at (block) until another opens it.
 */
package unnamed;

public final class BlockingCondition {
    private boolean isOpen;

    public synchronized void open() {
        this.isOpen = true;
        notifyAll();
    }

    public synchronized void block() {
        boolean interrupted = false;
        while (!this.isOpen) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
