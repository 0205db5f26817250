/*
 * One row of the player controls' settings list (layout exo_styled_settings_list_item): icon,
 * title and current value (subtitle).
 */
package unnamed;

import androidx.media3.ui.PlayerControlView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class SettingsViewHolder extends BaseViewHolder {
    public final PlayerControlView host;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public SettingsViewHolder(PlayerControlView host, View itemView) {
        super(itemView);
        this.host = host;
        this.icon = itemView.findViewById(R.id.icono);
        this.title = itemView.findViewById(R.id.titulo);
        this.subtitle = itemView.findViewById(R.id.valor);
    }
}
