/*
 * Handles clicks for the home screen's controls, and the action byte given at construction decides
 * what each click does. Most actions forward to a method on the held InicioActivity. Action 1
 * builds the playlist picker from the global catalog and active list in AppState, inflates one row
 * per visible list, shows the panel under the list title and moves focus into it. Action 4
 * restarts loading of shared app state. Any value outside 0 to 8 closes the update notice pill.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.InicioActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;

public final class InicioOptionListener implements View.OnClickListener {

    /**
     * Fixed per instance; 0 to 8 pick a case below, and every other value, negative ones included,
     * falls to the notice-pill handling in default.
     */
    public final byte action;
    public final InicioActivity activity;

    public InicioOptionListener(InicioActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                InicioActivity activity = this.activity;
                activity.abrirMenu();
                break;
            case 1:
                // Builds the playlist picker and shows it anchored to the list title
                InicioActivity activity2 = this.activity;
                Catalog catalogState = AppState.catalog;
                ArrayList listas = PanelStore.getVisible(catalogState);
                TextView listaView = (TextView) activity2.findViewById(R.id.lista);
                // Stays -1 when no visible entry's id matches the active list's id; only the first
                // match is kept.
                int indiceActivo = -1;
                for (int n = 0; n < listas.size(); n++) {
                    String id = ((ListEntry) listas.get(n)).id;
                    ListEntry active = AppState.activeList;
                    if (AppUtils.equalsNullSafe(id, active != null ? active.id : null)) {
                        indiceActivo = n;
                        break;
                    }
                }
                // Parallel to listas by index: each slot holds the localized problem message for
                // that list, or null when it has none.
                ArrayList listaProblemas = new ArrayList(CollectionUtils.collectionSizeOrDefault(listas, 10));
                int total = listas.size();
                for (int n = 0; n < total; n++) {
                    ListItemInfo problema = PanelStore.find(((ListEntry) listas.get(n)).id);
                    String texto;
                    if (problema != null) {
                        texto = activity2.getString(KeyCodes.problemText(problema.kind));
                    } else {
                        texto = null;
                    }
                    listaProblemas.add(texto);
                }
                // Created before the panel exists and filled once it is shown, so the menu actions
                // and row listener built earlier can reach the open panel through it.
                ValueHolder panelAbierto = new ValueHolder();
                LayoutInflater layoutInflater = activity2.getLayoutInflater();
                ArrayList nombres = new ArrayList(CollectionUtils.collectionSizeOrDefault(listas, 10));
                int i = listas.size();
                for (int i2 = 0; i2 < i; i2++) {
                    Resources resources = activity2.getResources();
                    nombres.add(PanelStore.listaNombre((ListEntry) listas.get(i2), catalogState, resources));
                }
                ListsMenuAction accionActualizar = new ListsMenuAction(panelAbierto, activity2, (byte) 0);
                ListsMenuAction accionListas = new ListsMenuAction(panelAbierto, activity2, (byte) 1);
                // Gets the list snapshot and active index here; each row's position reaches it
                // later through an ItemClickListener.
                SelectionListener listener = new SelectionListener(panelAbierto, indiceActivo, listas);
                View v = layoutInflater.inflate(R.layout.inicio_listas, null);
                LinearLayout contenerArbol = (LinearLayout) v.findViewById(R.id.listas_opciones);
                // The layout's tag switches between two styles: row spacing, separator drawing,
                // the second row's icon and how the panel is shown all depend on it.
                boolean maqueta = AppUtils.equalsNullSafe(v.getTag(), "maqueta");
                int posicion = 0;
                while (posicion < nombres.size()) {
                    String playlistName = (String) nombres.get(posicion);
                    // Reads by position so a missing slot yields null, which hides the problem
                    // label below.
                    String valorFranja = (String) ListUtils.getOrNull(posicion, listaProblemas);
                    View vist = layoutInflater.inflate(R.layout.inicio_listas_fila, contenerArbol, false);
                    // Only the active row is activated, shows the check mark and, outside the
                    // tagged style, gets semi-bold text; INVISIBLE rather than GONE keeps the
                    // mark's space on every other row.
                    boolean selected = posicion == indiceActivo;
                    vist.setActivated(selected);
                    TextView nombre = (TextView) vist.findViewById(R.id.listas_nombre);
                    nombre.setText(playlistName);
                    if (selected && !maqueta) {
                        FontLoader.applyWeight(nombre, FontWeight.SEMI);
                    }
                    vist.findViewById(R.id.listas_tilde).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    TextView valor = (TextView) vist.findViewById(R.id.listas_valor);
                    valor.setText(valorFranja);
                    valor.setVisibility(valorFranja == null ? View.GONE : View.VISIBLE);
                    // A list named "Cine" with problem message m is read as "Cine, m"; without a
                    // problem, just "Cine".
                    String cd = valorFranja == null ? playlistName : playlistName + ", " + valorFranja;
                    vist.setContentDescription(cd);
                    vist.setOnClickListener(new ItemClickListener(listener, posicion, (byte) 2));
                    // In the tagged style every row after the first gets an e1 top margin, so the
                    // rows are spaced apart but the first has no gap above it.
                    if (maqueta && posicion > 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vist.getLayoutParams();
                        lp.topMargin = vist.getResources().getDimensionPixelSize(R.dimen.e1);
                    }
                    contenerArbol.addView(vist);
                    posicion++;
                }
                Context ctx = v.getContext();
                Resources resources1 = ctx.getResources();
                // At density 2.75 the cast gives 2 px; at 0.75 it gives 0, so the max keeps the
                // line at least 1 px.
                int grosor = Math.max(1, (int) resources1.getDisplayMetrics().density);
                View separador = new View(ctx);
                // Value 2 keeps the purely visual separator out of accessibility navigation.
                separador.setImportantForAccessibility(2);
                if (!maqueta) {
                    float dens = resources1.getDisplayMetrics().density;
                    separador.setBackgroundColor(ctx.getColor(R.color.foco_menu));
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, grosor);
                    // Truncated dp to px: at density 1.5 the margins are 21 px at the sides and 9
                    // px above and below.
                    int dp14 = (int) (14 * dens);
                    int dp6 = (int) (6 * dens);
                    lp2.setMargins(dp14, dp6, dp14, dp6);
                    separador.setLayoutParams(lp2);
                } else {
                    int sepExtra = resources1.getDimensionPixelSize(R.dimen.e3);
                    int sepMarg = resources1.getDimensionPixelSize(R.dimen.e2);
                    // Centers the line in the taller view, with an odd remainder going below:
                    // sepExtra 9 and grosor 2 give 3 above and 4 below.
                    int arriba = (sepExtra - grosor) / 2;
                    int abajo = (sepExtra - grosor) - arriba;
                    Drawable fondoExt = new InsetDrawable(new ColorDrawable(ctx.getColor(R.color.sup_alta)), sepMarg, arriba, sepMarg, abajo);
                    separador.setBackground(fondoExt);
                    separador.setLayoutParams(new LinearLayout.LayoutParams(-1, sepExtra));
                }
                contenerArbol.addView(separador);
                // Two fixed rows follow the separator, tagged "actualizar" and "sus_listas"; the
                // focus fallback below looks up the first by that tag.
                MathUtils.addMenuRow(layoutInflater, contenerArbol, maqueta, R.drawable.ic_actualizar, R.string.inicio_lista_actualizar, "actualizar", false, accionActualizar);
                MathUtils.addMenuRow(layoutInflater, contenerArbol, maqueta, maqueta ? R.drawable.ico_playlist_play : R.drawable.ic_lista, R.string.inicio_sus_listas, "sus_listas", true, accionListas);
                // Same test as maqueta: the tagged layout is shown through
                // SecureStore.showAnchoredMenu, and the other through a PopupWindow built here.
                if (AppUtils.equalsNullSafe(v.getTag(), "maqueta")) {
                    panelAbierto.value = SecureStore.showAnchoredMenu(listaView, v, true, activity2.getResources().getDimensionPixelSize(R.dimen.inicio_menu_ancho), true);
                } else {
                    // Moves the layout's background onto the window so the popup draws it together
                    // with its elevation shadow.
                    Drawable fondo = v.getBackground();
                    v.setBackground(null);
                    int ancho = activity2.getResources().getDimensionPixelSize(R.dimen.inicio_menu_ancho);
                    // Width comes from a resource, height is WRAP_CONTENT (-2), and focusable true
                    // lets the popup take key events.
                    PopupWindow viejo = new PopupWindow(v, ancho, -2, true);
                    viejo.setBackgroundDrawable(fondo);
                    viejo.setElevation(activity2.dpToPx(16));
                    viejo.setOnDismissListener(new ViewDismissListener(listaView, (byte) 3));
                    panelAbierto.value = viejo;
                    // Marks the title selected while the popup is open; the dismiss listener built
                    // above gets the same title view.
                    listaView.setSelected(true);
                    viejo.showAsDropDown(listaView, activity2.getResources().getDimensionPixelSize(R.dimen.inicio_toque_extra), activity2.dpToPx(8));
                    v.setSystemUiVisibility(5894);
                }
                // With no active list, focus aims at the first row instead.
                int marcadaIndex = indiceActivo;
                if (marcadaIndex >= 0) {
                } else {
                    marcadaIndex = 0;
                }
                LinearLayout lienzo = (LinearLayout) v.findViewById(R.id.listas_opciones);
                // List rows were added first, so a child index equals a list index; with no lists,
                // child 0 is the separator, a plain View that isn't focusable, so focus falls back
                // to the "actualizar" row.
                View anchor = lienzo.getChildAt(marcadaIndex);
                if (anchor == null) {
                    anchor = v.findViewWithTag("actualizar");
                } else {
                    View externalPin = anchor.isFocusable() ? anchor : null;
                    if (externalPin == null) {
                        anchor = v.findViewWithTag("actualizar");
                    }
                }
                if (anchor != null) {
                    anchor.requestFocus();
                }
                // Posted to run after the current message, so the anchor is handed over again once
                // the panel is laid out; it may be null.
                v.post(new FocusRunnable(anchor, (byte) 4));
                break;
            case 2:
                InicioActivity activity4 = this.activity;
                activity4.abrirBusqueda();
                break;
            case 3:
                InicioActivity activity5 = this.activity;
                activity5.startActivity(new Intent(activity5, AjustesActivity.class));
                break;
            case 4:
                // The flag is set first, then a server refresh is requested and the load state is
                // reset before reload, so the reload starts from a cleared state.
                InicioActivity activity6 = this.activity;
                activity6.reintentarPendiente = true;
                ServerSync.requestRefresh();
                AppState appState = AppState.INSTANCE;
                AppState.loadState.reset();
                appState.reload(false);
                break;
            case 5:
                InicioActivity activity7 = this.activity;
                activity7.refrescar();
                break;
            case 6:
                InicioActivity activity8 = this.activity;
                activity8.abrirPerfil();
                break;
            case 7:
                InicioActivity activity9 = this.activity;
                activity9.abrirPerfil();
                break;
            case 8:
                InicioActivity activity10 = this.activity;
                activity10.abrirMenu();
                break;
            default:
                InicioActivity activity11 = this.activity;
                // The notice panel must be set before this listener can fire; if it is null, the
                // call throws.
                AvisosPanel avisosPanel = activity11.avisos;
                if (avisosPanel == null) {
                    AppUtils.throwUninitialized("avisos");
                    throw null;
                }
                // With no pill on the panel, the click changes nothing.
                PillViewHolder viewHolder = avisosPanel.pildora;
                if (viewHolder != null) {
                    AvisoState aviso = viewHolder.callbacks;
                    // A hidden notice only clears the pending-expiry flag before the shared close
                    // steps below.
                    if (aviso instanceof HiddenState) {
                        activity11.avisoVencePendiente = false;
                    } else if (aviso instanceof VisibleState) {
                        AvisoInfo update = (AvisoInfo) UpdateManager.pendingUpdate.getValue();
                        if (update != null) {
                            int verCod = update.versionCode;
                            BannerType banner = update.obligatoria ? BannerType.OBLIGATORIA : update.franja ? BannerType.FRANJA : BannerType.ICONO;
                            // A versionCode of 5 or less maps to NADA whatever its flags;
                            // otherwise a mandatory update wins over a banner, and a banner wins
                            // over an icon.
                            int ordinal = (verCod <= 5 ? BannerType.NADA : banner).ordinal();
                            if (ordinal == 1) {
                                // Persists the close: version 42 stores "42|" followed by
                                // diaActual() under "version_cerrada".
                                activity11.getPreferencias().edit().putString("version_cerrada", verCod + "|" + InicioActivity.diaActual()).apply();
                            } else if (ordinal == 2) {
                                // Records the closed version only in the activity's field, without
                                // writing preferences.
                                activity11.versionCerradaId = verCod;
                            }
                        }
                    } else if (aviso == null) {
                        // With no notice state, the pill is left as it is.
                        return;
                    } else {
                        Diagnostics.throwAssertion();
                        return;
                    }
                    // Both the hidden and the visible paths end here: the close is forced and the
                    // pill is redrawn.
                    activity11.cerradaForzada = true;
                    activity11.actualizarPildora();
                }
                break;
        }
    }
}
