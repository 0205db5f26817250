/*
 * Contract that, for a Format, says whether it is allowed, gives its priority and picks an
 * AudioCodec.
 */
package unnamed;

public interface PlaybackDecider {

    /** Separador de byte 0x1C. */
    public ByteCodec SEPARATOR = new ByteCodec((byte) 0x1C);

    public boolean isAllowed(Format meta);

    public int priority(Format meta);

    public AudioCodec resolve(Format meta);
}
