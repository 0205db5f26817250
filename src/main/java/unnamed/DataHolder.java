/*
 * A value that TypedCallbackWrapper hands out through its Supplier role for types other than 6
 * and 7.
 */
package unnamed;

public final class DataHolder {
}
