/*
 * Maps a one-byte action code to one operation on a ReproductorActivity and returns that
 * operation's result. Most codes act only through side effects and return UnitValue.INSTANCE. Some
 * return a value: a panel, a ViewGroup, a String, the focused View or a Boolean. Some cases build
 * further ReproductorTask instances: code 8 is handed to the options panel, and code 9 is handed to
 * the PIN prompt. Any code without its own case, including negative ones, falls to the default
 * branch.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

// Runs one of the player screen's actions, selected by the action code.
public final class ReproductorTask implements Task {
    /**
     * Chosen once at construction, so one instance always runs the same case.
     */
    public final byte action;
    public final ReproductorActivity activity;

    public ReproductorTask(ReproductorActivity reproductorActivity, byte b) {
        this.action = b;
        this.activity = reproductorActivity;
    }

    @Override
    public final Object execute() {
        // Each case reads the activity's fields when it runs, so one instance can be run
        // repeatedly and sees the current state each time.
        switch (this.action) {
            case (byte) 0:
                ReproductorActivity reproductorActivity = this.activity;
                Set set = ReproductorActivity.teclasNavegacion;
                View findFocus = reproductorActivity.getWindow().getDecorView().findFocus();
                // A visibility of 0 is View.VISIBLE. The sin-señal view must be showing and no
                // overlay may be active.
                if (reproductorActivity.getSinSenal().getVisibility() == 0 && !reproductorActivity.hayOverlayActivo()) {
                    // Focus moves to the cartel only when focus is missing, hidden or outside the
                    // sin-señal view. Focus that is already inside it stays where it is.
                    if (!(findFocus != null && findFocus.isShown() && ReproductorActivity.esDescendiente(findFocus, reproductorActivity.getSinSenal()))) reproductorActivity.enfocarCartel();
                }
                return UnitValue.INSTANCE;
            case (byte) 1:
                Set set1 = ReproductorActivity.teclasNavegacion;
                return CatalogDatabase.itemRules.forActivity(this.activity);
            case (byte) 2:
                ReproductorActivity reproductor = this.activity;
                Set set2 = ReproductorActivity.teclasNavegacion;
                // This code 8 instance is passed to every panel variant below.
                ReproductorTask panelAction = new ReproductorTask(reproductor, (byte) 8);
                ViewStub stub = (ViewStub) reproductor.findViewById(R.id.panel_pistas_stub);
                // The layout resource must be swapped before inflate(), because the stub reads it
                // only at inflation. Once inflated, the stub leaves the hierarchy, so this case
                // expects to run once per activity layout.
                if (reproductor.esTv()) {
                    stub.setLayoutResource(R.layout.panel_opciones_tv);
                }
                View panelView = stub.inflate();
                MenuPanel panel;
                // There are three variants. Non-TV gets ClickOwner. A TV layout that contains
                // lateral_placa gets LateralMenu, which also receives the sinSubtitulos reference.
                // Any other TV layout gets TvOptionsPanel. Each variant gets its extrasPanel
                // reference with its own byte tag, 2, 3 or 5.
                if (!reproductor.esTv()) {
                    panel = new ClickOwner(reproductor, Objects.requireNonNull(panelView), new PlayerFunctionRef(0, reproductor, DimensionUtils.class, "extrasPanel", "extrasPanel(Lapp/nucleo/ui/ReproductorActivity;)Ljava/util/List;", 1, (byte) 2), panelAction);
                } else if (panelView.findViewById(R.id.lateral_placa) != null) {
                    panel = new LateralMenu(reproductor, panelView, new PlayerFunctionRef(0, reproductor, DimensionUtils.class, "extrasPanel", "extrasPanel(Lapp/nucleo/ui/ReproductorActivity;)Ljava/util/List;", 1, (byte) 3), new PlayerFunctionRef(0, reproductor, DimensionUtils.class, "sinSubtitulos", "sinSubtitulos(Lapp/nucleo/ui/ReproductorActivity;)Ljava/lang/String;", 1, (byte) 4), panelAction);
                } else {
                    panel = new TvOptionsPanel(reproductor, panelView, new PlayerFunctionRef(0, reproductor, DimensionUtils.class, "extrasPanel", "extrasPanel(Lapp/nucleo/ui/ReproductorActivity;)Ljava/util/List;", 1, (byte) 5), panelAction);
                }

                // The panel is stored on the activity before being returned, so other code can
                // reach it through panelMenu.
                reproductor.panelMenu = panel;
                return panel;
            case (byte) 3:
                ReproductorActivity activity4 = this.activity;
                Set set3 = ReproductorActivity.teclasNavegacion;
                View stubView = ((ViewStub) activity4.findViewById(R.id.sigue_stub)).inflate();
                stubView.getClass();
                // The stub's root view must be a ViewGroup, or this cast throws
                // ClassCastException.
                return (ViewGroup) stubView;
            case (byte) 4:
                ReproductorActivity reproductor3 = this.activity;
                ActivityConfig config = reproductor3.contenido;
                // Missing or disabled content yields null instead of a name.
                if (config == null) return null;
                ActivityConfig config2 = config.disabled ? null : config;
                if (config2 == null) return null;
                String str = config2.name;
                // The alternate name wins only when the flag is set and the value is non-null. For
                // example, useAlternateName true with alternateName null still returns name.
                if (config2.useAlternateName) {
                    String alternate = config2.alternateName;
                    if (alternate != null) str = alternate;
                }
                return str;
            case (byte) 5:
                ReproductorActivity reproductor2 = this.activity;
                Set set4 = ReproductorActivity.teclasNavegacion;
                // Progress is saved before playback is stopped.
                reproductor2.guardarProgreso();
                Handler handler = reproductor2.handler;
                // Removing the pending runnables keeps queued panel and hide-controls callbacks
                // from firing after playback is stopped.
                handler.removeCallbacks(reproductor2.runMostrarPanel);
                handler.removeCallbacks(reproductor2.runOcultarControles);
                EpisodeHelper.hideFinalOverlay(reproductor2);
                StreamPlayer streamPlayer = StreamPlayer.INSTANCE;
                StreamPlayer.stopPlayback(1);
                reproductor2.setActivo(false);
                return UnitValue.INSTANCE;
            case (byte) 6:
                ReproductorActivity player = this.activity;
                ActivityConfig config3 = player.contenido;
                Handler handler2 = player.handler;
                // With no content there is nothing to play, so the activity closes.
                if (config3 == null) {
                    player.finish();
                } else {
                    PinStore pinStore = PinStore.INSTANCE;
                    // A locked group defers playback to the PIN prompt. That prompt gets the code
                    // 9 action, which finishes the activity, and a DeferredTaskRunnable with code
                    // 27 built from this content.
                    if (PinStore.isLockedNow(config3.blocked)) {
                        AppUtils.requirePin(player, true, new ReproductorTask(player, (byte) 9), new DeferredTaskRunnable(player, config3, (byte) 27));
                    } else {
                        player.iniciarReproduccion(config3, false);
                    }
                    // For non-VOD content, both runnables are posted whether or not a PIN is
                    // pending. runMostrarPanel is queued ahead of runOcultarControles.
                    if (!player.esVod()) {
                        handler2.post(player.runMostrarPanel);
                        handler2.post(player.runOcultarControles);
                    }
                }
                return UnitValue.INSTANCE;
            case (byte) 7:
                ReproductorActivity activity5 = this.activity;
                Set set6 = ReproductorActivity.teclasNavegacion;
                activity5.finish();
                return UnitValue.INSTANCE;
            case (byte) 8:
                // Restores focus or controls after a panel closes. Mobile mode brings a movie's
                // controls back with their time bar, as a tap does, and else restores the control bar.
                if (this.activity.modoCelular) {
                    ControlBarra controlbarra = this.activity.controlCelular;
                    if (this.activity.esVod()) ReproductorActivity.mostrarControles(this.activity, null, 3);
                    else if (controlbarra != null) controlbarra.restaurar();
                } else if (!this.activity.esVod() && this.activity.volverAPistas) {
                    ReproductorActivity.mostrarControles(this.activity, this.activity.getBotonPistas(), 1);
                } else if (!this.activity.hasOpenPanel()) {
                    this.activity.enfocarReproductor();
                    if (!this.activity.esVod() && StreamPlayer.state.getValue() == PlaybackState2.PAUSA) ReproductorActivity.mostrarControles(this.activity, null, 2);
                }
                // Cleared on every path, so the next close does not return to the tracks button
                // again.
                this.activity.volverAPistas = false;
                return UnitValue.INSTANCE;
            case (byte) 9:
                ReproductorActivity activity6 = this.activity;
                Set set7 = ReproductorActivity.teclasNavegacion;
                activity6.finish();
                return UnitValue.INSTANCE;
            case (byte) 10:
                ReproductorActivity activity7 = this.activity;
                Set set8 = ReproductorActivity.teclasNavegacion;
                activity7.finish();
                return UnitValue.INSTANCE;
            case (byte) 11:
                ProgramInfoView.refresh(this.activity.controlador);
                return UnitValue.INSTANCE;
            case (byte) 12:
                this.activity.shiftSelection(0, 1);
                return UnitValue.INSTANCE;
            case (byte) 13:
                this.activity.handler.removeCallbacks(this.activity.runActualizarReloj);
                return UnitValue.INSTANCE;
            case (byte) 14:
                // May be null when nothing in the window has focus.
                return this.activity.getCurrentFocus();
            case (byte) 15:
                ReproductorActivity activity8 = this.activity;
                // The && binds tighter than ||, so the null check guards only the isVisible call.
                // A visible menu returns true on its own.
                return activity8.esMenuVisible() || activity8.panelSugerencias != null && activity8.panelSugerencias.isVisible();
            case (byte) 16:
                // Moves the channel by -1 through ChannelHelper.
                this.activity.switchChannel(-1);
                return UnitValue.INSTANCE;
            case (byte) 17:
                this.activity.shiftSelection(0, 3);
                return UnitValue.INSTANCE;
            case (byte) 18:
                this.activity.shiftSelection(0, 1);
                return UnitValue.INSTANCE;
            case (byte) 19:
                this.activity.refreshUi();
                return UnitValue.INSTANCE;
            case (byte) 20:
                // Playback is resumed here only when loading was deferred and the engine is not
                // already playing. This avoids toggling a running stream into pause.
                if (this.activity.cargaDiferida) {
                    StreamPlayer streamPlayer2 = StreamPlayer.INSTANCE;
                    if (!(StreamPlayer.getPlayer()).isPlaying()) StreamPlayer.togglePlayPause();
                }
                // Cleared after the first run, so later calls only refresh the UI.
                this.activity.cargaDiferida = false;
                this.activity.refreshUi();
                return UnitValue.INSTANCE;
            case (byte) 21:
                ReproductorActivity reproductor4 = this.activity;
                // The dialog offers two entries: the primary size option, then the secondary one.
                Iterable iterable = ArrayUtils.toList(new SubtitleOption[]{reproductor4.primarySizeOption(), reproductor4.secondarySizeOption()});
                String string = reproductor4.getString(R.string.subtitulos_tamano);
                string.getClass();
                ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable, 10));
                // Only the titles go to the dialog. The ActionDispatcher gets the original
                // iterable, so it can map a chosen index back to its option.
                for (SubtitleOption option : (Iterable<SubtitleOption>) iterable) list.add(option.title);
                // A selected index of -1 is passed, so no entry is preselected.
                BaseActivity.showOptionsDialog(reproductor4, string, list, -1, false, 0, null, new ActionDispatcher(iterable, reproductor4, (byte) 12), 248);
                return UnitValue.INSTANCE;
            case (byte) 22:
                ReproductorActivity activity9 = this.activity;
                SubtitleOption subtitleOption = activity9.subtitleOption();
                // All of the dialog's content comes from one SubtitleOption: title, entries,
                // current selection and selection callback.
                BaseActivity.showOptionsDialog(activity9, subtitleOption.title, subtitleOption.options, subtitleOption.selectedIndex, false, 0, null, subtitleOption.onSelected, 248);
                return UnitValue.INSTANCE;
            default:
                // Every code not matched above selects a channel with a null argument.
                this.activity.selectChannel(null);
                return UnitValue.INSTANCE;
        }
    }
}
