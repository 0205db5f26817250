/*
 * One click listener class serving many screens: the constructor stores a target object and a
 * kind, and onClick casts the target to the type that kind expects and runs that type's action.
 * Most kinds simply forward to a run, execute, hide or similar call, while a few add a guard or a
 * follow-up step. The kind and target must be created together, since a mismatched pair fails the
 * cast with ClassCastException, and any kind above 23 takes the default branch.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.media3.ui.PlayerControlView;

import app.nucleo.ui.ActivacionActivity;
import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.IdiomaActivity;
import app.nucleo.ui.VodActivity;

import com.xenoplayer.tv.R;

import java.util.Set;

public final class ClickDispatcher implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ClickDispatcher(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                View clicked = (View) obj;
                clicked.performClick();
                break;
            case 1:
                ((OptionItem) obj).action.run();
                break;
            case 2:
                ((VivoAction) obj).execute();
                break;
            case 3:
                BaseDialog baseDialog = (BaseDialog) obj;
                // Only a cancelable dialog is cancelled; other dialogs ignore the click.
                if (baseDialog.cancelable) {
                    baseDialog.cancel();
                }
                break;
            case 4:
                ((SerieTvPresenter) obj).showEpisodes(null);
                break;
            case 5:
                ((DeferredTaskRunnable) obj).run();
                break;
            case 6:
                ((OptionItem) obj).action.run();
                break;
            case 7:
                ((CacheOwner) obj).action.run();
                break;
            case 8:
                ActivityTask activityTask = (ActivityTask) obj;
                activityTask.call();
                break;
            case 9:
                TypedQueryAccessor typedQueryAccessor = (TypedQueryAccessor) obj;
                // The listener, when set, receives the value after toggle has run.
                typedQueryAccessor.toggle();
                ObjectTransformer listener = typedQueryAccessor.defaultValue;
                if (listener != null) {
                    listener.apply2(typedQueryAccessor.value);
                }
                break;
            case 10:
                // Rows without a clickAction do nothing when clicked.
                Object clickAction = ((Row) obj).clickAction;
                if (clickAction instanceof Runnable) {
                    ((Runnable) clickAction).run();
                } else if (clickAction != null) {
                    ((Task) clickAction).run();
                }
                break;
            case 11:
                ((LateralMenu) obj).hide();
                break;
            case 12:
                ((TvOptionsPanel) obj).hide();
                break;
            case 13:
                ((OptionItem) obj).action.run();
                break;
            case 14:
                ((BackPressAction) obj).invoke();
                break;
            case 15:
                PinController pinController = (PinController) obj;
                // Nothing happens unless an entry matches listKey; when one does, it is cleared
                // and the list screen opens in OLVIDO_PIN mode for that entry's name.
                ListEntry entry = AppState.findList(pinController.listKey);
                if (entry != null) {
                    pinController.clearEntry();
                    Context context = pinController.context;
                    Set teclas = AgregarListaActivity.teclasIgnoradas;
                    String list = entry.name;
                    context.startActivity(SharedHelpers.buildListIntent(context, ModoAgregar.OLVIDO_PIN, list));
                }
                break;
            case 16:
                PlayerControlView fullScreenControls = (PlayerControlView) obj;
                // Passes the inverse of the current full-screen flag to setFullscreen.
                fullScreenControls.setFullscreen(!fullScreenControls.fullscreen);
                break;
            case 17: {
                PlayerControlView controls = (PlayerControlView) obj;
                Player player = (Player) controls.settingsHost;
                // Proceeds only when the player is present and supports command 29. Audio
                // overrides are cleared and audio is enabled again, the result goes back to the
                // player, row 1 of the settings list shows exo_track_selection_auto, and the popup
                // is dismissed.
                if (player != null && player.isSupported(29)) {
                    Builder builder = new Builder((ConfigOptions) player.getConfig());
                    builder.extras.values().removeIf(o -> ((TrackOverride) o).group.type == 1);
                    builder.options.remove(1);
                    player.applyOptions(builder.build());
                    SettingsAdapter settings = (SettingsAdapter) controls.settingsAdapter;
                    String auto = controls.getResources().getString(R.string.exo_track_selection_auto);
                    settings.subtitles[1] = auto;
                    controls.popup.dismiss();
                }
                break;
            }
            case 18: {
                SettingsViewHolder holder = (SettingsViewHolder) obj;
                PlayerControlView controls = holder.host;
                int position = holder.getBindingAdapterPosition();
                View anchor = controls.settingsButton;
                // Adapter position 0 opens the speed list and position 1 the audio list, both
                // anchored at the settings button; any other position dismisses the popup.
                if (position == 0) {
                    controls.showSettings(controls.speedAdapter, anchor);
                } else if (position == 1) {
                    controls.showSettings(controls.audioAdapter, anchor);
                } else {
                    controls.popup.dismiss();
                }
                break;
            }
            case 19: {
                PlayerControlView controls = (PlayerControlView) obj;
                Player player = (Player) controls.settingsHost;
                // Same guard as kind 17, but text overrides are cleared and every text selection
                // flag but forced (-3) is ignored, and no label is stored.
                if (player != null && player.isSupported(29)) {
                    Builder builder = new Builder((ConfigOptions) player.getConfig());
                    builder.extras.values().removeIf(o -> ((TrackOverride) o).group.type == 3);
                    builder.valueU = -3;
                    player.applyOptions(builder.build());
                    controls.popup.dismiss();
                }
                break;
            }
            case 20:
                ControlsVisibility layout = (ControlsVisibility) obj;
                layout.scheduleHide();
                // The hide timer restarts on every click; the show button slides the overflow in,
                // the hide button slides it out again.
                if (v.getId() == R.id.exo_overflow_show) {
                    layout.showAnimator.start();
                } else if (v.getId() == R.id.exo_overflow_hide) {
                    layout.hideAnimator.start();
                }
                break;
            case 21:
                ((ReproductorTask) obj).execute();
                break;
            case 22:
                ContinueWatchingRow continueWatchingRow = (ContinueWatchingRow) obj;
                ContinueEntry item = continueWatchingRow.currentItem();
                // Play is invoked only when there is a current item.
                if (item != null) {
                    continueWatchingRow.onPlay.apply(item);
                }
                break;
            case 23:
                ((SeasonSelector) obj).handleClick();
                break;
            default:
                // Every unlisted kind lands here and expects a VodActivity.
                VodActivity activity = (VodActivity) obj;
                int posicion = VodActivity.POSICION_INICIAL;
                activity.actualizarOrden();
                break;
        }
    }
}
