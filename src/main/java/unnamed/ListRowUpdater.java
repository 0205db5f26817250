/*
 * Refreshes the rows describing one playlist on the playlist screen and reports whether the
 * playlist was found. The constructor used picks the mode: the one taking the switch holder fourth
 * sets mode 1, the other sets mode 0. Both modes look the playlist up by id and return false
 * without touching any view when it is missing. Otherwise they fill the text rows through the
 * screen's row builder, set switch state and row visibility, and return true. All state is read
 * from shared stores at call time, so invoking again brings the rows up to date.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;

public final class ListRowUpdater implements Task {
    public final byte mode;
    public final PlaylistListScreen screen;
    public final String listId;
    public final LinearLayout rows;
    public final View statusRow;
    public final View noteView;
    /**
     * Holds a View in mode 0 and a Holder in mode 1; invoke casts it by mode.
     */
    public final Object extra;
    public final Holder switchHolder;
    public final Holder rowHolder;

    /**
     * Mode 1 constructor, for the PIN rows; here extra is a Holder.
     */
    public ListRowUpdater(PlaylistListScreen screen, String listId, LinearLayout rows, Holder switchHolder, View statusRow, Holder rowHolder, TextView noteView, Holder extra) {
        this.mode = 1;
        this.screen = screen;
        this.listId = listId;
        this.rows = rows;
        this.switchHolder = switchHolder;
        this.statusRow = statusRow;
        this.rowHolder = rowHolder;
        this.noteView = noteView;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        // Mode 0 refreshes a playlist's summary rows; mode 1 refreshes its PIN rows.
        switch (this.mode) {
            case 0: {
                PlaylistListScreen screen = this.screen;
                String listId = this.listId;
                LinearLayout rows = this.rows;
                View statusRow = this.statusRow;
                View noteView = this.noteView;
                View extra = (View) this.extra;
                Holder switchHolder = this.switchHolder;
                Holder rowHolder = this.rowHolder;
                ListEntry entry = PlaylistListScreen.findPlaylist(listId);
                boolean z;
                if (entry == null) {
                    z = false;
                } else {
                    ListEntry active = AppState.activeList;
                    // The playlist is active when its id equals the active list's id; with no
                    // active list a null id is compared.
                    boolean isActive = Checks.areEqual(active != null ? active.id : null, listId);
                    boolean isDisabled = PanelStore.isDisabled(listId);
                    ListItemInfo problem = PanelStore.getProblem(listId);
                    SettingsUiBuilder builder = screen.rowBuilder;
                    String playlistTitle = screen.getPlaylistTitle(entry);
                    ArrayList list = new ArrayList<>();
                    Integer noIcon = 0;
                    Context context = screen.activity;
                    boolean isTv = entry.isTv;
                    String entryId = entry.id;
                    int labelRes = isTv ? R.string.listas_de_tv : R.string.listas_de_proveedor;
                    // The first line names the list kind, TV or provider, with M3U or Xtream
                    // filled in from the entry type.
                    String label = ResourceFormatter.getString(context, labelRes, entry.type == PlaylistType.M3U ? "M3U" : "Xtream");
                    list.add(new ValuePair(noIcon, label));
                    ListItemInfo entryProblem = PanelStore.getProblem(entryId);
                    if (entryProblem != null) {
                        // A disabled list shows no problem line even when a problem is stored for
                        // it.
                        if (PanelStore.isDisabled(entryId)) {
                            entryProblem = null;
                        }
                        if (entryProblem != null) {
                            int ordinal = entryProblem.status.ordinal();
                            // Status ordinal 2 picks the expired icon, 3 the error icon, and any
                            // other status the not-responding icon.
                            Integer icon = ordinal != 2
                                    ? ordinal != 3 ? R.drawable.ic_lista_no_responde : R.drawable.ic_error
                                    : R.drawable.ic_lista_vencida;
                            String problemText = KeyCodes.problemText(context, entryProblem);
                            Object[] objArr = new Object[1];
                            list.add(new ValuePair(icon, problemText));
                            // The error code is wrapped for left-to-right display before it is
                            // formatted into the code line.
                            objArr[0] = BidiText.wrapLtr(KeyCodes.errorOf(entryProblem).code);
                            String codeText = ResourceFormatter.getString(context, R.string.codigo_error, objArr);
                            list.add(new ValuePair(noIcon, codeText));
                        }
                    }
                    if (!entry.isTv) {
                        // The provider header row uses -1 as its icon value instead of the 0 used
                        // for plain rows.
                        Integer headerIcon = -1;
                        String string = context.getString(R.string.listas_cabeza_proveedor);
                        list.add(new ValuePair(headerIcon, string));
                    }
                    builder.fillTextRows(rows, playlistTitle, list);
                    // The status row shows only for the active list with a problem, and its value
                    // reads connecting only while that list's playback is connecting (EventoConectando);
                    // otherwise the value is cleared with null.
                    screen.rowBuilder.setViewVisible(statusRow, isActive && problem != null);
                    screen.rowBuilder.setValueText(statusRow, isActive && AppState.playbackFlow.getValue() instanceof EventoConectando ? screen.activity.getString(R.string.conectando) : null);
                    // The note row shows only for lists that are neither active nor disabled, and
                    // the extra view only for TV lists.
                    screen.rowBuilder.setViewVisible(noteView, !isActive && !isDisabled);
                    screen.rowBuilder.setViewVisible(extra, entry.isTv);
                    // The switch is on whenever the list is not disabled.
                    SettingsUiBuilder.setSwitchState((View) switchHolder.value, !isDisabled);
                    SettingsUiBuilder builder2 = screen.rowBuilder;
                    View deleteRow = (View) rowHolder.value;
                    z = true;
                    // Once the playlist is found, the row in rowHolder is always shown in this
                    // mode.
                    builder2.setViewVisible(deleteRow, true);
                }
                return z;
            }
            default: {
                PlaylistListScreen screen = this.screen;
                String listId = this.listId;
                LinearLayout rows = this.rows;
                Holder switchHolder = this.switchHolder;
                View statusRow = this.statusRow;
                Holder rowHolder = this.rowHolder;
                TextView noteView = (TextView) this.noteView;
                Holder extra = (Holder) this.extra;
                ListEntry entry = PlaylistListScreen.findPlaylist(listId);
                SettingsUiBuilder builder = screen.rowBuilder;
                boolean z;
                if (entry == null) {
                    z = false;
                } else {
                    boolean hasPin = PinStore.hasPin(listId);
                    String playlistTitle = screen.getPlaylistTitle(entry);
                    Integer noIcon = 0;
                    String string = screen.activity.getString(R.string.listas_ajustes_pin);
                    // PIN mode writes a single line under the title.
                    builder.fillTextRows(rows, playlistTitle, CollectionsHelper.listOf(new ValuePair(noIcon, string)));
                    SettingsUiBuilder.setSwitchState((View) switchHolder.value, hasPin);
                    // The status row and the row in rowHolder follow the PIN state, so both hide
                    // when no PIN is set.
                    builder.setViewVisible(statusRow, hasPin);
                    builder.setViewVisible((View) rowHolder.value, hasPin);
                    PlaylistListScreen.updateGroupsSummary(extra, rowHolder, screen, listId);
                    // The note text also follows the PIN state, with a separate text for when it
                    // is off.
                    noteView.setText(hasPin ? R.string.pin_nota : R.string.pin_nota_apagado);
                    z = true;
                }
                return z;
            }
        }
    }

    /**
     * Mode 0 constructor, for the summary rows; here extra is the View shown only for TV lists.
     */
    public ListRowUpdater(PlaylistListScreen screen, String listId, LinearLayout rows, View statusRow, View noteView, View extra, Holder switchHolder, Holder rowHolder) {
        this.mode = 0;
        this.screen = screen;
        this.listId = listId;
        this.rows = rows;
        this.statusRow = statusRow;
        this.noteView = noteView;
        this.extra = extra;
        this.switchHolder = switchHolder;
        this.rowHolder = rowHolder;
    }
}
