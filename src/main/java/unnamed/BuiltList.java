/*
 * An immutable list under the name some callers use: it extends FrozenList, and the concrete list
 * (ReadableBuffer) extends it, so one list fits every immutable-list name.
 */
package unnamed;

public abstract class BuiltList extends FrozenList {
}
