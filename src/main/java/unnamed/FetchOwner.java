/*
 * Takes the values a source hands on, one at a time: a Collector (a kotlinx-coroutines
 * FlowCollector), so Kotlin collectors implement it with a suspend emit.
 */
package unnamed;

public interface FetchOwner extends Collector {
    /**
     * Re-entered by frame, FetchContinuation, when a suspended fetch resumes: the fetch ends with the
     * element the frame was resumed with (a failure is thrown). Nothing here starts a fetch or makes
     * that frame, so an owner need not be a channel (DelayedCollector is a collector).
     */
    default Object fetch(Object segment, int index, long position, FetchContinuation frame) {
        ResultUtils.throwOnFailure(frame.result);
        return frame.result;
    }
}
