/*
 * The panel throttle's plan for a necessary request when the account's window is full: wait this
 * long and look again.
 */
package unnamed;

public final class SlotWait extends Coroutines {
    public final long waitMillis;

    public SlotWait(long waitMillis) {
        this.waitMillis = waitMillis;
    }
}
