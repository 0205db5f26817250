/*
 * An analytics event with no payload: the kind byte says which renderer event it was, and each
 * listener hears it through onEvent.
 */
package unnamed;

public final class EventAction implements ListenerEvent {
    public final byte kind;

    public EventAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onEvent(kind);
    }
}
