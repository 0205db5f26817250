/*
 * The icon group of each error-card action (by ButtonAction ordinal): 1 next channel, 2 another
 * list or the list check, 3 the lists section, 4 watch the channel now, 0 no icon.
 */
package unnamed;

public abstract class ActionSwitchMap {
    public static final int[] ordinals = new int[ButtonAction.values().length];

    static {
        ordinals[ButtonAction.SIGUIENTE_CANAL.ordinal()] = 1;
        ordinals[ButtonAction.OTRA_LISTA.ordinal()] = 2;
        ordinals[ButtonAction.REVISAR_LISTA.ordinal()] = 2;
        ordinals[ButtonAction.SUS_LISTAS.ordinal()] = 3;
        ordinals[ButtonAction.VER_CANAL.ordinal()] = 4;
    }
}
