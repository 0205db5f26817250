/*
 * Base of the collection helper holders.
 */
package unnamed;

public abstract class CollectionBase {
}
