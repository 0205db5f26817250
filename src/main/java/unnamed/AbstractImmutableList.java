/*
 * An immutable list under the name some callers use: it extends ImmutableList, and the concrete list
 * (ReadableBuffer) extends it, so one list fits every immutable-list name.
 */
package unnamed;

public abstract class AbstractImmutableList extends ImmutableList {
}
