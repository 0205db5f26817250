/*
 * The lookup table a switch over CategoryState compiles to: 1 hidden, 2 favourite.
 */
package unnamed;

public final class CategoryStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$CategoryState = new int[CategoryState.values().length];

    static {
        $SwitchMap$unnamed$CategoryState[CategoryState.OCULTA.ordinal()] = 1;
        $SwitchMap$unnamed$CategoryState[CategoryState.FAVORITA.ordinal()] = 2;
    }

    private CategoryStateSwitchMap() {
    }
}
