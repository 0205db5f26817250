/*
 * Builds ordinal lookup tables in the static initializer: $SwitchMap$unnamed$to1 maps a
 * ContentType to the kind of card that names it (1 a movie, 2 an episode or a series, 0 a
 * channel), and $SwitchMap$unnamed$vp0 maps DisplayMode ordinal 1 to 1, ordinal 2 to 2 and
 * every other ordinal to 0.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$to1;
    public static final int[] $SwitchMap$unnamed$vp0;

    static {
        int[] contentTypes = new int[ContentType.values().length];
        contentTypes[ContentType.PELICULA.ordinal()] = 1;
        contentTypes[ContentType.SERIE.ordinal()] = 2;
        contentTypes[ContentType.EPISODIO.ordinal()] = 2;
        $SwitchMap$unnamed$to1 = contentTypes;
        int[] displayModes = new int[DisplayMode.values().length];
        try {
            displayModes[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            displayModes[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$vp0 = displayModes;
    }
}
