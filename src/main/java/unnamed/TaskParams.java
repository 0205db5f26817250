/*
 * One small callback class serving several screens, chosen by kind, with three untyped slots:
 * 0 saves the preferred audio or subtitle language picked from a list of Etiqueta options (track
 * type, options, settings screen); 2 acts on a recent channel's long-press menu on the home screen
 * (home screen, list id, channel); 3 carries a panel request's chain, address and method to the
 * panel throttle; 6 builds the device data view (code and alias) of the phone's data dialog
 * (activity, code, label).
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.InicioActivity;

import com.xenoplayer.tv.R;

import java.util.List;

public final class TaskParams implements ObjectTransformer {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskParams(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object apply2(Object value) {
        switch (kind) {
            case 0: {
                TrackType type = (TrackType) first;
                List options = (List) second;
                AjustesActivity activity = (AjustesActivity) third;
                Etiqueta option = (Etiqueta) options.get(((Integer) value).intValue());
                // The automatic option has no code and removes the preference.
                AppPreferences.setStringPref(type == TrackType.AUDIO ? "audio_preferido" : "subtitulos_preferidos", option.text);
                HashUtils.update((Number) AppPreferences.settingsVersion.getValue(), 1, AppPreferences.settingsVersion, null);
                activity.refreshPlayback();
                return UnitValue.INSTANCE;
            }
            case 2: {
                InicioActivity activity = (InicioActivity) first;
                String list = (String) second;
                StreamItem item = (StreamItem) third;
                int action = ((Enum) value).ordinal();
                // 0 plays the channel from the recents, 1 opens its guide, 4 hides it after a
                // confirmation; favourite and move do not apply to the recents row.
                if (action == 0) {
                    ClickActionHandler.playRecent(activity, item);
                } else if (action == 1) {
                    activity.startActivity(new Intent(activity, GuiaActivity.class).putExtra("id", item.id));
                } else if (action == 4) {
                    activity.askHideChannel(item, new ActivityTask(list, item, activity, (byte) 6));
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                // The panel throttle's probe: the request goes down the same chain, and only its
                // status code is kept.
                Response2 response = ((Chain) first).proceed((HttpRequest) value);
                response.close();
                return response.code;
            }
            case 6:
                return create(value);
            default:
                return this;
        }
    }

    /** Builds the device data view (kind 6) inside the given dialog body. */
    public final Object create(Object parent) {
        Activity activity = (Activity) first;
        View view = LayoutInflater.from(activity).inflate(R.layout.licencia_datos, (ViewGroup) parent, false);
        LicenseViews.bindData(view, new LicenseIdentity((String) second, (String) third), null);
        return view;
    }
}
