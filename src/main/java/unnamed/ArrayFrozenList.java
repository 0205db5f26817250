/*
 * The shared empty immutable list under the name some callers use.
 */
package unnamed;

public final class ArrayFrozenList {
    public static final ReadableBuffer EMPTY = ReadableBuffer.m;

    private ArrayFrozenList() {
    }
}
