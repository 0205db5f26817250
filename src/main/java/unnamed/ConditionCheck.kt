/*
 * JobLauncher.pollWhile's test on the playback state: kind 0 passes once it plays, kind 1 once it
 * stops playing; either passes as soon as the condition no longer holds.
 */
package unnamed

class ConditionCheck(val condition: Task, val unused: Any?, val kind: Int) : suspend (Any?) -> Boolean {
    override suspend fun invoke(state: Any?): Boolean =
        (state == PlaybackState2.REPRODUCIENDO) == (kind == 0) || condition() != true
}
