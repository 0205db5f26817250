/*
 * Receives an Integer index and stores the subtitle style at that index of the array as the app's
 * preference, returning UnitValue.INSTANCE. Both kinds set the same style; kind 0 also reads
 * AjustesActivity.lastSpeedTest first.
 */
package unnamed;

import app.nucleo.ui.AjustesActivity;

public final class ItemsApplier implements ObjectTransformer {
    public final byte kind;
    public final SubtitleStyle[] styles;

    public ItemsApplier(SubtitleStyle[] styles, byte kind) {
        this.kind = kind;
        this.styles = styles;
    }

    @Override
    public final Object transform(Object obj) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        SubtitleStyle[] styles = this.styles;
        // The argument must be an Integer within the array's bounds, or this throws
        // ClassCastException or ArrayIndexOutOfBoundsException.
        int index = (Integer) obj;
        switch (kind) {
            case 0: {
                ChangeSet changeSet = AjustesActivity.lastSpeedTest;
                AppPreferences.setSubtitleStyle(styles[index]);
                return unit;
            }
            default:
                AppPreferences.setSubtitleStyle(styles[index]);
                return unit;
        }
    }
}
