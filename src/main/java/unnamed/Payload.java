/*
 * The decoder decision a usage session reports: the decoder's name and whether it is software,
 * the display mode and the one chosen, the device family, the refresh rate asked for and the one
 * got, and the audio errors with the last one's text.
 */
package unnamed;

import java.util.Objects;

public final class Payload {
    public final String decoder;
    public final Boolean software;
    public final String mode;
    public final String chosen;
    public final int family;
    public final int requestedHz;
    public final int hz;
    public final int audioErrors;
    public final String audioError;

    public Payload(String decoder, Boolean software, String mode, String chosen, int family, int requestedHz, int hz,
            int audioErrors, String audioError) {
        this.decoder = decoder;
        this.software = software;
        this.mode = mode;
        this.chosen = chosen;
        this.family = family;
        this.requestedHz = requestedHz;
        this.hz = hz;
        this.audioErrors = audioErrors;
        this.audioError = audioError;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Payload)) return false;
        Payload p = (Payload) other;
        return Objects.equals(decoder, p.decoder) && Objects.equals(software, p.software) && Objects.equals(mode, p.mode)
                && Objects.equals(chosen, p.chosen) && family == p.family && requestedHz == p.requestedHz && hz == p.hz
                && audioErrors == p.audioErrors && Objects.equals(audioError, p.audioError);
    }

    @Override
    public int hashCode() {
        return Objects.hash(decoder, software, mode, chosen, family, requestedHz, hz, audioErrors, audioError);
    }
}
