/*
 * A task that is run again while it was asked for during its run: pending marks a request, running
 * a drain in progress (BackgroundTask3 variant 5 runs it).
 */
package unnamed

class Drainer(@JvmField val task: SuspendTask) {
    @JvmField @Volatile var pending = false
    @JvmField @Volatile var running = false
}

/** A job with a suspending body. */
fun interface SuspendTask {
    suspend fun run()
}
