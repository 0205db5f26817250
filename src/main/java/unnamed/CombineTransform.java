/*
 * A suspending function that combines two values into one: invoke(first, second, continuation).
 */
package unnamed;

public interface CombineTransform extends Combiner {
}
