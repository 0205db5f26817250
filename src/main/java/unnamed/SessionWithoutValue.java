/*
 * A clock store's load that found nothing saved (or nothing readable).
 */
package unnamed;

public final class SessionWithoutValue extends SessionSource {
    public static final SessionWithoutValue INSTANCE = new SessionWithoutValue();

    private SessionWithoutValue() {
    }
}
