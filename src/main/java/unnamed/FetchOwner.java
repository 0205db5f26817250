/*
 * Takes the values a source hands on, one at a time: a Collector (a kotlinx-coroutines
 * FlowCollector), so Kotlin collectors implement it with a suspend emit.
 */
package unnamed;

public interface FetchOwner extends Collector {
    /** The next element of the channel this owner is, waiting for one (a channel's receive). */
    default Object fetch(Object segment, int index, long position, kotlin.coroutines.Continuation continuation) {
        return ((kotlinx.coroutines.channels.ReceiveChannel) this).receive(continuation);
    }
}
