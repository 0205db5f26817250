/*
 * The overlay that currently covers the screen (for example the player over the home screen),
 * or null. While one is active the placeholders are drawn flat, without the moving shimmer.
 */
package unnamed;

public final class OverlayState {
    public static volatile Object active;

    private OverlayState() {
    }
}
