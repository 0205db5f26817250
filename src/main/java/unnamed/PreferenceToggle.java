/*
 * A playback switch of the settings screen: flips one boolean preference of "ajustes" and tells
 * the observers that the settings changed (kinds 11 subtitles always on, 12 normalize volume,
 * 13 channel numbers, 14 programme guide, 15 "are you still watching" prompt).
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceToggle implements Task {
    public final byte kind;

    public PreferenceToggle(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        String key;
        boolean fallback = true;
        switch (kind) {
            case 11:
                key = "subtitulos_siempre";
                fallback = false;
                break;
            case 12:
                key = "normalizar_volumen";
                break;
            case 13:
                key = "mostrar_numeros_canales";
                break;
            case 14:
                key = "mostrar_epg";
                break;
            default:
                key = "preguntar_sigue_viendo";
                break;
        }
        SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        prefs.edit().putBoolean(key, !prefs.getBoolean(key, fallback)).apply();
        HashUtils.update((Number) AppPreferences.settingsVersion.getValue(), 1, AppPreferences.settingsVersion, null);
        return UnitValue.INSTANCE;
    }
}
