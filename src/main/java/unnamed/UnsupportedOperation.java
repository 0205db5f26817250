/*
 * Thrown where the app meets a case it has no way to go on with: a result of a kind it does not
 * know, or (GuideUpdater) no room left for a guide, which is reported as "sin_lugar".
 */
package unnamed;

public final class UnsupportedOperation extends RuntimeException {
    public UnsupportedOperation() {
        super();
    }
}
