/*
 * The sections of the settings screen, in the order of the touch menu (the TV menu has its own
 * order): each with its title and its menu icons (TV: normal and focused; touch).
 */
package unnamed;

import com.xenoplayer.tv.R;

public enum Section {
    REPRODUCCION(R.string.seccion_reproduccion, R.drawable.ico_tune, R.drawable.ic_subtitulos),
    IDIOMA(R.string.seccion_idioma, R.drawable.ic_audio, R.drawable.ic_audio),
    SERVICIO(R.string.seccion_servicio, R.drawable.ico_playlist_play, R.drawable.ic_lista),
    OCULTAS(R.string.seccion_ocultas, R.drawable.ic_ojo_tachado, R.drawable.ic_ocultar),
    CANALES_OCULTOS(R.string.seccion_canales_ocultos, R.drawable.ic_ojo_tachado, R.drawable.ic_ocultar),
    VELOCIDAD(R.string.seccion_velocidad, R.drawable.ic_velocidad, R.drawable.ic_velocidad),
    PARENTAL(R.string.seccion_parental, R.drawable.ic_candado, R.drawable.ic_candado),
    LICENCIA(R.string.seccion_licencia, R.drawable.ico_license_outline, R.drawable.ico_license_outline),
    DIAGNOSTICO(R.string.seccion_diagnostico, R.drawable.ico_sync_problem, R.drawable.ico_sync_problem),
    TV(R.string.ajustes_tv, R.drawable.ico_live_tv_outline, R.drawable.ic_tv),
    AYUDA(R.string.seccion_ayuda, R.drawable.ico_settings_remote_outline, R.drawable.ic_control);

    public final int titleRes;
    public final int tvIcon;
    /** The TV icon while the menu item has focus: the same drawing, tinted by the row's state. */
    public final int tvIconActive;
    public final int icon;

    Section(int titleRes, int tvIcon, int icon) {
        this.titleRes = titleRes;
        this.tvIcon = tvIcon;
        this.tvIconActive = tvIcon;
        this.icon = icon;
    }
}
