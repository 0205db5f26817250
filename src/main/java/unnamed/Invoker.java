/*
 * Two-step call contract: invoke with a continuation, getResult from a value.
 */
package unnamed;

public interface Invoker {
    Object invoke(Continuation completion, Object value);

    Object getResult(Object value);
}
