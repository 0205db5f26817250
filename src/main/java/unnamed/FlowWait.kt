/*
 * JobLauncher.pollWhile's timed wait: the first playback state that passes ConditionCheck of the
 * given kind.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

class FlowWait(val latch: StateFlow<*>, val condition: Task, val unused: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = latch.first(ConditionCheck(condition, null, kind))
}
