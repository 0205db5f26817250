/*
 * The case number of each guide source choice for the playlist screen's radio rows (ChannelTask's
 * default kind), indexed by ErrorKind ordinal: PROVEEDOR is 1 (the provider's guide), OTRA is 2
 * (an address the person gave), and every other kind 0 (the list's own guide).
 */
package unnamed;

public final class PlaylistChoiceSwitch {
    public static final int[] MAP = new int[ErrorKind.values().length];

    static {
        MAP[ErrorKind.PROVEEDOR.ordinal()] = 1;
        MAP[ErrorKind.OTRA.ordinal()] = 2;
    }
}
