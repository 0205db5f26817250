/*
 * The Timeout behind Timeout.NONE: it never times out. Setting a timeout or a deadline is ignored,
 * and throwIfReached never throws, so one shared instance can serve every caller.
 */
package unnamed;

public final class UnlimitedTimeout extends Timeout {
    @Override
    public Timeout setTimeout(long timeout) {
        return this;
    }

    @Override
    public Timeout setDeadline(long deadlineNanoTime) {
        return this;
    }

    @Override
    public void throwIfReached() {
    }
}
