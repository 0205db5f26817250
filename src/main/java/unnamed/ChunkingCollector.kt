/*
 * Splits an iterator into windows of windowSize items, advancing by stride. Each window is passed
 * to a suspend callback as a fresh copy, so the callback may keep it.
 */
package unnamed

import kotlin.collections.ArrayDeque

class ChunkingCollector<T>(
    private val windowSize: Int,
    private val stride: Int,
    private val sourceIterator: Iterator<T>
) {

    suspend fun collect(collectorArg: suspend (List<T>) -> Unit) {
        // Preallocation is capped at 1024, however large the window.
        val capacity = minOf(windowSize, 1024)
        // With window 3 and stride 5, toSkip is 2, so items 1..10 give [1,2,3], [6,7,8] and then
        // the partial [9,10].
        val toSkip = stride - windowSize
        if (toSkip >= 0) {
            // Non-overlapping windows, skipping the gap between them
            var skip = 0
            val buffer = ArrayList<T>(capacity)
            while (sourceIterator.hasNext()) {
                val item = sourceIterator.next()
                if (skip > 0) {
                    skip--
                    continue
                }
                buffer.add(item)
                if (buffer.size == windowSize) {
                    collectorArg(ArrayList(buffer))
                    buffer.clear()
                    skip = toSkip
                }
            }

            if (buffer.isNotEmpty()) {
                collectorArg(ArrayList(buffer))
            }
        } else {
            // Overlapping windows; the trailing partial windows are emitted too
            val window = ArrayDeque<T>(capacity)
            while (sourceIterator.hasNext()) {
                window.addLast(sourceIterator.next())
                if (window.size == windowSize) {
                    collectorArg(ArrayList(window))
                    repeat(stride) { if (window.isNotEmpty()) window.removeFirst() }
                }
            }
            while (window.size > stride) {
                collectorArg(ArrayList(window))
                repeat(stride) { window.removeFirst() }
            }
            if (window.isNotEmpty()) {
                collectorArg(ArrayList(window))
            }
        }
    }
}
