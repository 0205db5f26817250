/*
 * Shows a per-list options menu and gates list actions behind a PIN, but onCreate immediately
 * forwards to AjustesActivity on its lists section and finishes. Lists are always found again by
 * id through buscarLista, which rebuilds the list from AppState.catalog. mostrarMenu saves the
 * open dialog in menuOpciones and its list id in listaSeleccionada. actualizarMenu reads that pair
 * to show or hide options and to set labels whenever it is called. The 10-second Probar window
 * comes from PlaylistListScreen.ultimoProbe and only applies to the active list.
 */
package app.nucleo.celular;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import app.nucleo.ui.AjustesActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ArrayUtils;
import unnamed.BaseActivity;
import unnamed.CardDialog;
import unnamed.CollectionUtils;
import unnamed.CompositeFunction;
import unnamed.DeviceState;
import unnamed.DialogHolder;
import unnamed.DismissHandler;
import unnamed.KeyCodes;
import unnamed.ListActionMenu;
import unnamed.ListActionTask;
import unnamed.ListEntry;
import unnamed.ListItemInfo;
import unnamed.ListUtils;
import unnamed.Llave;
import unnamed.MathUtils;
import unnamed.PanelStore;
import unnamed.PinStore;
import unnamed.PlaylistListScreen;
import unnamed.PlaylistType;
import unnamed.ProviderStateFailed;
import unnamed.ProviderStateReady;
import unnamed.RenewalInfo;
import unnamed.ResourceFormatter;
import unnamed.ServerSync;
import unnamed.SituationState;
import unnamed.Task;
import unnamed.TaskRunner;
import unnamed.TaskRunner2;

public final class SusListasCelularActivity extends BaseActivity {

    public boolean listo;
    public List listas;
    /**
     * The one options menu that is open, or null. A new menu dismisses and replaces it, onDestroy
     * dismisses it, and actualizarMenu does nothing while it is null.
     */
    public DialogHolder menuOpciones;
    public CardDialog dialogoPendiente;
    /**
     * Id of the list whose menu is open. It is set together with menuOpciones, and actualizarMenu
     * uses it to find the list again.
     */
    public String listaSeleccionada;

    public final TaskRunner tareaRefresco = new TaskRunner(this, (byte) 12);

    /** Milisegundos restantes de la ventana de Probar para la lista activa
     *  (0 = se puede tocar). */
    public static long tiempoRestanteProbe(String listId) {
        // Only the active list has a countdown; every other id gets 0. Example: ultimoProbe = 5000
        // and now = 12000 gives 5000 + 10000 - 12000 = 3000 ms left, while at 15000 or later it
        // returns 0. An ultimoProbe of 0 means no probe was recorded.
        ListEntry entry = AppState.listaActiva;
        if (AppUtils.equalsNullSafe(entry != null ? entry.id : null, listId)) {
            long last = PlaylistListScreen.lastClickTime;
            if (last != 0L) {
                // elapsedRealtime is a monotonic clock, so changing the wall clock does not
                // stretch or cut the window.
                long left = last + 10000L - SystemClock.elapsedRealtime();
                if (left > 0L) return left;
            }
        }
        return 0L;
    }

    public static ListEntry buscarLista(String listId) {
        // Rebuilds the list on each call and scans it in order. It returns the first entry with a
        // matching id, or null if none matches.
        ArrayList lista = PanelStore.buildList(AppState.catalog);
        int size = lista.size();
        for (int i = 0; i < size; i++) {
            ListEntry entry = (ListEntry) lista.get(i);
            if (AppUtils.equalsNullSafe(entry.id, listId)) return entry;
        }
        return null;
    }

    // Sin PIN la acción corre directo; con PIN se pide antes de ejecutarla.
    public final void pedirPin(String listId, int etiq, Task alPasar) {
        ListEntry entry = buscarLista(listId);
        if (entry == null) return;   // borrada mientras se pedía
        // With no PIN, alPasar runs at once on the calling thread, before pedirPin returns.
        if (!PinStore.hasPin(listId)) { alPasar.ejecutar(); return; }
        String titulo = getString(R.string.pin_titulo);
        // The prompt body is resource etiq formatted with the list's display title.
        String cuerpo = ResourceFormatter.getString(this, etiq, tituloLista(entry));
        // When a PIN exists, alPasar is not run here; it is handed to the request wrapped in a
        // TaskRunner2, and this method returns at once.
        AppUtils.startRequestWithDefaults(this, titulo, cuerpo, listId, new TaskRunner2(alPasar, (byte) 24), 16);
    }

    public final int dimensionPixel(int res) {
        return getResources().getDimensionPixelSize(res);
    }

    public final String tituloLista(ListEntry entry) {
        return PanelStore.nombreLista(entry, AppState.catalog, getResources());
    }

    public final void mostrarMenu(String listId) {
        ListEntry entry = buscarLista(listId);
        if (entry == null) return;   // borrada mientras se abría
        boolean deshab = PanelStore.isDeshabilitada(listId);
        // Only one menu is kept, so any previous one is dismissed before the field is replaced.
        if (menuOpciones != null) { menuOpciones.dismiss(); }
        final DialogHolder menu = new DialogHolder(this);
        DialogHolder.setTitle(menu, this.tituloLista(entry), null, 6);
        // The row gets the id cel_listas_usar so that actualizarMenu can find it and hide it.
        DialogHolder.addOption(menu, R.drawable.ico_check_circle_outline,
                getString(R.string.listas_usar), null, false,
                R.id.cel_listas_usar, null, new ListActionTask(this, listId, (byte) 6), 492);
        // La visibilidad de Probar la decide actualizarMenu.
        DialogHolder.addOption(menu, R.drawable.ico_refresh, getString(R.string.listas_probar), null, false,
                R.id.cel_listas_probar, null, new ListActionTask(this, listId, (byte) 7), 492);
        // Edit is offered only for editable entries. Its detail text is the M3U string for M3U
        // lists and the Xtream string for every other type.
        if (entry.editable) {
            String detalleEditar = getString(entry.type == PlaylistType.M3U
                    ? R.string.listas_editar_m3u : R.string.listas_editar_xtream);
            DialogHolder.addOption(menu, R.drawable.ico_edit_outline,
                    getString(R.string.listas_editar), detalleEditar, false,
                    0, null, new ListActionTask(this, listId, (byte) 8), 504);
        }
        // Renglón Prendida/Apagada.
        final boolean esDeshab = deshab;
        // The on/off row is built by the handler from the disabled state read when the menu
        // opened. actualizarMenu later brings the switch back in line if that state changes.
        menu.setHandler(new CompositeFunction(new ListActionMenu(this, esDeshab, listId), (byte) 1));
        DialogHolder.addOption(menu, R.drawable.ico_tune,
                getString(R.string.listas_ajustes),
                getString(R.string.listas_ajustes_detalle), false,
                0, null, new ListActionTask(this, listId, (byte) 0), 504);
        DialogHolder.addOption(menu, R.drawable.ico_delete_outline,
                getString(R.string.listas_borrar), null, false, 0, null, new ListActionTask(this, listId, (byte) 1), 508);
        menu.setOnDismissListener(new DismissHandler(this, menu, (byte) 1));
        // Both fields are set before show() so that the actualizarMenu call below finds this menu
        // and this list.
        menuOpciones = menu;
        listaSeleccionada = listId;
        menu.show();
        // Runs after show() so that findViewById on the dialog can reach the option rows; each
        // lookup is still null-checked.
        actualizarMenu();
    }

    public final void construirCuerpo() {
        actualizarMenu();
        // Each list becomes one row string: its id, title, DeviceState text and editable flag,
        // joined with a NUL character.
        ArrayList lista = PanelStore.buildList(AppState.catalog);
        if (!lista.isEmpty()) {
            ArrayList<String> filas = new ArrayList<>(CollectionUtils.tamanoInicial(lista, 10));
            int size = lista.size();
            for (int i = 0; i < size; i++) {
                ListEntry l = (ListEntry) lista.get(i);
                String titulo = tituloLista(l);
                boolean deshab = PanelStore.isDeshabilitada(l.id);
                String problema;
                ListItemInfo info;
                // Disabled lists never report a problem, so they can never show as probing either.
                if (!deshab && (info = PanelStore.getProblem(l.id)) != null) {
                    problema = KeyCodes.describirProblema(this, info);
                } else {
                    problema = null;
                }
                ListEntry activa = AppState.listaActiva;
                boolean esActiva = AppUtils.equalsNullSafe(activa != null ? activa.id : null, l.id);
                // Example: an active, enabled list with a problem, probed 4 s ago, gives
                // DeviceState(true, false, problem, true). After 10 s the last value drops to
                // false.
                boolean probando = problema != null && tiempoRestanteProbe(l.id) > 0L;
                filas.add(ListUtils.unir(
                        ArrayUtils.listaDe(
                                l.id,
                                titulo,
                                new DeviceState(esActiva, deshab, problema, probando).toString(),
                                Boolean.valueOf(l.editable)),
                        "\0", null, 62));
            }
        } else {
            // Sin listas: se registra si el servidor ya decidió el estado.
            SituationState estadoServidor = (SituationState) ServerSync.stateFlow.getValue();
            RenewalInfo renovacion = estadoServidor != null ? estadoServidor.renewal : null;
            boolean decidida = renovacion instanceof ProviderStateFailed
                    || AppUtils.equalsNullSafe(renovacion, ProviderStateReady.INSTANCE);
            MathUtils.log("vacio:" + decidida);
        }
        AppUtils.lanzarNoInicializada("cuerpo");
        throw null;
    }

    public final void sinEfecto() { }

    /** Sincroniza el menú abierto: visibilidad de Usar y Probar, leyenda de
     *  Probar y el estado del interruptor Prendida/Apagada. */
    public final void actualizarMenu() {
        // The menu is closed if its list was deleted while it was open.
        if (menuOpciones == null) return;
        if (listaSeleccionada == null) return;
        if (buscarLista(listaSeleccionada) == null) { menuOpciones.dismiss(); return; }
        ListEntry entryActiva = AppState.listaActiva;
        boolean activa = AppUtils.equalsNullSafe(
                    entryActiva != null ? entryActiva.id : null, listaSeleccionada);
        boolean deshab = PanelStore.isDeshabilitada(listaSeleccionada);
        // "Usar" se oculta si esta lista ya es la activa o está apagada.
        View usar = menuOpciones.findViewById(R.id.cel_listas_usar);
        // Usar shows only for a list that is neither active nor disabled. For example, the active
        // list hides it, and so does a disabled list that is not active.
        if (usar != null) usar.setVisibility(!activa && !deshab ? View.VISIBLE : View.GONE);
        RenglonVista probar = (RenglonVista) menuOpciones.findViewById(R.id.cel_listas_probar);
        if (probar != null) {
            // Probar shows only for the active list while it has a problem. The title switches to
            // error_probando during the 10 s window, but nothing here schedules another update, so
            // the label changes only when actualizarMenu runs again.
            boolean visible = activa && PanelStore.getProblem(listaSeleccionada) != null;
            probar.setVisibility(visible ? View.VISIBLE : View.GONE);
            long restan = tiempoRestanteProbe(listaSeleccionada);
            String titulo = getString(restan > 0L ? R.string.error_probando : R.string.listas_probar);
            probar.getTitulo().setText(titulo);
        }
        RenglonVista prendida = (RenglonVista) menuOpciones.findViewById(R.id.cel_listas_prendida);
        if (prendida != null) {
            // Solo se sincroniza el interruptor, sin disparar la acción.
            Llave llave = prendida.getLlave();
            if (llave != null) {
                // Checked means on, that is not disabled. setChecked is called only when the
                // switch disagrees with the stored state.
                if (llave.activa == deshab) llave.setChecked(!deshab);
            }
        }
    }

    @Override
    public final boolean requiereActivacion() { return false; }

    // Redirige a Ajustes en la sección de listas.
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // finish() removes this screen, so Back from Ajustes does not come back to it.
        startActivity(new Intent(this, AjustesActivity.class)
                .putExtra("seccion", "listas"));
        finish();
    }

    @Override
    public final void onDestroy() {
        // Both dialogs are dismissed before the activity is destroyed, so neither stays attached
        // to a window that is going away.
        if (menuOpciones != null) { menuOpciones.dismiss(); }
        if (dialogoPendiente != null) { dialogoPendiente.dismiss(); }
        super.onDestroy();
    }
}
