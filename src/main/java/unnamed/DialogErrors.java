/*
 * The problems that the home screen explains in a dialog once a day: those of the device itself
 * (the TV section's kinds: clock, certificate, storage, update), which only the person can mend.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

public final class DialogErrors {
    public static final Set TYPES = EnumSet.noneOf(EventType.class);

    static {
        for (EventType type : EventType.values()) {
            if (type.category == MenuSection.TV) {
                TYPES.add(type);
            }
        }
    }

    private DialogErrors() {
    }
}
