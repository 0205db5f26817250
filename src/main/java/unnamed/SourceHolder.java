/*
 * A value that TypedCallbackWrapper type 6 hands out through its Supplier role.
 */
package unnamed;

public final class SourceHolder {
}
