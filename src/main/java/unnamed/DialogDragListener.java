/*
 * The drag of a sheet. Kind 0 follows the finger: the dragged fraction moves the sheet and dims
 * the veil. Kind 1 is the release: true closes the sheet, false slides it back.
 */
package unnamed;

public final class DialogDragListener implements ObjectTransformer {
    public final DialogHolder dialog;
    public final byte kind;

    public DialogDragListener(DialogHolder dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object value) {
        DialogHolder dialog = this.dialog;
        if (this.kind == 0) {
            float fraction = ((Number) value).floatValue();
            dialog.setProgress(fraction);
            dialog.setScrimAlpha(1f - fraction);
        } else if (((Boolean) value).booleanValue()) {
            dialog.dismiss();
        } else {
            dialog.setProgress(0f);
            dialog.setScrimAlpha(1f);
        }
        return UnitValue.INSTANCE;
    }
}
