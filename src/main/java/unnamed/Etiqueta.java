/*
 * Holds a label's text, an index and an optional subtitle, none of which change after
 * construction.
 */
package unnamed;

public final class Etiqueta {
    public final String text;
    public final int index;
    public final String subtitle;

    /**
     * Example: defaults 6 sets both bits, so index becomes 0 and subtitle becomes null whatever
     * was passed in.
     */
    public Etiqueta(int index, int defaults, String text, String subtitle) {
        // Los bits de defaults marcan los argumentos omitidos.
        if ((defaults & 2) != 0) {
            index = 0;
        }
        if ((defaults & 4) != 0) {
            subtitle = null;
        }
        this.text = text;
        this.index = index;
        this.subtitle = subtitle;
    }

}
