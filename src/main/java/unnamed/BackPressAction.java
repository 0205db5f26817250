/*
 * Runs one of two actions on the held activity, picked by kind: 0 performs a back press and
 * returns the unit value, any other kind returns ChannelFactory.isTvDevice for that activity.
 */
package unnamed;

public final class BackPressAction implements Clock {

    public final byte kind;
    public final BaseActivity activity;

    public BackPressAction(BaseActivity baseActivity, byte kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return UnitValue.INSTANCE;
            default:
                return ChannelFactory.isTvDevice(this.activity);
        }
    }
}
