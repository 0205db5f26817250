/*
 * A successful login probe: adds the winning server's label and its AccountInfo to the index
 * and attempt kept by IndexedHandle.
 */
package unnamed;

public final class LabeledSource extends IndexedHandle {
    public final String label;
    public final AccountInfo source;

    public LabeledSource(int i, ConnectionAttempt connectionAttempt, String str, AccountInfo accountInfo) {
        super(i, connectionAttempt);
        this.label = str;
        this.source = accountInfo;
    }
}
