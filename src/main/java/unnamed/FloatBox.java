/*
 * A mutable float that lambdas and their enclosing code share (Kotlin's Ref).
 */
package unnamed;

public final class FloatBox {
    public float value;
}
