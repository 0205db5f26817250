/*
 * Supplies a value on request (Guava's Supplier).
 */
package unnamed;

public interface Supplier {
    Object get();
}
