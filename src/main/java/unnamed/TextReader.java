/*
 * Numbers as the screens write them: formatOneDecimal gives one decimal in the device's locale
 * ("7.5", "7,5"). AbstractPlayerBase builds on it.
 */
package unnamed;

import java.util.Locale;

public abstract class TextReader {
    public static String formatOneDecimal(double value) {
        return String.format(Locale.getDefault(), "%.1f", value);
    }
}
