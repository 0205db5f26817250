/*
 * A mutable boolean that lambdas and their enclosing code share (Kotlin's Ref).
 */
package unnamed;

public final class BooleanBox {
    public boolean value;
}
