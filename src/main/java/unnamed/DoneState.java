/*
 * The pairing server's state once the list the phone sent was tested and saved: its name and a
 * line with what it holds, shown by the phone page.
 */
package unnamed;

public final class DoneState extends PairingState {
    public final String name;
    public final String totals;

    public DoneState(String name, String totals) {
        this.name = name;
        this.totals = totals;
    }
}
