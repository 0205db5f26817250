/*
 * Drives the season and episode panel of a series detail screen. selectSeason fills the episode
 * list for a season index, picks the episode through selectedEpisodePosition and fills the detail
 * card through bindEpisodeDetail. The lists, titles, card and panel animation all read the same
 * state: seasons, episodesBySeason, watchProgress, selectedSeason, lastPositionBySeason and
 * preselectedEpisode. setPanelVisible slides the sheet and cross-fades views, using
 * applyPanelProgress for each frame. closePanel and showEpisodes run any pending season scroll
 * before they act.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.DetalleActivity;
import app.nucleo.ui.ListaConVentana;
import app.nucleo.ui.ListaTv;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Panel de temporadas y capítulos de una serie en la pantalla de detalle: listas, ficha del
 * capítulo con el foco y la animación que sube la hoja para asomar los capítulos.
 */
public final class SerieTvPresenter {

    public final DetalleActivity activity;
    public final DetailUiUpdater viewModel;
    public final DetailItemAction navigator;
    public final Resources resources;

    /** La hoja que se desliza entera al asomar los capítulos. */
    public final View sheetView;

    /**
     * Fades out when the panel becomes visible and fades back in when it closes, together with
     * shadeView.
     */
    public final View seriesCard;

    /** Velo que se muestra sobre la ficha mientras los capítulos están asomados. */
    public final View shadeView;
    /**
     * The opposite of seriesCard and shadeView: it fades in as the panel opens and out as it
     * closes.
     */
    public final View episodeBar;

    public final TextView seriesTitle;
    /**
     * selectSeason sets this to the season name, " - " and the plural episode count.
     */
    public final TextView seasonTitle;

    public final View episodesView;

    /**
     * closePanel only gives focus back to a button whose direct parent is this view.
     */
    public final View buttonsPanel;

    public final ListaTv seasonList;
    public final ListaTv episodeList;

    public final View episodeDetail;
    public final ImageView thumbnail;
    public final TextView episodeHeader;
    public final TextView episodeName;
    public final TextView episodeSchedule;
    public final ProgressBar progressBar;
    public final TextView synopsis;

    /** Se muestra cuando el capítulo no tiene ni sinopsis ni nombre. */
    public final View noteView;

    /**
     * Season numbers as Integers, indexed by selectedSeason; episodesOf turns an index into a
     * number before reading episodesBySeason.
     */
    public List seasons;
    /**
     * Keyed by season number, not by list index, and holds the episode list of each season.
     */
    public Map episodesBySeason;

    public String seriesName;

    /** Progreso de reproducción por capítulo. */
    public Map watchProgress;
    /**
     * Index into seasons, with -1 meaning none is selected; showEpisodes does nothing while it is
     * negative.
     */
    public int selectedSeason;

    public final ListAdapter seasonAdapter;
    public final SerieEpisodeAdapter episodeAdapter;

    /** Capítulo a preseleccionar al mostrar su temporada. */
    public Episode preselectedEpisode;

    /** Posición recordada del capítulo por temporada. */
    public final HashMap lastPositionBySeason;

    /** Botón al que devolver el foco al cerrar el panel. */
    public int pendingFocusId;

    /**
     * A value of 0 or more marks seasonScrollTask as pending; closePanel and showEpisodes then
     * cancel it and run it at once.
     */
    public int pendingScrollSeason;

    public final SerieTvTask seasonScrollTask;

    /**
     * bindEpisodeDetail compares the new URL with this one and only reschedules thumbnailTask when
     * they differ.
     */
    public String lastThumbnailUrl;
    public final SerieTvTask thumbnailTask;

    /**
     * Registered on the decor view's tree observer, so it sees focus changes in the whole window.
     */
    public final FocusChangeListener focusListener;

    /** Interpolador de la subida de la hoja, creado la primera vez que se usa. */
    public final LazyValue lazyInterpolator;

    /**
     * The running panel animation, kept so a later call can cancel it before starting a new one.
     */
    public ValueAnimator panelAnimator;
    /**
     * The state last asked for, not whether the animation has finished; setPanelVisible returns
     * early when it is unchanged.
     */
    public boolean panelVisible;

    /**
     * Every view must exist in the activity's layout. The two fade views go through
     * requireNonNull, so a missing one throws here.
     */
    public SerieTvPresenter(final DetalleActivity activity,
                          final DetailUiUpdater viewModel, final DetailItemAction navigator) {
        final android.content.res.Resources res = activity.getResources();
        this.activity = activity;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.resources = res;

        sheetView = activity.findViewById(R.id.hoja);
        seriesCard = activity.findViewById(R.id.ficha_serie);
        shadeView = activity.findViewById(R.id.velo_asoma);
        episodeBar = activity.findViewById(R.id.barra_capitulos);
        seriesTitle = activity.findViewById(R.id.barra_serie);
        seasonTitle = activity.findViewById(R.id.barra_temporada);

        episodesView = activity.findViewById(R.id.capitulos);
        buttonsPanel = activity.findViewById(R.id.ficha_botones);
        seasonList = activity.findViewById(R.id.temporadas);
        episodeList = activity.findViewById(R.id.episodios);
        episodeDetail = activity.findViewById(R.id.detalle_capitulo);
        thumbnail = activity.findViewById(R.id.miniatura);
        episodeHeader = activity.findViewById(R.id.capitulo_cabeza);
        episodeName = activity.findViewById(R.id.capitulo_nombre);
        episodeSchedule = activity.findViewById(R.id.capitulo_horario);
        progressBar = activity.findViewById(R.id.capitulo_avance);
        synopsis = activity.findViewById(R.id.capitulo_sinopsis);
        noteView = activity.findViewById(R.id.capitulo_nota);

        seasonAdapter = new ListAdapter(this, (byte) 0);
        episodeAdapter = new SerieEpisodeAdapter(this);
        // Starting with empty data and selectedSeason -1 makes episodesOf return an empty list and
        // selectedEpisodePosition return 0 before any data arrives.
        seasons = EmptyList.INSTANCE;
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        episodesBySeason = emptyMap;
        seriesName = "";
        watchProgress = emptyMap;
        selectedSeason = -1;
        lastPositionBySeason = new HashMap<>();
        // Until showEpisodes records another button, the play button is the default place to
        // return focus.
        pendingFocusId = R.id.reproducir;
        pendingScrollSeason = -1;
        seasonScrollTask = new SerieTvTask(this, (byte) 0);

        seasonList.setLayoutManager(new ListaConVentana(seasonList.getContext(), 1));
        seasonList.setVentana(new ScrollWindow(10));
        seasonList.setAdapter(seasonAdapter);
        seasonList.setContentDescription(res.getString(R.string.serie_temporadas));

        episodeList.setLayoutManager(new ListaConVentana(episodeList.getContext(), 1));
        episodeList.setVentana(new ScrollWindow(6));
        episodeList.setAdapter(episodeAdapter);
        episodeList.setContentDescription(res.getString(R.string.serie_capitulos));

        // Los esfumados de los bordes de cada lista.
        new SegmentEncoder(seasonList, Objects.requireNonNull(activity.findViewById(R.id.esfumado_temporadas)));
        new SegmentEncoder(episodeList, Objects.requireNonNull(activity.findViewById(R.id.esfumado_capitulos)));

        thumbnailTask = new SerieTvTask(this, (byte) 1);
        focusListener = new FocusChangeListener(this, (byte) 1);
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener(focusListener);
        ResetListener interpolatorFactory = new ResetListener(this, (byte) 9);
        lazyInterpolator = new LazyValue(interpolatorFactory);
    }

    /** Posición del elemento de la lista que contiene a la vista, o null si no está en ella. */
    public static Integer positionOf(ListaTv list, View view) {
        if (SerieUtils.isInside(view, list)) {
            View item = list.findContainingItemView(view);
            if (item != null) {
                int position = list.getChildAdapterPosition(item);
                if (position != -1) {
                    return position;
                }
            }
        }
        return null;
    }

    /**
     * Aplica un punto de la animación del panel: la hoja se desliza con el interpolador, en la
     * primera mitad se apagan las vistas que se ocultan y en la segunda se encienden las que se
     * muestran.
     */
    public static final void applyPanelProgress(SerieTvPresenter presenter, float fromY, float toY, List hiding,
            List showing, ArrayList hidingAlphas, ArrayList showingAlphas, float progress) {
        View sheet = presenter.sheetView;
        // The interpolator is built on the first call, and the easing is applied here rather than
        // in the animator.
        Object interpolator = presenter.lazyInterpolator.getValue();
        sheet.setTranslationY(((Interpolator) interpolator).getInterpolation(progress) * (toY - fromY) + fromY);
        float doubled = progress * 2.0F;
        float fadeOut = CommonUtils.clamp(doubled, 0.0F, 1.0F);
        float fadeIn = CommonUtils.clamp(doubled - 1.0F, 0.0F, 1.0F);
        int index = 0;
        for (Object item : hiding) {
            View view = (View) item;
            view.setAlpha((1.0F - fadeOut) * ((Number) hidingAlphas.get(index)).floatValue());
            // The view only becomes INVISIBLE once it is fully faded, so it keeps its layout
            // space.
            if (fadeOut >= 1.0F) {
                view.setVisibility(View.INVISIBLE);
            }
            index++;
        }
        index = 0;
        for (Object item : showing) {
            View view = (View) item;
            float startAlpha = ((Number) showingAlphas.get(index)).floatValue();
            // Moves linearly from the captured starting alpha to 1.
            view.setAlpha((1.0F - startAlpha) * fadeIn + startAlpha);
            index++;
        }
    }

    /** Cierra el panel y devuelve el foco al botón indicado, o a reproducir si no está disponible. */
    public final void closePanel(int buttonId) {
        // Cancelling the callback before running it makes the pending season scroll happen exactly
        // once, and now.
        if (pendingScrollSeason >= 0) {
            View seasonList = this.seasonList;
            SerieTvTask task = seasonScrollTask;
            seasonList.removeCallbacks(task);
            task.run();
        }
        setPanelVisible(false);
        View view = activity.findViewById(buttonId);
        // Falls back to the play button when the requested button is missing, not visible or not a
        // direct child of buttonsPanel.
        if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() != buttonsPanel) {
            view = activity.findViewById(R.id.reproducir);
        }
        view.requestFocus();
    }

    /**
     * Runs the pending season scroll, then acts only when a season is selected and it has
     * episodes. A null focusId keeps the button recorded earlier.
     */
    public final void showEpisodes(Integer focusId) {
        if (pendingScrollSeason >= 0) {
            View seasonList = this.seasonList;
            SerieTvTask task = seasonScrollTask;
            seasonList.removeCallbacks(task);
            task.run();
        }
        if (selectedSeason >= 0 && episodeAdapter.items.size() != 0) {
            if (focusId != null) {
                pendingFocusId = focusId;
            }
            episodeList.v0(selectedEpisodePosition());
        }
    }

    /**
     * Takes a season index. An index out of range, or a season number with no map entry, gives
     * EmptyList. Example: seasons [1, 2, 5] and index 2 read the list for season 5.
     */
    public final List episodesOf(int season) {
        Integer seasonNumber = (Integer) ListUtils.getOrNull(season, seasons);
        List list = seasonNumber != null ? (List) episodesBySeason.get(seasonNumber.intValue()) : null;
        return list == null ? EmptyList.INSTANCE : list;
    }

    /** Si la tecla apunta hacia el inicio de la línea según la dirección del diseño. */
    public final boolean isKeyTowardsStart(int keyCode) {
        // The two tests are XORed: LEFT in a left-to-right layout is true, RIGHT in a
        // right-to-left layout is true, and LEFT in a right-to-left layout is false.
        return (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                != (activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Ignores indexes outside seasons. The season list is only moved while it lacks focus. The
     * episodes are submitted before selectedEpisodePosition is called, because that method clamps
     * to the adapter's current item count.
     */
    public final void selectSeason(int season) {
        if (season >= 0 && season < seasons.size()) {
            selectedSeason = season;
            AdapterUtils.notifyItemsUnchanged(seasonAdapter);
            ListaTv seasonList = this.seasonList;
            if (!seasonList.hasFocus()) {
                seasonList.A0(season);
            }
            List episodes = episodesOf(season);
            SerieEpisodeAdapter episodeAdapter = this.episodeAdapter;
            episodeAdapter.submit(episodes);
            episodeList.A0(selectedEpisodePosition());
            // findViewById may return null, so the placeholder is only hidden when it is present.
            View skeleton = activity.findViewById(R.id.esqueleto_episodios);
            if (skeleton != null) {
                skeleton.setVisibility(View.GONE);
            }
            episodeDetail.setVisibility(View.VISIBLE);
            seriesTitle.setText(seriesName);
            int count = episodeAdapter.items.size();
            String seasonName = CharUtils.seasonLabel(activity,
                    ((Number) seasons.get(selectedSeason)).intValue(), seasons);
            Object[] args = new Object[]{AppUtils.formatCount(count)};
            String countText = ResourceFormatter.getQuantityStringFromResources(resources, R.plurals.serie_cuenta_capitulos, count, args);
            seasonTitle.setText(seasonName + " - " + countText);
            bindEpisodeDetail();
        }
    }

    /** Rellena la ficha con el capítulo seleccionado. */
    public final void bindEpisodeDetail() {
        int position = selectedEpisodePosition();
        SerieEpisodeAdapter episodeAdapter = this.episodeAdapter;
        Episode episode = (Episode) ListUtils.getOrNull(position, episodeAdapter.items);
        // With no episode at that position the method returns early and the card keeps whatever it
        // last showed.
        if (episode == null) {
            return;
        }
        // Titles run parallel to the adapter items. With no title, the header text becomes the
        // name and the header line is hidden.
        String title = (String) ListUtils.getOrNull(position, (List) episodeAdapter.titles);
        String imageUrl = ImageUrls.thumbnailUrl(episode.image);
        SerieTvTask task = thumbnailTask;
        // The pending task is removed before it is scheduled again, so only the latest URL loads.
        if (!imageUrl.equals(lastThumbnailUrl)) {
            lastThumbnailUrl = imageUrl;
            thumbnail.removeCallbacks(task);
            // URLs that do not start with "http" run the task right away without the cache check.
            if (StringMatching.startsWith(imageUrl, "http", false)) {
                // Sin la imagen en caché se vacía la miniatura y se difiere la carga.
                if (TmdbImageLoader.getCached(resources.getDimensionPixelSize(R.dimen.serie_tv_miniatura_ancho), imageUrl,
                        false) == null) {
                    TmdbImageLoader.load(thumbnail, "", resources.getDimensionPixelSize(R.dimen.serie_tv_miniatura_ancho),
                            true, 0, null, 0.0F, 0.0F, null, 1008);
                    thumbnail.postDelayed(task, 150L);
                } else {
                    task.run();
                }
            } else {
                task.run();
            }
        }
        String header = ResourceFormatter.getString(activity, R.string.serie_capitulo, episode.number);
        episodeHeader.setText(header);
        episodeHeader.setVisibility(title != null ? View.VISIBLE : View.GONE);
        episodeName.setText(title != null ? title : header);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) episodeName.getLayoutParams();
        int topMargin = resources.getDimensionPixelSize(title != null ? R.dimen.e2 : R.dimen.e4);
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin;
            episodeName.setLayoutParams(params);
        }
        EpisodeWatch state = SerieUtils.watchStateOf(episode, watchProgress);
        long duration = state.duration;
        long watched = state.position;
        int minutes = state.minutes;
        String schedule;
        // A started episode shows its progress text. Otherwise a positive length shows the
        // duration and an end time; for 45 minutes that adds 2,700,000 ms to the current clock.
        if (state.inProgress()) {
            schedule = AppUtils.formatProgress(activity, watched, duration);
        } else if (minutes > 0) {
            schedule = StringUtils.concat(DateTimeFormatUtils.formatDuration(resources, minutes), " - ",
                    ResourceFormatter.getString(activity, R.string.video_termina,
                            DateTimeFormatUtils.formatShortDate(minutes * 60000L + SecureStore.serverClock.serverNowMillis())));
        } else {
            schedule = "";
        }
        episodeSchedule.setText(schedule);
        // Reads back the text it just set so that an empty schedule collapses the line.
        episodeSchedule.setVisibility(episodeSchedule.getText().length() == 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(state.inProgress() ? View.VISIBLE : View.GONE);
        if (state.inProgress()) {
            // Progress is in thousandths: 600,000 ms watched of 2,400,000 ms gives 250, clamped to
            // between 0 and 1000.
            progressBar.setProgress(CommonUtils.clamp((int) (watched * 1000L / duration), 0, 1000));
        }
        String synopsisText = StringTrimming.trim(episode.synopsis).toString();
        synopsis.setText(synopsisText);
        synopsis.setVisibility(synopsisText.length() == 0 ? View.GONE : View.VISIBLE);
        // The note appears only when there is neither a synopsis nor a title.
        noteView.setVisibility(synopsisText.length() == 0 && title == null ? View.VISIBLE : View.GONE);
    }

    /** Draws the selected episode's card again (after a focus move or a progress sync). */
    public final void refreshDetails() {
        bindEpisodeDetail();
    }

    /**
     * Capítulo a seleccionar en la temporada actual: el recordado, el preseleccionado, el primero
     * empezado sin terminar o el primero sin ver, por ese orden.
     */
    public final int selectedEpisodePosition() {
        Integer season = (Integer) ListUtils.getOrNull(selectedSeason, seasons);
        // Returns 0 when selectedSeason does not point at a season.
        if (season == null) {
            return 0;
        }
        // Keyed by season number. A remembered position takes priority over every rule below it.
        Integer saved = (Integer) lastPositionBySeason.get(season);
        int position;
        if (saved == null) {
            List episodes = episodesOf(selectedSeason);
            Episode target = preselectedEpisode;
            if (target != null) {
                int index = 0;
                int found = -1;
                for (Episode episode : (List<Episode>) episodes) {
                    if (episode.id == target.id) {
                        found = index;
                        break;
                    }
                    index++;
                }
                if (found >= 0) {
                    int last = episodeAdapter.items.size() - 1;
                    // A preselected match returns at once, clamped to the adapter's item range.
                    return CommonUtils.clamp(found, 0, last < 0 ? 0 : last);
                }
            }
            Map progress = watchProgress;
            position = -1;
            int index = 0;
            for (Episode episode : (List<Episode>) episodes) {
                long[] entry = (long[]) progress.get(episode.id);
                // An episode counts as started when its stored position is above zero and
                // WatchedEpisodes does not mark it watched. Example: A watched, B at 120,000 ms, C
                // unplayed gives index 1.
                if ((entry != null ? entry[0] : 0L) > 0L
                        && !EpisodeProgress.isWatched(episode, progress)) {
                    position = index;
                    break;
                }
                index++;
            }
            if (position < 0) {
                int firstUnwatched = -1;
                index = 0;
                for (Episode episode : (List<Episode>) episodes) {
                    if (!EpisodeProgress.isWatched(episode, progress)) {
                        firstUnwatched = index;
                        break;
                    }
                    index++;
                }
                // When none is started the first unwatched episode is used; when all are watched,
                // index 0.
                position = firstUnwatched < 0 ? 0 : firstUnwatched;
            }
        } else {
            position = saved;
        }
        int last = episodeAdapter.items.size() - 1;
        // An empty adapter gives last = -1, which is raised to 0, so the result is always at least
        // 0.
        return CommonUtils.clamp(position, 0, last < 0 ? 0 : last);
    }

    /** Mueve la selección de capítulos; en el borde puede pasar el foco fuera de la lista. */
    public final void moveEpisode(int from, int delta, boolean moveFocusAtEdge) {
        int last = episodeAdapter.items.size() - 1;
        // Example: with 5 items, from 4 and delta +1 clamp back to 4, so this is the edge case and
        // w0 gets FOCUS_DOWN only if moveFocusAtEdge is set.
        int target = CommonUtils.clamp(from + delta, 0, last < 0 ? 0 : last);
        ListaTv episodeList = this.episodeList;
        if (target == from) {
            if (moveFocusAtEdge) {
                episodeList.w0(delta > 0 ? View.FOCUS_DOWN : View.FOCUS_UP);
            }
            return;
        }
        episodeList.v0(target);
    }

    /**
     * Reads the sheet's current translation as the start, so a reversal part-way through continues
     * from where the sheet is rather than jumping.
     */
    public final void setPanelVisible(boolean visible) {
        if (visible == panelVisible) {
            return;
        }
        panelVisible = visible;
        ValueAnimator animator = panelAnimator;
        if (animator != null) {
            animator.cancel();
        }
        float fromY = sheetView.getTranslationY();
        float toY;
        if (visible) {
            // A negative translation lifts the sheet by the serie_tv_sube dimension; closing
            // brings it back to 0.
            toY = -resources.getDimension(R.dimen.serie_tv_sube);
        } else {
            toY = 0.0F;
        }
        List hiding;
        if (visible) {
            hiding = CollectionUtils.listOf(new View[]{seriesCard, shadeView});
        } else {
            hiding = CommonUtils.singleList(episodeBar);
        }
        List showing = visible ? CommonUtils.singleList(episodeBar)
                : CollectionUtils.listOf(new View[]{seriesCard, shadeView});
        // Starting alphas are captured before any change, and views that are not visible count as
        // 0.
        ArrayList hidingAlphas = new ArrayList<>(IterableUtils.sizeOrDefault(hiding, 10));
        for (View view : (List<View>) hiding) {
            hidingAlphas.add(view.getVisibility() == View.VISIBLE ? view.getAlpha() : 0.0F);
        }
        ArrayList showingAlphas = new ArrayList<>(IterableUtils.sizeOrDefault(showing, 10));
        for (View view : (List<View>) showing) {
            showingAlphas.add(view.getVisibility() == View.VISIBLE ? view.getAlpha() : 0.0F);
        }
        // Showing views are made VISIBLE at alpha 0 first, so they can fade in from nothing.
        for (View view : (List<View>) showing) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0.0F);
                view.setVisibility(View.VISIBLE);
            }
        }
        // Con las animaciones desactivadas se salta directamente al final.
        if (Settings.Global.getFloat(activity.getContentResolver(), "animator_duration_scale", 1.0F) == 0.0F) {
            // Progress 1 puts every view and the sheet straight into their final state.
            applyPanelProgress(this, fromY, toY, hiding, showing, hidingAlphas, showingAlphas, 1.0F);
            return;
        }
        // The timing here is linear from 0 to 1 over 400 ms; applyPanelProgress adds the easing
        // for the sheet.
        ValueAnimator newAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        newAnimator.setDuration(400L);
        newAnimator.setInterpolator(new LinearInterpolator());
        newAnimator.addUpdateListener(
                new PanelUpdateListener(this, fromY, toY, hiding, showing, hidingAlphas, showingAlphas));
        newAnimator.addListener(new AnimatorEndListener(this, (byte) 1));
        newAnimator.start();
        panelAnimator = newAnimator;
    }
}
