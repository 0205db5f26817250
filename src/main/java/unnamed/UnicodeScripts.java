/*
 * Builds, once at class load, an int table indexed by Character.UnicodeScript ordinal that gives
 * seven scripts the case numbers 1 to 7. Every other script keeps 0, which selects the default
 * branch. Sizing the table from values().length covers every constant of the running JDK. Each
 * NoSuchFieldError catch leaves a missing constant's slot at 0 instead of failing initialization.
 */
package unnamed;

/**
 * Tabla de switch sobre {@link Character.UnicodeScript}.
 */
public abstract class UnicodeScripts {
    public static final int[] $SwitchMap$java$lang$Character$UnicodeScript;

    static {
        int[] table = new int[Character.UnicodeScript.values().length];
        try {
            table[Character.UnicodeScript.INHERITED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[Character.UnicodeScript.COMMON.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[Character.UnicodeScript.LATIN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[Character.UnicodeScript.GREEK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[Character.UnicodeScript.CYRILLIC.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[Character.UnicodeScript.ARABIC.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[Character.UnicodeScript.HEBREW.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$java$lang$Character$UnicodeScript = table;
    }
}
