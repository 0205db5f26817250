/*
 * The identity files could not be read.
 */
package unnamed;

public final class NoopCancel extends CancelHandle {
    public static final NoopCancel INSTANCE = new NoopCancel();

    private NoopCancel() {
    }
}
