/*
 * The switch of a checked session that the diagnostics check ends: state holds SessionActive while
 * one runs under its watchdog; stopping the watchdog and setEnabled(false) end it. Nothing in the
 * app opens such a session, so the state stays null and the check passes it by.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

object SessionController {
    @JvmField val state = MutableStateFlow<Any?>(null)
    @JvmField val watchdog = Watchdog()
    @JvmField var enabled = true

    @JvmStatic fun setEnabled(on: Boolean) {
        enabled = on
        if (!on) state.value = null
    }

    /** The timer that ends a session which stops answering; stop cancels it. */
    class Watchdog {
        @JvmField var job: Job? = null

        fun stop() {
            job?.cancel()
            job = null
        }
    }
}

/** The state of a session that runs. */
object SessionActive
