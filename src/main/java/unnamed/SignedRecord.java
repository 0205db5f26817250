/*
 * A signed list of the service's addresses (a hint token): when it was issued (seconds since the
 * epoch) and the domains it names.
 */
package unnamed;

import java.util.List;

public final class SignedRecord {
    public final long timestamp;
    public final List domains;

    public SignedRecord(long timestamp, List domains) {
        this.timestamp = timestamp;
        this.domains = domains;
    }
}
