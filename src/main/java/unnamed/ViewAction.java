/*
 * Deferred task bound to one playlist row, identified by name in value, that performs one of four
 * row actions chosen by kind. The actions are toggling the row's disabled state, building its
 * settings panel, building its guide panel, or requesting settings from the row's view. Each
 * branch reads its view from the holder's item, which must be set before the task runs.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

public final class ViewAction implements Task {
    public final PlaylistListScreen actions;
    public final String value;
    public final Holder view;
    public final byte kind;

    /**
     * Always produces the toggle action, kind 0. The other constructor takes the kind explicitly,
     * and any value above 2 selects the default branch.
     */
    public ViewAction(String key, PlaylistListScreen screen, Holder holder) {
        this.kind = 0;
        this.value = key;
        this.actions = screen;
        this.view = holder;
    }

    public ViewAction(PlaylistListScreen screen, String key, Holder holder, byte type) {
        this.kind = type;
        this.actions = screen;
        this.value = key;
        this.view = holder;
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 0:
                String targetName = this.value;
                PlaylistListScreen parent = this.actions;
                Holder row = this.view;
                SharedPreferences prefs = PanelStore.prefs;
                // Toggle: nowDisabled is the inverse of the stored state, so a disabled row
                // becomes enabled and an enabled row becomes disabled.
                boolean wasDisabled = PanelStore.isDisabled(targetName);
                boolean nowDisabled = !wasDisabled;

                // Disabling the entry that is currently active also stops playback before the new
                // state is saved.
                if (nowDisabled) {
                    AppState state = AppState.INSTANCE;
                    ListEntry active = AppState.activeEntry;
                    String activeName = active != null ? active.name : null;
                    boolean isActive = AppUtils.equalsNullSafe(activeName, targetName);
                    if (isActive) {
                        StreamPlayer.INSTANCE.stopPlayback(3);
                    }
                }

                PanelStore.setDisabled(targetName, nowDisabled);
                AppState.INSTANCE.refresh();

                SettingsUiBuilder helper = parent.rowBuilder;
                Object switchView = row.value;
                if (switchView == null) {
                    AppUtils.throwUninitialized("prendida");
                    throw null;
                }
                // The switch receives wasDisabled, which equals the new enabled state: a row that
                // was disabled is now enabled and is shown as on.
                helper.setSwitchState((View) switchView, wasDisabled);
                return UnitValue.INSTANCE;
            case 1:
                parent = this.actions;
                targetName = this.value;
                row = this.view;
                Object panelView = row.value;
                if (panelView == null) {
                    AppUtils.throwUninitialized("ajustes");
                    throw null;
                }
                parent.buildSettingsPanel((View) panelView, targetName);
                return UnitValue.INSTANCE;
            case 2:
                parent = this.actions;
                targetName = this.value;
                row = this.view;
                Object guideView = row.value;
                if (guideView == null) {
                    AppUtils.throwUninitialized("guia");
                    throw null;
                }
                parent.buildGuidePanel((View) guideView, targetName);
                return UnitValue.INSTANCE;
            // Kind 3 and any other value above 2 reach this branch.
            default:
                parent = this.actions;
                targetName = this.value;
                row = this.view;
                Object pinView = row.value;
                if (pinView == null) {
                    AppUtils.throwUninitialized("pin");
                    throw null;
                }
                parent.requestSettings((View) pinView, targetName);
                return UnitValue.INSTANCE;
        }
    }
}
