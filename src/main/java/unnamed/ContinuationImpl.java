/*
 * Holds the suspended state of AppState.refresh: fields keep its values across suspension points.
 * On resumption, invokeSuspend stores the result, sets the top bit of stateBits and calls refresh
 * again, passing itself as the continuation.
 */
package unnamed;

import android.content.SharedPreferences;

public final class ContinuationImpl extends Continuation2 {
    public int attempt;
    public MutableInt callback;
    public int count;
    public ListEntry config;
    public boolean finished;
    public ReleasableJob profile;
    public String prefKey;
    public Object result;
    public final AppState owner;
    public SharedPreferences sharedPrefs;
    public String token;
    public int stateBits;
    public Account session;

    public ContinuationImpl(AppState appState, Continuation2 continuation2) {
        super(continuation2);
        this.owner = appState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.owner.refresh(null, null, false, this);
    }
}
