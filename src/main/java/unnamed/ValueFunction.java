/*
 * A function from one value to another.
 */
package unnamed;

public interface ValueFunction {
    Object apply(Object input);
}
