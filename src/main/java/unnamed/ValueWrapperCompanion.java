/*
 * The companion object of ValueWrapper (ValueWrapper.COMPANION); it holds no state.
 */
package unnamed;

public final class ValueWrapperCompanion {
}
