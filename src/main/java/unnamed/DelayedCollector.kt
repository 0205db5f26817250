/*
 * The index is fixed per instance, so every value emitted through it carries that index.
 */
package unnamed

import kotlinx.coroutines.yield

/** Envía cada valor junto a su índice y cede el hilo tras cada envío. */
class DelayedCollector(private val sc: Collector, private val index: Int) : FetchOwner {
    override suspend fun emit(value: Any?) {
        this.sc.emit(IndexedValue(index, value)); yield()
    }
}
