/*
 * A cold flow: collect runs it and hands each value to the emitter, suspending while the
 * emitter does.
 */
package unnamed;

public interface FlowSource {
    Object collect(FlowEmitter emitter, Continuation2 continuation);
}
