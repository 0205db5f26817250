/*
 * A mutable long that lambdas and their enclosing code share (Kotlin's Ref).
 */
package unnamed;

public final class LongRef {
    public long value;
}
