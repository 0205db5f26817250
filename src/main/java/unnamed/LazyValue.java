/*
 * Computes a value on first getValue and caches it. Sentinels.SECOND_INSTANCE marks not yet
 * computed, so a computed null is still cached. The initializer reference is dropped after use so
 * it can be collected. Locking is on the instance itself.
 */
package unnamed;

import java.io.Serializable;

public final class LazyValue implements Serializable {
    public Task initializer;
    public final Object lock;
    public volatile Object value;

    public LazyValue(Task task) {
        this.initializer = task;
        this.value = Sentinels.SECOND_INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        Object obj = this.value;
        Sentinels uninitialized = Sentinels.SECOND_INSTANCE;
        // The unsynchronized read of the volatile value serves the common case; the second read
        // inside the lock stops two threads from both running the initializer.
        if (obj == uninitialized) {
            synchronized (this.lock) {
                obj = this.value;
                if (obj == uninitialized) {
                    Task task = this.initializer;
                    task.getClass();
                    obj = task.invoke();
                    this.value = obj;
                    this.initializer = null;
                }
            }
        }
        return obj;
    }

    public final Object get() {
        return getValue();
    }

    public final String toString() {
        // Never triggers computation, so printing an unused LazyValue has no side effects.
        return this.value != Sentinels.SECOND_INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
