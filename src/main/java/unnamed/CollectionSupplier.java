/*
 * Makes the empty collection a multimap keeps a new key's values in.
 */
package unnamed;

public interface CollectionSupplier {
    Object get();
}
