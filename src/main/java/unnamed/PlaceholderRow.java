/*
 * A card of the diagnostics page in the touch layout: its rows are label and value lines added to
 * the card's column, and a note is a plain text line.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class PlaceholderRow implements InfoRow {
    public final byte kind;
    public final DiagnosticsPanel panel;
    public final LinearLayout layout;

    public PlaceholderRow(DiagnosticsPanel panel, LinearLayout layout, byte kind) {
        this.kind = kind;
        this.panel = panel;
        this.layout = layout;
    }

    @Override
    public void showMessage(int labelRes, String value) {
        panel.screen.addDataRow(layout, labelRes, value);
    }

    @Override
    public void reportMacMessage(String mac) {
        panel.screen.addDataRow(layout, R.string.diag_mac, mac);
    }

    @Override
    public void addNote(String text) {
        TextView note = SettingsUiBuilder.newNormalText(panel.screen);
        note.setText(text);
        layout.addView(note);
    }
}
