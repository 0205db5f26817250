/*
 * The letters of the on-screen search keyboard for one writing script: the keys in order, whether
 * rows read right to left, the label shown on the key that switches to it, and whether a switch
 * key back to the Latin DEFAULT layout is offered. SearchKeyboard picks SCRIPT_1..SCRIPT_4 by the
 * ordinal of the locale's ScriptType (Cyrillic, Greek, Hebrew, Arabic) and DEFAULT otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class KeyboardLayout {

    public static final KeyboardLayout DEFAULT = new KeyboardLayout(letters("abcdefghijklmnñopqrstuvwxyz"), false, "ABC", false);

    /** Cyrillic. */
    public static final KeyboardLayout SCRIPT_1 = new KeyboardLayout(letters("абвгдеёжзийклмнопрстуфхцчшщъыьэюя"), false, "АБВ", true);

    /** Greek. */
    public static final KeyboardLayout SCRIPT_2 = new KeyboardLayout(letters("αβγδεζηθικλμνξοπρστυφχψω"), false, "ΑΒΓ", true);

    /** Hebrew. */
    public static final KeyboardLayout SCRIPT_3 = new KeyboardLayout(letters("אבגדהוזחטיכלמנסעפצקרשתךםןףץ"), true, "אבג", true);

    /** Arabic. */
    public static final KeyboardLayout SCRIPT_4 = new KeyboardLayout(letters("ابتثجحخدذرزسشصضطظعغفقكلمنهوي"), true, "أبج", true);

    public final List letters;

    public final boolean rightToLeft;

    public final String label;

    public final boolean switchable;

    public KeyboardLayout(List letters, boolean rightToLeft, String label, boolean switchable) {
        this.letters = letters;
        this.rightToLeft = rightToLeft;
        this.label = label;
        this.switchable = switchable;
    }

    private static List letters(String text) {
        ArrayList keys = new ArrayList();
        text.codePoints().forEach(codePoint -> keys.add(new String(Character.toChars(codePoint))));
        return keys;
    }
}
