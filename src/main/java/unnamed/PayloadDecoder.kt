/*
 * A result still on its way: decode suspends until it is there and returns it. FlaggedBase, the
 * job that completes once a catalogue write has run, is one; SuspendRunner waits on it.
 */
package unnamed

interface PayloadDecoder {
    suspend fun decode(): Any?
}
