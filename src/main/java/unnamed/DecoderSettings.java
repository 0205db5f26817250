/*
 * The decoder state VideoDecoderPolicy keeps in step with the chosen mode: whether video goes to
 * software, the levels chosen and saved (capped at maxLevel, the highest the software decoder
 * takes), and the decoders flagged as stalling with the one in use.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class DecoderSettings {
    /** Video levels by size, the software decoder going no higher than FHD. */
    public enum Level { SD, HD, FHD, UHD }

    public boolean softwareMode;
    public Level selectedLevel = Level.UHD;
    public Level savedLevel = Level.UHD;
    public final Set<String> flagged = new HashSet<>();
    public String current;

    public Level maxLevel() {
        return softwareMode ? Level.FHD : Level.UHD;
    }
}
