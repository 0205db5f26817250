/*
 * Feeds a settings list from parallel arrays indexed by position: titles, subtitles and icons.
 * Rows rejected by the host's feature checks stay in the list but are bound with 0 by 0 layout
 * params, so they take no space. subtitles starts all null, which hides every subtitle until an
 * entry is set.
 */
package unnamed;

import androidx.media3.ui.PlayerControlView;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xenoplayer.tv.R;

public final class SettingsAdapter extends AdapterBase {

    public final PlayerControlView host;
    public final String[] titles;
    public final String[] subtitles;
    public final Drawable[] icons;

    public SettingsAdapter(PlayerControlView host, String[] titles, Drawable[] icons) {
        this.host = host;
        this.titles = titles;
        this.subtitles = new String[titles.length];
        this.icons = icons;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * With no settingsHost every row is disabled. Row 0 needs feature 13, row 1 needs both 30 and
     * 29, and every other row is always enabled.
     */
    public boolean isEnabledAt(int position) {
        SettingsHost settingsHost = (SettingsHost) host.settingsHost;
        if (settingsHost == null) return false;
        if (position == 0) return settingsHost.isCommandAvailable(13);
        else if (position == 1 && (!settingsHost.isCommandAvailable(30) || !settingsHost.isCommandAvailable(29))) return false;

        return true;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as a stable id.
        return i;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, final int position) {
        SettingsViewHolder holder = (SettingsViewHolder) baseHolder;
        if (isEnabledAt(position)) {
            holder.itemView.setLayoutParams(new ChildLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            holder.itemView.setLayoutParams(new ChildLayoutParams(0, 0));
        }
        holder.title.setText(titles[position]);
        if (subtitles[position] == null) {
            holder.subtitle.setVisibility(View.GONE);
        } else {
            holder.subtitle.setText(subtitles[position]);
        }
        if (icons[position] == null) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setImageDrawable(icons[position]);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(host.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false);
        return new SettingsViewHolder(host, v);
    }
}
