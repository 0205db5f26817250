/*
 * Exposes a ConstantTimeline for playback and says whether it is ready.
 */
package unnamed;

public interface Cargable {

    ConstantTimeline getPlayback();

    boolean isReady();

}
