/*
 * How the test of a newly added list goes: which list, whether its M3U download finished, the
 * item counts per content type found so far, and when it last changed.
 */
package unnamed;

import java.util.Map;

public final class ProbeStatus {
    public final String lista;
    public final boolean finished;
    public final Map counts;
    public final long updatedAt;

    public ProbeStatus(String lista, boolean finished, Map counts, long updatedAt) {
        this.lista = lista;
        this.finished = finished;
        this.counts = counts;
        this.updatedAt = updatedAt;
    }
}
