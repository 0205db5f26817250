/*
 * The click actions of the playlist screen's rows and panels, chosen by kind, for the playlist
 * whose key it holds: 0 use the list, 1 edit it and 2 delete it (both behind the list's PIN when it
 * has one), 3 rename, 5 user agent and 9 another guide address (the add-list screen in that mode),
 * 4 the guide's time shift (a choice of offsets), 6 open the list's actions panel from its row,
 * 7 turn the list's PIN on or off, 8 change it, 10 and 11 update the guide now. As the callback of
 * the dialogs it opens, apply2 takes the chosen offset (kind 4) or the new PIN (kinds 7 and 8).
 */
package unnamed;

import android.widget.Toast;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlaylistActionListener implements Task, ObjectTransformer {
    public final PlaylistListScreen screen;
    public final String key;
    public final byte kind;

    public PlaylistActionListener(PlaylistListScreen screen, String key, byte kind) {
        this.screen = screen;
        this.key = key;
        this.kind = kind;
    }

    public PlaylistActionListener(String key, PlaylistListScreen screen, byte kind) {
        this(screen, key, kind);
    }

    @Override
    public final Object execute() {
        PlaylistListScreen screen = this.screen;
        BaseActivity activity = screen.activity;
        ListEntry entry = PlaylistListScreen.findPlaylist(key);
        if (entry == null) {
            return UnitValue.INSTANCE;
        }
        switch (kind) {
            case 0: {
                // Switching is skipped when the list is already in use or disabled.
                ListEntry current = AppState.currentList;
                if (!AppUtils.equalsNullSafe(current != null ? current.key : null, key) && !PanelStore.isDisabled(key)) {
                    StreamPlayer.stopPlayback(3);
                    AppState.instance.selectList(entry.id);
                    screen.updateRows();
                }
                break;
            }
            case 1:
            case 2: {
                // Editing and deleting ask for the list's PIN first when it has one.
                PlaylistTask action = new PlaylistTask(screen, entry, kind == 1 ? (byte) 1 : (byte) 0);
                if (PinStore.hasPin(key)) {
                    AppUtils.startRequestWithDefaults(activity, activity.getString(R.string.pin_titulo),
                            activity.getString(kind == 1 ? R.string.pin_para_editar : R.string.pin_para_borrar), key, action, 16);
                } else {
                    action.execute();
                }
                break;
            }
            case 3:
                activity.startActivity(SharedHelpers.buildListIntent(activity, ModoAgregar.NOMBRE, entry.id));
                break;
            case 4: {
                List offsets = PlaylistListScreen.utcOffsets;
                ArrayList options = new ArrayList(offsets.size());
                for (Object offset : offsets) {
                    options.add(formatOffset(((Number) offset).intValue()));
                }
                BaseActivity.showOptionsDialog(activity, activity.getString(R.string.listas_ajustes_horario), options,
                        offsets.indexOf(ChoicePrefs.getSchedule(key)), true, 0,
                        activity.getString(R.string.listas_ajustes_horario_detalle), this, 0);
                break;
            }
            case 5:
                activity.startActivity(SharedHelpers.buildListIntent(activity, ModoAgregar.AGENTE, entry.id));
                break;
            case 6:
                screen.buildActionsPanel((android.view.View) screen.rowViews.get(key), key);
                break;
            case 7:
                if (PinStore.hasPin(key)) {
                    PinStore.removePin(key);
                    Toast.makeText(activity, R.string.pin_desactivado, 0).show();
                    screen.panelHost.refresh();
                } else {
                    AppUtils.showNewPinDialog(activity, null, this, 3);
                }
                break;
            case 8:
                AppUtils.showNewPinDialog(activity, null, this, 3);
                break;
            case 9:
                activity.startActivity(SharedHelpers.buildListIntent(activity, ModoAgregar.GUIA, entry.id));
                break;
            default:
                screen.refreshPlaylist(key);
                break;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object apply2(Object value) {
        BaseActivity activity = screen.activity;
        if (kind == 4) {
            // The chosen offset shifts the guide's times, so the guide is read again with it.
            int index = ((Number) value).intValue();
            ListEntry entry = PlaylistListScreen.findPlaylist(key);
            if (entry != null && index >= 0 && index < PlaylistListScreen.utcOffsets.size()) {
                ChoicePrefs.saveSchedule(key, ((Number) PlaylistListScreen.utcOffsets.get(index)).intValue());
                GuideUpdater.requestUpdate(entry, KeyCodes.guideSource(entry), false);
                screen.panelHost.refresh();
            }
            return UnitValue.INSTANCE;
        }
        PinStore.setPin((String) value, key);
        Toast.makeText(activity, kind == 7 ? R.string.pin_activado : R.string.pin_cambiado, 0).show();
        screen.panelHost.refresh();
        return UnitValue.INSTANCE;
    }

    /** An offset in minutes as the settings row shows it: "+1:30", "-0:30", "0:00". */
    public static String formatOffset(int minutes) {
        return String.format(Locale.ROOT, "%s%d:%02d", minutes < 0 ? "-" : minutes > 0 ? "+" : "",
                Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
