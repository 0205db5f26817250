/*
 * One search suggestion: the suggested text and how many of its leading characters match what
 * was typed, which the search screen draws in the lighter prefix style.
 */
package unnamed;

public final class Sugerencia {
    public final String text;
    public final int prefixLength;

    public Sugerencia(String text, int prefixLength) {
        this.text = text;
        this.prefixLength = prefixLength;
    }
}
