/*
 * A three-argument callback by role. With the home rows binder (kind 1) it is the new-title rows'
 * long press: the same menu as the continue-watching row. With a mutex and its waiting
 * continuation it is the cancellation handler of a lock handed to a waiter that was cancelled
 * meanwhile: the lock is released again.
 */
package unnamed;

import android.view.View;

public final class RowAction implements BiCallback, RowListener {
    public final Object owner;
    public final Object waiter;
    public final byte kind;

    public RowAction(HomeRowsBinder binder, byte kind) {
        this.owner = binder;
        this.waiter = null;
        this.kind = kind;
    }

    public RowAction(Object mutex, Object waiter) {
        this.owner = mutex;
        this.waiter = waiter;
        this.kind = 0;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        if (kind == 1) {
            ((HomeRowsBinder) owner).seguirPresenter.mantenido((ContinueEntry) first, ((Number) second).intValue(), (View) third);
        } else {
            ((kotlinx.coroutines.sync.Mutex) owner).unlock(null);
        }
        return UnitValue.INSTANCE;
    }
}
