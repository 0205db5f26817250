/*
 * Calls decode once. Kind 0 returns its result, and any other kind discards it and returns Unit.
 */
package unnamed

class SuspendRunner(
    private val task: PayloadDecoder,
    private val kind: Byte
) {

    suspend fun run(): Any? {
        return when (kind.toInt()) {
            0 -> {
                task.decode()
            }
            else -> {
                task.decode()
                Unit
            }
        }
    }
}
