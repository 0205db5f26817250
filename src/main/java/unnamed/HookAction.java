/*
 * Small listeners App installs, by kind. 4 hears a panel account's pause end (an
 * AccountPausedEvent from PanelThrottle): when the list in use logs in with that account and it
 * came back, the list is loaded again. 24 is the playback clock's hook, which has nothing to do.
 */
package unnamed;

public final class HookAction implements ObjectTransformer {
    public final byte kind;

    public HookAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        if (kind == 4 && value instanceof AccountPausedEvent) {
            AccountPausedEvent event = (AccountPausedEvent) value;
            ListEntry list = AppState.currentList;
            if (event.recovered && list != null && event.account.equals(list.username)) {
                AppState.handlePending(list, "el panel levant\u00f3 la pausa");
            }
        }
        return UnitValue.INSTANCE;
    }
}
