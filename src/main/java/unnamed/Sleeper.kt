/*
 * Pauses the calling coroutine; TicketSession waits through it before checking a first identity.
 */
package unnamed

import kotlinx.coroutines.delay

open class Sleeper {
    open suspend fun sleep(millis: Long) = delay(millis)
}
