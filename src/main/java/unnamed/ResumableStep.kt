/*
 * Acts as one collector step, chosen by mode, that either forwards values to the next emitter or
 * ends collection by throwing.
 */
package unnamed

// Mode 0 passes values on only after the first one has been skipped;
// any other mode stops the flow at the first value that matches.
class ResumableStep(
    val target: Any,
    val next: Any?,
    val mode: Byte
) : FlowEmitter {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0.toByte() -> {
                val gate = target as MutableInt
                // At a count of 0, the first value is dropped and the count becomes 1. Every later
                // value is forwarded.
                if (gate.value >= 1) {
                    (next as FlowEmitter).emit(value)
                } else {
                    gate.value++
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val predicate = target as suspend (Any?) -> Boolean
                val passed = predicate(value)
                if (passed) {
                    (next as Holder).value = value
                    // The match is stored in the Holder before throwing, and the exception carries
                    // this step so the catcher can tell where collection stopped.
                    throw AbortFlowException(this)
                }
            }
        }
    }
}
