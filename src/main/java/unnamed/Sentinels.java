/*
 * Marker of a lazy value that has not been computed yet.
 */
package unnamed;

public final class Sentinels {
    public static final Sentinels SECOND_INSTANCE = new Sentinels();

    private Sentinels() {
    }
}
