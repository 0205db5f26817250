/*
 * A named marker object, compared by identity; it prints as its name in angle brackets.
 */
package unnamed;

public final class StateMarker {
    public final String symbol;

    public StateMarker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return '<' + this.symbol + '>';
    }
}
