/*
 * The M3U loader's helpers (ids from keys, the normalised form, the record writer, the extension
 * sets and the series pattern) under the name the record writer uses.
 */
package unnamed;

public abstract class CatalogIndex extends M3uLoader {
}
