/*
 * A single click listener reused across many screens. kind picks the action, and first and second
 * carry that action's two arguments, which each case casts to the types it expects. Most cases
 * forward to an activity, dialog, adapter or callback, and a few also handle focus, the order of
 * dismissal or a fade-out. If the arguments do not match kind, the click fails with a
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import app.nucleo.celular.RenglonVista;
import app.nucleo.ui.ActivacionActivity;
import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.DetalleActivity;
import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.ReproductorActivity;

import java.util.AbstractMap;
import java.util.List;
import java.util.Set;

public final class ClickHandler implements View.OnClickListener {
   /**
    * kind chooses the switch branch, and any value above 21 falls to the default list-pill case.
    */
   public final byte kind;
   public final Object first;
   public final Object second;

   public ClickHandler(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View view) {
      byte kind = this.kind;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         // Tries to open Wi-Fi settings. On failure it sets the failed flag, refreshes the state
         // and moves focus back to target.
         case 0: {
            ActivacionActivity activity = (ActivacionActivity) first;
            View target = (View) second;
            if (ConnectivityUtils.openWifiSettings(activity)) {
               activity.necesitaRefresco = true;
            } else {
               activity.esperandoPermiso = true;
               activity.actualizarVista();
               target.requestFocus();
            }
            return;
         }
         // The task yields a pair whose second element is a number. play receives that number's
         // int value and the first element. A null pair does nothing.
         case 1: {
            Task task = (Task) first;
            VideoPlayer player = (VideoPlayer) second;
            ValuePair pair = (ValuePair) task.invoke();
            if (pair != null) {
               Object value = pair.first;
               player.play(((Number) pair.second).intValue(), value);
            }
            return;
         }
         // Retries the list with the given name from the success screen.
         case 2: {
            AgregarListaActivity activity = (AgregarListaActivity) first;
            String listName = (String) second;
            Set ignored = AgregarListaActivity.teclasIgnoradas;
            activity.reintentarLista(listName);
            return;
         }
         // Shows the rename dialog for a non-null entry, passing 2. A null entry does nothing.
         case 3: {
            ListEntry entry = (ListEntry) first;
            AgregarListaActivity activity = (AgregarListaActivity) second;
            if (entry != null) {
               AgregarListaActivity.mostrarRenombrar(activity, entry.id, 2);
            } else {
               Set ignored = AgregarListaActivity.teclasIgnoradas;
            }
            return;
         }
         case 4: {
            AgregarListaActivity activity = (AgregarListaActivity) first;
            SettingKey key = (SettingKey) second;
            Set ignored = AgregarListaActivity.teclasIgnoradas;
            activity.guardarCambios();
            FocusTarget2 keyboard = activity.campoActual;
            // Before moving to the field for key, the keyboard's current text is stored under
            // campoEditando. This happens only while a keyboard exists and the step is CAMPO.
            if (keyboard != null && activity.pasoActual == ActivityState.CAMPO) {
               ((AbstractMap) activity.valoresCampos).put((Object) activity.campoEditando, (Object) keyboard.texto);
            }
            AgregarListaActivity.irAMostrarCampo(activity, key);
            return;
         }
         case 5: {
            AjustesActivity activity = (AjustesActivity) first;
            Section item = (Section) second;
            ChangeSet lastTest = AjustesActivity.lastSpeedTest;
            activity.showSection(item);
            // For sections other than TV and LICENCIA, focus moves to the view named by the menu
            // item's right-focus id, unless that id points back at the item itself. Those two
            // sections instead scroll content to the top, and content must already be set.
            if (item != Section.TV && item != Section.LICENCIA) {
               Section section = activity.section;
               if (section != null) {
                  View menuView = (View) activity.menuViews.get(section);
                  if (menuView != null && menuView.getNextFocusRightId() != menuView.getId()) {
                     View next = activity.findViewById(menuView.getNextFocusRightId());
                     if (next != null) {
                        next.requestFocus();
                     }
                  }
               }
            } else {
               ScrollView content = activity.content;
               if (content == null) {
                  Checks.throwUninitializedProperty("contenido");
                  throw null;
               }
               content.scrollTo(0, 0);
            }
            return;
         }
         case 6: {
            Task task = (Task) first;
            Activity activity = (Activity) second;
            if (task != null) {
               task.invoke();
            }
            // Runs the optional task first, then fades out the view tagged cel_aviso over 100 ms.
            // The tag is cleared before the animation, so a repeated click no longer finds that
            // view.
            FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);
            if (layout != null) {
               View notice = layout.findViewWithTag("cel_aviso");
               if (notice != null) {
                  notice.setTag(null);
                  notice.animate().alpha(0.0F).setDuration(100L).withEndAction(new AvisoDismissTask(layout, notice, (byte) 1))
                        .start();
               }
            }
            return;
         }
         // Copies the suggestion's text into the search screen.
         case 7:
            ((SearchScreen) first).applyQuery(((Sugerencia) second).text);
            return;
         // Cases 8 and 9 differ only in the holder type. A holder without an item is ignored.
         case 8: {
            ResultViewHolder holder = (ResultViewHolder) first;
            SearchScreen screen = (SearchScreen) second;
            StreamItem item = holder.getItem();
            if (item != null) {
               screen.host.select(item);
            }
            return;
         }
         case 9: {
            ResultViewHolder holder = (ResultViewHolder) first;
            SearchScreen screen = (SearchScreen) second;
            StreamItem item = holder.getItem();
            if (item != null) {
               screen.host.select(item);
            }
            return;
         }
         // A null action is ignored. Otherwise the NoSignalView's repository function handles it.
         case 10: {
            ButtonAction action = (ButtonAction) first;
            NoSignalView signalView = (NoSignalView) second;
            if (action != null) {
               signalView.repo.apply2(action);
            }
            return;
         }
         // Passes the image view to the transformer.
         case 11:
            ((ObjectTransformer) first).apply((ImageView) second);
            return;
         // Runs the task before dismissing, while case 19 dismisses first and runs the task
         // afterwards.
         case 12: {
            Task task = (Task) first;
            BaseDialog dialog = (CardDialog) second;
            if (task != null) {
               task.invoke();
            }
            dialog.dismiss();
            return;
         }
         // Cancels the dialog, then starts the list screen in OLVIDO_PIN mode for this entry's
         // name.
         case 13: {
            DialogOwner owner = (DialogOwner) first;
            ListEntry entry = (ListEntry) second;
            owner.dialog.cancel();
            Context context = owner.context;
            Set ignored = AgregarListaActivity.teclasIgnoradas;
            String entryName = entry.name;
            context.startActivity(SharedHelpers.buildListIntent(context, ModoAgregar.OLVIDO_PIN, entryName));
            return;
         }
         // Keypad keys: borrar clears, cancelar cancels the dialog, and any other key string is
         // submitted.
         case 14: {
            String key = (String) first;
            DialogOwner owner = (DialogOwner) second;
            if (key.equals("borrar")) {
               owner.clear();
            } else if (key.equals("cancelar")) {
               owner.dialog.cancel();
            } else {
               owner.submit(key);
            }
            return;
         }
         case 15: {
            EpisodeListAdapter adapter = (EpisodeListAdapter) first;
            BaseViewHolder holder = (MediaItemViewHolder) second;
            List items = adapter.items;
            // getOrNull returns null for a holder position outside the list, such as -1, so no
            // click is sent. A valid episode is passed with FALSE.
            Episode episode = (Episode) ListUtils.getOrNull(holder.getBindingAdapterPosition(), items);
            if (episode != null) {
               adapter.provider.onEpisodeClick(episode, Boolean.FALSE);
            }
            return;
         }
         // Opens the detail screen for the row's item through the activity of
         // binder.seguirPresenter. A row without an item is ignored.
         case 16: {
            RowItem row = (RowItem) first;
            HomeRowsBinder binder = (HomeRowsBinder) second;
            StreamItem item = row.getItem();
            if (item != null) {
               InicioActivity activity = binder.seguirPresenter.actividad;
               int[] ids = InicioActivity.cardViewIds;
               SharedHelpers.openDetail(activity, item);
            }
            return;
         }
         // Acts only while the end screen is showing. It hides the screen, opens the detail from
         // host.first and finishes host.second, both cast to ReproductorActivity.
         case 17: {
            ElementoLista element = (ElementoLista) first;
            EndScreenController controller = (EndScreenController) second;
            StreamItem item = element.item;
            if (item != null && controller.isShowing()) {
               controller.hide();
               ClipResult host = controller.host;
               SharedHelpers.openDetail((ReproductorActivity) host.first, item);
               ((ReproductorActivity) host.second).finish();
            }
            return;
         }
         case 18: {
            PillViewHolder holder = (PillViewHolder) first;
            InicioActivity activity = (InicioActivity) second;
            int[] ids = InicioActivity.cardViewIds;
            AvisoState callbacks = holder.callbacks;
            // HiddenState opens ActivacionActivity with por_vencer set to true, and
            // VisibleState shows the notice. A null callbacks does nothing, and any other type
            // reaches throwAssertion.
            if (callbacks instanceof HiddenState) {
               activity.startActivity(new Intent(activity, ActivacionActivity.class)
                     .putExtra("por_vencer", true));
            } else if (callbacks instanceof VisibleState) {
               activity.mostrarAviso();
            } else if (callbacks != null) {
               MediaComponentFactory.throwAssertion();
            }
            return;
         }
         case 19: {
            Dialog dialog = (Dialog) first;
            Task task = (Task) second;
            dialog.dismiss();
            if (task != null) {
               task.invoke();
            }
            return;
         }
         case 20: {
            TypedQueryAccessor row = (TypedQueryAccessor) first;
            ActionDispatcher dispatcher = (ActionDispatcher) second;
            // Toggles the row first, so the dispatcher receives the new value.
            row.toggle();
            dispatcher.apply(row.value);
            return;
         }
         // Types the given string into the keyboard.
         case 21:
            ((FocusTarget2) first).appendText((String) second);
            return;
         default: {
            AdaptadorTira row = (AdaptadorTira) first;
            BaseViewHolder holder = (BaseViewHolder) second;
            List items = (List) row.items;
            // The callback receives the first element of the pair at the holder's position, and
            // nothing happens when no pair exists there.
            ValuePair pair = (ValuePair) ListUtils.getOrNull(holder.getBindingAdapterPosition(), items);
            if (pair != null) {
               ((ObjectTransformer) row.callback).apply(pair.first);
            }
            return;
         }
      }
   }
}
