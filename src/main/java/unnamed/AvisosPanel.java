/*
 * Manages a notice area inside raiz: a message notice, a version notice, an expiry notice, the
 * separators between them and a speech bubble pointing at the version icon. The constructor looks
 * up every view once, styles the install and expiry texts by mode and attaches click and layout
 * listeners. Callers change a notice's visibility, for example through mostrarVersion, and then
 * actualizarAvisos works out the separators and the container from the three visibilities. It then
 * rewires D-pad focus so the cards, the menu entries and the pill point at the first or last
 * visible focusable notice. mostrarGlobito and ubicarFlecha keep the bubble and its arrow lined up
 * with the version icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nucleo.ui.ParticulasAviso;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AvisosPanel {

    public final View raiz;
    public final boolean modoInstalar;
    public final PillViewHolder pildora;
    public final LinearLayout contenedorAvisos;
    public final View avisoMensaje;
    public final LinearLayout avisoMensajeContenido;
    public final View avisoMensajeBloque;
    public final TextView avisoMensajeTitulo;
    public final ParticulasAviso avisoParticulas;
    public final ImageView avisoMensajeIcono;
    public final TextView avisoMensajeTexto;
    public final TextView avisoMensajeOk;
    public final View avisoMensajeX;
    public final ImageView avisoMensajeXIcono;
    public final View avisosEntre;
    public final View avisosEntreMensaje;
    public final View avisoVersion;
    public final View avisoVence;
    public final TextView avisoVersionTitulo;
    public final TextView avisoVersionDetalle;
    public final TextView avisoInstalar;
    public final TextView avisoVenceTitulo;
    public final TextView avisoVenceDetalle;
    public final ImageView avisoVenceIcono;
    public final View iconoVersion;
    public final View globitoVersion;
    public final TextView globitoVersionOk;
    public final BubbleArrowDrawable fondoGlobito;
    public final LazyValue observador;
    public EstadoAviso estadoAviso;
    public boolean pendiente;
    public Actualizacion actualizacion;
    /** Runs when the last notice goes away, so the screen can take the focus back. */
    public Task onClose;
    /**
     * Cards whose up-focus is pointed at the first visible notice by actualizarFoco; ids missing
     * from the layout are skipped.
     */
    public static final int[] tarjetaIds = {R.id.tarjeta_vivo, R.id.tarjeta_peliculas, R.id.tarjeta_series,
            R.id.tarjeta_guia};
    public Task animador = new AccionAviso((byte) 18);
    /**
     * Menu entries whose down-focus is pointed at the last visible notice; version_icono is among
     * them, so the icon itself also leads down into the notices.
     */
    public static final int[] menuIds = {R.id.lista, R.id.buscar, R.id.version_icono, R.id.actualizar, R.id.ajustes};

    public AvisosPanel(View raiz, boolean modoInstalar) {
        this.raiz = raiz;
        this.modoInstalar = modoInstalar;
        contenedorAvisos = (LinearLayout) raiz.findViewById(R.id.avisos);
        avisosEntre = raiz.findViewById(R.id.avisos_entre);
        avisoMensaje = raiz.findViewById(R.id.aviso_mensaje);
        avisosEntreMensaje = raiz.findViewById(R.id.avisos_entre_mensaje);
        avisoMensajeContenido = (LinearLayout) raiz.findViewById(R.id.aviso_mensaje_contenido);
        avisoMensajeBloque = raiz.findViewById(R.id.aviso_mensaje_bloque);
        avisoMensajeTitulo = (TextView) raiz.findViewById(R.id.aviso_mensaje_titulo);
        avisoParticulas = (ParticulasAviso) raiz.findViewById(R.id.aviso_mensaje_particulas);
        avisoMensajeIcono = (ImageView) raiz.findViewById(R.id.aviso_mensaje_icono);
        avisoMensajeTexto = (TextView) raiz.findViewById(R.id.aviso_mensaje_texto);
        avisoMensajeOk = (TextView) raiz.findViewById(R.id.aviso_mensaje_ok);
        avisoMensajeX = raiz.findViewById(R.id.aviso_mensaje_x);
        avisoMensajeXIcono = (ImageView) raiz.findViewById(R.id.aviso_mensaje_x_icono);
        avisoVersion = raiz.findViewById(R.id.aviso_version);
        avisoVence = raiz.findViewById(R.id.aviso_vence);
        avisoVersionTitulo = (TextView) raiz.findViewById(R.id.aviso_version_titulo);
        avisoVersionDetalle = (TextView) raiz.findViewById(R.id.aviso_version_detalle);
        avisoInstalar = (TextView) raiz.findViewById(R.id.aviso_instalar);
        avisoVenceTitulo = (TextView) raiz.findViewById(R.id.aviso_vence_titulo);
        avisoVenceDetalle = (TextView) raiz.findViewById(R.id.aviso_vence_detalle);
        avisoVenceIcono = (ImageView) raiz.findViewById(R.id.aviso_vence_icono);
        iconoVersion = raiz.findViewById(R.id.version_icono);
        // The pill holder exists only when the layout has inicio_pildora; when it does,
        // actualizarFocoLista does nothing and actualizarFoco hands the focus target to the pill
        // instead.
        pildora = raiz.findViewById(R.id.inicio_pildora) != null ? new PillViewHolder(raiz) : null;
        globitoVersion = raiz.findViewById(R.id.globito_version);
        globitoVersionOk = (TextView) raiz.findViewById(R.id.globito_version_ok);
        float dp = raiz.getResources().getDisplayMetrics().density;
        // The bubble background is filled with the foco_menu color and gets two sizes converted
        // from dp by the screen density; ubicarFlecha later moves its arrow.
        fondoGlobito = new BubbleArrowDrawable(raiz.getContext().getColor(R.color.foco_menu), 6f * dp, 8f * dp);
        contenedorAvisos.setOrientation(LinearLayout.VERTICAL);
        // Makes the version and expiry notices span the full width with no weight in the vertical
        // container; the cast assumes both children sit directly in a LinearLayout.
        for (View v : (List<View>) CC.lista(new View[]{avisoVersion, avisoVence})) {
            ViewGroup.LayoutParams plRaw = v.getLayoutParams();
            LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) plRaw;
            pl.width = LinearLayout.LayoutParams.MATCH_PARENT;
            pl.weight = 0f;
        }
        Context ctxAvisos = raiz.getContext();
        avisoMensajeBloque.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 11));
        avisoMensaje.setOnClickListener(new ControlClickListener(this, (byte) 0));
        avisoMensajeX.setOnClickListener(new ControlClickListener(this, (byte) 1));
        // In install mode the install button, the bubble's OK line and the expiry detail get
        // formatted white text from TextFormatter. Otherwise the install and expiry-detail texts
        // are styled by hand as bold, centered buttons.
        if (modoInstalar) {
            TextFormatter.preparar(avisoMensajeOk);
            TextFormatter.preparar(avisoInstalar);
            TextFormatter.preparar(avisoVenceDetalle);
            avisoInstalar.setText(TextFormatter.formatear(ctxAvisos,
                    ctxAvisos.getString(R.string.aviso_ok_instalar), Color.WHITE));
            TextFormatter.preparar(globitoVersionOk);
            globitoVersionOk.setText(TextFormatter.formatear(ctxAvisos,
                    ctxAvisos.getString(R.string.aviso_ok_instalar), Color.WHITE));
            avisoVenceDetalle.setText(TextFormatter.formatear(ctxAvisos,
                    ctxAvisos.getString(R.string.renovar_agrandar), Color.WHITE));
        } else {
            for (ValuePair par : (List<ValuePair>) CC.lista(new ValuePair[]{new ValuePair(avisoInstalar, R.string.aviso_instalar), new ValuePair(avisoVenceDetalle, R.string.aviso_vence_tocar)})) {
                TextView vista = (TextView) par.first;
                int rid = ((Number) par.second).intValue();
                float dpVista = vista.getResources().getDisplayMetrics().density;
                vista.setBackgroundResource(R.drawable.inicio_instalar);
                vista.setTextColor(vista.getContext().getColor(R.color.texto));
                FontLoader.aplicarFuente(vista, FontWeight.NEGRITA);
                vista.setTextSize(TypedValue.COMPLEX_UNIT_PX, vista.getResources().getDimension(R.dimen.letra_aviso_boton));
                vista.setGravity(Gravity.CENTER);
                // Sizes scale with density: at density 2.0 the minimum height passed to
                // DimensionUtils.toPx is 60 and each side padding is 24.
                vista.setMinHeight(DimensionUtils.toPx(30f * dpVista));
                float padBoton = 12f * dpVista;
                vista.setPadding(DimensionUtils.toPx(padBoton), 0, DimensionUtils.toPx(padBoton), 0);
                vista.setText(rid);
            }
        }
        globitoVersion.setBackground(fondoGlobito);
        FontLoader.aplicarFuente((TextView) raiz.findViewById(R.id.globito_version_titulo), FontWeight.MEDIO);
        // One listener instance is shared by the bubble and the version icon, so a layout change
        // of either reaches the same handler.
        LayoutChangeListener onLayout = new LayoutChangeListener(this, (byte) 10);
        globitoVersion.addOnLayoutChangeListener(onLayout);
        if (iconoVersion != null) iconoVersion.addOnLayoutChangeListener(onLayout);
        // Runs once here so the list's left-focus link is correct before any notice is shown.
        actualizarFocoLista();
        observador = new LazyValue(new ResetListener(this, (byte) 3));
    }

    /**
     * Compares the current text as a string, so setting identical content does not call setText
     * again.
     */
    public static void setTextIfChanged(TextView vista, String texto) {
        if (!Objects.equals(vista.getText().toString(), texto)) vista.setText(texto);
    }

    public final void actualizarAvisos() {
        boolean hayMensaje = avisoMensaje.getVisibility() == View.VISIBLE;
        boolean hayVersion = avisoVersion.getVisibility() == View.VISIBLE;
        boolean hayVence = avisoVence.getVisibility() == View.VISIBLE;
        // The middle separator needs both version and expiry, and the message separator needs the
        // message plus either of them. Example: message and expiry visible, version gone gives
        // avisosEntre GONE, avisosEntreMensaje VISIBLE and a visible container.
        avisosEntre.setVisibility(hayVersion && hayVence ? View.VISIBLE : View.GONE);
        avisosEntreMensaje.setVisibility(hayMensaje && (hayVersion || hayVence) ? View.VISIBLE : View.GONE);
        boolean habia = contenedorAvisos.getVisibility() == View.VISIBLE;
        contenedorAvisos.setVisibility(hayMensaje || hayVersion || hayVence
                ? View.VISIBLE : View.GONE);
        if (habia && !(hayMensaje || hayVersion || hayVence) && onClose != null) {
            onClose.invoke();
        }
        // Focus is recomputed after every visibility change, because the first and last visible
        // notices may have changed.
        actualizarFoco();
    }

    public final void actualizarFoco() {
        actualizarFocoLista();
        ArrayList<View> activos = new ArrayList<>();
        // Keeps the fixed order message, version, expiry, so the first entry is the top notice and
        // the last is the bottom one; a hidden or non-focusable notice is skipped.
        for (View v : (List<View>) CC.lista(new View[]{avisoMensaje, avisoVersion, avisoVence})) {
            if (v.getVisibility() == View.VISIBLE && v.isFocusable()) activos.add(v);
        }
        View primero = (View) CollectionOps.K0(activos);
        // With no eligible notice the id is -1 (View.NO_ID), which clears the explicit focus link
        // and leaves the cards and menu to the default focus search.
        int primeroId = primero != null ? primero.getId() : -1;
        View ultimo = (View) CollectionOps.R0(activos);
        int ultimoId = ultimo != null ? ultimo.getId() : -1;
        for (int tId : tarjetaIds) {
            View tarjeta = raiz.findViewById(tId);
            if (tarjeta != null) tarjeta.setNextFocusUpId(primeroId);
        }
        for (int mId : menuIds) {
            View v = raiz.findViewById(mId);
            if (v != null) v.setNextFocusDownId(ultimoId);
        }
        if (pildora != null) {
            // The pill gets the same bottom-notice id as the menu entries and rebuilds its own
            // focus links from it.
            pildora.focusOverride = ultimoId;
            pildora.updateFocusLinks();
        }
    }

    public final void actualizarFocoLista() {
        // Applies only to layouts that have inicio_grupo and no pill.
        if (raiz.findViewById(R.id.inicio_grupo) == null || pildora != null) return;
        View lista = raiz.findViewById(R.id.lista);
        if (lista != null) {
            // Left from the list goes to the version icon when it is shown; otherwise it points at
            // the list itself, so focus stays put.
            lista.setNextFocusLeftId(
                    iconoVersion != null && iconoVersion.getVisibility() == View.VISIBLE
                            ? R.id.version_icono : R.id.lista);
        }
    }

    public final void mostrarGlobito(EstadoGlobito estado) {
        boolean google = modoInstalar;
        // The bubble needs a state other than NADA and a visible version icon. Its OK line also
        // needs install mode and the CON_OK state.
        boolean hayGlobito = estado != EstadoGlobito.NADA
                && iconoVersion != null && iconoVersion.getVisibility() == View.VISIBLE;
        globitoVersion.setVisibility(hayGlobito ? View.VISIBLE : View.GONE);
        globitoVersionOk.setVisibility(hayGlobito && google && estado == EstadoGlobito.CON_OK
                ? View.VISIBLE : View.GONE);
        // The arrow is placed only after the bubble becomes visible, because ubicarFlecha returns
        // early while either view is hidden.
        if (hayGlobito) ubicarFlecha();
    }

    public final void mostrarVersion(String versionDestino) {
        // The strip is the pending important update's notice. A null version hides it but keeps
        // its old texts; they are rebuilt only for a non-null version and only set when they differ.
        int vis = versionDestino != null ? View.VISIBLE : View.GONE;
        avisoVersion.setVisibility(vis);
        if (versionDestino != null) {
            Context ctxVersion = avisoVersion.getContext();
            String texto = ResourceFormatter.getString(ctxVersion,
                    R.string.actualizacion_lista, versionDestino);
            setTextIfChanged(avisoVersionTitulo, ctxVersion.getString(R.string.pildora_version_importante));
            setTextIfChanged(avisoVersionDetalle, texto);
        }
        actualizarAvisos();
    }

    /** mostrarVersion under the name the player's screen calls. */
    public final void showVersion(String versionDestino) {
        mostrarVersion(versionDestino);
    }

    // Centra la flecha del globito sobre el icono de versión.
    public final void ubicarFlecha() {
        View icono = iconoVersion;
        if (icono == null) return;
        View globito = globitoVersion;
        if (globito.getVisibility() != View.VISIBLE || icono.getVisibility() != View.VISIBLE) return;
        int[] locGlobito = new int[2];
        globito.getLocationInWindow(locGlobito);
        int[] locIcono = new int[2];
        icono.getLocationInWindow(locIcono);
        // Both positions are window coordinates, so the arrow offset is relative to the bubble's
        // left edge. Example: icon at x=500 and 40 wide, bubble at x=420, giving 500+20-420=100.
        float centro = locIcono[0] + icono.getWidth() / 2f - locGlobito[0];
        // Invalidating only on change avoids a redraw for every layout pass that leaves the arrow
        // where it was.
        if (fondoGlobito.arrowPosition != centro) {
            fondoGlobito.arrowPosition = centro;
            fondoGlobito.invalidateSelf();
        }
    }

}
