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
            // Kinds 16 to 19 were media3-ui's own control listeners (full screen toggle, automatic
            // audio and text tracks, settings menu rows); PlayerControlView is a stand-in without
            // those menus, so nothing builds them.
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
                ((PlayerAction2) obj).execute();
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
