/*
 * A source entry that adds a label string and an AccountInfo to the index and attempt kept by
 * SourceEntry.
 */
package unnamed;

public final class LabeledSource extends SourceEntry {
    public final String label;
    public final AccountInfo source;

    public LabeledSource(int i, ConnectionAttempt connectionAttempt, String str, AccountInfo accountInfo) {
        super(i, connectionAttempt);
        this.label = str;
        this.source = accountInfo;
    }
}
