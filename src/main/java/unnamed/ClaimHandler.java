/*
 * Lets only one matches call succeed until routes clears the claim; routes always returns
 * ResultUtils.EMPTY.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ClaimHandler extends RouteSelector {
    public final AtomicReference<Object> claimed = new AtomicReference<>(null);

    @Override
    public final boolean matches(ObjectPool route) {
        // A non-null claim makes every later call return false.
        if (!(claimed.get() != null)) {
            claimed.set(CharUtils.NONE);
            return true;
        }
        return false;
    }

    @Override
    public final Continuation[] routes(ObjectPool route) {
        claimed.set(null);
        return ResultUtils.EMPTY;
    }
}
