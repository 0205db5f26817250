/*
 * Immutable table row holding a name, a symbol character, a width and an integer value; rows built
 * without a value get -1. symbol and width are narrowing casts, so a width outside -128 to 127
 * wraps around.
 */
package unnamed;

public final class TextCode {
    public final char symbol;
    public final byte width;
    public final int value;
    public final String name;

    /** One row of the table. */
    public TextCode(String name, int picto, int width, int value) {
        this.name = name;
        this.symbol = (char) picto;
        this.width = (byte) width;
        this.value = value;
    }

    /** A row without a value. */
    public TextCode(int symbol, int width, String label) {
        this.name = label;
        this.symbol = (char) symbol;
        this.width = (byte) width;
        this.value = -1;
    }
}
