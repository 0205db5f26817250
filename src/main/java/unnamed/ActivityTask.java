/*
 * Runs one of eleven UI or data actions, chosen by kind. Each action reads its inputs from the
 * untyped fields first, second and third, whose types change with kind. call runs the action on
 * the calling thread and returns UnitValue.INSTANCE; only kind 7 returns whatever
 * Coroutines.launch returns instead. The actions cover settings panels, hidden channels, source
 * removal in GuiaDatabase, the episode failure notice in DetalleActivity, language change, player
 * hints and menu toggles.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.BuscarActivity;
import app.nucleo.ui.DetalleActivity;
import app.nucleo.ui.IdiomaActivity;
import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;

public final class ActivityTask implements Task {
    /**
     * Chooses the branch in call. Values 0 to 9 each have a case, and any other value takes the
     * default branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always builds kind 1. The argument order differs from the field order: lista goes into
     * second and the first activity into first.
     */
    public ActivityTask(String lista, AjustesActivity activity, AjustesActivity target) {
        kind = 1;
        this.second = lista;
        this.first = activity;
        this.third = target;
    }

    @Override
    public final Object call() {
        byte kind = this.kind;
        // Scratch values shared by the cases: restoreFocus is read only by case 0, and index is
        // the loop counter of case 2.
        boolean restoreFocus = true;
        int index = 0;
        switch (kind) {
            case 0:
                {
                    AjustesActivity activity = (AjustesActivity) this.first;
                    LinearLayout panel = (LinearLayout) this.second;
                    View focusTarget = (View) this.third;
                    View view = activity.findFocusedView();
                    // Focus moves into the new panel only if it was already inside the content
                    // area. When focus sits on a section button, on the header or nowhere, it is
                    // left alone unless an explicit focusTarget was given.
                    if (view == null || activity.menuViews.values().contains(view) || view == activity.logo) {
                        restoreFocus = false;
                    }
                    // The old panel is replaced and scrolled to the top before focus is requested,
                    // so the view that receives focus is already attached.
                    android.widget.ScrollView content = activity.content;
                    if (content == null) {
                        AppUtils.throwUninitialized("contenido");
                        throw null;
                    }
                    content.removeAllViews();
                    content.addView(panel);
                    content.scrollTo(0, 0);
                    activity.linkFocus(Section.SERVICIO);
                    if (restoreFocus || focusTarget != null) {
                        if (focusTarget == null) {
                            // With no explicit target, the panel's first focusable view is used;
                            // an empty panel gives null and no focus request.
                            focusTarget = (View) CollectionUtils.firstOrNull(AjustesActivity.focusableViews(panel));
                        }
                        if (focusTarget != null) {
                            focusTarget.requestFocus();
                        }
                    }
                    return UnitValue.INSTANCE;
                }
            case 1:
                {
                    String lista = (String) this.second;
                    AjustesActivity activity = (AjustesActivity) this.first;
                    AjustesActivity target = (AjustesActivity) this.third;
                    // Drops the hidden entries of every content type of this list
                    synchronized (HiddenCategories.LOCK) {
                        // Holding the HiddenCategories lock keeps each load, filter and save of a
                        // content type together, so other code locking the same object cannot
                        // interleave with it.
                        for (ContentType type : (List<ContentType>) HiddenCategories.types) {
                            ItemVisibilityFilter entryList = HiddenCategories.load(type, lista);
                            // Types with nothing hidden are skipped and not rewritten. For
                            // example, a type with three entries, one of them OCULTA, is saved
                            // back with the other two.
                            if (entryList.hiddenIds.isEmpty()) {
                                entryList = null;
                            }
                            if (entryList != null) {
                                Iterable entries = entryList.entries;
                                ArrayList list = new ArrayList<>();
                                for (Object o : entries) {
                                    if (((ProductEntry) o).state != CategoryState.OCULTA) {
                                        list.add(o);
                                    }
                                }
                                HiddenCategories.save(lista, type, new ItemVisibilityFilter(list));
                            }
                        }
                    }
                    Toast.makeText(activity, R.string.ocultas_todas_mostradas, 0).show();
                    // After every type has been rewritten, a short toast confirms, and the target
                    // redisplays page 0.
                    target.startFetch(0);
                    return UnitValue.INSTANCE;
                }
            case 2:
                {
                    GuiaDatabase database = (GuiaDatabase) this.first;
                    String lista = (String) this.second;
                    ArrayList keep = (ArrayList) this.third;
                    UnitValue result = UnitValue.INSTANCE;
                    // Every source of the list whose key is not in keep is removed. With keep [a,
                    // b] and sources a, b, c, only c is deleted.
                    Iterable sources = database.getSources(lista);
                    ArrayList list = new ArrayList<>();
                    for (Object o : sources) {
                        if (!keep.contains(((SourceRecord) o).key)) {
                            list.add(o);
                        }
                    }
                    if (!list.isEmpty()) {
                        SQLiteDatabase writableDatabase = database.getWritableDatabase();
                        int size = list.size();
                        while (index < size) {
                            Object o = list.get(index);
                            index++;
                            SourceRecord source = (SourceRecord) o;
                            // Each key gets its own transaction, pairing the fuente delete with
                            // resetting completa on the matching gen rows, so both happen for that
                            // key or neither does. An exception ends the loop, but keys handled
                            // earlier stay committed.
                            writableDatabase.beginTransaction();
                            try {
                                writableDatabase.delete("fuente", "lista = ? AND clave = ?", new String[]{lista, source.key});
                                writableDatabase.execSQL("UPDATE gen SET completa = 0 WHERE lista = ? AND clave = ?",
                                        new String[]{lista, source.key});
                                writableDatabase.setTransactionSuccessful();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                        }
                        // Listeners are notified once after all deletions, and not at all when
                        // nothing was removed.
                        database.notifyChanged();
                    }
                    return result;
                }
            case 3:
                {
                    String lista = (String) this.first;
                    StreamItem item = (StreamItem) this.second;
                    BuscarActivity activity = (BuscarActivity) this.third;
                    // Hides the item for this list and confirms with a short toast; unlike kind 6,
                    // no channel list is refreshed.
                    HiddenItems.INSTANCE.hide(item, lista);
                    Toast.makeText(activity, R.string.canal_oculto_aviso, 0).show();
                    return UnitValue.INSTANCE;
                }
            case 4:
                {
                    ConnectionStatus status = ConnectionStatus.SIN_RED;
                    DetalleActivity activity = (DetalleActivity) this.first;
                    EpisodeResult episodeResult = (EpisodeResult) this.second;
                    Account request = (Account) this.third;
                    activity.ocultarEsqueletos();
                    // A result with at least one episode is shown normally. A null result (failed
                    // load) and an empty one (no episodes) both go on to the notice below.
                    if (episodeResult != null && !episodeResult.episodes.isEmpty()) {
                        activity.mostrarSerie(request, episodeResult);
                    } else {
                        infoShown: {
                            // Info from the result is shown if its name is not blank or metadata
                            // is not hidden. Otherwise default info appears only when metadata is
                            // not hidden, so with hidden metadata no info is shown at all.
                            if (episodeResult != null) {
                                MovieInfo info = episodeResult.info;
                                if (!StringUtils.isBlank(info.title) || !activity.metaDefinitiva) {
                                    activity.mostrarDetalle(info, 0);
                                    break infoShown;
                                }
                            }
                            if (!activity.metaDefinitiva) {
                                DetalleActivity.actualizarMetaConDefectos(activity, new MovieInfo(), 0, 6);
                            }
                        }
                        activity.adaptadorTemporadas.setItems(EmptyList.INSTANCE);
                        activity.adaptadorTemporadas.notifyDataSetChanged();
                        activity.adaptadorEpisodios.items = EmptyList.INSTANCE;
                        activity.adaptadorEpisodios.notifyDataSetChanged();
                        View seasonsSkeleton = activity.findViewById(R.id.esqueleto_temporadas);
                        if (seasonsSkeleton != null) {
                            seasonsSkeleton.setVisibility(8);
                        }
                        View episodesSkeleton = activity.findViewById(R.id.esqueleto_episodios);
                        if (episodesSkeleton != null) {
                            episodesSkeleton.setVisibility(8);
                        }
                        // failed tells a null result (ERROR) from an empty one (SIN_EPISODIOS),
                        // and decides where the message comes from.
                        boolean failed = episodeResult == null;
                        activity.estadoSerie = failed ? LoadState.ERROR : LoadState.SIN_EPISODIOS;
                        TextView notice = (TextView) activity.findViewById(R.id.serie_aviso);
                        // An empty series has no event type: its notice is the serie_sin_episodios
                        // texts.
                        EventType message;
                        if (!failed) {
                            message = null;
                        } else {
                            Object value = AppState.lastError.getValue();
                            EventoFin serviceError;
                            if (value instanceof EventoFin) {
                                serviceError = (EventoFin) value;
                            } else {
                                serviceError = null;
                            }
                            // A finished event (EventoFin) held in AppState.lastError supplies the
                            // event type if it has one; otherwise the message comes from the network status.
                            if (serviceError == null || (message = serviceError.getErrorType()) == null) {
                                Context context = notice.getContext();
                                // Status starts at SIN_RED and stays there when there is no
                                // connection. When connected, a null or SIN_RED status from
                                // InternetStatus becomes ANDA, and any other value is kept.
                                // For example, connected with the monitor reporting SIN_RED gives
                                // ANDA.
                                if (ConnectivityUtils.isNetworkConnected(context)) {
                                    ConnectionStatus current = InternetStatus.current();
                                    if (current != null) {
                                        if (current != status) {
                                            status = current;
                                        } else {
                                            status = null;
                                        }
                                        if (status == null) {
                                            status = ConnectionStatus.ANDA;
                                        }
                                    } else {
                                        status = ConnectionStatus.ANDA;
                                    }
                                }
                                // An online status gives NO_RESPONDE; otherwise ErrorMapper maps the
                                // status to its event type.
                                if (status.isWorking()) {
                                    message = EventType.NO_RESPONDE;
                                } else {
                                    message = ErrorMapper.mapFailureKind(NetworkType2.OTRA, new ValueSupplier2(status, (byte) 1), false);
                                }
                            }
                        }
                        Context context = notice.getContext();
                        Context messageContext = notice.getContext();
                        ErrorState rendered = message != null ? SecureStore.buildErrorState(messageContext, message,
                                ContentKind.LISTA, null, null, null, false, 248) : null;
                        // Title on the first line, smaller dimmed detail below
                        SpannableStringBuilder builder = new SpannableStringBuilder(rendered != null ? rendered.title
                                : context.getString(R.string.serie_sin_episodios)).append('\n');
                        // length marks where the detail starts, after the newline, so the 0.8 size
                        // and texto_3 colour spans cover only the detail. Flag 33 is
                        // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge stays outside
                        // the spans.
                        int length = builder.length();
                        builder.append(rendered != null ? rendered.detail : context.getString(R.string.serie_sin_episodios_detalle));
                        builder.setSpan(new RelativeSizeSpan(0.8F), length, builder.length(), 33);
                        builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.texto_3)), length,
                                builder.length(), 33);
                        notice.setText(builder);
                        // The info icon is added only when no start drawable is set yet, so
                        // repeated failures do not load or tint it again.
                        if (notice.getCompoundDrawablesRelative()[0] == null) {
                            Drawable drawable = TextIconUtils.createTintedDrawable(notice, R.drawable.ic_info, 20, false);
                            drawable.setTint(notice.getContext().getColor(R.color.aviso));
                            notice.setCompoundDrawablesRelative(drawable, null, null, null);
                            notice.setCompoundDrawablePadding(activity.dpToPx(8));
                        }
                        notice.setVisibility(0);
                        // On TV, the play button becomes a retry button with the plain button text;
                        // on the phone it gets the phone's button style.
                        if (activity.modoTv) {
                            TextView playButton = (TextView) activity.findViewById(R.id.reproducir);
                            String string = activity.getString(R.string.reintentar);
                            CommonUtils.setButtonText(playButton, string, true);
                        } else {
                            TextView playButton = (TextView) activity.findViewById(R.id.reproducir);
                            String string = activity.getString(R.string.reintentar);
                            PhoneUi.setButtonText(playButton, string, true, null);
                        }
                    }
                    return UnitValue.INSTANCE;
                }
            case 5:
                {
                    IdiomaActivity activity = (IdiomaActivity) this.first;
                    IdiomaEntrada selected = (IdiomaEntrada) this.second;
                    IdiomaEntrada current = (IdiomaEntrada) this.third;
                    // Passes the chosen language only when it differs from the current one, and
                    // null when they match. The app then restarts at InicioActivity and this
                    // activity finishes.
                    LocaleManager.saveLocale(activity, !AppUtils.areEqual(selected, current) ? selected : null);
                    activity.startActivity(new Intent(activity, InicioActivity.class));
                    activity.finish();
                    return UnitValue.INSTANCE;
                }
            case 6:
                {
                    String lista = (String) this.first;
                    StreamItem item = (StreamItem) this.second;
                    InicioActivity activity = (InicioActivity) this.third;
                    // Same hide and toast as kind 3, after which InicioActivity counts its
                    // cards again (the live channels now leave the hidden one out).
                    HiddenItems.INSTANCE.hide(item, lista);
                    Toast.makeText(activity, R.string.canal_oculto_aviso, 0).show();
                    activity.refrescarFiltros();
                    return UnitValue.INSTANCE;
                }
            case 7:
                {
                    BaseActivity holder = (BaseActivity) this.first;
                    Resolver loader = (Resolver) this.second;
                    kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) this.third;
                    // The only case that does not return UnitValue.INSTANCE. It returns what
                    // Coroutines.launch gives for a SuspendBlock with selector 9 over loader and
                    // callback, in the holder's scope.
                    return Coroutines.launch(holder.scope, null, new SuspendBlock(loader, callback, null, (byte) 9), 3);
                }
            case 8:
                {
                    ReproductorActivity activity = (ReproductorActivity) this.first;
                    ControlBarra controlBarra = (ControlBarra) this.second;
                    Holder doubleRef = (Holder) this.third;
                    // Immersive mode is entered every time. The hint is shown only when the bar is
                    // enabled and has a hint view.
                    activity.hideSystemUi();
                    if (controlBarra.enabled) {
                        long delay = ((DoubleTapSettings) doubleRef.value).hintDuration;
                        HintHideTask hideTask = controlBarra.hideTask;
                        Handler handler = controlBarra.handler;
                        View view = controlBarra.hintView;
                        if (view != null) {
                            view.setVisibility(0);
                            // Removing the pending hide before posting restarts the countdown.
                            // Repeated calls therefore keep the hint up for a full hintDuration
                            // after the last call.
                            handler.removeCallbacks(hideTask);
                            handler.postDelayed(hideTask, delay);
                        }
                    }
                    return UnitValue.INSTANCE;
                }
            case 9:
                {
                    PlaylistListScreen screen = (PlaylistListScreen) this.first;
                    String key = (String) this.second;
                    screen.buildPinPanel((View) this.third, key);
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    Holder uaRef = (Holder) this.first;
                    PlaylistListScreen menu = (PlaylistListScreen) this.second;
                    Holder advancedRef = (Holder) this.third;
                    boolean expand;
                    // Expands when the target view is GONE or INVISIBLE, and collapses when it is
                    // VISIBLE.
                    if (((View) uaRef.value).getVisibility() != 0) {
                        expand = true;
                    } else {
                        expand = false;
                    }
                    menu.rowBuilder.setViewVisible((View) uaRef.value, expand);
                    // Expanding in a left-to-right layout gives true XOR false, so -90. Expanding
                    // in a right-to-left layout (direction 1) gives true XOR true, so 90.
                    View advanced = (View) advancedRef.value;
                    // Arrow direction is mirrored for right-to-left layouts
                    advanced.findViewById(R.id.flecha)
                            .setRotation((expand ^ (advanced.getLayoutDirection() == 1)) ? -90.0F : 90.0F);
                    menu.panelHost.refresh();
                    return UnitValue.INSTANCE;
                }
        }
    }

    /**
     * Generic constructor for every kind. Callers must pass objects of the types the chosen case
     * casts to, or call fails with ClassCastException.
     */
    public ActivityTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
