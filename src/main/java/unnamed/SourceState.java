/*
 * How a list's guide stands: how many channels it covers and when it was last updated (0 when
 * never).
 */
package unnamed;

public final class SourceState {
    public final int conGuia;
    public final long updatedAt;

    public SourceState(int conGuia, long updatedAt) {
        this.conGuia = conGuia;
        this.updatedAt = updatedAt;
    }
}
