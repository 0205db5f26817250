/*
 * Observers of the settings screen, one per kind, each redrawing what its stream feeds:
 * 1 settings -> playback page; 2 list changes, 3 panel store and 4 list store -> list rows, open
 * pane and parental page; 5 download state and 6 pending update -> update row; 7 PIN state ->
 * parental page and open pane; 8 hidden categories -> hidden categories page; 9 guide choices ->
 * open pane; 10 hidden channels -> hidden channels page; 11 licence -> licence page;
 * 12 last problem -> diagnostics.
 */
package unnamed;

import app.nucleo.ui.AjustesActivity;

public final class SettingsCollector extends TaggedNode {
    public final byte kind;
    public final AjustesActivity activity;

    public SettingsCollector(AjustesActivity activity, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((SettingsCollector) create((Continuation) continuation, value)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new SettingsCollector(activity, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AjustesActivity activity = this.activity;
        switch (kind) {
            case 1:
                activity.refreshPlayback();
                break;
            case 2:
            case 3:
            case 4:
                if (activity.sectionBodies.containsKey(Section.SERVICIO)) {
                    activity.lists().updateRows();
                    activity.restoreFocus();
                }
                activity.refreshParental();
                break;
            case 5:
            case 6:
                activity.refreshUpdateStatus();
                break;
            case 7:
                activity.refreshParental();
                activity.restoreFocus();
                break;
            case 8:
                activity.startFetch(-1);
                break;
            case 9:
                activity.restoreFocus();
                break;
            case 10:
                activity.startSync(-1);
                break;
            case 11:
                activity.refreshLicense();
                break;
            default:
                activity.refreshDiagnostics();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
