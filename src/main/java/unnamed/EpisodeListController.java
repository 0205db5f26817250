/*
 * Drives the episode panel of ReproductorActivity. It wires a RecyclerView with EpisodeAdapter, a
 * close button and a season label that opens SeasonSelector. setEpisodes groups episodes by season
 * and records the season numbers. updateSeasonUi then reads selectedSeason and selectedEpisode to
 * fill the adapter, update the label and its accessibility text, and post focus to an episode.
 * hide cancels the pending job, releases the lazy view object, dismisses the selector, hides the
 * panel and notifies the listener. All collections start empty, so updateSeasonUi before
 * setEpisodes shows an empty list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EpisodeListController {
    public final ReproductorActivity activity;
    public final View view;
    public final ReproductorTask listener;
    public final ReproductorCallback playbackHost;
    public final RecyclerView episodesList;
    public final View closeButton;
    public final TextView seasonLabel;
    public final EpisodeAdapter adapter;
    public final SeasonSelector selector;
    public final AppScope scope;
    public final LazyValue lazyView;
    public final LazyValue lazyHost;
    /**
     * Keys of episodesBySeason in first-seen order, rebuilt by setEpisodes.
     */
    public List seasonNumbers;
    public Map episodesBySeason;
    public Map seasonMetadata;
    /**
     * Key into episodesBySeason. A season with no entry shows an empty list.
     */
    public int selectedSeason;
    public LoggingErrorHandler pendingJob;
    public List episodes;
    public Episode selectedEpisode;
    public Long pendingSeasonId;
    public boolean initialized;
    public long currentSeriesId;
    /** How far each episode was watched, by id: {position, duration}. */
    public Map emptySeasonMap = EmptyMap.INSTANCE;
    public String currentTitle;

    public EpisodeListController(ReproductorActivity activity, View view, ReproductorTask listener, ReproductorCallback playbackHost) {
        this.activity = activity;
        this.view = view;
        this.listener = listener;
        this.playbackHost = playbackHost;
        this.episodesList = view.findViewById(R.id.episodios_lista);
        this.closeButton = view.findViewById(R.id.episodios_cerrar);
        this.seasonLabel = view.findViewById(R.id.episodios_temporada);
        this.adapter = new EpisodeAdapter(this);
        // The selector receives a function reference to this controller's mostrarTemporada method,
        // which takes an int.
        this.selector = new SeasonSelector(this.activity, Objects.requireNonNull(view.findViewById(R.id.episodios_selector)), new FunctionRef(1, this, EpisodeListController.class, "mostrarTemporada", "mostrarTemporada(I)V", 0, (byte) 8), new ConfigProvider((byte) 29));
        // The coroutine scope runs on the main thread with its own root job.
        this.scope = ChannelHelper.createMainScope();
        // Each LazyValue creates its object on the first getValue call. hide calls getValue on
        // lazyView, so it creates the object there if it does not exist yet.
        this.lazyView = new LazyValue(new LazyViewInit(this, (byte) 0));
        this.lazyHost = new LazyValue(new LazyViewInit(this, (byte) 1));
        // Starts at -1 with an empty title until a series is set.
        this.currentSeriesId = -1L;
        this.currentTitle = "";
        EmptyList emptyList = EmptyList.INSTANCE;
        this.episodes = emptyList;
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        this.episodesBySeason = emptyMap;
        this.seasonMetadata = emptyMap;
        RecyclerView episodesRecyclerView2 = this.episodesList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(episodesRecyclerView2.getContext(), 0, false);
        episodesRecyclerView2.setLayoutManager(layoutManager);
        this.episodesList.setAdapter(this.adapter);
        // Back-button styling applies only when the close view is an ImageView.
        ImageView imageView = this.closeButton instanceof ImageView ? (ImageView) this.closeButton : null;
        if (imageView != null) {
            ChannelFactory.styleBackButton(imageView);
        }
        this.closeButton.setOnClickListener(new CloseClickListener(this, (byte) 0));
        this.seasonLabel.setOnClickListener(new CloseClickListener(this, (byte) 1));
        TextIconUtils.setCompoundIcon(this.seasonLabel, R.drawable.ic_desplegar, 18, true, 6);
        MediaComponentFactory insetsListener = new MediaComponentFactory((byte) 26);
        Field cacheField = ReflectCache.cachedField;
        WindowInsetsHelper.setInsetsListener(this.view, insetsListener);
        this.seasonNumbers = emptyList;
    }

    /**
     * Does nothing when the panel is not visible, so onEpisodesClosed fires at most once per
     * opening. 8 is View.GONE.
     */
    public final void hide() {
        if (!this.isVisible()) return;
        ChannelLoader job = this.pendingJob;
        if (job != null) job.cancel(null);

        ((ProgressReporter) this.lazyView.getValue()).release();
        this.selector.dismiss();
        this.view.setVisibility(8);
        this.listener.execute();
    }

    /** Shows the episodes of season (the season choice's answer). */
    public final void mostrarTemporada(int season) {
        this.selectedSeason = season;
        updateSeasonUi();
    }

    public final boolean isVisible() {
        // 0 is View.VISIBLE, so both INVISIBLE and GONE count as hidden.
        return this.view.getVisibility() == 0;
    }

    public final void updateSeasonUi() {
        // Looks up the selected season's list and falls back to an empty list when that season has
        // no entry.
        Object obj = this.episodesBySeason.get(this.selectedSeason);
        if (obj == null) obj = EmptyList.INSTANCE;

        EpisodeAdapter episodeAdapter = this.adapter;
        episodeAdapter.getClass();
        episodeAdapter.episodes = (List) obj;
        episodeAdapter.notifyDataSetChanged();

        Context context = this.view.getContext();
        context.getClass();
        String seasonName = KeyCodes.formatSeasonName(context, this.selectedSeason, this.seasonNumbers);
        TextView label = this.seasonLabel;
        label.setText(seasonName);
        // The accessibility text joins the non-blank values of the prompt string and the season
        // name with ", ". A blank season name leaves only the prompt.
        String[] parts = new String[] {this.view.getContext().getString(R.string.elegir_temporada), seasonName};
        parts[0].getClass();
        ArrayList descriptionParts = new ArrayList();

        for (int index = 0; index < 2; ++index) {
            String part = parts[index];
            if (!StringUtils.isBlank(part)) descriptionParts.add(part);
        }

        label.setContentDescription(ListUtils.joinToString(descriptionParts, ", ", null, 62));
        List seasons = this.seasonNumbers;
        seasons.getClass();
        boolean showSeasons;
        // The label shows only for real seasons. [] and [0] hide it, while [1] and [0, 1] show it.
        if (!seasons.isEmpty() && (seasons.size() != 1 || ((Number) seasons.get(0)).intValue() > 0)) showSeasons = true;
        else showSeasons = false;

        label.setVisibility(showSeasons ? 0 : 8);
        Iterator iterator = this.adapter.episodes.iterator();

        // Scroll to the selected episode, or to the first one when it isn't in this season.
        for (int index = 0; iterator.hasNext(); ++index) {
            Episode episode = (Episode) iterator.next();
            Episode selected = this.selectedEpisode;
            if (selected != null && episode.id == selected.id) {
                int position = Math.max(index, 0);
                FocusEvent focusEvent = new FocusEvent(this, position, (byte) 5);
                this.episodesList.post(focusEvent);
                return;
            }
        }

        // Falls back to position 0 when no episode is selected or the selected one is not in this
        // season.
        int firstPosition = 0;
        FocusEvent focusEvent = new FocusEvent(this, firstPosition, (byte) 5);
        this.episodesList.post(focusEvent);
    }

    /**
     * A LinkedHashMap keeps seasons in first-appearance order. For example, episodes from seasons
     * 2, 1, 2 give the keys [2, 1], with season 2 holding both of its episodes in their original
     * order. selectedSeason and the adapter are left unchanged, so updateSeasonUi must run to show
     * the new data.
     */
    public final void setEpisodes(List list) {
        this.episodes = list;
        LinkedHashMap m = new LinkedHashMap();
        for (Object o : list) {
            Object group = m.get(((Episode) o).season);
            if (group == null) {
                group = new ArrayList();
                m.put(((Episode) o).season, group);
            }
            ((List) group).add(o);
        }
        this.episodesBySeason = m;
        this.seasonNumbers = ListUtils.toList(this.episodesBySeason.keySet());
    }
}
