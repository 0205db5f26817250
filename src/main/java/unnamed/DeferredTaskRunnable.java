/*
 * One Task type covers many deferred UI and data actions. The kind byte selects a branch of run,
 * and that branch casts first and second to the types it expects, so every constructor call must
 * pair its objects with a matching kind or run throws ClassCastException. Branches that act only
 * by side effect return UnitValue.INSTANCE. The other branches return a value: an
 * item-and-position pair, a highlight drawable, a section column, a flow result or a regex match.
 * The position branches return null when the view holder has no adapter position.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.nucleo.red.Actualizacion;
import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.BuscarActivity;
import app.nucleo.ui.DetalleActivity;
import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.ListaTv;
import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Matcher;

public final class DeferredTaskRunnable implements Task {
    public final byte kind;
    public final Object second;
    public final Object first;

    // Runs the action selected by kind on the two captured objects.
    @Override
    public final Object run() {
        switch (kind) {
            case 0:
                throw null;
            // Reports the job as finished to the JobService, passing false so that no reschedule
            // is requested.
            case 1:
               ((Actualizacion.EsperaFondo) first).jobFinished((JobParameters) second, false);
               return UnitValue.INSTANCE;
            case 2:
            {
                AgregarListaActivity activity = (AgregarListaActivity) first;
                SettingKey settingKey = (SettingKey) second;
                FocusTarget2 campoActual = activity.campoActual;
                // The field being edited is saved into valoresCampos, under campoEditando, before
                // moving to another field; this happens only on the CAMPO step, so the typed value
                // is not lost.
                if (campoActual != null && activity.pasoActual == ActivityState.CAMPO) {
                    ((AbstractMap) activity.valoresCampos).put(activity.campoEditando, campoActual.texto);
                }
                AgregarListaActivity.irAMostrarCampo(activity, settingKey);
                return UnitValue.INSTANCE;
            }
            case 3:
            {
                // Restores a saved settings screen: it replaces the scroll view's content, scrolls
                // to the saved offset, and then restores focus. The contenido null check is
                // repeated after each read of the field.
                AjustesActivity ajustes = (AjustesActivity) first;
                InlineReturn state = (InlineReturn) second;
                ScrollView contenido = ajustes.content;
                if (contenido == null) {
                    Checks.throwUninitialized("contenido");
                    throw null;
                }
                contenido.removeAllViews();
                contenido = ajustes.content;
                if (contenido == null) {
                    Checks.throwUninitialized("contenido");
                    throw null;
                }
                contenido.addView((View) state.content);
                contenido = ajustes.content;
                if (contenido == null) {
                    Checks.throwUninitialized("contenido");
                    throw null;
                }
                contenido.scrollTo(0, state.scrollY);
                View foco = (View) state.focusedView;
                if (foco != null) {
                    // A visibility of 0 is View.VISIBLE. The saved focus target is dropped
                    // when it is either not shown or not visible; otherwise it takes focus and the
                    // branch returns.
                    if (!foco.isShown() || foco.getVisibility() != 0) {
                        foco = null;
                    }

                    if (foco != null) {
                        foco.requestFocus();
                        return UnitValue.INSTANCE;
                    }
                }

                // Fallback when no saved focus target is usable: focus goes to the first focusable
                // view inside the content. If the content is not a ViewGroup, or has no focusable
                // view, nothing is focused.
                View vista = (View) state.content;
                ViewGroup grupo = vista instanceof ViewGroup ? (ViewGroup) vista : null;
                if (grupo != null) {
                    View primera = (View) ListUtils.firstOrNull(AjustesActivity.focusableViews(grupo));
                    if (primera != null) {
                        primera.requestFocus();
                        return UnitValue.INSTANCE;
                    }
                }

                return UnitValue.INSTANCE;
            }
            case 4:
            {
                AjustesActivity ajustes = (AjustesActivity) first;
                // The empty batch is stored under the given id while HiddenItems.lock is held. The
                // toast and sync start only after the lock is released.
                synchronized (HiddenItems.lock) {
                    HiddenItems.store((String) second, new ItemBatch());
                }

                Toast.makeText(ajustes, R.string.canales_ocultos_todos_mostrados, Toast.LENGTH_SHORT).show();
                ajustes.startSync(0);
                return UnitValue.INSTANCE;
            }
            case 5:
            {
                AjustesActivity ajustes = (AjustesActivity) first;
                AvisoInfo avisoInfo = (AvisoInfo) second;
                // Shows a single-button message dialog that includes the version name from the
                // notice.
                BaseActivity.showOptionsDialog(ajustes, ResourceFormatter.getString(ajustes, R.string.actualizar_sin_instalador, avisoInfo.versionName), MathUtils.toButtonLabel(ajustes.getString(R.string.entendido)), -1, true, 0, null, new SimpleDialogAction((byte) 1), 240);
                return UnitValue.INSTANCE;
            }
            case 6:
            {
                BuscarActivity buscar = (BuscarActivity) first;
                StreamItem canal = (StreamItem) second;
                // Nothing is launched unless rememberChannel returns true.
                if (buscar.rememberChannel(canal)) {
                    ListEntry entradaActual = AppState.currentList;
                    String cat = entradaActual != null ? entradaActual.listId : null;
                    boolean esListaApp = cat != null && HiddenCategories.hidden(ContentType.VIVO, cat).contains(canal.category);
                    Intent intent = new Intent(buscar, ReproductorActivity.class)
                            .putExtra("categoria", esListaApp ? canal.category : "*todos")
                            .putExtra("id", canal.id);
                    buscar.startActivity(intent);
                }

                return UnitValue.INSTANCE;
            }
            case 7:
            {
                ImageViewHolder holder = (ImageViewHolder) first;
                Drawable drawable = (Drawable) second;
                // Clears the image only if it still shows this same drawable, so a late callback
                // does not wipe an image that was bound afterwards.
                if (holder.imageView.getDrawable() == drawable) {
                    holder.clearImage();
                }
                return UnitValue.INSTANCE;
            }
            case 8:
            {
                ChannelViewHolder holder = (ChannelViewHolder) first;
                // A negative adapter position means the holder is not bound to an adapter item, so
                // null is returned instead of indexing the list.
                int posicion = holder.getAdapterPosition();
                if (posicion < 0) {
                    return null;
                }
                // Pairs the item with its position so the caller gets both from one call; kinds 9,
                // 10 and 24 follow the same rule against their own lists.
                Object item = ((ChannelPanelAdapter) second).channels.get(posicion);
                return new ValuePair(item, posicion);
            }
            case 9:
            {
                FavoriteViewHolder holder = (FavoriteViewHolder) first;
                int posicion = holder.getAdapterPosition();
                if (posicion < 0) {
                    return null;
                }
                return new ValuePair(((FavoriteList) second).items.get(posicion), posicion);
            }
            case 10:
            {
                ChannelViewHolder holder = (ChannelViewHolder) first;
                int posicion = holder.getAdapterPosition();
                if (posicion < 0) {
                    return null;
                }
                return new ValuePair(((CategoryState2) second).items.get(posicion), posicion);
            }
            case 11:
            {
                DetalleActivity detalle = (DetalleActivity) first;
                MovieInfo content = (MovieInfo) second;
                // Transitions are applied first, whether or not metadata arrived.
                detalle.activarTransiciones();
                // A null result shows the no-metadata state and hides all skeleton views. The
                // empty-defaults update is pushed only when no metadata load is in progress. The
                // season and episode skeletons may not exist in the layout, hence the null checks.
                if (content == null) {
                    if (!detalle.metaDefinitiva) {
                        DetalleActivity.actualizarMetaConDefectos(detalle, new MovieInfo(), 0, 6);
                    }

                    detalle.mostrarSinDetalle();
                    detalle.ocultarEsqueletos();
                    View esqueletoTemporadas = detalle.findViewById(R.id.esqueleto_temporadas);
                    if (esqueletoTemporadas != null) {
                        esqueletoTemporadas.setVisibility(View.GONE);
                    }
                    View esqueletoEpisodios = detalle.findViewById(R.id.esqueleto_episodios);
                    if (esqueletoEpisodios != null) {
                        esqueletoEpisodios.setVisibility(View.GONE);
                    }
                } else {
                    detalle.mostrarDetalle(content, 0);
                }

                return UnitValue.INSTANCE;
            }
            case 12:
            {
                // Builds the focus highlight overlay from a throwaway item view created by the
                // adapter, so the item's size and box position are known before any real item is
                // laid out.
                HighlightSetup setup = (HighlightSetup) first;
                HighlightHost host = (HighlightHost) second;
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = setup.adapter;
                View container = setup.container;
                ListaTv lista = setup.list;
                View itemView = adapter.createViewHolder(lista, 0).itemView;
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                ViewGroup.MarginLayoutParams params = layoutParams instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                // The width is measured exactly when the layout params give a positive width, and
                // unspecified otherwise; the height is always unspecified. The layout call that
                // follows is needed so that child positions are valid for the offset walk.
                int ancho = params != null && params.width > 0 ? params.width : 0;
                itemView.measure(View.MeasureSpec.makeMeasureSpec(ancho,
                        (params != null ? params.width : 0) > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
                setup.itemHeight = itemView.getMeasuredHeight();
                boolean esCanal = Checks.areEqual(itemView.getTag(), "canal");
                // Items tagged "canal" use the whole item view as the box; other items use their
                // celda_caja child.
                View caja = esCanal ? itemView : itemView.findViewById(R.id.celda_caja);
                // offset of the box inside the measured item
                int izquierda = 0;
                int arriba = 0;
                View actual = caja;
                // Adds up the left and top of each view from the box up to the item view, and
                // stops early if a parent is not a View. For example, a box at (8,4) inside a
                // frame at (10,6) gives an offset of (18,10).
                while (actual != itemView) {
                    izquierda += actual.getLeft();
                    arriba += actual.getTop();
                    ViewParent parent = actual.getParent();
                    actual = parent instanceof View ? (View) parent : null;
                    if (actual == null) {
                        break;
                    }
                }
                // The box rectangle is shifted down by the list's top padding, so it is expressed
                // in list coordinates.
                RectF limites = new RectF(izquierda, lista.getPaddingTop() + arriba,
                        caja.getWidth() + izquierda, caja.getHeight() + (lista.getPaddingTop() + arriba));
                // The total width counts the item's start and end margins; for example, a 200-wide
                // item with margins of 8 and 8 gives 216.
                float anchoTotal = itemView.getMeasuredWidth() + (params != null ? params.getMarginStart() : 0)
                        + (params != null ? params.getMarginEnd() : 0);
                float radio = host.context.getResources().getDimension(esCanal ? R.dimen.r_medio : R.dimen.radio_imagen);
                HighlightDrawable resaltado = new HighlightDrawable(setup.container, setup.label, null, setup.list,
                        new TaskRunner2(setup, (byte) 17), limites, anchoTotal, radio);
                // The drawable is added to the container's overlay, and setWillNotDraw(false)
                // ensures the container actually draws.
                container.getOverlay().add(resaltado);
                container.setWillNotDraw(false);
                return resaltado;
            }
            case 13:
            {
                CategoryItem grupo = (CategoryItem) second;
                GuiaActivity guia = (GuiaActivity) first;
                guia.seleccionarGrupo(grupo, -1L);
                return UnitValue.INSTANCE;
            }
            case 14:
            {
                DialogHolder dialog = (DialogHolder) second;
                Task onAccept = (Task) first;
                // The accept action runs before the dialog is dismissed.
                onAccept.run();
                dialog.dismiss();
                return UnitValue.INSTANCE;
            }
            case 15:
            {
                InicioActivity inicio = (InicioActivity) first;
                EstadoAviso estadoAviso = (EstadoAviso) second;
                AvisosPanel panel = inicio.avisos;
                if (panel == null) {
                    Checks.throwUninitialized("avisos");
                    throw null;
                }
                // The new notice state is stored first, and the expiry row is shown only while a
                // state is present.
                panel.estadoAviso = estadoAviso;
                View vista = panel.avisoVence;
                vista.setVisibility(estadoAviso != null ? View.VISIBLE : View.GONE);
                Context contexto = vista.getContext();
                ImageView icono = panel.avisoVenceIcono;
                TextView titulo = panel.avisoVenceTitulo;
                EstadoAviso activo = panel.estadoAviso;
                if (activo != null) {
                    int diasRestantes = activo.dias;

                    String texto;
                    // Text follows the days left: a negative count gives the expired message with
                    // the normalized date, 0 gives today, 1 gives tomorrow, and any larger count
                    // uses the plural, for example 5 for five days.
                    if (diasRestantes < 0) {
                        String fecha = DateTimeFormatUtils.normalizeDate(activo.fecha);
                        texto = ResourceFormatter.getString(contexto, R.string.aviso_vencido, fecha);
                    } else if (diasRestantes == 0) {
                        texto = contexto.getString(R.string.aviso_vence_hoy);
                    } else if (diasRestantes == 1) {
                        texto = contexto.getString(R.string.aviso_vence_manana);
                    } else {
                        Resources recursos = contexto.getResources();
                        texto = ResourceFormatter.getQuantityStringFromResources(recursos, R.plurals.aviso_vence_dias, diasRestantes, Integer.valueOf(diasRestantes));
                    }

                    AvisosPanel.setTextIfChanged(titulo, texto);
                    // The icon has three steps (expired, today, soon), but the color has two: red
                    // only when expired, amber for 0 days and above.
                    int recurso = diasRestantes < 0 ? R.drawable.ic_vencido :
                            diasRestantes == 0 ? R.drawable.ic_vence_hoy :
                                    R.drawable.ic_vence_pronto;

                    icono.setImageResource(recurso);
                    int color = diasRestantes < 0 ? R.color.aviso_rojo : R.color.aviso_ambar;
                    icono.setColorFilter(contexto.getColor(color));
                }

                panel.actualizarAvisos();
                return UnitValue.INSTANCE;
            }
            case 16:
            {
                ButtonAction boton = (ButtonAction) second;
                ((InicioActivity) first).botonDelCartel(boton);
                return UnitValue.INSTANCE;
            }
            case 17:
            {
                InicioActivity inicio = (InicioActivity) first;
                ClosedMessagesStore repositorio = inicio.getRepositorio();
                String id = ((InboxMessage) second).id;
                SharedPreferences.Editor editor = repositorio.preferences.edit();
                // Writes back a set that holds the previous closed ids plus this one; apply saves
                // asynchronously.
                Set<String> actualizado = AndroidImpls.plusElement(repositorio.getClosedMessages(), id);
                editor.putStringSet("mensajes_cerrados", actualizado).apply();
                return UnitValue.INSTANCE;
            }
            case 18:
            {
                DiagnosticsPanel panel = (DiagnosticsPanel) first;
                String titulo = (String) second;
                SettingsUiBuilder screen = panel.screen;
                LinearLayout tarjetas = panel.cardsContainer;
                if (tarjetas == null) {
                    Checks.throwUninitialized("tarjetas");
                    throw null;
                }
                // Adds a titled section to the cards container, with its top and bottom padding
                // set to zero and its side padding kept, then returns the padded column built
                // inside it.
                LinearLayout grupo = screen.addSection(tarjetas, titulo);
                grupo.setPadding(grupo.getPaddingStart(), 0, grupo.getPaddingEnd(), 0);

                return screen.addPaddedColumn(grupo);
            }
            case 19:
            {
                BaseActivity activity = (BaseActivity) first;
                AvisoInfo info = (AvisoInfo) second;
                Object[] args = new Object[]{ info.versionName };
                String mensaje = ResourceFormatter.getString(activity, R.string.actualizar_sin_instalador, args);
                // A mandatory update offers an exit button backed by BaseActivityAction. Otherwise
                // an acknowledge button with SimpleDialogAction is shown, and the boolean argument
                // differs between the two calls.
                if (BaseActivity.isMandatoryUpdate()) {
                    BaseActivity.showOptionsDialog(activity, mensaje, MathUtils.toButtonLabel(activity.getString(R.string.salir)), -1, false, 0, null,
                            new BaseActivityAction(activity, (byte) 0), 240);
                } else {
                    BaseActivity.showOptionsDialog(activity, mensaje, MathUtils.toButtonLabel(activity.getString(R.string.entendido)), -1, true, 0, null,
                            new SimpleDialogAction((byte) 10), 240);
                }
                return UnitValue.INSTANCE;
            }
            case 20:
            {
                BaseActivity activity = (BaseActivity) first;
                Task onDismiss = (Task) second;
                // If the install prompt starts, the dismiss callback is kept in pendingCallback;
                // otherwise it runs immediately.
                if (UpdateManager.promptUserInstall(activity)) {
                    activity.pendingCallback = onDismiss;
                } else {
                    onDismiss.run();
                }
                return UnitValue.INSTANCE;
            }
            case 21:
            {
                ContentType tipo = (ContentType) second;
                ((BaseCategoriesActivity) first).openSearch(tipo);
                return UnitValue.INSTANCE;
            }
            case 22:
            {
                StreamItem item = (StreamItem) second;
                SharedHelpers.openDetail((BaseCategoriesActivity) first, item);
                return UnitValue.INSTANCE;
            }
            case 23:
            {
                PosterViewHolder holder = (PosterViewHolder) first;
                ChannelCardDrawable card = (ChannelCardDrawable) second;
                if (holder.imageView.getDrawable() == card) {
                    holder.updateTitleText();
                }
                return UnitValue.INSTANCE;
            }
            case 24:
            {
                PosterViewHolder holder = (PosterViewHolder) first;
                int posicion = holder.getAdapterPosition();
                if (posicion < 0) {
                    return null;
                }
                return new ValuePair(((PosterAdapter) second).items.get(posicion), posicion);
            }
            case 25:
            {
                CaptionFlowOperator source = (CaptionFlowOperator) first;
                Exchange intercambio = (Exchange) second;
                // The same new list is handed to the CacheManager inside the task and to the
                // returned ValuePair, so both refer to one list.
                ArrayList<Object> lista = new ArrayList<>();
                MediaHolder config = source.flowConfig;
                DefaultPayloadReaderFactory jobStates = new DefaultPayloadReaderFactory();
                TsExtractor key = new TsExtractor(1, 0, config, intercambio, new CacheManager(jobStates, lista));
                return new ValuePair(key, lista);
            }
            case 26:
            {
                RegexHolder regex = (RegexHolder) first;
                CharSequence input = (CharSequence) second;
                Matcher matcher = regex.pattern.matcher(input);
                // Matches the input against the holder's pattern, searching from index 0.
                return ChannelFactory.findMatcher(matcher, 0, input);
            }
            case 27:
            {
                ActivityConfig config = (ActivityConfig) second;
                ((ReproductorActivity) first).iniciarReproduccion(config, false);
                return UnitValue.INSTANCE;
            }
            case 28:
            {
                ReproductorActivity reproductor = (ReproductorActivity) first;
                ActivityEvent evento = (ActivityEvent) second;
                reproductor.startPlayback(evento.item);
                String consulta = reproductor.catalogQuery;
                // A catalog query that begins with "*" is kept as is; otherwise the catalog loads
                // the category of the item that just started playing.
                String cat = StringUtils2.startsWith(consulta, "*", false) ? consulta : evento.item.category;
                reproductor.loadCatalogItem(cat);
                return UnitValue.INSTANCE;
            }
            default:
            {
                // Reached for every kind not listed above. It updates the player chrome to match
                // whether the control bar is enabled.
                ControlBarra controles = (ControlBarra) first;
                ReproductorActivity vista = (ReproductorActivity) second;
                if (controles.enabled) {
                    PlayerUi.ocultarCartelFinal(vista);
                }
                ReproductorActivity.actualizarEstado(vista);
                Runnable runnable = vista.runOcultarCartel;
                Handler handler = vista.handler;
                // The subtitle bottom padding is 0.38 of the view while the controls are enabled
                // and 0.11 otherwise.
                float fraccion = controles.enabled ? 0.38f : 0.11f;
                vista.getSubtitulos().setBottomPaddingFraction(fraccion);
                // Any pending hide runnable is removed first, and it is posted again only when the
                // controls are enabled, so at most one is queued.
                handler.removeCallbacks(runnable);
                if (controles.enabled) {
                    handler.post(runnable);

                }
                return UnitValue.INSTANCE;
            }
        }
    }

    /**
     * General constructor: kind decides which branch of run will cast first and second, and to
     * what types.
     */
    public DeferredTaskRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets kind 0 and stores title as first and text as second; boton is not kept.
     */
    public DeferredTaskRunnable(ContactRowBuilder boton, Intent title, String text) {
        this.kind = 0;
        this.first = title;
        this.second = text;
    }

    /**
     * Builds a kind 4 task: the id is stored as second and the settings activity as first.
     */
    public DeferredTaskRunnable(String id, AjustesActivity activity) {
        this.kind = 4;
        this.second = id;
        this.first = activity;
    }
}
