/*
 * Refills the settings pane of one playlist: its title, where its guide comes from, its time
 * offset, whether it asks for a PIN and its user agent. Returns false when the list no longer
 * exists, so the pane is closed.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.Locale;

public final class SettingsBinder implements Task {
    public final PlaylistListScreen screen;
    public final String key;
    public final LinearLayout header;
    public final View nameRow;
    public final Holder guideRow;
    /** Requests of guide status made for this pane, so a late answer of an older one is ignored. */
    public final int[] statusIndex;
    public final Holder scheduleRow;
    public final Holder pinRow;
    public final Holder advancedRow;
    public final Holder userAgentRow;

    public SettingsBinder(PlaylistListScreen screen, String key, LinearLayout header, View nameRow, Holder guideRow,
            int[] statusIndex, Holder scheduleRow, Holder pinRow, Holder advancedRow, Holder userAgentRow) {
        this.screen = screen;
        this.key = key;
        this.header = header;
        this.nameRow = nameRow;
        this.guideRow = guideRow;
        this.statusIndex = statusIndex;
        this.scheduleRow = scheduleRow;
        this.pinRow = pinRow;
        this.advancedRow = advancedRow;
        this.userAgentRow = userAgentRow;
    }

    @Override
    public final Object invoke() {
        ListEntry entry = PlaylistListScreen.findPlaylist(key);
        if (entry == null) {
            return false;
        }
        SettingsUiBuilder ui = screen.rowBuilder;
        BaseActivity activity = screen.activity;
        View title = header.getChildAt(0);
        if (title instanceof TextView) {
            ((TextView) title).setText(screen.getPlaylistTitle(entry));
        }
        ErrorKind choice = ChoicePrefs.getChoice(entry);
        int source = choice == ErrorKind.PROVEEDOR ? R.string.listas_guia_de_proveedor
                : choice == ErrorKind.OTRA ? R.string.listas_guia_otra : R.string.listas_guia_de_lista;
        ui.setValueText((View) guideRow.value, activity.getString(source));
        int minutes = ChoicePrefs.getSchedule(entry.key);
        ui.setValueText((View) scheduleRow.value, minutes == 0 ? null
                : String.format(Locale.ROOT, "%s%d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60));
        ui.setValueText((View) pinRow.value, activity.getString(PinStore.hasPin(entry.key)
                ? R.string.parental_activado : R.string.parental_desactivado));
        String agent = entry.userAgent;
        ui.setValueText((View) userAgentRow.value, agent != null && agent.length() > 0 ? agent : null);
        return true;
    }
}
