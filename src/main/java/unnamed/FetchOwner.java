/*
 * Takes the values a source hands on, one at a time: a Collector (a kotlinx-coroutines
 * FlowCollector), so Kotlin collectors implement it with a suspend emit.
 */
package unnamed;

public interface FetchOwner extends Collector {
}
