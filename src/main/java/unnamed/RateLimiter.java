/*
 * Keeps a sliding 60,000 ms window over stored timestamps. Both methods first drop front entries
 * that are at least 60,000 ms older than now. canAcquire only reports whether there is room, while
 * tryAcquire also records now. For example, with limit 3, entries 0, 10000 and 20000, and now =
 * 60000, the 0 entry is dropped and tryAcquire returns true.
 */
package unnamed;

/**
 * Ventana deslizante de 60 s: admite como máximo [limit] marcas de tiempo dentro de ella.
 */
public final class RateLimiter {

    public final Object events;
    public final byte limit;

    public RateLimiter(int limit, RateEvent... events) {
        this.limit = (byte) limit;
        this.events = events;
    }

    public RateLimiter(int limit) {
        this.limit = (byte) limit;
        this.events = new TaskDeque();
    }

    public boolean canAcquire(long now) {
        TaskDeque deque = (TaskDeque) events;
        while (!deque.isEmpty() && now - ((Number) deque.first()).longValue() >= 60000L) {
            deque.removeFirst();
        }
        return deque.size() < limit;
    }

    public boolean tryAcquire(long now) {
        TaskDeque deque = (TaskDeque) events;
        while (!deque.isEmpty() && now - ((Number) deque.first()).longValue() >= 60000L) {
            deque.removeFirst();
        }
        if (deque.size() >= limit) {
            return false;
        }
        deque.addLast(now);
        return true;
    }
}
