/*
 * Computes a lazily initialized value, chosen by kind. Kind 27 gives the set of time zone ids
 * this device knows, which playlist time offsets are checked against.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.TimeZone;

public final class LazyFactory implements Task {
    public final byte kind;

    public LazyFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 27:
                return new LinkedHashSet(Arrays.asList(TimeZone.getAvailableIDs()));
            default:
                throw new IllegalStateException("LazyFactory kind " + kind);
        }
    }
}
