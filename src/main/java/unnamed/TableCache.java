/*
 * The type of SparseTables.cache. Nothing sets or reads that field, so the class has no members.
 */
package unnamed;

public final class TableCache {
}
