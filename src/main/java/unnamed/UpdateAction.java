/*
 * The answer of the mandatory update dialog: its only row ("update now") installs the pending
 * update, asking first for the permission to install apps when needed.
 */
package unnamed;

public final class UpdateAction implements ObjectTransformer {
    public final BaseActivity activity;
    public final byte kind;

    public UpdateAction(BaseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object index) {
        this.activity.requestInstallPermission();
        return UnitValue.INSTANCE;
    }
}
