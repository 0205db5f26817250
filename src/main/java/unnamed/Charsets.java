/*
 * Looks up charsets once at class load. Each lookup catches UnsupportedCharsetException, so a
 * runtime without a charset does not fail class initialization. The default charset and the SJIS
 * result are kept in fields, with UTF-8 and US-ASCII.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Juego de caracteres por defecto de la plataforma y Shift_JIS, si está disponible.
 */
public abstract class Charsets {
    /** The charsets every platform has, as Kotlin's Charsets names them. */
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset US_ASCII = StandardCharsets.US_ASCII;
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    public static final Charset SHIFT_JIS;

    static {
        Charset sJis = null;
        try {
            sJis = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException ignored) {
        }
        // Null when the runtime lacks SJIS, so callers must check before use.
        SHIFT_JIS = sJis;

        try {
            Charset.forName("GB2312");
        } catch (UnsupportedCharsetException ignored) {
        }

        Charset eucjJis = null;
        try {
            eucjJis = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException ignored) {
        }

        if ((SHIFT_JIS == null || !SHIFT_JIS.equals(DEFAULT_CHARSET)) && eucjJis != null) {
            eucjJis.equals(DEFAULT_CHARSET);
        }
    }
}
