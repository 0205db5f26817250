/*
 * Immutable settings for a list entry, where bits of mask replace the given arguments with fixed
 * values. For example, mask 0x24 gives height 16 and count equal to code.
 */
package unnamed;

import java.util.List;

public final class ListConfig {

    public final String label;
    public final int code;
    public final int height;
    public final SubtitleOption decorator;
    public final List items;
    public final int count;
    public final Task action;

    // Los bits de mask eligen los valores por defecto de los campos.
    public ListConfig(String label, int code, SubtitleOption decorator, List items, int count,
                      Task action, int mask) {
        // Bit 0x10 replaces items with SharedEmptyList.i.
        List list = (mask & 0x10) != 0 ? SharedEmptyList.i : items;
        // Bit 4 gives height 16; without it the height is 20.
        int height = (mask & 4) != 0 ? 16 : 20;
        SubtitleOption option = (mask & 8) != 0 ? null : decorator;
        // Bit 8 drops the decorator, and bit 0x20 uses code in place of count.
        int total = (mask & 0x20) != 0 ? code : count;
        this.label = label;
        this.code = code;
        this.height = height;
        this.decorator = option;
        this.items = list;
        this.count = total;
        this.action = action;
    }
}
