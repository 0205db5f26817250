/*
 * How the home rows were last shown: MODO_NORMAL is the plain home screen; any other mode makes
 * the rows reload when the screen starts again.
 */
package unnamed;

public final class AppFlags {
    public static final int MODO_NORMAL = 0;

    private AppFlags() {
    }
}
