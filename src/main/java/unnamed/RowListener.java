/*
 * What runs when a resumed value is dropped because its continuation was cancelled: called with
 * the cause, the value and the continuation's context.
 */
package unnamed;

public interface RowListener extends Combiner {
}
