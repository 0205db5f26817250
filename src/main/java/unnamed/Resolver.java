/*
 * A contract for producing a result from a FlowEmitter and a Continuation2.
 */
package unnamed;

public interface Resolver {
   Object resolve(FlowEmitter emitter, Continuation2 continuation);
}
