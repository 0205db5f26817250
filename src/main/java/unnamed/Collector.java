/*
 * Sink for suspending emission (a flow collector): emit takes one value and the Continuation to
 * resume, and returns an Object result. Java sinks override this emit, Kotlin ones the suspend emit.
 */
package unnamed;

public interface Collector extends FlowEmitter {
}
