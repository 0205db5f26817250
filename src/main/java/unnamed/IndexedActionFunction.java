/*
 * Transformer that treats its argument as an Integer index into fits, stores the ImageFit at that
 * index through AppPreferences, and returns UnitValue.INSTANCE.
 */
package unnamed;

import app.nucleo.ui.AjustesActivity;

public final class IndexedActionFunction implements ObjectTransformer {
    public final byte kind;
    public final ImageFit[] fits;

    public IndexedActionFunction(ImageFit[] fits, byte kind) {
        this.kind = kind;
        this.fits = fits;
    }

    @Override
    public final Object apply2(Object index) {
        byte mode = kind;
        UnitValue unit = UnitValue.INSTANCE;
        ImageFit[] items = fits;
        // A non-Integer argument throws ClassCastException, and an index outside fits throws
        // ArrayIndexOutOfBoundsException.
        int intValue = (Integer) index;
        // Every kind ends by storing the same chosen fit.
        switch (mode) {
            case 0:
                ChangeSet changeSet = AjustesActivity.lastSpeedTest;
                AppPreferences.setImageFit(items[intValue]);
                return unit;

            default:
                AppPreferences.setImageFit(items[intValue]);
                return unit;
        }
    }
}
