/*
 * Character tables of the QR code's text modes: the alphanumeric mode's 45 codes (digits, upper
 * case letters, space and $%*+-./:) for characters below '`', -1 where a character has none, and
 * the kanji mode's test (two bytes each in Shift_JIS, first byte 0x81-0x9F or 0xE0-0xEB).
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class CharTables {
    public static final int[] ALPHANUMERIC_CODES = new int[96];

    static {
        Arrays.fill(ALPHANUMERIC_CODES, -1);
        String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";
        for (int i = 0; i < alphabet.length(); i++) {
            ALPHANUMERIC_CODES[alphabet.charAt(i)] = i;
        }
    }

    private CharTables() {
    }

    /** True when every character of text is a two-byte Shift_JIS kanji. */
    public static boolean isKanji(String text) {
        byte[] bytes = text.getBytes(Charset.forName("Shift_JIS"));
        if (bytes.length == 0 || bytes.length % 2 != 0) {
            return false;
        }
        for (int i = 0; i < bytes.length; i += 2) {
            int first = bytes[i] & 0xFF;
            if ((first < 0x81 || first > 0x9F) && (first < 0xE0 || first > 0xEB)) {
                return false;
            }
        }
        return true;
    }
}
