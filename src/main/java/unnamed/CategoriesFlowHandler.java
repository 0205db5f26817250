/*
 * What the catalogue screens do when the app's state moves on. Kind 0 watches the licence status:
 * once the device is waiting for activation again the screen goes home, which opens the
 * activation screen. Kind 1 watches the session (AppState.sessionEvents, the account of the list in
 * use): a session other than the one it handed on last goes to onSessionReady, so the screen loads
 * that list; the same session, given again on each onStart, is skipped and the screen is kept.
 */
package unnamed;

public final class CategoriesFlowHandler extends TaggedNode implements BinaryCallback {
    public final BaseCategoriesActivity activity;
    public final byte kind;
    public Object value;
    /** Kind 1, as registered: the session it last handed on. */
    private Object last;

    public CategoriesFlowHandler(BaseCategoriesActivity activity, Continuation continuation, byte kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        if (kind == 1) {
            if (value == last) {
                return UnitValue.INSTANCE;
            }
            last = value;
        }
        return ((CategoriesFlowHandler) create((Continuation) continuation, value)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        CategoriesFlowHandler handler = new CategoriesFlowHandler(activity, continuation, kind);
        handler.value = value;
        return handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        if (kind == 0) {
            if (value == IdleStatus.ESPERA) {
                activity.goHome();
            }
            return UnitValue.INSTANCE;
        }
        Account account = (Account) value;
        if (account != null) {
            activity.onSessionReady(account);
        }
        return UnitValue.INSTANCE;
    }
}
