/*
 * The device has no identity files yet.
 */
package unnamed;

public final class NoIdentity extends CancelHandle {
    public static final NoIdentity INSTANCE = new NoIdentity();

    private NoIdentity() {
    }
}
