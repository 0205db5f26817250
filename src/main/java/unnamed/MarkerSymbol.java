/*
 * A unique marker value that stands for a state of a coroutine's slot (not yet set, claimed...);
 * compared by identity, printed as its name.
 */
package unnamed;

public final class MarkerSymbol {
    public final String symbol;
    public final byte kind;

    public MarkerSymbol(String symbol, byte kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
