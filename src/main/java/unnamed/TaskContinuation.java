/*
 * Runs one of seventeen background jobs for the app's screens, picked by the kind byte given at
 * construction. The jobs cover the activation redirect, update install, settings refresh, search
 * banner, detail-panel clock, stream progress lookups, guide checks, home-screen rows, playlist
 * panel status, category loading and live-channel loading. d is the entry point: it asks k for a
 * fresh instance bound to the given continuation and argument, then runs m on that copy with
 * UnitValue.INSTANCE. k copies target and, depending on kind, either stores the call argument as input or
 * carries over this instance's input. m holds every job body and returns UnitValue.INSTANCE, null or the job's
 * computed value, and several jobs read shared singletons such as AppState, PanelStore,
 * GuideUpdater and the catalogue database.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.widget.TextView;

import app.nucleo.celular.FichaCelularActivity;
import app.nucleo.ui.ActivacionActivity;
import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.BuscarActivity;
import app.nucleo.ui.DetalleActivity;
import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.ReproductorActivity;
import app.nucleo.ui.VivoActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

/**
 * Background work for several screens; {@code kind} selects which task runs.
 */
public final class TaskContinuation extends TaggedNode {
    /**
     * Selects the branch taken in d, k and m. Values 0 to 15 have their own cases, and any other
     * value runs the VivoActivity job in the default branches, so k always rebuilds such an
     * instance as kind 16.
     */
    public final byte kind;
    /**
     * The object the job acts on, cast in k and m to a type that depends on kind, for example an
     * AjustesActivity for kind 2 or a playlist id String for kinds 5, 6, 10, 12, 14 and the
     * default.
     */
    public final Object target;
    /**
     * The job's second value. For kinds 0, 2, 3 and 11 k sets it from the call argument. For the
     * other kinds it is passed to the constructor and copied by k from the instance k was called
     * on.
     */
    public Object input;

    /**
     * Used when the job's data is known at creation. The 2 passed to super is fixed for every
     * kind.
     */
    public TaskContinuation(Object input, Object target, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.input = input;
        this.target = target;
    }

    /**
     * Leaves input null, so k must assign it before m runs; k does this for kinds 0, 2, 3 and 11.
     */
    public TaskContinuation(Object target, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        switch (i) {
            // The casts here must match the argument types k and m expect for the kind: a
            // ConfigBase for kind 0, a gs for kind 1, an EventoReproductor for 2, a String for 3
            // and an UnitValue for 4.
            case 0:
                ConfigBase config = (ConfigBase) obj;
                TaskContinuation task = (TaskContinuation) create((Continuation) obj2, config);
                UnitValue result = UnitValue.INSTANCE;
                task.invokeSuspend(result);
                return result;
            case 1:
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
                TaskContinuation task2 = (TaskContinuation) create((Continuation) obj2, scope);
                UnitValue result2 = UnitValue.INSTANCE;
                task2.invokeSuspend(result2);
                return result2;
            case 2:
                EventoReproductor evento = (EventoReproductor) obj;
                TaskContinuation task3 = (TaskContinuation) create((Continuation) obj2, evento);
                UnitValue result3 = UnitValue.INSTANCE;
                task3.invokeSuspend(result3);
                return result3;
            case 3:
                String str = (String) obj;
                TaskContinuation task4 = (TaskContinuation) create((Continuation) obj2, str);
                UnitValue result4 = UnitValue.INSTANCE;
                task4.invokeSuspend(result4);
                return result4;
            case 4:
                UnitValue value = (UnitValue) obj;
                TaskContinuation task5 = (TaskContinuation) create((Continuation) obj2, value);
                UnitValue result5 = UnitValue.INSTANCE;
                task5.invokeSuspend(result5);
                return result5;
            case 5:
                // Kinds 5 and up cast the argument to gs only to satisfy k, which ignores it for
                // these kinds and reuses this.input instead.
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            case 6:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            case 7:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            case 8:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            case 9:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            case 10:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            case 11:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            case 12:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            case 13:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            case 14:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            case 15:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
            default:
                return ((TaskContinuation) create((Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                TaskContinuation task = new TaskContinuation((ActivacionActivity) obj2, continuation, (byte) 0);
                task.input = obj;
                return task;
            case 1:
                // Kind 1 keeps its AvisoInfo from this.input even though d passes a gs argument.
                return new TaskContinuation((AvisoInfo) this.input, (DeferredTaskRunnable) obj2, continuation, (byte) 1);
            case 2:
                TaskContinuation task2 = new TaskContinuation((AjustesActivity) obj2, continuation, (byte) 2);
                task2.input = obj;
                return task2;
            case 3:
                TaskContinuation task3 = new TaskContinuation((BuscarActivity) obj2, continuation, (byte) 3);
                task3.input = obj;
                return task3;
            case 4:
                return new TaskContinuation((TextView) this.input, (DetalleActivity) obj2, continuation, (byte) 4);
            case 5:
                return new TaskContinuation((FichaCelularActivity) this.input, (String) obj2, continuation, (byte) 5);
            case 6:
                return new TaskContinuation((ArrayList) this.input, (String) obj2, continuation, (byte) 6);
            case 7:
                return new TaskContinuation((ListEntry) this.input, (GuideRequest) obj2, continuation, (byte) 7);
            case 8:
                return new TaskContinuation((Account) this.input, (StreamItem) obj2, continuation, (byte) 8);
            case 9:
                return new TaskContinuation((ArrayList) this.input, (InicioActivity) obj2, continuation, (byte) 9);
            case 10:
                return new TaskContinuation((InicioActivity) this.input, (String) obj2, continuation, (byte) 10);
            case 11:
                TaskContinuation task4 = new TaskContinuation((ListEntry) obj2, continuation, (byte) 11);
                task4.input = obj;
                return task4;
            case 12:
                return new TaskContinuation((ReproductorActivity) this.input, (String) obj2, continuation, (byte) 12);
            case 13:
                return new TaskContinuation((Context) this.input, (ListEntry) obj2, continuation, (byte) 13);
            case 14:
                return new TaskContinuation((PlaylistListScreen) this.input, (String) obj2, continuation, (byte) 14);
            case 15:
                return new TaskContinuation((ListEntry) this.input, (Account) obj2, continuation, (byte) 15);
            default:
                // Any kind outside 0 to 15 is normalised to 16, which m again sends to its default
                // branch.
                return new TaskContinuation((VivoActivity) this.input, (String) obj2, continuation, (byte) 16);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        // Starts true and is cleared by kinds 13 and 15 when their checks fail.
        boolean available = true;
        UnitValue unit = UnitValue.INSTANCE;
        Object none = null;
        switch (i) {
            case 0: {
                ActivacionActivity activacionActivity = (ActivacionActivity) this.target;
                ConfigBase configActualizado = (ConfigBase) this.input;
                ResultUtils.throwOnFailure(obj);
                // Redirects only for an ActivaConfigHolder config, and not when the screen was
                // opened to renew a licence that is still active (porVencer).
                if (configActualizado instanceof ActivaConfigHolder && !activacionActivity.porVencer) {
                    activacionActivity.startActivity(new Intent(activacionActivity, InicioActivity.class));
                    activacionActivity.finish();
                }
                return unit;
            }
            // The finally block runs controlDefer whether requestUpdateInstall returns or throws,
            // so the deferred work is never left pending after the install request.
            case 1: {
                DeferredTaskRunnable controlDefer = (DeferredTaskRunnable) this.target;
                ResultUtils.throwOnFailure(obj);
                try {
                    // The request is tagged with the FONDO trigger and uses the AvisoInfo carried
                    // in input.
                    UpdateManager.tryInstallSilently((AvisoInfo) this.input, UpdateTrigger.FONDO);
                    return unit;
                } finally {
                    controlDefer.run();
                }
            }
            case 2: {
                EventoReproductor tipo = (EventoReproductor) this.input;
                ResultUtils.throwOnFailure(obj);
                AjustesActivity ajustes = (AjustesActivity) this.target;
                // The service refresh always happens; the reloads below happen only when the
                // active entry changed or no reload job exists.
                ajustes.refreshService(tipo);
                AppState state = AppState.INSTANCE;
                ListEntry entry = AppState.activeEntry;
                String id1 = entry != null ? entry.id : null;
                // Example: if the active entry id is still the one stored in extraText and
                // reloadJob is set, nothing more happens. If the entry changed, or reloadJob is
                // null, the new id is stored and parental, fetch and sync reloads restart with -1.
                // When no entry is active, id1 is null and is compared as such.
                if (!AppUtils.areEqual(id1, ((AjustesActivity) this.target).setupExtra) || ((AjustesActivity) this.target).reloadJob == null) {
                    ((AjustesActivity) this.target).setupExtra = id1;
                    ((AjustesActivity) this.target).refreshParental();
                    ((AjustesActivity) this.target).startFetch(-1);
                    ((AjustesActivity) this.target).startSync(-1);
                }
                return unit;
            }
            case 3: {
                String query = (String) this.input;
                ResultUtils.throwOnFailure(obj);
                SearchScreen searchScreen = ((BuscarActivity) this.target).vista;
                // If vista is unset, the branch calls throwUninitialized with "vista" and throws, so the
                // search screen must be assigned before this job runs.
                if (searchScreen == null) {
                    AppUtils.throwUninitialized("vista");
                    throw null;
                }
                InfoBannerHolder infoBannerHolder = searchScreen.banner;
                // The banner is optional; with no banner the query is dropped and the job still
                // succeeds.
                if (infoBannerHolder != null) {
                    infoBannerHolder.update(query);
                }
                return unit;
            }
            case 4: {
                ResultUtils.throwOnFailure(obj);
                TextView textView = (TextView) this.input;
                Boolean bool = DateTimeFormatUtils.is24HourFormat;
                // The clock text is updated on every run, even when the detail panel below is
                // skipped.
                textView.setText(DateTimeFormatUtils.formatShortDate(SecureStore.clock.serverNowMillis()));
                DetalleActivity detalleActivity = (DetalleActivity) this.target;
                // The panel refresh needs both the ficha panel flag and a loaded item. Without
                // them only the clock changes.
                if (detalleActivity.modoTv && detalleActivity.item != null) {
                    Triple triple = detalleActivity.ultimaMeta;
                    // ultimaMeta holds the format, a number and a Boolean read back through its i,
                    // j and k fields; when it is null the meta text is left as is.
                    if (triple != null) {
                        MovieInfo first = (MovieInfo) triple.first;
                        detalleActivity.actualizarMeta(((Number) triple.second).intValue(), first, (Boolean) triple.third);
                    }
                    // The remaining-time label is rewritten only after termination and once a
                    // positive sync time exists. Its text is textoExtra followed by the remaining time of
                    // tiempoInicio and tiempoFin.
                    if (detalleActivity.conAvance && detalleActivity.tiempoFin > 0L) {
                        ((TextView) detalleActivity.findViewById(R.id.quedan)).setText(detalleActivity.textoExtra + TextSpanHelper.formatRemainingTime(detalleActivity, detalleActivity.tiempoInicio, detalleActivity.tiempoFin));
                    }
                    SerieTvPresenter presenter = detalleActivity.navegador;
                    // A negative selectedSeason is treated as no season chosen, so details are
                    // refreshed only for a season index of 0 or more.
                    if (presenter != null && presenter.selectedSeason >= 0) {
                        presenter.refreshDetails();
                    }
                }
                return unit;
            }
            case 5: {
                ResultUtils.throwOnFailure(obj);
                ((FichaCelularActivity) this.input).prepararVista();
                AppUtils.throwUninitialized("item");
                throw null;
            }
            // Returns a map from content type to stored progress for the streams in input, with
            // types in the order they first appear.
            case 6: {
                ResultUtils.throwOnFailure(obj);
                Iterable iterable = (ArrayList) this.input;
                // Group the streams by content type
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    Object streamType = ((StreamItem) next).type;
                    Object bucket = linkedHashMap.get(streamType);
                    if (bucket == null) {
                        bucket = new ArrayList();
                        linkedHashMap.put(streamType, bucket);
                    }
                    ((List) bucket).add(next);
                }
                String playlistId = (String) this.target;
                LinkedHashMap linkedHashMap2 = new LinkedHashMap(MapUtils.mapCapacity(linkedHashMap.size()));
                Iterator it2 = linkedHashMap.entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry entry2 = (Map.Entry) it2.next();
                    Object key = entry2.getKey();
                    ContentType type = (ContentType) entry2.getKey();
                    Iterable iterable2 = (List) entry2.getValue();
                    CatalogDatabase catalogDatabase = AppState.catalogo;
                    Object progress;
                    // With no database open every type maps to the SharedEmptyMap.i fallback instead of
                    // failing.
                    if (catalogDatabase != null) {
                        ArrayList arrayList = new ArrayList(CollectionSizeHint.y0(iterable2, 10));
                        Iterator it3 = iterable2.iterator();
                        while (it3.hasNext()) {
                            // Progress is queried per type with the ids of that type's streams
                            // only, scoped to the playlist id held in target.
                            arrayList.add(new Long(((StreamItem) it3.next()).id));
                        }
                        progress = catalogDatabase.getProgress(playlistId, type, arrayList);
                    } else {
                        progress = null;
                    }
                    // A null result from getProgress is also replaced by SharedEmptyMap.i, so no key in the
                    // returned map has a null value.
                    if (progress == null) {
                        progress = SharedEmptyMap.i;
                    }
                    linkedHashMap2.put(key, progress);
                }
                return linkedHashMap2;
            }
            case 7: {
                ResultUtils.throwOnFailure(obj);
                GuideUpdater updater = GuideUpdater.INSTANCE;
                // Returns the guide database's record of the request's source for the entry id,
                // without catching errors (GuideUpdater's wait for one source ends with it).
                return GuideUpdater.getDatabase().findSource(((ListEntry) this.input).id, ((GuideRequest) this.target).source);
            }
            case 8: {
                Account account = (Account) this.input;
                ResultUtils.throwOnFailure(obj);
                try {
                    // Any Exception from choosing the provider client or fetching details yields
                    // null, so callers must treat null as no details.
                    return PanelSource.of(account).getSubtitles(account, ((StreamItem) this.target).id, false);
                } catch (Exception unused) {
                    return null;
                }
            }
            // Builds one label per entry in input, in the same order, so the result lines up with
            // the entries by index; a label may be null.
            case 9: {
                ResultUtils.throwOnFailure(obj);
                ArrayList<ListEntry> entries = (ArrayList) this.input;
                InicioActivity inicioActivity = (InicioActivity) this.target;
                ArrayList arrayList2 = new ArrayList(CollectionSizeHint.y0(entries, 10));
                for (ListEntry listEntry : entries) {
                    String playlistId2 = listEntry.id;
                    int[] iArr = InicioActivity.cardViewIds;
                    SharedPreferences panelPrefs = PanelStore.prefs;
                    ListItemInfo statsInfo = PanelStore.find(playlistId2);
                    String label;
                    // Entries with stored panel info use the label for their kind; all others get
                    // a count summary built from the catalog.
                    if (statsInfo != null) {
                        TaskDispatcher2 dispatcher = PlaylistListScreen.defaultListener;
                        label = inicioActivity.getString(KeyCodes.labelFor(statsInfo.kind));
                    } else {
                        ValuePair[] pairs = new ValuePair[2];
                        pairs[0] = new ValuePair(ContentType.VIVO, Integer.valueOf((int) R.plurals.canales));
                        pairs[1] = new ValuePair(ContentType.PELICULA, Integer.valueOf((int) R.plurals.peliculas));
                        Iterable pairList = ListsFromArrays.s0(pairs);
                        ArrayList arrayList3 = new ArrayList();
                        for (ValuePair pair : (Iterable<ValuePair>) pairList) {
                            ContentType categoryType = (ContentType) pair.first;
                            int intValue = ((Number) pair.second).intValue();
                            // Only nonzero counts produce a quantity string, so a type with no
                            // streams adds nothing to the summary.
                            int count = inicioActivity.getReproductor().count(categoryType, playlistId2);
                            String formatted;
                            if (count > 0) {
                                Resources resources = inicioActivity.getResources();
                                formatted = ResourceFormatter.quantityString(resources, intValue, count, new Object[]{DateTimeFormatUtils.formatCount(count)});
                            } else {
                                formatted = null;
                            }
                            if (formatted != null) {
                                arrayList3.add(formatted);
                            }
                        }
                        int size = arrayList3.size();
                        // Example: 120 channels and 0 movies give just the channel string. Both
                        // nonzero give both strings joined by agregar_probando_totales. Neither
                        // gives null.
                        label = size != 0 ? size != 1 ? ResourceFormatter.string(inicioActivity, R.string.agregar_probando_totales, arrayList3.get(0), arrayList3.get(1)) : (String) arrayList3.get(0) : null;
                    }
                    arrayList2.add(label);
                }
                return arrayList2;
            }
            // Builds the home-screen data for the playlist id in target and returns it as a ValuePair
            // holding a QueryFilter and a blank flag.
            case 10: {
                ResultUtils.throwOnFailure(obj);
                InicioActivity inicioActivity2 = (InicioActivity) this.input;
                int[] iArr2 = InicioActivity.cardViewIds;
                CatalogDatabase db = inicioActivity2.getReproductor();
                String playlistId3 = (String) this.target;
                SharedEmptyList emptyList = SharedEmptyList.i;
                // The array ends up as PELICULA, SERIE, VIVO, which is the order in which the loop
                // below tries each type for categories.
                ContentType[] types = new ContentType[3];
                ContentType peliculas = ContentType.PELICULA;
                types[0] = peliculas;
                // In-progress movies and series are read once here and reused for the recent row
                // and the continue list further down.
                Iterable inProgressMovies = db.getInProgress(peliculas, playlistId3);
                ContentType series = ContentType.SERIE;
                types[1] = series;
                Iterable inProgressSeries = db.getInProgress(series, playlistId3);
                ContentType vivo = ContentType.VIVO;
                types[2] = vivo;
                // Categories of the first content type that has any visible, non-empty ones
                Iterator it4 = ListsFromArrays.s0(types).iterator();
                Iterable groups;
                while (true) {
                    if (!it4.hasNext()) {
                        groups = emptyList;
                        break;
                    }
                    ContentType type = (ContentType) it4.next();
                    // Category counts are keyed by category id. A category missing from the map is
                    // treated as count 0 and skipped.
                    HashMap counts = db.countByCategory(type, playlistId3);
                    // Categories come back in the per-type order of the hidden-categories filter, which also
                    // sets the order of the groups shown.
                    List sorted = new ArrayList(HiddenCategories.load(type, playlistId3).filter(new ArrayList(db.getCategories(type, playlistId3))));
                    ArrayList items = new ArrayList();
                    ArrayList sortedList = (ArrayList) sorted;
                    int size = sortedList.size();
                    int index = 0;
                    while (index < size) {
                        Object element = sortedList.get(index);
                        index++;
                        CategoryItem category = (CategoryItem) element;
                        // A category stays only if it is not hidden, not blocked by the parental
                        // filter and has at least one stream.
                        if (!category.hidden) {
                            PinStore filter = PinStore.instance;
                            if (!PinStore.isRestrictedContent(category, type, playlistId3)) {
                                Integer num = (Integer) counts.get(category.id);
                                if ((num != null ? num.intValue() : 0) > 0) {
                                    items.add(element);
                                }
                            }
                        }
                    }
                    // The kept categories pass through CollectionOps.d1 with 30. If nothing is left the loop
                    // tries the next type, and only the first type with any categories is used.
                    List firstItems = CollectionOps.d1(items, 30);
                    if (firstItems.isEmpty()) {
                        continue;
                    }
                    ArrayList typed = new ArrayList(CollectionSizeHint.y0(firstItems, 10));
                    groups = typed;
                    for (CategoryItem category : (List<CategoryItem>) firstItems) {
                        typed.add(new ValuePair(type, category));
                    }
                    break;
                }
                // Only the first four groups get their streams loaded
                ArrayList channelGroups = new ArrayList(CollectionSizeHint.y0(groups, 10));
                int position = 0;
                for (Object element : groups) {
                    int nextPosition = position + 1;
                    if (position < 0) {
                        ListsFromArrays.x0();
                        throw null;
                    }
                    ValuePair pair = (ValuePair) element;
                    ContentType type2 = (ContentType) pair.first;
                    CategoryItem category2 = (CategoryItem) pair.second;
                    ArrayList streams;
                    // Groups at positions 0 to 3 get their filtered streams. Later groups keep
                    // null streams, which means not loaded and is different from an empty list.
                    if (position < 4) {
                        Iterable found = CatalogDatabase.query(db, playlistId3, type2, category2.id, 20, null, null, 48);
                        streams = new ArrayList();
                        for (Object candidate : found) {
                            StreamItem stream = (StreamItem) candidate;
                            if (!stream.hidden) {
                                PinStore filter = PinStore.instance;
                                if (!PinStore.isRestrictedItem(stream, playlistId3)) {
                                    streams.add(candidate);
                                }
                            }
                        }
                    } else {
                        streams = null;
                    }
                    channelGroups.add(new ChannelGroup(type2, category2, streams));
                    position = nextPosition;
                }
                // Recent movies are in-progress movies that are neither hidden nor blocked for
                // this playlist.
                ArrayList visibleMovies = new ArrayList();
                for (Object candidate : inProgressMovies) {
                    StreamItem stream = (StreamItem) candidate;
                    if (!stream.hidden && !PinStore.isRestrictedItem(stream, playlistId3)) {
                        visibleMovies.add(candidate);
                    }
                }
                List recentStreams = CollectionOps.d1(visibleMovies, 5);
                boolean fromProgress;
                // fromProgress records whether the recent row came from real progress (true) or
                // from the fallback group (false).
                if (recentStreams.isEmpty()) {
                    // Fall back to the first movie group that has streams
                    int groupCount = channelGroups.size();
                    int groupIndex = 0;
                    Object found;
                    while (true) {
                        if (groupIndex >= groupCount) {
                            found = null;
                            break;
                        }
                        found = channelGroups.get(groupIndex);
                        groupIndex++;
                        ChannelGroup group = (ChannelGroup) found;
                        // Only PELICULA groups with a non-null, non-empty stream list qualify.
                        // Since only the first four groups are loaded, later groups never do. With
                        // no match, recentStreams comes from an empty list.
                        if (group.type != peliculas) {
                            continue;
                        }
                        Collection groupStreams = group.streams;
                        if (groupStreams != null && !groupStreams.isEmpty()) {
                            break;
                        }
                    }
                    ChannelGroup movieGroup = (ChannelGroup) found;
                    List movieStreams;
                    if (movieGroup != null) {
                        movieStreams = movieGroup.streams;
                    } else {
                        movieStreams = null;
                    }
                    recentStreams = CollectionOps.d1(movieStreams == null ? emptyList : movieStreams, 5);
                    fromProgress = false;
                } else {
                    fromProgress = true;
                }
                // Ids already shown in the recent row are collected so the continue list does not
                // repeat them.
                HashSet shownIds = new HashSet();
                Iterator it5 = recentStreams.iterator();
                while (it5.hasNext()) {
                    shownIds.add(((StreamItem) it5.next()).id);
                }
                ArrayList otherMovies = new ArrayList();
                // The continue-list movies are taken from inProgressMovies and only skip hidden
                // ones and those in shownIds.
                for (Object candidate : inProgressMovies) {
                    StreamItem stream = (StreamItem) candidate;
                    if (!shownIds.contains(stream.id) && !stream.hidden) {
                        otherMovies.add(candidate);
                    }
                }
                ArrayList visibleSeries = new ArrayList();
                for (Object candidate : inProgressSeries) {
                    if (!((StreamItem) candidate).hidden) {
                        visibleSeries.add(candidate);
                    }
                }
                // Movies come first and series after them in the continue list.
                List continueWatching = KeyCodes.concat(otherMovies, visibleSeries);
                ArrayList recentIds = new ArrayList(CollectionSizeHint.y0(recentStreams, 10));
                Iterator it6 = recentStreams.iterator();
                while (it6.hasNext()) {
                    recentIds.add(Long.valueOf(((StreamItem) it6.next()).id));
                }
                // Progress is fetched only for the movies in the recent row, under PELICULA.
                HashMap progressById = db.getProgress(playlistId3, peliculas, recentIds);
                List recentChannels = CollectionOps.d1(CatalogDatabase.query(db, playlistId3, vivo, "*recientes", 0, null, null, 56), 20);
                List recordings = db.getRecordings(playlistId3);
                List favourites = KeyCodes.concat(db.getFavorites(peliculas, playlistId3), db.getFavorites(series, playlistId3));
                List firstContinue = CollectionOps.d1(continueWatching, 20);
                // The continue list is shown only with at least three items. Example: two
                // in-progress items give emptyList.
                List continueList = firstContinue.size() >= 3 ? firstContinue : emptyList;
                ArrayList nonEmptyGroups = new ArrayList();
                int groupTotal = channelGroups.size();
                int groupPos = 0;
                while (groupPos < groupTotal) {
                    Object element = channelGroups.get(groupPos);
                    groupPos++;
                    Collection groupStreams = ((ChannelGroup) element).streams;
                    // Groups whose streams were loaded but turned out empty are dropped. Groups
                    // with null streams, at positions 4 and later, are kept.
                    if (groupStreams != null && groupStreams.isEmpty()) {
                        continue;
                    }
                    nonEmptyGroups.add(element);
                }
                QueryFilter queryFilter = new QueryFilter(playlistId3, recentStreams, fromProgress, progressById, recentChannels, recordings, favourites, continueList, nonEmptyGroups, false, 512);
                // Blank only when nothing is shown and the list holds no streams at all
                boolean isBlank;
                check: {
                    if (queryFilter.isEmpty()) {
                        // Any stored live, movie or series stream clears the blank flag, so
                        // isBlank is true only when the filter shows nothing and all three counts
                        // are zero.
                        List healthTypes = ListsFromArrays.s0(new ContentType[]{vivo, peliculas, series});
                        if (!healthTypes.isEmpty()) {
                            for (ContentType healthType : (List<ContentType>) healthTypes) {
                                if (inicioActivity2.getReproductor().count(healthType, playlistId3) != 0) {
                                    isBlank = false;
                                    break check;
                                }
                            }
                        }
                        isBlank = true;
                    } else {
                        isBlank = false;
                    }
                }
                return new ValuePair(queryFilter, Boolean.valueOf(isBlank));
            }
            case 11: {
                ResultUtils.throwOnFailure(obj);
                // Returns the guide inspection for the entry in target, or null when inspect
                // throws anything.
                ListEntry entry3 = (ListEntry) this.target;
                Object outcome;
                try {
                    GuideUpdater updater = GuideUpdater.INSTANCE;
                    outcome = GuideUpdater.inspect(entry3, null);
                } catch (Throwable e) {
                    // The Throwable is wrapped in FailureResult and the wrapped value is then turned into
                    // null below, so no error reaches the caller.
                    outcome = new FailureResult(e);
                }
                return !(outcome instanceof FailureResult) ? outcome : none;
            }
            case 12: {
                ResultUtils.throwOnFailure(obj);
                ReproductorActivity reproductorActivity = (ReproductorActivity) this.input;
                // Returns the launcher's result for the activity, its gestor and the target
                // string.
                return PlaybackLauncher.launch(reproductorActivity, reproductorActivity.getGestor(), (String) this.target);
            }
            // Builds the GuideStatusData a list's guide pane shows (GuideStatusUpdater): guide
            // status, channel count, number of missing guide dates and whether the list's source
            // looks usable.
            case 13: {
                ResultUtils.throwOnFailure(obj);
                CatalogDatabase db2 = CatalogDatabase.provider.get((Context) this.input);
                ListEntry entry4 = (ListEntry) this.target;
                String id3 = entry4.id;
                PlaylistType type4 = entry4.type;
                ChannelInfo stats;
                // M3U info is read only for M3U lists, and a SQLiteException leaves stats null
                // rather than failing the job.
                if (type4 == PlaylistType.M3U) {
                    try {
                        stats = db2.getM3uInfo(id3);
                    } catch (SQLiteException unused) {
                        stats = null;
                    }
                } else {
                    stats = null;
                }
                TaskDispatcher2 dispatcher = PlaylistListScreen.defaultListener;
                String epgId2 = KeyCodes.epgIdFor(entry4);
                GuideUpdater updater = GuideUpdater.INSTANCE;
                // Unlike the calls wrapped in try above, an exception from inspect or missingDates
                // ends the job.
                DownloadState guideUpdate = GuideUpdater.inspect(entry4, epgId2);
                int canales = 0;
                try {
                    // If counting fails, canales stays 0 and the guide's own count decides the
                    // total.
                    canales = db2.count(ContentType.VIVO, id3);
                } catch (SQLiteException unused) {
                }
                // Example: 150 stored channels and a guide covering 180 give 180; 0 stored
                // channels and 40 in the guide give 40.
                int num2 = Math.max(canales, guideUpdate.conGuia);
                GuideUpdater updater2 = GuideUpdater.INSTANCE;
                int pending = GuideUpdater.missingDates(entry4, epgId2).size();
                int ordinal = type4.ordinal();
                check: {
                    // Ordinal 0 needs both a host and a username; ordinal 1 checks the M3U URLs;
                    // any other ordinal reaches noWhenBranchMatched.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            Diagnostics.noWhenBranchMatched();
                            return none;
                        }
                        // An M3U list is usable when one of its URLs parses as http(s)
                        List urls;
                        // stats is non-null only for M3U lists whose info was read, so otherwise
                        // the URL list is empty and the list counts as unavailable.
                        if (stats != null) {
                            urls = stats.urls;
                        } else {
                            urls = null;
                        }
                        if (urls == null) {
                            urls = SharedEmptyList.i;
                        }
                        if (!urls.isEmpty()) {
                            // The first URL that passes the prefix check and is accepted by the
                            // builder leaves available true. Example: a list with an ftp URL and
                            // then an https URL is available through the second one.
                            for (String url : (List<String>) urls) {
                                String trimmed = StringUtils.trim(url).toString();
                                if (!qk1.z0(trimmed, "http://", true) && !qk1.z0(trimmed, "https://", true)) {
                                    continue;
                                }
                                HttpUrl parsed = null;
                                try {
                                    HttpUrlBuilder builder = new HttpUrlBuilder();
                                    builder.parse(null, trimmed);
                                    parsed = builder.build();
                                } catch (IllegalArgumentException unused) {
                                }
                                if (parsed != null) {
                                    break check;
                                }
                            }
                            // Reached only when no URL parsed, so the list is marked unavailable.
                            available = false;
                        } else {
                            available = false;
                        }
                    } else if (entry4.host.isEmpty() || entry4.username.length() <= 0) {
                        available = false;
                    }
                }
                return new GuideStatusData(pending, num2, available, guideUpdate);
            }
            case 14: {
                ResultUtils.throwOnFailure(obj);
                // Returns each stream type from PlaylistListScreen.streamTypes mapped to its
                // categories, in that list's order.
                CatalogDatabase db3 = CatalogDatabase.provider.get(((PlaylistListScreen) this.input).activity);
                Iterable streamTypes = PlaylistListScreen.contentTypes;
                String playlistId4 = (String) this.target;
                int capacity = MapUtils.mapCapacity(CollectionSizeHint.y0(streamTypes, 10));
                // The map gets a capacity of at least 16 whatever mapCapacity returns.
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap3 = new LinkedHashMap(capacity);
                Iterator it13 = streamTypes.iterator();
                while (it13.hasNext()) {
                    Object next5 = it13.next();
                    ContentType type5 = (ContentType) next5;
                    Object categories;
                    try {
                        categories = db3.getCategories(type5, playlistId4);
                    } catch (SQLiteException unused) {
                        categories = SharedEmptyList.i;
                    }
                    linkedHashMap3.put(next5, categories);
                }
                return linkedHashMap3;
            }
            case 15: {
                // Returns whether the guide for this entry may be updated now, using the account's
                // epgId.
                String guideId = ((Account) this.target).epgId;
                ListEntry entry5 = (ListEntry) this.input;
                ResultUtils.throwOnFailure(obj);
                try {
                    GuideUpdater updater = GuideUpdater.INSTANCE;
                    // Any active job, or the entry id already in the inProgress set, gives false.
                    if (GuideUpdater.activeJobs(entry5).isEmpty() && !((Set) GuideUpdater.inProgress.getValue()).contains(entry5.id)) {
                        // Missing dates alone do not block. They block only when the guide has
                        // never been updated, meaning ultimaBajada is 0 or less. Example: 2 missing
                        // dates and ultimaBajada 0 give false.
                        if (!GuideUpdater.missingDates(entry5, guideId).isEmpty() && GuideUpdater.inspect(entry5, guideId).ultimaBajada <= 0L) {
                            available = false;
                        }
                    } else {
                        available = false;
                    }
                } catch (CancellationException e3) {
                    throw e3;
                } catch (Exception e4) {
                    available = false;
                }
                return Boolean.valueOf(available);
            }
            default: {
                ResultUtils.throwOnFailure(obj);
                VivoActivity vivoActivity = (VivoActivity) this.input;
                CatalogDatabase database = vivoActivity.getDatabase();
                String playlistId5 = (String) this.target;
                // The last-update time is read once and used both for loading the channels and as
                // the second value of the returned ValuePair, so the caller sees the exact time the load
                // was based on.
                long lastUpdate = database.lastChange(ContentType.VIVO, playlistId5);
                return new ValuePair(vivoActivity.loadChannels(lastUpdate, playlistId5), new Long(lastUpdate));
            }
        }
    }
}
