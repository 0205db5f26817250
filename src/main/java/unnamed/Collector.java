/*
 * Sink for suspending emission: emit takes one value and the Continuation to resume, and returns
 * an Object result.
 */
package unnamed;

public interface Collector extends FlowEmitter {
    Object emit(Object obj, Continuation continuation);
}
