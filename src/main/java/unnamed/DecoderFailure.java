/*
 * Why a video that should go to the software decoder goes to the hardware one: not H.264, no
 * software decoder, the software decoder swallowed (stalled on) this stream before, or larger
 * than 1080p. label is the reason as the status line says it.
 */
package unnamed;

public enum DecoderFailure {
    NO_ES_H264("no es H.264"),
    SIN_SOFTWARE("no hay decodificador de software"),
    TRAGADO("el de software se trabó con él"),
    MAS_DE_1080("es más grande que 1080p");

    public final String label;

    DecoderFailure(String label) {
        this.label = label;
    }
}
