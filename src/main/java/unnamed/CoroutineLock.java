/*
 * A coroutine mutex (kotlinx-coroutines' Mutex): lock suspends until it is free, unlock frees it.
 */
package unnamed;

public interface CoroutineLock extends kotlinx.coroutines.sync.Mutex {
}
