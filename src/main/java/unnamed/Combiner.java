/*
 * A function of three arguments.
 */
package unnamed;

public interface Combiner extends BaseCallback {
    Object invoke(Object first, Object second, Object third);
}
