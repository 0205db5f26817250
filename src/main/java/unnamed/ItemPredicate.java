/*
 * A test on one element (Guava's Predicate).
 */
package unnamed;

public interface ItemPredicate {
    boolean apply(Object input);
}
