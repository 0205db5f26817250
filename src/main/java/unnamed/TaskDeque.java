/*
 * A double-ended queue (Kotlin's ArrayDeque): waiting tasks of an event loop, request times of a
 * panel account or a host, oldest first.
 */
package unnamed;

public final class TaskDeque extends kotlin.collections.ArrayDeque<Object> {
}
