/*
 * Guide-screen task whose mode picks the action; every branch returns UnitValue.INSTANCE. Modes 1
 * and above call verCatchUp directly with the stored item and entry.
 */
package unnamed;

import app.nucleo.ui.GuiaActivity;

public final class GuiaSelectTask implements Task {
    public final byte mode;
    public final GuiaActivity activity;
    public final StreamItem item;
    public final ProgramEntry entry;

    public GuiaSelectTask(GuiaActivity activity, StreamItem item, ProgramEntry entry, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
        this.entry = entry;
    }

    @Override
    public final Object call() {
        GuiaActivity activity = this.activity;
        return switch (mode) {
            case 0 -> {
                UnitValue unit = UnitValue.INSTANCE;
                // Mode 0 hands requirePin a mode-1 copy of this task, so catch-up viewing with the
                // same item and entry runs only when that helper invokes it.
                AppUtils.requirePin(activity, PinStore.matchesItemRuleNow(item), new ValueSupplier((byte) 2),
                        new GuiaSelectTask(activity, item, entry, (byte) 1));
                yield unit;
            }
            case 1 -> {
                UnitValue unit2 = UnitValue.INSTANCE;
                activity.verCatchUp(item, entry);
                yield unit2;
            }
            default -> {
                UnitValue unit3 = UnitValue.INSTANCE;
                activity.verCatchUp(item, entry);
                yield unit3;
            }
        };
    }
}
