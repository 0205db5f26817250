/*
 * Shows the detail screen for one movie or series and starts its playback, in either a TV layout
 * or a phone layout. onCreate picks the layout by whether the inflated view has a ficha_cuerpo
 * view. onCreate reads the type and id from the intent, sizes the loading skeletons and wires the
 * buttons. It then shows any item carried by the intent through mostrarItem and launches
 * LoadItemTask. mostrarItem fills the title and poster and starts detail loading through
 * cargarSerie or cargarPelicula; cached data is drawn directly by mostrarDetalle and mostrarSerie.
 * Fields such as item, serie, progreso, modoTv and conFondo carry state between these steps.
 * Playback goes through reproducir and reproducirEpisodio, which pass a PlayRequest to PlayerHub
 * before opening ReproductorActivity.
 */
package app.nucleo.ui;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.Account;
import unnamed.ActivityConfig;
import unnamed.AdaptadorTira;
import unnamed.AdapterUtils;
import unnamed.AppScope;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ArrayFns;
import unnamed.BackdropDrawable;
import unnamed.BackdropTask;
import unnamed.BaseActivity;
import unnamed.BaseCategoriesActivity;
import unnamed.Builder;
import unnamed.CacheState;
import unnamed.CatalogDatabase;
import unnamed.CategoryLoadTask;
import unnamed.CategoryNameTask;
import unnamed.ChannelLoader;
import unnamed.CollectionFns;
import unnamed.CollectionUtils;
import unnamed.Common;
import unnamed.ContentType;
import unnamed.CoroutineContext;
import unnamed.Coroutines;
import unnamed.DataRow;
import unnamed.DeferredTask;
import unnamed.DetailClickListener;
import unnamed.DetailController;
import unnamed.DetailItemAction;
import unnamed.DetailLayoutListener;
import unnamed.DetailTask;
import unnamed.DetailUiUpdater;
import unnamed.DimensionUtils;
import unnamed.DrawableSwap;
import unnamed.ElementoTexto;
import unnamed.EmptyContext;
import unnamed.EmptyList;
import unnamed.EmptyMap;
import unnamed.Episode;
import unnamed.EpisodeGrouping;
import unnamed.EpisodeMenuHandler;
import unnamed.EpisodeOption;
import unnamed.EpisodeProgress;
import unnamed.EpisodeResult;
import unnamed.EpisodeTitles;
import unnamed.EpisodesAdapter;
import unnamed.EpisodesFocusListener;
import unnamed.FlowCollector;
import unnamed.Genres;
import unnamed.IntProgression;
import unnamed.IntRangeIterator;
import unnamed.ItemUtils;
import unnamed.Lang;
import unnamed.LoadItemTask;
import unnamed.LoadState;
import unnamed.MarkWatchedTask;
import unnamed.MathUtils;
import unnamed.MenuSelection;
import unnamed.MovieDetailTask;
import unnamed.MovieDetails;
import unnamed.MovieInfo;
import unnamed.NumberUtils;
import unnamed.PanelStore;
import unnamed.PeriodicRefreshCoroutine;
import unnamed.PhoneUi;
import unnamed.PinStore;
import unnamed.PlaybackSuspendLambda;
import unnamed.ResourceFormatter;
import unnamed.ResultUtils;
import unnamed.SecureStore;
import unnamed.SerieTvPresenter;
import unnamed.SeriesPosterTask;
import unnamed.SettingsTextUpdater;
import unnamed.SourceContract;
import unnamed.StreamCache;
import unnamed.StreamItem;
import unnamed.StreamPlayer;
import unnamed.Strs;
import unnamed.SyncProgressTask;
import unnamed.Task;
import unnamed.TextIconUtils;
import unnamed.DateTimeFormatUtils;
import unnamed.TitleFormatter;
import unnamed.TitleHeader;
import unnamed.TitleParser;
import unnamed.TmdbImageLoader;
import unnamed.TrackOption;
import unnamed.Triple;
import unnamed.ValuePair;
import unnamed.ViewRunnable;
import unnamed.ViewUtils;

/** Pantalla de detalle de una pelicula o serie con acciones de reproduccion. */
public final class DetalleActivity extends BaseCategoriesActivity {
    public static final int NINGUNO;
    /**
     * Set to the opposite of the provisional flag each time a meta line is rendered, so it is true
     * only after a non-provisional render.
     */
    public boolean metaDefinitiva;
    /**
     * Arguments of the most recent meta render, packed as info, season count and provisional flag;
     * both actualizarMeta and actualizarMetaTv overwrite it.
     */
    public Triple ultimaMeta;
    /**
     * Width of the meta TextView measured during the last phone meta render, before padding is
     * subtracted.
     */
    public int anchoMeta;
    /**
     * URL last passed to mostrarPoster; a repeated call with the same URL returns at once, so
     * nothing is reloaded.
     */
    public String posterActual;
    /**
     * Handle of the running SeriesPosterTask; mostrarPoster cancels it before starting another, so
     * at most one series poster load is active.
     */
    public ChannelLoader trabajoPoster;
    /**
     * Delayed runnable posted on the backdrop view after a crossfade starts; it is removed before
     * each new backdrop so a stale swap cannot land on top of a newer image.
     */
    public DrawableSwap finTransicion;
    /**
     * True when the inflated layout contains ficha_cuerpo. Nearly every rendering method branches
     * on it.
     */
    public boolean modoTv;
    /**
     * True only for series shown in the TV layout; in that case the SerieTvPresenter owns the
     * season and episode lists.
     */
    public boolean serieTv;
    /**
     * Created only for TV series in onCreate; it stays null in every other mode, and the key, back
     * and destroy handlers check for that.
     */
    public SerieTvPresenter navegador;
    /**
     * Set in mostrarItem when the cached detail has a non-blank backdrop URL. It decides between
     * the backdrop layout and the poster plate on TV.
     */
    public boolean conFondo;
    /**
     * Deferred category lookup started by mostrarItem in TV mode when the item has a category id;
     * mostrarDatosTv reads its state.
     */
    public DeferredTask categoriaDiferida;
    /**
     * Category name shown in the TV data rows; while it is null, mostrarDatosTv may start a
     * CategoryNameTask.
     */
    public String categoria;
    /**
     * Guards the CategoryNameTask so that it is launched at most once while the handle is
     * non-null.
     */
    public ChannelLoader trabajoCategoria;
    /**
     * Backdrop URL last applied in TV mode, used to skip reloading the same image.
     */
    public String fondoActual;
    /**
     * Handle of the BackdropTask in flight; it is cancelled before a new backdrop load replaces
     * it.
     */
    public ChannelLoader trabajoFondo;
    public long tiempoInicio;
    public long tiempoFin;
    /** Whether the item has progress to resume, with tiempoInicio and tiempoFin. */
    public boolean conAvance;
    /**
     * When true, the TV meta line leaves out the computed end time.
     */
    public boolean sinHoraFin;
    /**
     * Loaded series data; it stays null until mostrarSerie runs, and reproducir treats null as
     * still loading or failed.
     */
    public EpisodeResult serie;
    /**
     * Season whose episodes episodiosDeTemporada returns; seleccionarTemporada sets it.
     */
    public int temporadaActual;
    /**
     * Season and episode lists: either the navigator's lists on TV series or the layout's lists on
     * phone series; they stay null for movies.
     */
    public ListaTv temporadas;
    public ListaTv episodios;
    /**
     * Account id captured in onCreate; onSessionChanged closes the screen when the session moves
     * to a different account.
     */
    public String cuentaId;
    /**
     * Cleared before each fresh detail load starts in cargarSerie and mostrarItem.
     */
    public Task cargaPendiente;
    /**
     * When false, cargarSerie and cargarPelicula begin the view model loader. The TV end-time text
     * is only shown once it is true.
     */
    public boolean detalleCargado;
    /**
     * Read when the phone layout renders synopsis and data rows, so that empty sections keep their
     * skeleton height instead of collapsing.
     */
    public boolean reservarEspacio;
    /**
     * Whether the last rendered meta text was empty; actualizarMeta compares against it to
     * recompute margenExtra only on a change.
     */
    public boolean metaVacia;
    /**
     * Extra bottom margin added to the synopsis when the meta line collapses, equal to the meta's
     * old height plus its top margin, or 0.
     */
    public int margenExtra;
    public StreamItem item;
    public ContentType tipo;
    /**
     * True when the screen was opened from search; playback is then started for a result so
     * onActivityResult can rebuild the back stack.
     */
    public boolean desdeBuscar;
    /**
     * False until the first onStart completes, so onStart refreshes progress only when the screen
     * comes back into view.
     */
    public boolean iniciada;
    /**
     * True during onCreate only. While it is true, mostrarFondo sets the backdrop directly instead
     * of crossfading from the previous image.
     */
    public boolean primeraCarga = true;
    public String textoExtra = "";
    /**
     * Button in the action row that last had focus before moving up to the back button, restored
     * when moving back down.
     */
    public int ultimoBoton = R.id.reproducir;
    /**
     * Load state of the series; reproducir uses it to tell a load still running from a failed or
     * empty one that should be retried.
     */
    public LoadState estadoSerie = LoadState.CARGANDO;
    /**
     * Progress per episode id, stored as a Triple whose first two values are numbers passed to
     * ItemUtils.isWatched; it starts as an empty map.
     */
    public Map progreso = EmptyMap.INSTANCE;
    public final AdaptadorTira adaptadorTemporadas = new AdaptadorTira(new DetailUiUpdater(this, (byte) 0));
    public final EpisodesAdapter adaptadorEpisodios = new EpisodesAdapter(new DetailItemAction(this, (byte) 2));
    public final DetailController cargador = new DetailController(new DetailUiUpdater(this, (byte) 3));

    static {
        NINGUNO = 0;
    }

    /** Indica si el progreso guardado del episodio cuenta como visto. */
    public static final boolean estaVisto(DetalleActivity activity, Episode episodio) {
        // Episodes with no stored entry in progreso count as not watched.
        long[] avance = (long[]) activity.progreso.get(episodio.id);
        if (avance != null) {
            return ItemUtils.isWatched(avance[0], avance[1]);
        }
        return false;
    }

    /** Where playback of the item resumes: its saved position, or 0 when none is saved or it was near the end. */
    public static long posicionGuardada(CatalogDatabase db, String listaId, ContentType tipo, long id) {
        long[] avance = (long[]) db.loadProgress(listaId, tipo, MathUtils.singletonList(id)).get(id);
        return avance == null || ItemUtils.isWatched(avance[0], avance[1]) ? 0L : avance[0];
    }

    /** Saved position and duration of each of the episodes, by episode id. */
    public static Map progresoDe(CatalogDatabase db, String listaId, List episodios) {
        ArrayList ids = new ArrayList(episodios.size());
        for (Object episodio : episodios) {
            ids.add(((Episode) episodio).id);
        }
        return db.loadProgress(listaId, ContentType.EPISODIO, ids);
    }

    /** A copy of info with the given release text, genres and rating; a null argument keeps the old value. */
    public static MovieInfo copiaMeta(MovieInfo info, String estreno, String generos, Double nota) {
        return new MovieInfo(info.plot, info.cover, estreno != null ? estreno : info.releaseDate, info.year, info.durationMinutes,
                generos != null ? generos : info.genre, info.cast, info.director, info.country, nota != null ? nota : info.rating,
                info.age, info.originalTitle, info.qualityLabel, info.bitrate, info.fanart);
    }

    /** Llama a {@link #actualizarMeta(int, MovieInfo, boolean)} con valores por defecto segun la mascara. */
    public static void actualizarMetaConDefectos(DetalleActivity activity, MovieInfo info, int temporadasTotal,
            int mascara) {
        // Bit 2 of the mask forces the season count to 0, and the meta is provisional unless bit 4
        // is set. For example, mask 2 renders with 0 seasons as provisional, while mask 4 keeps
        // the given count and renders final.
        activity.actualizarMeta((mascara & 2) != 0 ? 0 : temporadasTotal, info, (mascara & 4) == 0);
    }

    /** Sincroniza el progreso de la serie; la mascara marca que argumentos toman su valor por defecto. */
    public static void sincronizarProgreso(DetalleActivity activity, Map avance, Long episodioId,
            int mascara) {
        // Bit 1 clears the force flag and bits 2 and 4 null out the progress and episode id. For
        // example, mask 4 forces a sync with the given progress and no episode, and mask 7 syncs
        // without forcing and with both values null.
        boolean forzar = (mascara & 1) == 0;
        Map avanceUsado = (mascara & 2) != 0 ? null : avance;
        Long episodioUsado = (mascara & 4) != 0 ? null : episodioId;
        EpisodeResult datos = activity.serie;
        // Nothing is launched unless series data is loaded and the current account has an id.
        if (datos != null) {
            Account cuenta = AppState.currentAccount();
            if (cuenta != null) {
                String id = cuenta.id;
                if (id != null) {
                    Coroutines.launch(activity.scope, null,
                            new SyncProgressTask(avanceUsado, activity, datos, forzar, episodioUsado, id, null, (byte) 0), 3);
                }
            }
        }
    }

    @Override
    public final boolean needsDialog() {
        StreamItem actual = this.item;
        if (actual != null) {
            // A PIN is required only when an item is loaded and ParentalControl reports it as
            // locked.
            if (PinStore.matchesItemRuleNow(actual)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onSessionReady(Account session) {
        String id = this.cuentaId;
        // The screen belongs to the account it was opened with, so a session for another account
        // closes it; nothing happens while cuentaId is null.
        if (id != null && !AppUtils.equalsNullSafe(session.id, id)) {
            finish();
        }
    }

    public final void activarTransiciones() {
        ZonaSerie zona = (ZonaSerie) findViewById(R.id.zona_serie);
        if (zona != null) {
            // The series zone gets the same 250 ms timing as the layout transition below, so both
            // animations run together.
            zona.setDuracionCambios(250L);
        }
        // The transition goes on the first container found among columna, cabecera_extra and
        // ficha_texto, since each layout variant has a different one.
        ViewGroup grupo = (ViewGroup) findViewById(R.id.columna);
        if (grupo == null) {
            grupo = (ViewGroup) findViewById(R.id.cabecera_extra);
            if (grupo == null) {
                grupo = (ViewGroup) findViewById(R.id.ficha_texto);
                if (grupo == null) {
                    return;
                }
            }
        }
        // The transition is installed only once, so repeated calls keep the existing one.
        if (grupo.getLayoutTransition() == null) {
            LayoutTransition transicion = new LayoutTransition();
            transicion.setDuration(250L);
            // Start delays are cleared for all four transition types (APPEARING, CHANGE_APPEARING,
            // DISAPPEARING, CHANGE_DISAPPEARING), so appearing, disappearing and moving views
            // animate together instead of one after another.
            transicion.setStartDelay(2, 0L);
            transicion.setStartDelay(0, 0L);
            transicion.setStartDelay(3, 0L);
            transicion.setStartDelay(1, 0L);
            grupo.setLayoutTransition(transicion);
        }
    }

    public final void cargarSerie() {
        // Without a session nothing is loaded, so the skeletons stay visible.
        Account session = AppState.currentAccount();
        if (session == null) {
            return;
        }
        Account cuenta = session;
        if (!detalleCargado) {
            cargador.begin(item.id, false);
        }
        // A cached detail is drawn first so the text appears at once, even when the series data
        // still has to be fetched.
        MovieDetails cache = StreamCache.INSTANCE.getCachedMovie(cuenta.id, tipo, item.id);
        if (cache != null) {
            mostrarDetalle(cache.info, cache.seasonCount);
        }
        // Cached series data completes the screen without a network task. Only on a cache miss
        // does the code reset the pending load, start the keyed loader and launch DetailTask.
        EpisodeResult datos = StreamCache.INSTANCE.getRecentSeries(item.id, cuenta.id);
        if (datos != null) {
            mostrarSerie(session, datos);
            return;
        }
        cargaPendiente = null;
        Long id = item.id;
        cargador.begin(id, false);
        DetailTask tarea = new DetailTask(session, this, null, (byte) 4);
        Coroutines.launch(this.scope, null, tarea, 3);
    }

    /**
     * Filters the loaded episodes down to temporadaActual and keeps their order. It returns the
     * NoItems list when no series is loaded, so callers never receive null.
     */
    public final List episodiosDeTemporada() {
        EpisodeResult datos = serie;
        ArrayList lista;
        if (datos != null) {
            Iterable todos = datos.episodes;
            lista = new ArrayList<>();
            for (Object episodio : todos) {
                if (((Episode) episodio).season == temporadaActual) {
                    lista.add(episodio);
                }
            }
        } else {
            lista = null;
        }
        if (lista == null) {
            return EmptyList.INSTANCE;
        }
        return lista;
    }

    /**
     * Collects the four skeleton views that exist in the current layout and are not GONE;
     * INVISIBLE skeletons are still included.
     */
    public final ArrayList esqueletosVisibles() {
        Iterable ids = ArrayFns.listOf(new Integer[]{R.id.esqueleto_trama, R.id.esqueleto_datos,
                R.id.esqueleto_temporadas, R.id.esqueleto_episodios});
        ArrayList lista = new ArrayList<>();
        for (Number id : (Iterable<Number>) ids) {
            View vista = findViewById(id.intValue());
            if (vista == null || vista.getVisibility() == 8) {
                vista = null;
            }
            if (vista != null) {
                lista.add(vista);
            }
        }
        return lista;
    }

    public final void marcarVisto(Episode episodio, boolean visto, boolean hastaAqui) {
        // The MarkWatchedTask runs only when the series is loaded and the current account has an
        // id; otherwise the request is silently dropped.
        EpisodeResult datos = serie;
        if (datos != null) {
            Account cuenta = AppState.currentAccount();
            if (cuenta != null) {
                String id = cuenta.id;
                if (id != null) {
                    Coroutines.launch(this.scope, null,
                            new MarkWatchedTask(null, episodio, datos, this, id, hastaAqui, visto), 3);
                }
            }
        }
    }

    public final void mostrarItem(StreamItem nuevo) {
        // The item is stored before any rendering, because the helpers called below read this.item
        // rather than the argument.
        this.item = nuevo;
        if (modoTv) {
            // The TV title falls back in three steps: the title parsed from name, year and info,
            // then the cleaned name, then the raw name when both are blank.
            String titulo = TitleParser.parseTitle(nuevo.name).title;
            TextView vistaTitulo = (TextView) findViewById(R.id.titulo);
            if (Strs.isBlank(titulo)) {
                titulo = TitleFormatter.clean(nuevo.name);
                if (Strs.isBlank(titulo)) {
                    titulo = nuevo.name;
                }
            }
            vistaTitulo.setText(titulo);
            Account cuenta = AppState.currentAccount();
            String id;
            if (cuenta != null) {
                id = cuenta.id;
            } else {
                id = null;
            }
            MovieInfo guardado;
            // A cached detail can only be found with an account id; without one the TV layout
            // falls back to the poster plate.
            if (id != null) {
                MovieDetails cache = StreamCache.INSTANCE.getCachedMovie(id, tipo, nuevo.id);
                if (cache != null) {
                    guardado = cache.info;
                } else {
                    guardado = null;
                }
            } else {
                guardado = null;
            }
            conFondo = guardado != null && !Strs.isBlank(guardado.fanart);
            View raiz = getContentRoot();
            boolean fondo = conFondo;
            Resources resources = raiz.getResources();
            View cuerpo = raiz.findViewById(R.id.ficha_cuerpo);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cuerpo.getLayoutParams();
            // With a backdrop the body is pinned to the bottom over the image (Gravity.BOTTOM);
            // without one it is centered vertically (Gravity.CENTER_VERTICAL).
            params.gravity = fondo ? 80 : 16;
            cuerpo.setLayoutParams(params);
            // Backdrop mode hides the poster plate and shows the backdrop and veil; plain mode
            // does the opposite. The title gets 2 lines over a backdrop and 4 lines otherwise.
            raiz.findViewById(R.id.ficha_placa).setVisibility(fondo ? 8 : 0);
            raiz.findViewById(R.id.fondo).setVisibility(fondo ? 0 : 8);
            raiz.findViewById(R.id.velo).setVisibility(fondo ? 0 : 8);
            ((TextView) raiz.findViewById(R.id.titulo)).setMaxLines(fondo ? 2 : 4);
            View nota = raiz.findViewById(R.id.ficha_nota);
            // The top margins of the note and the data rows swap between e3 and e4 depending on
            // the mode. Each margin is written only when it differs, which avoids a needless
            // relayout.
            int margenNota = resources.getDimensionPixelSize(fondo ? R.dimen.e4 : R.dimen.e3);
            ViewGroup.MarginLayoutParams paramsNota = (ViewGroup.MarginLayoutParams) nota.getLayoutParams();
            if (paramsNota.topMargin != margenNota) {
                paramsNota.topMargin = margenNota;
                nota.setLayoutParams(paramsNota);
            }
            View datos = raiz.findViewById(R.id.datos);
            int margenDatos = resources.getDimensionPixelSize(fondo ? R.dimen.e3 : R.dimen.e4);
            ViewGroup.MarginLayoutParams paramsDatos = (ViewGroup.MarginLayoutParams) datos.getLayoutParams();
            if (paramsDatos.topMargin != margenDatos) {
                paramsDatos.topMargin = margenDatos;
                datos.setLayoutParams(paramsDatos);
            }
            DeferredTask diferida;
            // The category name is fetched in a DeferredTask that starts at once; mostrarDatosTv
            // later reads its state when it needs the category.
            if (id != null && !Strs.isBlank(nuevo.category)) {
                AppScope ambito = this.scope;
                CategoryLoadTask tarea = new CategoryLoadTask(this, id, nuevo, null);
                EmptyContext contexto = EmptyContext.INSTANCE;
                kotlinx.coroutines.CoroutineStart inicio = kotlinx.coroutines.CoroutineStart.DEFAULT;
                kotlin.coroutines.CoroutineContext contextoTarea = kotlinx.coroutines.CoroutineContextKt.newCoroutineContext(ambito, contexto);
                diferida = new DeferredTask(contextoTarea, true);
                diferida.start(inicio, diferida, tarea);
            } else {
                diferida = null;
            }
            categoriaDiferida = diferida;
        } else {
            View raiz = getContentRoot();
            String titulo = TitleFormatter.clean(nuevo.name);
            TextView vistaTitulo = (TextView) raiz.findViewById(R.id.titulo);
            if (vistaTitulo != null) {
                Context context = raiz.getContext();
                // Layouts without cabecera_textos show a fixed movies tab label, upper-cased in
                // the default locale, above the title.
                if (raiz.findViewById(R.id.cabecera_textos) == null) {
                    TextView seccion = (TextView) raiz.findViewById(R.id.cabecera_seccion);
                    if (seccion != null) {
                        String string = context.getString(R.string.tab_peliculas);
                        String texto = string.toString();
                        Locale locale = Locale.getDefault();
                        String mayusculas = texto.toUpperCase(locale);
                        seccion.setText(mayusculas);
                    }
                    vistaTitulo.setText(titulo);
                } else {
                    // The TitleHeader is cached in a tag on the root view, so it is built once
                    // and only its title is updated on later calls.
                    Object tag = raiz.getTag(R.id.cabecera_textos);
                    TitleHeader cabecera;
                    if (tag instanceof TitleHeader) {
                        cabecera = (TitleHeader) tag;
                    } else {
                        cabecera = null;
                    }
                    if (cabecera == null) {
                        cabecera = new TitleHeader(raiz, R.id.titulo);
                        String string = context.getString(R.string.tab_series);
                        cabecera.setSubtitle(string, null);
                        raiz.setTag(R.id.cabecera_textos, cabecera);
                    }
                    cabecera.setTitle(titulo, cabecera.subtitle, null);
                }
            }
        }
        actualizarFavorito();
        // Renders a provisional meta line with an empty MovieInfo and 0 seasons (mask 2) until
        // real detail data arrives.
        actualizarMetaConDefectos(this, new MovieInfo(), 0, 2);
        mostrarPoster(nuevo.logo);
        // Focus always starts on the play button after a new item is shown.
        findViewById(R.id.reproducir).requestFocus();
        if (tipo == ContentType.SERIE) {
            cargarSerie();
            return;
        }
        Account session = AppState.currentAccount();
        if (session == null) {
            return;
        }
        // cargarPelicula runs before the cache lookup, so its DetailTask is launched even when a
        // cached detail is then drawn.
        cargarPelicula();
        MovieDetails cache = StreamCache.INSTANCE.getCachedMovie(session.id, tipo, item.id);
        if (cache != null) {
            mostrarDetalle(cache.info, 0);
            return;
        }
        // On a cache miss the keyed loader and MovieDetailTask are started here, in addition to
        // cargarPelicula's task.
        cargaPendiente = null;
        cargador.begin(item.id, false);
        Coroutines.launch(this.scope, null, new MovieDetailTask(session, this, null), 3);
    }

    /** Muestra u oculta la cabecera de la serie desplazando la zona de listas. */
    public final void mostrarCabecera(boolean visible) {
        ZonaSerie zona = (ZonaSerie) findViewById(R.id.zona_serie);
        // When animations are turned off system-wide, the content slide runs with a 0 ms duration
        // and the header is set directly.
        boolean sinAnimaciones = Common.animationsOff(this);
        // Does nothing when the zone is already in the requested state. Otherwise any running
        // animator is cancelled before the state flips.
        if (visible != zona.mostrada) {
            ValueAnimator animador = zona.animator;
            if (animador != null) {
                animador.cancel();
            }
            zona.animator = null;
            zona.mostrada = visible;
            View cabecera = zona.headerView;
            if (cabecera != null) {
                View contenido = zona.columnsView;
                if (contenido != null) {
                    // A hidden header moves up by its own height while fading out.
                    float desplazamiento = -(float) zona.getHeaderHeight();
                    int topeAnterior = contenido.getTop();
                    // The content jumps to its target top at once, and deslizar then animates it
                    // from the old top, so layout and animation agree on the final position.
                    contenido.offsetTopAndBottom(zona.computeTargetTop(contenido) - contenido.getTop());
                    zona.lastTop = contenido.getTop();
                    ZonaSerie.slideView(contenido, topeAnterior, !sinAnimaciones ? 200L : 0L);
                    cabecera.animate().cancel();
                    if (visible) {
                        // The header is made visible before the animation so the fade-in can be
                        // seen; when hiding, it is set INVISIBLE only at the end.
                        cabecera.setVisibility(0);
                    }
                    float opaco = 1.0F;
                    if (!sinAnimaciones) {
                        cabecera.animate().alpha(!visible ? 0.0F : opaco).translationY(visible ? 0.0F : desplazamiento)
                                .setDuration(200L).setInterpolator(ZonaSerie.INTERPOLATOR).withLayer()
                                .withEndAction(new ViewRunnable(zona, cabecera, (byte) 17)).start();
                        return;
                    }
                    cabecera.setAlpha(!visible ? 0.0F : opaco);
                    cabecera.setTranslationY(visible ? 0.0F : desplazamiento);
                    if (!visible) {
                        cabecera.setVisibility(4);
                    }
                }
            }
        }
    }

    public final void mostrarDesdePrincipio(boolean visible) {
        View boton = findViewById(R.id.desde_principio);
        // Focus moves to play before the focused button is hidden, so focus is never left on a
        // GONE view.
        if (!visible && boton.hasFocus()) {
            findViewById(R.id.reproducir).requestFocus();
        }
        boton.setVisibility(visible ? 0 : 8);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Every key press resets the idle timer, whether or not it is consumed.
        BaseActivity.recordUserActivity();
        View currentFocus = getCurrentFocus();
        // The custom TV navigation below handles only ACTION_DOWN events.
        if (modoTv && event.getAction() == 0) {
            View foco;
            if (currentFocus == null) {
                // When the activity reports no focus, the decor view is searched for a focused
                // view.
                foco = getWindow().getDecorView().findFocus();
            } else {
                foco = currentFocus;
            }
            if (foco != null) {
                SerieTvPresenter nav = navegador;
                if (nav != null) {
                    ListaTv listaEpisodios = nav.episodeList;
                    ListaTv listaTemporadas = nav.seasonList;
                    if (event.getAction() == 0) {
                        boolean primera;
                        // A repeat count of 0 marks the first press. Many keys act only on the
                        // first press but still swallow repeats, so holding a key does not run
                        // ahead.
                        if (event.getRepeatCount() == 0) {
                            primera = true;
                        } else {
                            primera = false;
                        }
                        // DPAD_DOWN from the button row enters the lists from the focused button;
                        // held repeats are consumed with no effect.
                        if (foco.getParent() == nav.buttonsPanel) {
                            if (event.getKeyCode() == 20) {
                                if (primera) {
                                    nav.showEpisodes(foco.getId());
                                    return true;
                                }
                                return true;
                            }
                        } else {
                            Number posicion = SerieTvPresenter.positionOf(listaEpisodios, foco);
                            if (posicion != null) {
                                int indice = posicion.intValue();
                                int keyCode = event.getKeyCode();
                                if (keyCode != 19) {
                                    // DPAD_LEFT and DPAD_RIGHT in the episode list either jump to
                                    // the focused season in the season list, when isSeasonKey says
                                    // so and a season is focused, or move focus one episode left
                                    // or right.
                                    if (keyCode == 21 || keyCode == 22) {
                                        if (!primera) {
                                            return true;
                                        }
                                        if (nav.isKeyTowardsStart(keyCode)) {
                                            int temporada = nav.selectedSeason;
                                            if (temporada < 0) {
                                                return true;
                                            }
                                            listaTemporadas.enfocar(temporada);
                                            return true;
                                        }
                                        listaEpisodios.moverFoco(keyCode == 21 ? 17 : 66);
                                        return true;
                                    }
                                    // PAGE_UP and CHANNEL_DOWN jump 8 episodes back; PAGE_DOWN and
                                    // CHANNEL_UP jump 8 forward from the current index.
                                    if (keyCode == 92) {
                                        nav.moveEpisode(indice, -8, primera);
                                        return true;
                                    }
                                    if (keyCode == 93 || keyCode == 166) {
                                        nav.moveEpisode(indice, 8, primera);
                                        return true;
                                    }
                                    if (keyCode == 167) {
                                        nav.moveEpisode(indice, -8, primera);
                                        return true;
                                    }
                                } else if (indice == 0) {
                                    if (primera) {
                                        nav.closePanel(nav.pendingFocusId);
                                        return true;
                                    }
                                    return true;
                                }
                            } else {
                                Number posicionTemporada = SerieTvPresenter.positionOf(listaTemporadas, foco);
                                if (posicionTemporada != null) {
                                    int indice = posicionTemporada.intValue();
                                    int keyCode = event.getKeyCode();
                                    if (keyCode != 19) {
                                        // In the season list, horizontal keys either move between
                                        // seasons or enter the lists with no button id. Page and
                                        // channel keys are swallowed, because jumping applies only
                                        // to episodes.
                                        if (keyCode == 21 || keyCode == 22) {
                                            if (!primera) {
                                                return true;
                                            }
                                            if (nav.isKeyTowardsStart(keyCode)) {
                                                listaTemporadas.moverFoco(keyCode == 21 ? 17 : 66);
                                                return true;
                                            }
                                            nav.showEpisodes(null);
                                            return true;
                                        }
                                        if (keyCode == 92 || keyCode == 93 || keyCode == 166 || keyCode == 167) {
                                            return true;
                                        }
                                    } else if (indice == 0) {
                                        if (primera) {
                                            nav.closePanel(nav.pendingFocusId);
                                            return true;
                                        }
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (foco != null) {
                int keyCode = event.getKeyCode();
                View atras = findViewById(R.id.boton_atras);
                ViewGroup botones = (ViewGroup) findViewById(R.id.ficha_botones);
                // From the back button, UP, LEFT and RIGHT are consumed so that focus cannot leave
                // it. DOWN returns to ultimoBoton when that view is visible and still in the
                // button row, and to play otherwise.
                if (foco == atras) {
                    switch (keyCode) {
                        case 19:
                        case 21:
                        case 22:
                            return true;
                        case 20:
                            {
                                View destino = findViewById(ultimoBoton);
                                if (destino == null || destino.getVisibility() != 0 || destino.getParent() != botones) {
                                    destino = null;
                                }
                                (destino == null ? findViewById(R.id.reproducir) : destino).requestFocus();
                                return true;
                            }
                        default:
                            break;
                    }
                } else if (foco.getParent() == botones) {
                    switch (keyCode) {
                        case 19:
                            // DPAD_UP from the button row remembers the button and moves to the
                            // back button only if that is visible and focusable. The key is
                            // consumed either way, and so is DPAD_DOWN.
                            if (atras.getVisibility() == 0 && atras.isFocusable()) {
                                ultimoBoton = foco.getId();
                                atras.requestFocus();
                            }
                            return true;
                        case 20:
                            return true;
                        case 21:
                        case 22:
                            {
                                // Builds the list of visible buttons in child order, so that LEFT
                                // and RIGHT skip hidden ones.
                                IntProgression rango = MathUtils.until(0, botones.getChildCount());
                                ArrayList hijos = new ArrayList<>(CollectionUtils.sizeOrDefault(rango, 10));
                                Iterator iterator = rango.iterator();
                                while (true) {
                                    IntRangeIterator recorrido = (IntRangeIterator) iterator;
                                    if (!recorrido.hasMore) {
                                        break;
                                    }
                                    hijos.add(botones.getChildAt(recorrido.nextInt()));
                                }
                                ArrayList visibles = new ArrayList<>();
                                int total = hijos.size();
                                int n = 0;
                                while (n < total) {
                                    Object hijo = hijos.get(n);
                                    n++;
                                    if (((View) hijo).getVisibility() == 0) {
                                        visibles.add(hijo);
                                    }
                                }
                                int indice = visibles.indexOf(foco);
                                // En disposicion de derecha a izquierda las flechas se invierten
                                View siguiente = (View) CollectionFns.getOrNull((keyCode == 22 ? 1 : 0)
                                        != (botones.getLayoutDirection() == 1 ? 1 : 0) ? indice + 1 : indice - 1, visibles);
                                if (siguiente != null) {
                                    siguiente.requestFocus();
                                    return true;
                                }
                                return true;
                            }
                        default:
                            break;
                    }
                }
            }
        }
        // TV series leave all remaining keys to the base class; the handling below is for phone
        // series lists.
        if (serieTv) {
            return super.dispatchKeyEvent(event);
        }
        if (tipo == ContentType.SERIE && event.getAction() == 0 && event.getRepeatCount() == 0 && currentFocus != null
                && episodios != null) {
            int keyCode = event.getKeyCode();
            if (keyCode == 19) {
                RecyclerView listaEpisodios = episodios;
                View fila;
                if (ResultUtils.isDescendantOf(currentFocus, listaEpisodios)
                        && (fila = listaEpisodios.findContainingItemView(currentFocus)) != null
                        && listaEpisodios.getChildAdapterPosition(fila) == 0) {
                    mostrarCabecera(true);
                    findViewById(R.id.reproducir).requestFocus();
                    return true;
                }
                RecyclerView listaTemporadas = temporadas;
                if (ResultUtils.isDescendantOf(currentFocus, listaTemporadas)) {
                    View filaTemporada = listaTemporadas.findContainingItemView(currentFocus);
                    if (filaTemporada != null && listaTemporadas.getChildAdapterPosition(filaTemporada) == 0) {
                        mostrarCabecera(true);
                        findViewById(R.id.reproducir).requestFocus();
                        return true;
                    }
                }
            } else if (keyCode == 20 && currentFocus.getId() != R.id.trama) {
                View cabecera = findViewById(R.id.cabecera_extra);
                if (ResultUtils.isDescendantOf(currentFocus, cabecera) && adaptadorEpisodios.items.size() > 0) {
                    ListaTv lista = episodios;
                    lista.enfocar(lista.getRecordada());
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void mostrarSerie(Account session, EpisodeResult datos) {
        serie = datos;
        // Storing the data and setting the list state first lets reproducir play at once. The
        // warning view is hidden because loading succeeded.
        estadoSerie = LoadState.LISTA;
        findViewById(R.id.serie_aviso).setVisibility(8);
        CatalogDatabase db = getRepository();
        String id = session.id;
        long serieId = item.id;
        List listaEpisodios = datos.episodes;
        List listaTemporadas = datos.seasons;
        // Progress for the series' episodes is read from the database now and passed to the sync
        // below, so the first sync needs no extra query.
        Map avance = progresoDe(db, id, listaEpisodios);
        // Drawn with the series' season count, so the meta line can show the number of seasons.
        mostrarDetalle(datos.info, listaTemporadas.size());
        SerieTvPresenter nav = navegador;
        if (nav != null) {
            String titulo = ((TextView) findViewById(R.id.titulo)).getText().toString();
            nav.seriesName = titulo;
            // Groups episodes by season number, in the order in which each season first appears in
            // the episode list.
            LinkedHashMap porTemporada = new LinkedHashMap<>();
            Iterator iterator = listaEpisodios.iterator();
            while (iterator.hasNext()) {
                Object episodio = iterator.next();
                Integer numero = ((Episode) episodio).season;
                Object grupo = porTemporada.get(numero);
                if (grupo == null) {
                    grupo = new ArrayList<>();
                    porTemporada.put(numero, grupo);
                }
                ((List) grupo).add(episodio);
            }
            nav.episodesBySeason = porTemporada;
            // Primero las temporadas en el orden de la serie, despues las que solo aparecen en episodios
            ArrayList conocidas = new ArrayList<>();
            Iterator iteradorTemporadas = listaTemporadas.iterator();
            while (iteradorTemporadas.hasNext()) {
                Object temporada = iteradorTemporadas.next();
                int numero = ((Number) temporada).intValue();
                if (nav.episodesBySeason.containsKey(numero)) {
                    conocidas.add(temporada);
                }
            }
            Iterable claves = nav.episodesBySeason.keySet();
            ArrayList sobrantes = new ArrayList<>();
            for (Object temporada : claves) {
                if (!listaTemporadas.contains(((Number) temporada).intValue())) {
                    sobrantes.add(temporada);
                }
            }
            nav.seasons = CollectionFns.plus(conocidas, sobrantes);
            // Resets the navigator's focused season, saved positions and pending season change,
            // and removes its pending runnable, so nothing from an earlier load applies to the new
            // data.
            nav.selectedSeason = -1;
            nav.lastPositionBySeason.clear();
            nav.pendingScrollSeason = -1;
            nav.seasonList.removeCallbacks(nav.seasonScrollTask);
            nav.seasonAdapter.notifyDataSetChanged();
            View esqueleto = nav.activity.findViewById(R.id.esqueleto_temporadas);
            if (esqueleto != null) {
                esqueleto.setVisibility(8);
            }
            nav.seasonList.setVisibility(0);
            // Mask 4 forces the sync with the progress read above and no target episode.
            sincronizarProgreso(this, avance, null, 4);
            return;
        }
        String nombre = TitleFormatter.clean(item.name);
        EpisodesAdapter adaptador = this.adaptadorEpisodios;
        adaptador.title = nombre;
        // Phone rows pair each listed season with its episode count, 0 when it has none. For
        // example, seasons [1, 2] with ten episodes in season 1 give [(1, 10), (2, 0)].
        LinkedHashMap cuentas = Common.countEach(new EpisodeGrouping(listaEpisodios));
        ArrayList filas = new ArrayList<>(CollectionUtils.sizeOrDefault(listaTemporadas, 10));
        Iterator iterator = listaTemporadas.iterator();
        while (iterator.hasNext()) {
            int numero = ((Number) iterator.next()).intValue();
            Integer temporada = numero;
            Integer cantidad = (Integer) cuentas.get(numero);
            Integer total = cantidad != null ? cantidad.intValue() : 0;
            filas.add(new ValuePair(temporada, total));
        }
        AdaptadorTira adaptadorT = this.adaptadorTemporadas;
        adaptadorT.setItems(filas);
        adaptadorT.notifyDataSetChanged();
        View esqueleto = findViewById(R.id.esqueleto_temporadas);
        if (esqueleto != null) {
            esqueleto.setVisibility(8);
        }
        sincronizarProgreso(this, avance, null, 4);
    }

    public final void seleccionarTemporada(int temporada, Long episodioId) {
        temporadaActual = temporada;
        AdaptadorTira adaptador = this.adaptadorTemporadas;
        adaptador.selected = temporada;
        AdapterUtils.refresh(adaptador);
        // The season list is scrolled to the selected season only when it doesn't hold focus.
        if (!temporadas.hasFocus()) {
            EpisodeResult datos = serie;
            temporadas.desplazarA(datos != null ? datos.seasons.indexOf(Integer.valueOf(temporada)) : 0);
        }
        List lista = episodiosDeTemporada();
        EpisodesAdapter adaptadorE = this.adaptadorEpisodios;
        adaptadorE.items = lista;
        adaptadorE.notifyDataSetChanged();
        View esqueleto = findViewById(R.id.esqueleto_episodios);
        if (esqueleto != null) {
            esqueleto.setVisibility(8);
        }
        ListaTv listaEpisodios = episodios;
        int posicion;
        // The requested episode's index within the season sets the scroll position. A null id, or
        // an id not found in the season, falls back to 0.
        if (episodioId != null) {
            long buscado = episodioId.longValue();
            Iterator iterator = episodiosDeTemporada().iterator();
            int indice = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    indice = -1;
                    break;
                }
                if (((Episode) iterator.next()).id == buscado) {
                    break;
                }
                indice++;
            }
            Integer encontrado = indice;
            if (indice < 0) {
                encontrado = null;
            }
            if (encontrado != null) {
                posicion = encontrado;
            } else {
                posicion = 0;
            }
        } else {
            posicion = 0;
        }
        LinearLayoutManager manager = null;
        RecyclerView.LayoutManager layoutManager = listaEpisodios.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        }
        if (manager != null) {
            // An offset of 0 places the row at the top of the list. The position is also stored as
            // the row to restore focus to.
            manager.scrollToPositionWithOffset(posicion, 0);
        } else {
            listaEpisodios.scrollToPosition(posicion);
        }
        listaEpisodios.setRecordada(posicion);
    }

    @Override
    public final void finish() {
        super.finish();
        // Replaces the default close animation with this screen's own exit animation.
        overridePendingTransition(R.anim.quieto, R.anim.desaparecer);
    }

    public final void mostrarMenuEpisodio(Episode episodio, View ancla) {
        EpisodeResult datos = serie;
        if (datos == null) {
            return;
        }
        // The index is taken within the whole series episode list, across all seasons, so "mark up
        // to here" covers earlier seasons too.
        List lista = datos.episodes;
        Iterator iterator = lista.iterator();
        int indice = 0;
        while (true) {
            if (!iterator.hasNext()) {
                indice = -1;
                break;
            }
            if (((Episode) iterator.next()).id == episodio.id) {
                break;
            }
            indice++;
        }
        // Hay alguno anterior sin ver: se ofrece marcar hasta aqui
        int hayAnterioresSinVer;
        conAnteriores: {
            // The labeled blocks set the flag to 1 when any earlier episode is not watched, and to
            // 0 otherwise. For example, with episodes [A, B, C], the menu on C, A watched and B
            // not, the flag is 1.
            sinAnteriores: {
                if (indice > 0) {
                    List anteriores = lista.subList(0, indice);
                    if (anteriores == null || !anteriores.isEmpty()) {
                        Iterator iteradorAnteriores = anteriores.iterator();
                        do {
                            if (!iteradorAnteriores.hasNext()) {
                                break sinAnteriores;
                            }
                        } while (estaVisto(this, (Episode) iteradorAnteriores.next()));
                        hayAnterioresSinVer = 1;
                        break conAnteriores;
                    }
                }
            }
            hayAnterioresSinVer = 0;
        }
        boolean visto = estaVisto(this, episodio);
        boolean sinHistorial = item.adult;
        EpisodeMenuHandler manejador = new EpisodeMenuHandler(this, episodio, visto);
        TrackOption[] entradas = new TrackOption[1];
        Context context = ancla.getContext();
        entradas[0] = new TrackOption(context.getString(R.string.episodio_desde_principio),
                R.drawable.ic_boton_desde_principio, null, 12);
        // Menu entries and EpisodeOption values are added in step, so a selected index maps to its
        // option; the "from the start" entry is always first.
        ArrayList opciones = ArrayFns.arrayListOf(entradas);
        ArrayList acciones = ArrayFns.arrayListOf(new EpisodeOption[]{EpisodeOption.DESDE_PRINCIPIO});
        // Items with no history get no watched or "mark up to here" entries.
        if (!sinHistorial) {
            opciones.add(visto
                    ? new TrackOption(context.getString(R.string.episodio_marcar_no_visto), R.drawable.ic_no_visto, null, 12)
                    : new TrackOption(context.getString(R.string.episodio_marcar_visto), R.drawable.ic_visto, null, 12));
            acciones.add(EpisodeOption.VISTO);
            if (hayAnterioresSinVer != 0) {
                opciones.add(new TrackOption(context.getString(R.string.episodio_marcar_hasta_aqui),
                        R.drawable.ic_visto_hasta_aqui, null, 12));
                acciones.add(EpisodeOption.HASTA_AQUI);
            }
        }
        SecureStore.showMenuPopup(ancla, opciones, false, new MenuSelection(manejador, acciones, (byte) 8));
    }

    public final void cargarPelicula() {
        Account cuenta = AppState.currentAccount();
        if (cuenta != null) {
            String id = cuenta.id;
            if (id != null) {
                // Starts the view model loader only before the first detail has loaded, then
                // always loads the movie's progress in the current account (resume or play).
                if (!detalleCargado) {
                    cargador.begin(item.id, false);
                }
                Coroutines.launch(this.scope, null, new PlaybackSuspendLambda(this, id, null, (byte) 5), 3);
            }
        }
    }

    public final void actualizarMetaTv(int temporadasTotal, MovieInfo info, boolean provisional) {
        ultimaMeta = new Triple(info, temporadasTotal, provisional);
        TextView meta = (TextView) findViewById(R.id.meta);
        String estreno = info.releaseDate;
        int duracion = info.duration;
        boolean sinEstreno = Strs.isBlank(estreno);
        String horaFin = "";
        // When the detail has no release date, the item's year text is used, and an empty string
        // when that is missing too.
        if (sinEstreno) {
            estreno = item.getYear();
            if (estreno == null) {
                estreno = "";
            }
        }
        Resources resources = getResources();
        String generos = Genres.localize(resources, info.genre);
        ContentType serieTipo = ContentType.SERIE;
        String textoTemporadas;
        if (tipo == serieTipo && temporadasTotal > 0) {
            textoTemporadas = ResourceFormatter.getQuantityStringFromResources(getResources(), R.plurals.temporadas, temporadasTotal, temporadasTotal);
        } else {
            textoTemporadas = "";
        }
        List partes;
        // Provisional renders show only the release text. A final series line shows release,
        // season count and genres; a final movie line shows release, formatted duration and
        // genres. Otherwise the details parsed from the name are used, with the year taken from
        // the release text or the item.
        if (provisional) {
            partes = MathUtils.singletonList(estreno);
        } else {
            if (tipo == serieTipo && (textoTemporadas.length() > 0 || !Strs.isBlank(generos))) {
                partes = ArrayFns.listOf(new String[]{estreno, textoTemporadas, generos});
            } else {
                if (tipo != serieTipo && (duracion > 0 || !Strs.isBlank(generos))) {
                    String[] textos = new String[3];
                    textos[0] = estreno;
                    textos[1] = DateTimeFormatUtils.formatDuration(getResources(), duracion);
                    textos[2] = generos;
                    partes = ArrayFns.listOf(textos);
                } else {
                    String nombre = item.name;
                    Integer anio = NumberUtils.toIntOrNull(10, estreno);
                    int anioFinal;
                    if (anio != null) {
                        anioFinal = anio;
                    } else {
                        anioFinal = item.year;
                    }
                    partes = ArrayFns.listOf(new String[]{anioFinal > 0 ? String.valueOf(anioFinal) : "", TitleParser.parseTitle(nombre).tags});
                }
            }
        }
        // The end time is shown only for fully loaded movies with a known duration. For example, a
        // duration of 90 gives 90 × 60000 = 5,400,000 ms added to the current clock time.
        if (tipo != serieTipo && !provisional && duracion > 0 && detalleCargado && !sinHoraFin) {
            Object[] argumentos = new Object[1];
            argumentos[0] = DateTimeFormatUtils.formatShortDate(duracion * 60000L + SecureStore.serverClock.serverNowMillis());
            horaFin = ResourceFormatter.getString(this, R.string.video_termina, argumentos);
        }
        Context context = meta.getContext();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color = context.getColor(R.color.texto_3);
        // The gap between parts is 6 dp rounded to pixels, for example 12 px at density 2.
        int separacion = DimensionUtils.roundToPx(context.getResources().getDisplayMetrics().density * 6.0F);
        Iterator iterator = partes.iterator();
        while (iterator.hasNext()) {
            String parte = (String) iterator.next();
            if (!Strs.isBlank(parte)) {
                Lang.appendSeparator(builder, separacion, color);
                // Espacios duros para que cada dato no se parta entre lineas
                if (!parte.equals(generos)) {
                    parte = parte.replace(' ', '\u00a0');
                }
                Lang.append(builder, parte);
            }
        }
        if (!Strs.isBlank(horaFin)) {
            Lang.appendSeparator(builder, separacion, color);
            String texto = horaFin.replace(' ', '\u00a0');
            Lang.appendStyled(builder, texto, new ForegroundColorSpan(color));
        }
        meta.setText(builder);
        CharSequence text = meta.getText();
        meta.setVisibility(text.length() == 0 ? 8 : 0);
        // The meta line is hidden when empty; metaDefinitiva and metaVacia record the result for
        // later renders.
        metaDefinitiva = !provisional;
        CharSequence textoFinal = meta.getText();
        metaVacia = textoFinal.length() == 0;
    }

    public final void actualizarFavorito() {
        // TV buttons use the add and remove favorite texts with start icons; phone buttons use the
        // shorter labels and heart icons.
        if (modoTv) {
            TextView favorito = (TextView) findViewById(R.id.favorito);
            boolean esFavorito = item.favorite;
            favorito.setText(esFavorito ? R.string.vod_menu_quitar_favorito : R.string.vod_menu_agregar_favorito);
            TextIconUtils.setCompoundIcon(favorito, esFavorito ? R.drawable.ico_favorite : R.drawable.ico_favorite_outline,
                    16, false, 8);
            return;
        }
        TextView favorito = (TextView) findViewById(R.id.favorito);
        boolean esFavorito = item.favorite;
        favorito.setText(esFavorito ? R.string.en_favoritos : R.string.favorito);
        PhoneUi.setIcon(favorito, esFavorito ? R.drawable.ic_corazon : R.drawable.ic_corazon_vacio);
    }

    public final void mostrarDetalle(MovieInfo info, int temporadasTotal) {
        if (modoTv) {
            // On TV the detail always renders as final meta and replaces the skeletons. The note
            // view appears only when synopsis, cast and director are all blank.
            actualizarMetaTv(temporadasTotal, info, false);
            String poster = info.poster;
            ocultarEsqueletos();
            TextView trama = (TextView) findViewById(R.id.trama);
            String sinopsis = info.plot;
            trama.setText(Strs.trim(sinopsis).toString());
            trama.setVisibility(Strs.isBlank(sinopsis) ? 8 : 0);
            boolean sinDatos = Strs.isBlank(sinopsis) && Strs.isBlank(info.cast) && Strs.isBlank(info.director);
            findViewById(R.id.ficha_nota).setVisibility(sinDatos ? 0 : 8);
            mostrarDatosTv(info);
            if (conFondo) {
                String urlFondo = info.fanart;
                // The backdrop is reloaded only for a new non-blank URL. A cached bitmap is set
                // directly; otherwise the previous BackdropTask is cancelled and a new one is
                // launched.
                if (!Strs.isBlank(urlFondo) && !urlFondo.equals(fondoActual)) {
                    fondoActual = urlFondo;
                    ImageView vistaFondo = (ImageView) findViewById(R.id.fondo);
                    int ancho = getResources().getDimensionPixelSize(R.dimen.ficha_tv_fondo_ancho);
                    Bitmap bitmap = TmdbImageLoader.getCached(ancho, urlFondo, false);
                    if (bitmap != null) {
                        vistaFondo.setImageBitmap(bitmap);
                        return;
                    }
                    ChannelLoader anterior = trabajoFondo;
                    if (anterior != null) {
                        anterior.cancel(null);
                    }
                    BackdropTask tarea = new BackdropTask(urlFondo, ancho, vistaFondo, this, null, (byte) 1);
                    trabajoFondo = Coroutines.launch(this.scope, null, tarea, 3);
                    return;
                }
            } else {
                // Without a backdrop, the detail's poster is used only when the item itself has
                // none.
                if (Strs.isBlank(item.logo) && !Strs.isBlank(poster)) {
                    mostrarPoster(poster);
                    return;
                }
            }
        } else {
            // Mask 4 renders the phone meta as final with the real season count.
            actualizarMetaConDefectos(this, info, temporadasTotal, 4);
            boolean reservar = this.reservarEspacio;
            View esqueleto = findViewById(R.id.esqueleto_datos);
            int alto;
            if (esqueleto != null) {
                // The skeleton height is read before ocultarEsqueletos hides it, so it can serve
                // as a minimum height for the data rows.
                alto = esqueleto.getHeight();
            } else {
                alto = 0;
            }
            ocultarEsqueletos();
            ColumnaFicha columna = (ColumnaFicha) findViewById(R.id.columna);
            if (columna != null) {
                // A new detail collapses the column and limits the title to 3 lines.
                columna.datosOcultos = false;
                TextView titulo = (TextView) columna.findViewById(R.id.titulo);
                if (titulo != null) {
                    titulo.setMaxLines(3);
                }
            }
            TextView trama = (TextView) findViewById(R.id.trama);
            String sinopsis = info.plot;
            String poster = info.poster;
            PhoneUi.setSynopsis(trama, sinopsis, reservar);
            if (tipo == ContentType.PELICULA) {
                LinearLayout datos = (LinearLayout) findViewById(R.id.datos);
                // Each value is limited to 550 dp minus its label width, clamped at 0. For
                // example, at density 2 with a 200 px label, 1100 − 200 = 900 px.
                int anchoMaximo = dpToPx(550);
                datos.removeAllViews();
                ValuePair[] pares = new ValuePair[2];
                Integer etiquetaDirector = R.string.ficha_director;
                String director = info.director;
                pares[0] = new ValuePair(etiquetaDirector, director);
                Integer etiquetaReparto = R.string.ficha_con;
                String reparto = info.cast;
                pares[1] = new ValuePair(etiquetaReparto, reparto);
                Iterable todos = ArrayFns.listOf(pares);
                ArrayList conValor = new ArrayList<>();
                for (Object par : todos) {
                    // Director and cast rows are added only when their text is non-blank; with
                    // neither, the data block is GONE.
                    if (!Strs.isBlank((CharSequence) ((ValuePair) par).second)) {
                        conValor.add(par);
                    }
                }
                LayoutInflater inflater = LayoutInflater.from(datos.getContext());
                int total = conValor.size();
                int n = 0;
                while (n < total) {
                    Object elemento = conValor.get(n);
                    n++;
                    ValuePair par = (ValuePair) elemento;
                    int etiquetaId = ((Number) par.first).intValue();
                    String texto = (String) par.second;
                    View fila = inflater.inflate(R.layout.fila_ficha, datos, false);
                    TextView etiqueta = (TextView) fila.findViewById(R.id.etiqueta);
                    etiqueta.setText(etiquetaId);
                    TextView valor = (TextView) fila.findViewById(R.id.valor);
                    valor.setText(texto);
                    if (anchoMaximo > 0) {
                        int ancho = anchoMaximo - etiqueta.getLayoutParams().width;
                        if (ancho < 0) {
                            ancho = 0;
                        }
                        valor.setMaxWidth(ancho);
                    }
                    datos.addView(fila);
                }
                datos.setVisibility(conValor.isEmpty() ? 8 : 0);
                // When space is reserved, the block keeps the skeleton's height and turns
                // INVISIBLE instead of GONE, so the content below does not jump.
                if (reservar && alto > 0) {
                    datos.setMinimumHeight(alto);
                    if (datos.getVisibility() == 8) {
                        datos.setVisibility(4);
                    }
                }
            }
            if (Strs.isBlank(item.logo) && !Strs.isBlank(poster)) {
                mostrarPoster(poster);
            }
        }
    }

    public final void actualizarMeta(int temporadasTotal, MovieInfo info, boolean provisional) {
        if (modoTv) {
            actualizarMetaTv(temporadasTotal, info, provisional);
            return;
        }
        ultimaMeta = new Triple(info, temporadasTotal, provisional);
        TextView meta = (TextView) findViewById(R.id.meta);
        String estreno = info.releaseDate;
        boolean sinEstreno = Strs.isBlank(estreno);
        String textoTemporadas = "";
        Integer margenGuardado = null;
        if (sinEstreno) {
            estreno = item.getYear();
            if (estreno == null) {
                estreno = "";
            }
        }
        // Without a detail rating, a positive item rating is scaled down by 10, for example 75
        // becomes 7.5. Zero or negative ratings leave it null.
        Double puntuacion = info.rating;
        if (puntuacion == null) {
            int nota = item.rating;
            Number notaValida = nota;
            if (nota <= 0) {
                notaValida = null;
            }
            if (notaValida != null) {
                puntuacion = notaValida.intValue() / 10.0;
            } else {
                puntuacion = null;
            }
        }
        MovieInfo completa = copiaMeta(info, estreno, null, puntuacion);
        if (temporadasTotal > 0) {
            Resources resources = getResources();
            textoTemporadas = ResourceFormatter.getQuantityStringFromResources(resources, R.plurals.temporadas, temporadasTotal, temporadasTotal);
        }
        anchoMeta = meta.getWidth();
        // Width available for text is the view width minus compound padding, clamped at 0. At 0,
        // before the view is laid out, the genre trimming is skipped.
        int anchoDisponible = meta.getWidth() - meta.getCompoundPaddingLeft() - meta.getCompoundPaddingRight();
        int visibilidad = 0;
        if (anchoDisponible < 0) {
            anchoDisponible = 0;
        }
        boolean esSerie;
        if (tipo == ContentType.SERIE) {
            esSerie = true;
        } else {
            esSerie = false;
        }
        Resources resources = meta.getResources();
        MovieInfo conGeneros = copiaMeta(completa, null, Genres.localize(resources, completa.genre), null);
        SpannableStringBuilder builder = PhoneUi.buildMeta(meta, conGeneros, textoTemporadas, provisional, esSerie);
        if (anchoDisponible > 0) {
            // Genres are split on commas, trimmed, and empty pieces dropped, giving the list the
            // trimming loop shortens.
            Iterable partes = Strs.split(conGeneros.genre, new char[]{','}, 6);
            ArrayList recortados = new ArrayList<>(CollectionUtils.sizeOrDefault(partes, 10));
            for (String parte : (Iterable<String>) partes) {
                recortados.add(Strs.trim(parte).toString());
            }
            ArrayList generos = new ArrayList<>();
            int total = recortados.size();
            int n = 0;
            while (n < total) {
                Object genero = recortados.get(n);
                n++;
                if (((String) genero).length() > 0) {
                    generos.add(genero);
                }
            }
            // Quita generos del final hasta que la linea quepa
            for (int cuantos = generos.size(); cuantos > 0
                    && Layout.getDesiredWidth(builder, 0, builder.length(), meta.getPaint()) > anchoDisponible;
                    cuantos--, builder = PhoneUi.buildMeta(meta,
                    copiaMeta(conGeneros, null, CollectionFns.join(CollectionFns.take(generos, cuantos), ", ",
                            null, 62), null), textoTemporadas, provisional, esSerie)) {}
        }
        meta.setText(builder);
        metaDefinitiva = !provisional;
        boolean vacia;
        // Only a final render can make the line count as empty; provisional renders keep it
        // visible.
        if (!provisional) {
            CharSequence text = meta.getText();
            if (text.length() == 0) {
                vacia = true;
            } else {
                vacia = false;
            }
        } else {
            vacia = false;
        }
        if (vacia != metaVacia) {
            int extra;
            // When the line becomes empty with space reserved, its old height plus top margin
            // becomes margenExtra. For example, 40 px high with an 8 px margin gives 48. Any other
            // change resets it to 0.
            if (vacia && reservarEspacio && meta.getVisibility() != 8 && meta.getHeight() > 0) {
                int alto = meta.getHeight();
                ViewGroup.LayoutParams layoutParams = meta.getLayoutParams();
                extra = alto + ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            } else {
                extra = 0;
            }
            margenExtra = extra;
            metaVacia = vacia;
        }
        if (vacia) {
            visibilidad = 8;
        }
        if (meta.getVisibility() != visibilidad) {
            meta.setVisibility(visibilidad);
        }
        View trama = (TextView) findViewById(R.id.trama);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) trama.getLayoutParams();
        // El margen original de la trama se guarda en su tag para poder sumarle el hueco de la meta
        Object tag = trama.getTag(R.id.meta);
        if (tag instanceof Integer) {
            margenGuardado = (Integer) tag;
        }
        int margenBase;
        // The synopsis' first bottom margin is saved in its tag under R.id.meta, so repeated calls
        // add margenExtra to the base instead of piling it up.
        if (margenGuardado != null) {
            margenBase = margenGuardado;
        } else {
            margenBase = params.bottomMargin;
            trama.setTag(R.id.meta, Integer.valueOf(margenBase));
        }
        int bottomMargin = params.bottomMargin;
        int deseado = margenBase + margenExtra;
        if (bottomMargin != deseado) {
            params.bottomMargin = deseado;
            trama.setLayoutParams(params);
        }
    }

    public final void mostrarPoster(String url) {
        if (!AppUtils.equalsNullSafe(url, posterActual)) {
            posterActual = url;
            if (!modoTv) {
                // On phone series the poster, 120 dp wide, becomes the blurred backdrop. A cached
                // bitmap is shown at once; otherwise the previous poster task is cancelled and a
                // SeriesPosterTask is launched.
                if (tipo == ContentType.SERIE) {
                    ChannelLoader anterior = trabajoPoster;
                    if (anterior != null) {
                        anterior.cancel(null);
                    }
                    int ancho = dpToPx(120);
                    Bitmap bitmap = TmdbImageLoader.getCached(ancho, url, true);
                    if (bitmap != null) {
                        mostrarFondo(bitmap);
                        return;
                    }
                    SeriesPosterTask tarea = new SeriesPosterTask(url, ancho, this, null);
                    trabajoPoster = Coroutines.launch(this.scope, null, tarea, 3);
                    return;
                }
                ImageView poster = (ImageView) findViewById(R.id.logo);
                String anio = item.getYear();
                if (anio == null) {
                    anio = "";
                }
                float radio = getResources().getDimension(R.dimen.radio_imagen);
                int ancho = getResources().getDimensionPixelSize(R.dimen.ficha_poster_ancho);
                // Phone movies load the poster into the poster view, with a placeholder drawn from
                // the cleaned name and year text and the image corner radius.
                TmdbImageLoader.load(poster, url, ancho, true, 0,
                        DimensionUtils.buildPosterCard(this, TitleFormatter.clean(item.name), anio, false, radio), radio, 0.0F,
                        new DetailUiUpdater(this, (byte) 1), 272);
                return;
            }
            // On TV the poster plate and logo are used only when no backdrop layout is active.
            if (!conFondo) {
                ImageView poster = (ImageView) findViewById(R.id.logo);
                findViewById(R.id.ficha_logo).setVisibility(0);
                TmdbImageLoader.load(poster, url, getResources().getDimensionPixelSize(R.dimen.ficha_tv_placa_ancho), true, 0,
                        null, getResources().getDimension(R.dimen.r_medio), 0.0F, null, 816);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 41 is used only when playback was started from search. On return the screen
        // hides itself before launching the new stack.
        if (requestCode == 41 && desdeBuscar && !isFinishing()) {
            if (AppState.currentAccount() != null) {
                getContentRoot().setVisibility(4);
                // Al volver del reproductor abierto desde la busqueda se reconstruye la pila hasta "seguir viendo"
                Intent inicio = new Intent(this, InicioActivity.class).addFlags(67108864);
                long id = getIntent().getLongExtra("id", -1L);
                Intent vod = new Intent(this, VodActivity.class).putExtra("tipo", (int) tipo.code);
                vod.putExtra("abrir_en", "*seguir");
                if (id >= 0L) {
                    vod.putExtra("enfocar", id);
                }
                startActivities(new Intent[]{inicio, vod});
                overridePendingTransition(R.anim.aparecer, R.anim.quieto);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        SerieTvPresenter nav = navegador;
        if (nav != null) {
            Activity activity = nav.activity;
            View foco = activity.getCurrentFocus();
            // When focus is inside the TV lists, Back returns to the play button and resets the
            // remembered button instead of closing the screen.
            if ((foco != null || (foco = activity.getWindow().getDecorView().findFocus()) != null)
                    && ResultUtils.isDescendantOf(foco, nav.episodesView)) {
                nav.pendingFocusId = R.id.reproducir;
                nav.closePanel(R.id.reproducir);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ContentType serieTipo = ContentType.SERIE;
        super.onCreate(bundle);
        // Type code 1 is used when the intent has none. A series gets the series layout, and every
        // other type the default detail layout.
        int codigoTipo = getIntent().getIntExtra("tipo", 1);
        this.tipo = ContentType.fromCode(codigoTipo);
        desdeBuscar = getIntent().getBooleanExtra("desde_buscar", false);
        setContentView(tipo == serieTipo ? R.layout.detalle_serie : R.layout.detalle);
        boolean tieneCuerpo;
        if (getContentRoot().findViewById(R.id.ficha_cuerpo) != null) {
            tieneCuerpo = true;
        } else {
            tieneCuerpo = false;
        }
        modoTv = tieneCuerpo;
        serieTv = tipo == serieTipo && tieneCuerpo;
        View marco = findViewById(R.id.marco);
        // Insets apply to the marco view when the layout has one, and to the root otherwise.
        applyWindowInsets(marco == null ? getContentRoot() : marco, false, true, null);
        long id = getIntent().getLongExtra("id", -1L);
        Account cuenta = AppState.currentAccount();
        // Without an account the screen closes before any views are wired.
        if (cuenta == null) {
            finish();
            return;
        }
        cuentaId = cuenta.id;
        if (tipo == serieTipo) {
            EpisodesAdapter adaptador = this.adaptadorEpisodios;
            // TV series hand both lists to the SerieTvPresenter. Phone series set up vertical
            // linear lists, the episode click listener and a global focus listener tied to the
            // episode veil.
            if (serieTv) {
                SerieTvPresenter nav = new SerieTvPresenter(this, new DetailUiUpdater(this, (byte) 2),
                        new DetailItemAction(this, (byte) 0));
                navegador = nav;
                temporadas = nav.seasonList;
                episodios = nav.episodeList;
                ((TextView) findViewById(R.id.ficha_nota)).setText(R.string.serie_ficha_sin_datos);
            } else {
                (temporadas = (ListaTv) findViewById(R.id.temporadas)).setLayoutManager(new LinearLayoutManager(this, 1, false));
                temporadas.setAdapter(adaptadorTemporadas);
                (episodios = (ListaTv) findViewById(R.id.episodios)).setLayoutManager(new LinearLayoutManager(this, 1, false));
                episodios.setAdapter(adaptador);
                adaptador.clickListener = new DetailItemAction(this, (byte) 1);
                View veloEpisodios = findViewById(R.id.velo_episodios);
                getWindow().getDecorView().getViewTreeObserver()
                        .addOnGlobalFocusChangeListener(new EpisodesFocusListener(this, veloEpisodios));
            }
        }
        View raiz = getContentRoot();
        TextView trama = (TextView) raiz.findViewById(R.id.trama);
        CharSequence textoOriginal = trama.getText();
        // Se mide la altura de tres lineas para dimensionar el esqueleto de la trama
        String linea = raiz.getContext().getString(R.string.ficha_con);
        ArrayList lineas = new ArrayList<>(3);
        for (int n = 0; n < 3; n++) {
            lineas.add(linea);
        }
        trama.setText(CollectionFns.join(lineas, "\n", null, 62));
        trama.measure(0, 0);
        int altoTrama = trama.getMeasuredHeight() - trama.getPaddingTop() - trama.getPaddingBottom();
        trama.setText(textoOriginal);
        EsqueletoTexto esqueletoTrama = (EsqueletoTexto) raiz.findViewById(R.id.esqueleto_trama);
        if (esqueletoTrama != null) {
            // Three synopsis bars at 100%, 94% and 58% width, each 60% of the text size thick,
            // spread over the measured height.
            EsqueletoTexto.configure(esqueletoTrama,
                    ArrayFns.listOf(new ElementoTexto[]{new ElementoTexto(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 254),
                    new ElementoTexto(0.94F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 254),
                    new ElementoTexto(0.58F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 254)}), trama.getLineHeight(), altoTrama,
                    trama.getTextSize() * 0.6F, trama.getMaxWidth() - trama.getPaddingLeft() - trama.getPaddingRight(),
                    0.0F, 0.0F, 0.0F, trama.getLineSpacingExtra(), 736);
        }
        EsqueletoTexto esqueletoDatos = (EsqueletoTexto) raiz.findViewById(R.id.esqueleto_datos);
        if (esqueletoDatos != null) {
            LinearLayout datos = (LinearLayout) raiz.findViewById(R.id.datos);
            if (datos != null) {
                String muestra = raiz.getContext().getString(R.string.ficha_con);
                View fila = LayoutInflater.from(raiz.getContext()).inflate(R.layout.fila_ficha, datos, false);
                TextView valor = (TextView) fila.findViewById(R.id.valor);
                valor.setText(muestra);
                // A sample data row is measured to size the two data skeleton bars. Each row is
                // the row height plus its top margin, and the skeleton covers two rows.
                fila.measure(0, 0);
                ViewGroup.LayoutParams layoutParams = fila.getLayoutParams();
                int margenSuperior = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
                int anchoEtiqueta = fila.findViewById(R.id.etiqueta).getLayoutParams().width;
                int altoFila = fila.getMeasuredHeight() + margenSuperior;
                List barras = ArrayFns.listOf(new ElementoTexto[]{new ElementoTexto(0.34F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 252),
                        new ElementoTexto(0.82F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 252)});
                float grosor = valor.getTextSize() * 0.6F;
                int anchoTotal = valor.getMaxWidth() + anchoEtiqueta;
                float anchoEtiquetaF = anchoEtiqueta;
                EsqueletoTexto.configure(esqueletoDatos, barras, altoFila, altoFila * 2, grosor, anchoTotal,
                        anchoEtiquetaF, anchoEtiquetaF * 0.6F, margenSuperior, 0.0F, 768);
            }
        }
        if (tipo == serieTipo && !serieTv) {
            View raizSerie = getContentRoot();
            DisplayMetrics metricas = raizSerie.getResources().getDisplayMetrics();
            Resources resources = raizSerie.getResources();
            float margen = resources.getDimension(R.dimen.margen_listas_h);
            EsqueletoTexto esqueletoTemporadas = (EsqueletoTexto) raizSerie.findViewById(R.id.esqueleto_temporadas);
            if (esqueletoTemporadas != null) {
                int anchoTemporadas = resources.getDimensionPixelSize(R.dimen.ancho_temporadas);
                LayoutInflater inflater = LayoutInflater.from(raizSerie.getContext());
                ViewParent padre = esqueletoTemporadas.getParent();
                View fila = inflater.inflate(R.layout.fila_temporada,
                        padre instanceof ViewGroup ? (ViewGroup) padre : null, false);
                TextView nombre = (TextView) fila.findViewById(R.id.nombre);
                nombre.setText(ResourceFormatter.getStringFromResources(resources, R.string.temporada, Integer.valueOf(1)));
                TextView cantidad = (TextView) fila.findViewById(R.id.cantidad);
                cantidad.setText(ResourceFormatter.getQuantityStringFromResources(resources, R.plurals.episodios, 9, Integer.valueOf(9)));
                // Each season row is measured at exactly the season list width
                // (MeasureSpec.EXACTLY) and laid out, so the skeleton bars can match its name and
                // count text.
                fila.measure(View.MeasureSpec.makeMeasureSpec(anchoTemporadas, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(0, 0));
                fila.layout(0, 0, fila.getMeasuredWidth(), fila.getMeasuredHeight());
                float altoFila = fila.getMeasuredHeight();
                ArrayList barras = new ArrayList<>();
                // Eight skeleton rows, each with a bar for the name and a shorter one for the
                // count, stacked one row height apart.
                for (int n = 0; n < 8; n++) {
                    float arriba = n * altoFila;
                    float ancho = anchoTemporadas - margen;
                    barras.add(PhoneUi.skeletonBar(fila, margen, metricas, nombre, arriba, ancho - 10.0F * metricas.density));
                    barras.add(PhoneUi.skeletonBar(fila, margen, metricas, cantidad, arriba, ancho - 30.0F * metricas.density));
                }
                EsqueletoTexto.configure(esqueletoTemporadas, barras, 1, 0, 7.0F * metricas.density, 0, 0.0F, 0.0F,
                        0.0F, 0.0F, 496);
            }
            EsqueletoTexto esqueletoEpisodios = (EsqueletoTexto) raizSerie.findViewById(R.id.esqueleto_episodios);
            if (esqueletoEpisodios != null) {
                float aire = resources.getDimension(R.dimen.fila_episodio_aire);
                float altoMiniatura = resources.getDimension(R.dimen.miniatura_alto);
                // An episode row is the thumbnail height plus padding above and below; text bars
                // start 16 dp past the thumbnail's right edge.
                float altoFila = 2.0F * aire + altoMiniatura;
                float finMiniatura = resources.getDimension(R.dimen.miniatura_ancho) + margen;
                float xTexto = 16.0F * metricas.density + finMiniatura;
                float radio = resources.getDimension(R.dimen.radio_imagen);
                ArrayList barras = new ArrayList<>();
                int n = 0;
                // Six skeleton rows, each with a thumbnail bar and four text bars at fixed dp
                // offsets from the row top.
                while (n < 6) {
                    float arriba = n * altoFila + aire;
                    barras.add(new ElementoTexto(1.0F, margen, arriba, resources.getDimension(R.dimen.miniatura_ancho),
                            altoMiniatura, 0.0F, radio, 66));
                    float densidad = metricas.density;
                    barras.add(new ElementoTexto(0.45F, xTexto, arriba, 0.0F, 7.2F * densidad, margen, 3.6F * densidad, 18));
                    densidad = metricas.density;
                    barras.add(new ElementoTexto(0.7F, xTexto, 24.0F * densidad + arriba, 0.0F, 9.9F * densidad, margen,
                            5.0F * densidad, 18));
                    densidad = metricas.density;
                    barras.add(new ElementoTexto(1.0F, xTexto, 51.0F * densidad + arriba, 0.0F, 7.5F * densidad, margen,
                            3.75F * densidad, 18));
                    densidad = metricas.density;
                    barras.add(new ElementoTexto(0.92F, xTexto, 65.0F * densidad + arriba, 0.0F, 7.5F * densidad, margen,
                            3.75F * densidad, 18));
                    n++;
                }
                EsqueletoTexto.configure(esqueletoEpisodios, barras, 1, 0, 7.0F * metricas.density, 0, 0.0F, 0.0F,
                        0.0F, 0.0F, 496);
            }
        }
        View raizTitulo = getContentRoot();
        Resources recursos = raizTitulo.getResources();
        // When the ficha_alinea flag is set, the title is pinned to the top (Gravity.TOP) and the
        // column's top padding is adjusted.
        if (recursos.getBoolean(R.bool.ficha_alinea)) {
            TextView titulo = (TextView) raizTitulo.findViewById(R.id.titulo);
            if (titulo != null) {
                View columna = raizTitulo.findViewById(R.id.columna);
                if (columna != null) {
                    ViewGroup.LayoutParams layoutParams = titulo.getLayoutParams();
                    LinearLayout.LayoutParams params;
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        params = (LinearLayout.LayoutParams) layoutParams;
                    } else {
                        params = null;
                    }
                    if (params != null) {
                        params.gravity = 48;
                        titulo.setLayoutParams(params);
                    }
                    int arribaPoster = recursos.getDimensionPixelSize(R.dimen.ficha_poster_arriba);
                    int paddingLeft = columna.getPaddingLeft();
                    Paint paint = new TextPaint(titulo.getPaint());
                    Rect rect = new Rect();
                    paint.getTextBounds("H", 0, 1, rect);
                    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                    // Alinea la parte alta de las mayusculas del titulo con la parte alta del poster
                    int hueco = -(titulo.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent) + rect.top;
                    int desdeArriba = titulo.getPaddingTop() + hueco;
                    int relleno = arribaPoster - (desdeArriba < 0 ? 0 : desdeArriba);
                    columna.setPadding(paddingLeft, relleno < 0 ? 0 : relleno, columna.getPaddingRight(),
                            columna.getPaddingBottom());
                }
            }
        }
        // Favorite, play and "from the start" clicks go to DetailClickListener, which is told
        // apart by its tag.
        findViewById(R.id.favorito).setOnClickListener(new DetailClickListener(this, (byte) 0));
        findViewById(R.id.reproducir).setOnClickListener(new DetailClickListener(this, (byte) 1));
        findViewById(R.id.desde_principio).setOnClickListener(new DetailClickListener(this, (byte) 2));
        if (modoTv) {
            View raizTv = getContentRoot();
            TextView desdePrincipio = (TextView) raizTv.findViewById(R.id.desde_principio);
            TextIconUtils.setCompoundIcon(desdePrincipio, R.drawable.ico_replay, 16, false, 8);
            View cuerpo = raizTv.findViewById(R.id.ficha_cuerpo);
            int[] botones = {R.id.reproducir, R.id.desde_principio, R.id.favorito};
            // On TV each action button gets a focus zoom inside the body, and the buttons start
            // with their play and add-to-favorites texts and icons.
            for (int n = 0; n < 3; n++) {
                View boton = raizTv.findViewById(botones[n]);
                ResultUtils.animateOnFocus(boton, cuerpo, 1.1F, R.animator.crece_110, R.animator.crece_105);
            }
            TextView botonReproducir = (TextView) findViewById(R.id.reproducir);
            String texto = getString(R.string.reproducir);
            botonReproducir.setText(texto);
            TextIconUtils.setCompoundIcon(botonReproducir, R.drawable.ico_play_arrow, 16, false, 8);
            TextView botonFavorito = (TextView) findViewById(R.id.favorito);
            botonFavorito.setText(R.string.vod_menu_agregar_favorito);
            TextIconUtils.setCompoundIcon(botonFavorito, R.drawable.ico_favorite_outline, 16, false, 8);
        } else {
            TextView botonReproducir = (TextView) findViewById(R.id.reproducir);
            String texto = getString(R.string.reproducir);
            PhoneUi.setButtonText(botonReproducir, texto, false, null);
            PhoneUi.setIcon((TextView) findViewById(R.id.desde_principio), R.drawable.ic_boton_desde_principio);
            PhoneUi.setIcon((TextView) findViewById(R.id.favorito), R.drawable.ic_corazon_vacio);
        }
        TextView reloj = (TextView) findViewById(R.id.reloj);
        // A clock view, when present, is updated from a tick flow collected for the activity's
        // lifetime.
        if (reloj != null) {
            PeriodicRefreshCoroutine pulso = new PeriodicRefreshCoroutine(2, null, (byte) 2);
            observe(new FlowCollector(pulso, (byte) 2), new SettingsTextUpdater(reloj, null, (byte) 4));
        }
        // Layout listeners on the meta and synopsis views, and the synopsis click, exist only in
        // the phone layout.
        if (!modoTv) {
            ((TextView) findViewById(R.id.meta)).addOnLayoutChangeListener(new DetailLayoutListener(this, (byte) 0));
            View vistaTrama = (TextView) findViewById(R.id.trama);
            vistaTrama.setOnClickListener(new DetailClickListener(this, (byte) 3));
            vistaTrama.addOnLayoutChangeListener(new DetailLayoutListener(this, (byte) 1));
        }
        Intent intent = getIntent();
        StreamItem leido = ItemUtils.fromIntent(intent);
        StreamItem inicial;
        // The item passed in the intent is rebuilt with this screen's type and intent id so it can
        // be shown at once. LoadItemTask is launched in both cases, with a different tag when
        // nothing was shown yet.
        if (leido != null) {
            inicial = new StreamItem(tipo, id, leido.name, leido.logo, leido.number, leido.extension, leido.epg,
                    leido.category, leido.favorite, leido.adult, leido.year, leido.rating, leido.quality);
        } else {
            inicial = null;
        }
        if (inicial != null) {
            mostrarItem(inicial);
            Coroutines.launch(this.scope, null, new LoadItemTask(this, cuenta, id, null, (byte) 0), 3);
        } else {
            Coroutines.launch(this.scope, null, new LoadItemTask(this, cuenta, id, null, (byte) 1), 3);
        }
        // Cleared only after the first render, so a backdrop set during onCreate appears without a
        // crossfade.
        primeraCarga = false;
    }

    @Override
    public final void onDestroy() {
        // Releases the keyed loader, then cancels the navigator's pending season change, animator,
        // hide runnable and global focus listener.
        cargador.cancel();
        SerieTvPresenter nav = navegador;
        if (nav != null) {
            nav.pendingScrollSeason = -1;
            nav.seasonList.removeCallbacks(nav.seasonScrollTask);
            ValueAnimator animator = nav.panelAnimator;
            if (animator != null) {
                animator.cancel();
            }
            nav.thumbnail.removeCallbacks(nav.thumbnailTask);
            nav.activity.getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalFocusChangeListener(nav.focusListener);
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The first onStart is skipped because onCreate already loaded everything. Later starts
        // sync series progress with mask 7 or reload movie details.
        if (iniciada && item != null) {
            if (tipo == ContentType.SERIE) {
                sincronizarProgreso(this, null, null, 7);
            } else {
                cargarPelicula();
            }
        }
        iniciada = true;
    }

    public final void mostrarDatosTv(MovieInfo info) {
        Iterable filas;
        // With no cast or director, the rows show category, source list and the item's name in the
        // list.
        if (Strs.isBlank(info.cast) && Strs.isBlank(info.director)) {
            // Sin reparto ni director se muestran los datos de la lista
            DeferredTask diferida = categoriaDiferida;
            // The category task is launched only while the deferred lookup is still pending, no
            // category is known and no task has started.
            if (diferida == null || categoria != null || !diferida.isActive()) {
                diferida = null;
            }
            if (diferida != null && trabajoCategoria == null) {
                trabajoCategoria = Coroutines.launch(this.scope, null,
                        new CategoryNameTask(diferida, this, info, null, (byte) 3), 3);
            }
            Account cuenta = AppState.currentAccount();
            String titulo = ((TextView) findViewById(R.id.titulo)).getText().toString();
            String vacio = "";
            String categoriaActual;
            DataRow filaCategoria = new DataRow(getString(R.string.ficha_categoria),
                    (categoriaActual = categoria) == null ? "" : categoriaActual, false);
            String etiquetaLista = getString(R.string.ficha_lista);
            String nombreLista;
            if (cuenta != null) {
                Resources resources = getResources();
                nombreLista = PanelStore.nombreLista(cuenta.entry, AppState.catalog, resources);
            } else {
                nombreLista = null;
            }
            String lista = nombreLista == null ? "" : nombreLista;
            DataRow filaLista = new DataRow(etiquetaLista, lista, false);
            String etiquetaNombre = getString(R.string.ficha_nombre_en_lista);
            String nombreEnLista = Strs.trim(item.name).toString();
            // The name in the list is shown only when it differs from the displayed title.
            if (AppUtils.equalsNullSafe(nombreEnLista, titulo)) {
                nombreEnLista = null;
            }
            String nombreMostrado = nombreEnLista != null ? nombreEnLista : vacio;
            filas = ArrayFns.listOf(new DataRow[]{filaCategoria, filaLista, new DataRow(etiquetaNombre, nombreMostrado, false)});
        } else {
            // With cast or director present, those two rows are marked as list rows so they can be
            // trimmed by name.
            filas = ArrayFns.listOf(new DataRow[]{new DataRow(getString(R.string.ficha_con), info.cast, true),
                    new DataRow(getString(R.string.ficha_director), info.director, true)});
        }
        LinearLayout datos = (LinearLayout) findViewById(R.id.datos);
        int anchoTexto = getResources().getDimensionPixelSize(R.dimen.ficha_tv_texto);
        datos.removeAllViews();
        ArrayList visibles = new ArrayList<>();
        for (Object fila : filas) {
            // Blank rows are dropped; with none left the data block is GONE.
            if (!Strs.isBlank(((DataRow) fila).value)) {
                visibles.add(fila);
            }
        }
        datos.setVisibility(visibles.isEmpty() ? 8 : 0);
        if (!visibles.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(datos.getContext());
            Resources resources = datos.getResources();
            ArrayList vistas = new ArrayList<>(CollectionUtils.sizeOrDefault(visibles, 10));
            int total = visibles.size();
            int n = 0;
            while (n < total) {
                n++;
                vistas.add(inflater.inflate(R.layout.fila_ficha_tv, datos, false));
            }
            TextView primeraEtiqueta = (TextView) ((View) CollectionFns.first(vistas)).findViewById(R.id.etiqueta);
            Iterator iterator = visibles.iterator();
            if (!iterator.hasNext()) {
                throw new java.util.NoSuchElementException();
            }
            DataRow primera = (DataRow) iterator.next();
            // Todas las etiquetas toman el ancho de la mas larga
            int anchoEtiqueta = (int) (float) Math.ceil(primeraEtiqueta.getPaint().measureText(primera.label));
            while (iterator.hasNext()) {
                DataRow fila = (DataRow) iterator.next();
                int ancho = (int) (float) Math.ceil(primeraEtiqueta.getPaint().measureText(fila.label));
                if (anchoEtiqueta < ancho) {
                    anchoEtiqueta = ancho;
                }
            }
            // Value width is the TV text width minus label width minus the e3 gap, clamped at 0.
            int anchoValor = anchoTexto - anchoEtiqueta - resources.getDimensionPixelSize(R.dimen.e3);
            if (anchoValor < 0) {
                anchoValor = 0;
            }
            Iterator iteradorFilas = visibles.iterator();
            int indice = 0;
            while (iteradorFilas.hasNext()) {
                int siguiente = indice + 1;
                DataRow fila = (DataRow) iteradorFilas.next();
                View vista = (View) vistas.get(indice);
                TextView etiqueta = (TextView) vista.findViewById(R.id.etiqueta);
                etiqueta.setText(fila.label);
                ViewGroup.LayoutParams layoutParams = etiqueta.getLayoutParams();
                layoutParams.width = anchoEtiqueta;
                etiqueta.setLayoutParams(layoutParams);
                TextView valor = (TextView) vista.findViewById(R.id.valor);
                boolean esLista = fila.isList;
                String texto = fila.value;
                if (esLista) {
                    TextPaint paint = valor.getPaint();
                    Iterable partes = Strs.split(texto, new char[]{','}, 6);
                    ArrayList recortadas = new ArrayList<>(CollectionUtils.sizeOrDefault(partes, 10));
                    for (String parte : (Iterable<String>) partes) {
                        recortadas.add(Strs.trim(parte).toString());
                    }
                    ArrayList noVacias = new ArrayList<>();
                    int cantidad = recortadas.size();
                    int m = 0;
                    while (m < cantidad) {
                        Object parte = recortadas.get(m);
                        m++;
                        if (((String) parte).length() > 0) {
                            noVacias.add(parte);
                        }
                    }
                    // Se quitan nombres del final hasta que el valor quepa en dos lineas
                    if (!noVacias.isEmpty() && anchoValor > 0) {
                        int cuantos = noVacias.size();
                        while (true) {
                            if (1 >= cuantos) {
                                texto = (String) CollectionFns.first(noVacias);
                                break;
                            }
                            texto = CollectionFns.join(CollectionFns.take(noVacias, cuantos), ", ", null, 62);
                            StaticLayout medida = StaticLayout.Builder.obtain(texto, 0, texto.length(), paint, anchoValor)
                                    .setIncludePad(false).build();
                            if (medida.getLineCount() <= 2) {
                                break;
                            }
                            cuantos--;
                        }
                    }
                }
                valor.setText(texto);
                // Every row after the first gets an e1 top margin.
                if (indice > 0) {
                    ViewGroup.LayoutParams paramsFila = vista.getLayoutParams();
                    ((ViewGroup.MarginLayoutParams) paramsFila).topMargin = resources.getDimensionPixelSize(R.dimen.e1);
                }
                datos.addView(vista);
                indice = siguiente;
            }
        }
    }

    public final void mostrarFondo(Bitmap bitmap) {
        Bitmap procesado = ViewUtils.prepareBackdrop(bitmap);
        ImageView fondo = (ImageView) findViewById(R.id.fondo);
        View velo = findViewById(R.id.velo);
        BackdropDrawable dibujo = new BackdropDrawable(procesado, 0.0F, null);
        DrawableSwap pendiente = finTransicion;
        if (pendiente != null) {
            // Any pending swap and veil animation are cancelled first, so a quick second image
            // does not mix with the first.
            fondo.removeCallbacks(pendiente);
        }
        finTransicion = null;
        if (velo != null) {
            ViewPropertyAnimator animator = velo.animate();
            if (animator != null) {
                animator.cancel();
            }
        }
        if (primeraCarga) {
            fondo.setImageDrawable(dibujo);
            if (velo != null) {
                velo.setAlpha(1.0F);
            }
            if (velo != null) {
                velo.setVisibility(0);
            }
        } else {
            // The crossfade starts from the current image, or from its second layer when a
            // transition is still showing, or from transparent when there is none.
            Drawable anterior = fondo.getDrawable();
            if (anterior instanceof TransitionDrawable) {
                anterior = ((TransitionDrawable) anterior).getDrawable(1);
            }
            Drawable inicio = anterior == null ? new ColorDrawable(0) : anterior;
            TransitionDrawable transicion = new TransitionDrawable(new Drawable[]{inicio, dibujo});
            // With cross-fade disabled the old layer stays drawn while the new one fades in over
            // 250 ms. The swap runs 300 ms later, after the fade has ended.
            transicion.setCrossFadeEnabled(false);
            fondo.setImageDrawable(transicion);
            transicion.startTransition(250);
            fondo.postDelayed(finTransicion = new DrawableSwap(fondo, dibujo, (byte) 16), 300L);
            if (velo != null) {
                // A hidden veil is made visible at alpha 0 and then faded to full over the same
                // 250 ms.
                if (velo.getVisibility() != 0) {
                    velo.setAlpha(0.0F);
                    velo.setVisibility(0);
                }
                velo.animate().alpha(1.0F).setDuration(250L);
            }
        }
    }

    /**
     * Hides only the synopsis and data skeletons; the season and episode skeletons are hidden by
     * the methods that fill those lists.
     */
    public final void ocultarEsqueletos() {
        View esqueletoTrama = findViewById(R.id.esqueleto_trama);
        if (esqueletoTrama != null) {
            esqueletoTrama.setVisibility(8);
        }
        View esqueletoDatos = findViewById(R.id.esqueleto_datos);
        if (esqueletoDatos != null) {
            esqueletoDatos.setVisibility(8);
        }
    }

    public final void reproducir(boolean desdePrincipio) {
        // Nothing happens without an item or while isRecentlyActive() is true.
        if (this.item != null && !isRecentlyActive()) {
            if (tipo == ContentType.SERIE) {
                EpisodeResult datos = serie;
                if (datos == null) {
                    LoadState estado = estadoSerie;
                    // While a series is still loading only a short toast (Toast.LENGTH_SHORT) is
                    // shown. After an error or an empty result, the press retries the load with
                    // skeletons shown again.
                    if (estado != LoadState.ERROR && estado != LoadState.SIN_EPISODIOS) {
                        Toast.makeText(this, R.string.serie_cargando, 0).show();
                        return;
                    }
                    // Tras un error o sin episodios se reintenta la carga
                    estadoSerie = LoadState.CARGANDO;
                    findViewById(R.id.serie_aviso).setVisibility(4);
                    TextView trama = (TextView) findViewById(R.id.trama);
                    // The synopsis is hidden only when it is showing its placeholder, so loaded
                    // text stays visible during the retry.
                    if (PhoneUi.showsPlaceholder(trama)) {
                        trama.setVisibility(4);
                    }
                    View esqueletoTemporadas = findViewById(R.id.esqueleto_temporadas);
                    if (esqueletoTemporadas != null) {
                        esqueletoTemporadas.setVisibility(0);
                    }
                    View esqueletoEpisodios = findViewById(R.id.esqueleto_episodios);
                    if (esqueletoEpisodios != null) {
                        esqueletoEpisodios.setVisibility(0);
                    }
                    cargarSerie();
                    return;
                }
                // Series playback resumes at the next unwatched episode, or the first episode if
                // none is found. When every episode is watched, the first episode restarts from
                // the beginning.
                if (!EpisodeProgress.allWatched(datos.episodes, progreso)) {
                    EpisodeResult actual = serie;
                    Episode episodio;
                    if (actual != null) {
                        episodio = EpisodeProgress.nextUnwatched(actual.episodes, progreso);
                    } else {
                        episodio = null;
                    }
                    if (episodio == null) {
                        episodio = EpisodeProgress.firstEpisode(datos);
                        if (episodio == null) {
                            return;
                        }
                    }
                    reproducirEpisodio(episodio, desdePrincipio);
                    return;
                }
                Episode primero = EpisodeProgress.firstEpisode(datos);
                if (primero != null) {
                    reproducirEpisodio(primero, true);
                }
            } else {
                Account session = AppState.currentAccount();
                if (session != null) {
                    Account cuenta = session;
                    ContentType pelicula = ContentType.PELICULA;
                    long posicion;
                    // Movies start at 0 when asked to play from the start; otherwise at the stored
                    // resume position for this account.
                    if (desdePrincipio) {
                        posicion = 0L;
                    } else {
                        CatalogDatabase db = getRepository();
                        posicion = posicionGuardada(db, cuenta.id, pelicula, item.id);
                    }
                    // Movies clear the episode queue so the player has no next episode.
                    CacheState.reset();
                    CatalogDatabase db = getRepository();
                    String id = cuenta.id;
                    db.markOpened(id, pelicula, item.id);
                                        SourceContract fuente = MathUtils.getResolver(session);
                    List urls = MathUtils.singletonList(fuente.getMovieUrl(session, item.id, item.extension));
                    String titulo = item.name;
                    // Playback key is account id, type 1 and item id, for example account "a1" and
                    // item 42 give "a1:1:42".
                    String clave = id + ":1:" + item.id;
                    long itemId = item.id;
                    boolean sinHistorial = item.adult;
                    boolean bloqueado = PinStore.matchesItemRuleNow(item);
                    SourceContract fuenteCabeceras = MathUtils.getResolver(session);
                    Map cabeceras = fuenteCabeceras.getHeaders(session, pelicula, item.id);
                    MovieDetails cache = StreamCache.INSTANCE.getCachedMovie(id, pelicula, item.id);
                    // Flags come from the cached detail when present, and 0 otherwise.
                    int marca = cache != null ? cache.info.bitrate : 0;
                    if (StreamPlayer.playChannel(new ActivityConfig(urls, false, titulo, clave, itemId, pelicula, posicion,
                            sinHistorial, bloqueado, marca, null, null, cabeceras, null, false, 27648), false)) {
                        Intent intent = new Intent(this, ReproductorActivity.class);
                        // From search, the player is started for result 41 so onActivityResult can
                        // rebuild the back stack.
                        if (desdeBuscar) {
                            startActivityForResult(intent, 41);
                            return;
                        }
                        startActivity(intent);
                    }
                }
            }
        }
    }

    public final void mostrarSinDetalle() {
        TextView trama = (TextView) findViewById(R.id.trama);
        // Acts only while the synopsis is not visible, so loaded detail is never cleared.
        if (trama.getVisibility() != 0) {
            int alto = 0;
            if (modoTv) {
                findViewById(R.id.ficha_nota).setVisibility(0);
                // On TV the note is shown and the data rows are built from an empty detail, which
                // gives the category, list and name rows.
                mostrarDatosTv(new MovieInfo());
                return;
            }
            boolean reservar = this.reservarEspacio;
            PhoneUi.setSynopsis(trama, "", reservar);
            View esqueleto = findViewById(R.id.esqueleto_datos);
            if (esqueleto != null) {
                alto = esqueleto.getHeight();
            }
            // Phone movies keep the skeleton's height on the data block, leaving it INVISIBLE
            // instead of GONE.
            if (tipo == ContentType.PELICULA && reservar && alto > 0) {
                View datos = findViewById(R.id.datos);
                datos.setMinimumHeight(alto);
                if (datos.getVisibility() == 8) {
                    datos.setVisibility(4);
                }
            }
        }
    }

    public final void reproducirEpisodio(Episode episodio, boolean desdePrincipio) {
        if (!isRecentlyActive()) {
            EpisodeResult datos = serie;
            if (datos != null) {
                List lista = datos.episodes;
                Account session = AppState.currentAccount();
                if (session != null) {
                    Account cuenta = session;
                    ContentType tipoEpisodio = ContentType.EPISODIO;
                    long posicion;
                    if (desdePrincipio) {
                        posicion = 0L;
                    } else {
                        CatalogDatabase db = getRepository();
                        posicion = posicionGuardada(db, cuenta.id, tipoEpisodio, episodio.id);
                    }
                    String nombreSerie = TitleFormatter.clean(item.name);
                    // Cola de reproduccion para pasar al siguiente episodio
                    CacheState.cachedTime = item.id;
                    CacheState.cachedKey = nombreSerie;
                    CacheState.cachedItems = lista;
                    CacheState.cachedCount = lista.indexOf(episodio);
                    CatalogDatabase db = getRepository();
                    // The series, not the episode, is marked as opened.
                    db.markOpened(cuenta.id, ContentType.SERIE, item.id);
                                        List urls = MathUtils.singletonList(MathUtils.getResolver(session).getEpisodeUrl(session, episodio));
                    String titulo = EpisodeTitles.describe(this, nombreSerie, episodio);
                    long episodioId = episodio.id;
                    // Playback key is account id, type 3 and episode id, for example "a1:3:7". The
                    // episode's own flags go into the request.
                    String clave = cuenta.id + ":3:" + episodioId;
                    long idReproduccion = episodio.id;
                    boolean sinHistorial = item.adult;
                    boolean bloqueado = PinStore.matchesItemRuleNow(item);
                    int marca = episodio.bitrate;
                    Map cabeceras = MathUtils.getResolver(session).getHeaders(session, tipoEpisodio, episodioId);
                    if (StreamPlayer.playChannel(new ActivityConfig(urls, false, titulo, clave, idReproduccion, tipoEpisodio,
                            posicion, sinHistorial, bloqueado, marca, null, null, cabeceras, null, false, 27648), false)) {
                        Intent intent = new Intent(this, ReproductorActivity.class);
                        if (desdeBuscar) {
                            startActivityForResult(intent, 41);
                            return;
                        }
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
