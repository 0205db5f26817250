/*
 * The index overflow error of counting loops, under the name some callers use.
 */
package unnamed;

public final class CollectionChecks {
    private CollectionChecks() {
    }

    public static void throwIndexOverflow() {
        ArrayUtils.throwIndexOverflow();
    }
}
