/*
 * Collects MediaFormat entries (key to value) before they become a FormatSnapshot.
 */
package unnamed;

import java.util.HashMap;

public final class FormatBuilder {
    public final HashMap values = new HashMap();
    public final byte kind;

    public FormatBuilder(byte kind) {
        this.kind = kind;
    }
}
