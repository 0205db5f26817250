/*
 * Adds nothing to BaseSink; only a distinct concrete type.
 */
package unnamed;

public final class ForwardingLoader extends BaseSink {}
