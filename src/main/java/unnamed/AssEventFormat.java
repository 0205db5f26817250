/*
 * Reads the "Format:" line of a subtitle events section and records, for each known column name,
 * its zero-based position among the comma-separated fields, along with the total field count.
 * parse returns null unless start, end and text positions were all found; layer and style stay -1
 * when their columns are absent.
 */
package unnamed;

import android.text.TextUtils;

// Formato de cada línea "Dialogue:": posición de Layer/Start/End/Style/Text
public final class AssEventFormat {
    public final int layer;
    public final int startIndex;
    public final int endIndex;
    public final int styleIndex;
    public final int textIndex;
    public final int fieldCount;

    public AssEventFormat(int layer, int startIndex, int endIndex, int styleIndex, int textIndex, int fieldCount) {
        this.layer = layer;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.fieldCount = fieldCount;
    }
    public static AssEventFormat parse(String line) {
        DimensionUtils.check(line.startsWith("Format:"));
        // Drops the seven characters of the "Format:" prefix; the rest is split on commas and each
        // name is trimmed before matching.
        String value= line.substring(7);
        String[] names = TextUtils.split(value, ",");
        int end = -1;
        int layer = -1;
        int style = -1;
        int start = -1;
        int text = -1;
        int j=0;
        while (j<names.length) {
            String in = names[j];
            // j is incremented before the switch, so j - 1 is the current name's position; the
            // third name, for example, is stored as 2.
            j++;
            switch (AppUtils.toLowerAscii(in.trim())) {
                case "end":
                     end = j - 1;
                    break;
                case "text":
                    text = j - 1;
                    break;
                case "layer":
                    layer = j - 1;
                    break;
                case "start":
                    start = j - 1;
                    break;
                case "style":
                    style = j - 1;
                    break;
                default:
                    break;
            }
        }
        if (start == -1 || end == -1 || text == -1) {
            return null;
        }
        // fieldCount is the number of comma-separated names, including unrecognised ones.
        return new AssEventFormat(layer, start, end, style, text, names.length);
    }
}
