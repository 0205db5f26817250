package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Saved frame for GuideUpdater.processRequest. Its fields keep that method's locals across
 * suspension points.
 */
public final class ResumableCall extends Continuation2 {
    public ListEntry target;
    public SourceRecord step;
    public List pending;
    public GuideRequest entry;
    public Iterator iterator;
    public CacheManager session;
    public List results;
    public boolean done;
    public RequestState source;
    public int count;
    public int index;
    public Object result;
    public int resumeState;
    public final GuideUpdater owner;

    public ResumableCall(GuideUpdater owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of resumeState, then re-enters processRequest with a null first
        // argument and this frame.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.processRequest(null, this);
    }
}
