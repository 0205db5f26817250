/*
 * Runs one of several actions on a named list from the phone lists screen, chosen by the action
 * byte. Some actions chain into others by creating a new task with a different code. Asking for
 * the delete PIN (1) leads to the confirmation dialog (3), whose delete button runs 5. Asking for
 * the edit PIN (any unlisted code) leads to the editor (4). The other codes open settings, share
 * the name, switch to the list or refresh it. Every branch returns UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import app.nucleo.celular.SusListasCelularActivity;
import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.InicioActivity;

import com.xenoplayer.tv.R;

import java.util.Objects;
import java.util.Set;

public final class ListActionTask implements Task {
   public final byte action;
   public final SusListasCelularActivity activity;
   public final String listName;

   public ListActionTask(SusListasCelularActivity activity, String listName, byte action) {
      this.action = action;
      this.activity = activity;
      this.listName = listName;
   }

   public final Object run() {
      byte action = this.action;
      String absentName = null;
      switch(action) {
         case 0: {
            String listName = this.listName;
            SusListasCelularActivity activity = this.activity;
            Objects.requireNonNull(activity);
            Objects.requireNonNull(listName);
            // Opens settings at the lists section. The list name is checked but not passed on.
            Intent intent = (new Intent(activity, AjustesActivity.class)).putExtra("seccion", "listas");
            Objects.requireNonNull(intent);
            activity.startActivity(intent);
            return UnitValue.INSTANCE;
         }
         case 1: {
            SusListasCelularActivity activity = this.activity;
            String listName = this.listName;
            // The deletion dialog (action 3) runs only after pedirPin accepts the PIN.
            activity.pedirPin(listName, R.string.pin_para_borrar, new ListActionTask(activity, listName, (byte)3));
            return UnitValue.INSTANCE;
         }
         case 2: {
            SusListasCelularActivity activity = this.activity;
            String listName = this.listName;
            // Shares only the list name as plain text through the system chooser, with no chooser
            // title.
            Intent chooser = Intent.createChooser((new Intent("android.intent.action.SEND")).setType("text/plain").putExtra("android.intent.extra.TEXT", listName), (CharSequence)null);
            Objects.requireNonNull(chooser);
            SecureStore.startActivitySafely(activity, chooser, listName, true);
            return UnitValue.INSTANCE;
         }
         case 3: {
            SusListasCelularActivity activity = this.activity;
            String listName = this.listName;
            Objects.requireNonNull(activity);
            ListEntry entry = SusListasCelularActivity.buscarLista(listName);
            // The list may have been removed while the PIN prompt was open; in that case nothing
            // is shown.
            if (entry == null) {
               return UnitValue.INSTANCE;
            } else {
               // Any dialog already open is dismissed first so only one dialog stays pending on
               // the activity.
               BaseDialog pending = activity.dialogoPendiente;
               if (pending != null) {
                  pending.dismiss();
               }

               CardDialog dialog = new CardDialog(activity);
               dialog.title = ResourceFormatter.getString(activity, R.string.listas_borrar_titulo, activity.tituloLista(entry));
               // bindTexts is needed only when the dialog's card has already been built; otherwise
               // the title is used when the card is first created.
               if (dialog.card != null) {
                  dialog.bindTexts();
               }

               dialog.text = activity.getString(R.string.listas_borrar_texto_celular) + ' ' + activity.getString(R.string.listas_borrar_no_deshacer);
               if (dialog.card != null) {
                  dialog.bindTexts();
               }

               String cancelLabel = activity.getString(R.string.cancelar);
               Objects.requireNonNull(cancelLabel);
               CardDialog.addText(dialog, cancelLabel, null, 6);
               String deleteLabel = activity.getString(R.string.listas_borrar);
               Objects.requireNonNull(deleteLabel);
               // Only the delete button carries an action, and that action is code 5, which does
               // the actual deletion.
               CardDialog.addText(dialog, deleteLabel, new ListActionTask(activity, listName, (byte)5), 2);
               dialog.setOnDismissListener(new DismissListener(activity, dialog, (byte)1));
               // Stored so the next dialog shown by this activity can dismiss it.
               activity.dialogoPendiente = dialog;
               dialog.show();
               return UnitValue.INSTANCE;
            }
         }
         case 4: {
            String listName = this.listName;
            SusListasCelularActivity activity = this.activity;
            Set ignoredKeys = AgregarListaActivity.teclasIgnoradas;
            Objects.requireNonNull(activity);
            Objects.requireNonNull(listName);
            activity.startActivity(SharedHelpers.buildListIntent((Context)activity, ModoAgregar.EDITAR, listName));
            return UnitValue.INSTANCE;
         }
         case 5: {
            SusListasCelularActivity activity = this.activity;
            String listName = this.listName;
            Objects.requireNonNull(activity);
            AppState appState = AppState.instance;
            ListEntry current = AppState.currentList;
            // If the deleted list is the one in use, playback is stopped first so nothing keeps
            // streaming from a list that no longer exists.
            if (AppUtils.equalsNullSafe(current != null ? current.name : null, listName)) {
               StreamPlayer player = StreamPlayer.INSTANCE;
               StreamPlayer.stopPlayback(3);
            }

            // Passing null to updateList is how the entry is removed here. The screen is then
            // refreshed to drop it.
            appState.updateList(listName, null);
            activity.actualizarMenu();
            return UnitValue.INSTANCE;
         }
         case 6: {
            SusListasCelularActivity activity = this.activity;
            String listName = this.listName;
            Objects.requireNonNull(activity);
            AppState appState = AppState.instance;
            ListEntry current = AppState.currentList;
            // Switching is skipped when the list is already current, disabled in PanelStore, or no
            // longer exists.
            if (!AppUtils.equalsNullSafe(current != null ? current.name : absentName, listName)) {
               SharedPreferences preferences = PanelStore.preferences;
               if (!PanelStore.isDisabled(listName)) {
                  if (SusListasCelularActivity.buscarLista(listName) != null) {
                     StreamPlayer player = StreamPlayer.INSTANCE;
                     StreamPlayer.stopPlayback(3);
                     appState.selectList(listName);
                     // The flag is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing home screen is
                     // brought forward with the activities above it cleared. This screen then
                     // finishes itself.
                     activity.startActivity((new Intent(activity, InicioActivity.class)).addFlags(67108864));
                     activity.finish();
                  }
               }
            }

            return UnitValue.INSTANCE;
         }
         case 7: {
            SusListasCelularActivity activity = this.activity;
            String listName = this.listName;
            Objects.requireNonNull(activity);
            AppState appState = AppState.instance;
            ListEntry current = AppState.currentList;
            // Refresh applies only to the list currently in use.
            if (AppUtils.equalsNullSafe(current != null ? current.name : absentName, listName)) {
               long now = SystemClock.elapsedRealtime();
               // lastClickTime is static on PlaylistListScreen, so the throttle is shared across
               // all instances. A value of 0 means no refresh has happened yet. elapsedRealtime
               // keeps the interval unaffected by changes to the wall clock.
               long lastClick = PlaylistListScreen.lastClickTime;
               // at most one refresh every 10 seconds
               if (lastClick == 0L || now - lastClick >= 10000L) {
                  // The timestamp is recorded before running the listener, so a second tap during
                  // the refresh is still throttled.
                  PlaylistListScreen.lastClickTime = now;
                  PlaylistListScreen.defaultListener.run();
                  activity.actualizarMenu();
               }
            }

            return UnitValue.INSTANCE;
         }
         default: {
            String listName = this.listName;
            SusListasCelularActivity activity = this.activity;
            // Every code not handled above (for example 8) asks for the edit PIN and then opens
            // the editor through action 4.
            activity.pedirPin(listName, R.string.pin_para_editar, new ListActionTask(activity, listName, (byte)4));
            return UnitValue.INSTANCE;
         }
      }
   }
}
