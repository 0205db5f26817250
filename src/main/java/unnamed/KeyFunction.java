/*
 * Gives the key an element is ordered by (Guava's Function).
 */
package unnamed;

public interface KeyFunction {
    Object apply(Object input);
}
