/*
 * How a list's guide stands: how many channels it covers, when it was last updated (0 when
 * never) and until when it has programmes (0 when unknown).
 */
package unnamed;

public final class SourceState {
    public final int conGuia;
    public final long updatedAt;
    public final long validUntil;

    public SourceState(int conGuia, long updatedAt) {
        this(conGuia, updatedAt, 0L);
    }

    public SourceState(int conGuia, long updatedAt, long validUntil) {
        this.conGuia = conGuia;
        this.updatedAt = updatedAt;
        this.validUntil = validUntil;
    }
}
