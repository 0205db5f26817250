/*
 * The setup a renderer is enabled with (its slot in BaseRenderer2.l); no part of the app reads anything from it.
 */
package unnamed;

public final class RendererSetup {
}
