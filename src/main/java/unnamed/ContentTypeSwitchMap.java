/*
 * The lookup table a switch over ContentType compiles to: the value for each constant's ordinal
 * is its case number (1 live, 2 movies, 3 series, 4 episodes).
 */
package unnamed;

public final class ContentTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$ContentType = new int[ContentType.values().length];

    static {
        $SwitchMap$unnamed$ContentType[ContentType.VIVO.ordinal()] = 1;
        $SwitchMap$unnamed$ContentType[ContentType.PELICULA.ordinal()] = 2;
        $SwitchMap$unnamed$ContentType[ContentType.SERIE.ordinal()] = 3;
        $SwitchMap$unnamed$ContentType[ContentType.EPISODIO.ordinal()] = 4;
    }

    private ContentTypeSwitchMap() {
    }
}
