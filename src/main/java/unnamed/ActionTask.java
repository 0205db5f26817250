/*
 * Runs one of two actions on a TvOptionsPanel, chosen by the kind fixed at construction: kind 0
 * navigates up and every other kind hides the panel; the result is always UnitValue.INSTANCE.
 */
package unnamed;

public final class ActionTask implements Task {
    public final byte kind;
    public final TvOptionsPanel target;

    public ActionTask(TvOptionsPanel panel, byte kind) {
        this.kind = kind;
        this.target = panel;
    }

    @Override
    public final Object run() {
        byte kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        TvOptionsPanel panel = this.target;
        switch (kind) {
            case 0:
                panel.navigateUp();
                break;
            default:
                panel.hide();
                break;
        }
        return unitValue;
    }
}
