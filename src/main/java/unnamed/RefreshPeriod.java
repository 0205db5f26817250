/*
 * How often the waiting screen asks the licence server again while the user is there: the
 * periods (ms) after which a new ask is due; PREDETERMINADO is used until the server sends its
 * own.
 */
package unnamed;

public final class RefreshPeriod {
    public static final RefreshPeriod PREDETERMINADO = new RefreshPeriod(new long[]{600000L});

    public final long[] periodos;

    public RefreshPeriod(long[] periodos) {
        this.periodos = periodos;
    }
}
