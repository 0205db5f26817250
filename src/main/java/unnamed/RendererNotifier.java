/*
 * Woken when a renderer has new output ready, so the play loop runs again without waiting.
 */
package unnamed;

public interface RendererNotifier {
    void signal();
}
