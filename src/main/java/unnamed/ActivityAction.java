/*
 * Runs one of three fixed operations against a categories activity, picked by a byte code when get
 * is called.
 */
package unnamed;

public final class ActivityAction implements Task {
    public final byte action;
    public final BaseCategoriesActivity activity;

    public ActivityAction(BaseCategoriesActivity baseCategoriesActivity, byte action) {
        this.action = action;
        this.activity = baseCategoriesActivity;
    }

    @Override
    public final Object get() {
        byte action = this.action;
        BaseCategoriesActivity activity = this.activity;
        // Code 0 finishes the activity and returns the unit value, 1 returns the catalog database
        // for it, and any other code returns its private preferences file named inicio.
        switch (action) {
            case 0:
                activity.finish();
                return UnitValue.INSTANCE;
            case 1:
                return CatalogDatabase.INSTANCE.obtain(activity);
            default:
                return activity.getSharedPreferences("inicio", 0);
        }
    }
}
