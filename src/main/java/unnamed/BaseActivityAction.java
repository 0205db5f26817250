/*
 * The exit button of the notice that a mandatory update cannot be installed: the app closes.
 */
package unnamed;

public final class BaseActivityAction implements ObjectTransformer {
    public final byte kind;
    public final BaseActivity activity;

    public BaseActivityAction(BaseActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object apply2(Object index) {
        activity.finishAffinity();
        return UnitValue.INSTANCE;
    }
}
