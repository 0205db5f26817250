/*
 * A job that only parents the coroutines of a scope (kotlinx-coroutines' plain Job): it is active
 * from the start, a failing child cancels it and so all the other children, and it completes as
 * soon as it is cancelled. Having no parent, it leaves a child's failure to the child's exception
 * handler.
 */
package unnamed;

public final class ParentJob extends kotlinx.coroutines.JobSupport {
    public ParentJob() {
        super(true);
        initParentJob(null);
    }

    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return true;
    }

    @Override
    public boolean getHandlesException$kotlinx_coroutines_core() {
        return false;
    }
}
