/*
 * Drives a TV episode picker made of a season column and an episode list, both ListaTv views found
 * under the given root. setEpisodes groups the full episode list by season and must run before
 * selectSeason. selectSeason highlights a season, scrolls the season list, swaps the episode
 * adapter's items and marks the recorded episode's row. scrollToRecorded later scrolls to that
 * marked row. hide cancels any pending job, stops the show animation, hides the root and tells the
 * navigator.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.nucleo.ui.ListaTv;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EpisodiosTvController {

    public final Activity activity;
    public final MoviesScreenState navigator;
    public final PosterPositioner listener;
    public final View rootView;
    public final View seasonColumn;
    public final LazyValue lazyHide;
    public final LazyValue lazyShow;
    public final TextView titleView;
    public final ListaTv seasonList;
    public final ListaTv episodeList;
    public final AdaptadorTira seasonAdapter;
    public final EpisodeListAdapter episodeAdapter;
    public List episodes;
    public Map episodesBySeason;
    public List seasons;
    public final AppScope scope;
    public ChannelLoader pendingJob;
    public ArrayList cachedList;
    /**
     * Not assigned by this class's methods; while it is null, selectSeason marks the first row.
     */
    public Episode recordedEpisode;
    /**
     * Holds the season value last passed to selectSeason, not its position in seasons.
     */
    public int seasonNumber;

    /**
     * Looks up all views from root, so root must contain the four episodios_tv ids or the casts
     * and later calls fail.
     */
    public EpisodiosTvController(final Activity activity, final View root, MoviesScreenState navigator, PosterPositioner posterPositioner) {
        this.activity = activity;
        this.rootView = root;
        this.navigator = navigator;
        this.listener = posterPositioner;
        this.titleView = (TextView) root.findViewById(R.id.episodios_tv_titulo);
        this.seasonColumn = root.findViewById(R.id.episodios_tv_columna_temporadas);
        this.seasonList = (ListaTv) root.findViewById(R.id.episodios_tv_temporadas);
        this.episodeList = (ListaTv) root.findViewById(R.id.episodios_tv_lista);
        this.seasonAdapter = new AdaptadorTira(new TaskDispatcher(this, (byte) 27));
        this.episodeAdapter = new EpisodeListAdapter(new PosterPositioner(this, (byte) 0));
        
        // The coroutine scope runs on the main thread with its own root job.
        this.scope = ChannelHelper.createMainScope();
        this.lazyShow = new LazyValue(new ViewSupplier(this, (byte) 0));
        this.lazyHide = new LazyValue(new ViewSupplier(this, (byte) 1));
        
        // Starts with the shared empty list and empty map, so a selectSeason call made before
        // setEpisodes shows no episodes instead of failing on null.
        this.episodes = SharedEmptyList.i;
        this.episodesBySeason = EmptyMaps.INSTANCE;
        
        this.seasonList.setLayoutManager(new LinearLayoutManager(this.seasonList.getContext(), 1, false));
        this.seasonList.setAdapter(this.seasonAdapter);
        this.episodeList.setLayoutManager(new LinearLayoutManager(this.episodeList.getContext(), 1, false));
        this.episodeList.setAdapter(this.episodeAdapter);
        this.seasons = SharedEmptyList.i;
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both report false.
     */
    public final boolean isVisible() {
        return this.rootView.getVisibility() == View.VISIBLE;
    }

    public final void selectSeason(int selectedSeason) {
        this.seasonNumber = selectedSeason;
        this.seasonAdapter.selected = selectedSeason;
        KeyCodes.notifyChanged(this.seasonAdapter);
        // Scrolling is skipped while the season list has focus, so the user's position there is
        // not moved. indexOf searches by season value: with seasons [1, 2, 5], season 5 gives
        // position 2, and an unknown season falls back to 0.
        if (!this.seasonList.hasFocus()) {
            int seasonIndex = this.seasons.indexOf(selectedSeason);
            this.seasonList.y0(seasonIndex >= 0 ? seasonIndex : 0);
        }

        // A season absent from the map, including any season selected before setEpisodes, gets the
        // empty list.
        List episodes = (List) this.episodesBySeason.get(selectedSeason);
        if (episodes == null) {
            episodes = SharedEmptyList.i;
        }

        this.episodeAdapter.items = episodes;
        this.episodeAdapter.notifyDataSetChanged();
        this.episodeList.scrollToPosition(0);
        // Searches the new items for recordedEpisode by id. With no recorded episode or no match
        // the index stays -1 and is then raised to 0, so the first row is marked.
        int selectedEpisodeIndex = -1;
        Iterator iterator = episodes.iterator();
        for (int index = 0; iterator.hasNext(); index++) {
            Episode episodeItem = (Episode) iterator.next();
            Episode recordedEpisode = this.recordedEpisode;
            if (recordedEpisode != null && episodeItem.id == recordedEpisode.id) {
                selectedEpisodeIndex = index;
                break;
            }
        }

        ListaTv episodeList = this.episodeList;
        if (selectedEpisodeIndex < 0) {
            selectedEpisodeIndex = 0;
        }
        episodeList.setRecordada(selectedEpisodeIndex);
    }

    /**
     * Groups episodes in a LinkedHashMap, so seasons keep the order in which their first episode
     * appears and each season's list keeps the input order. For example, seasons 2, 1, 2 give the
     * seasons [2, 1], with season 2 holding the first and third episodes.
     */
    public final void setEpisodes(List episodes) {
        this.episodes = episodes;
        Map usedIndices = new LinkedHashMap<>();
        for (Object episodeObj : episodes) {
            Episode episode = (Episode) episodeObj;
            Integer seasonKey = episode.season;
            Object list = usedIndices.get(seasonKey);
            if (list == null) {
                list = new ArrayList<>();
                usedIndices.put(seasonKey, list);
            }
            ((List) list).add(episodeObj);
        }
        this.episodesBySeason = usedIndices;
        // Only the data is replaced here; the episode adapter keeps its old items until
        // selectSeason runs again.
        this.seasons = ListUtils.toList(this.episodesBySeason.keySet());
    }

    /**
     * Clamps the marked row into the item range, so a marked row of 7 with 5 items scrolls to 4.
     * An empty list is skipped because its range would be 0 to -1.
     */
    public final void scrollToRecorded() {
        if (this.episodeAdapter.items.size() != 0) {
            ListaTv list = this.episodeList;
            int currentPosition = list.getRecordada();
            int maxIndex = this.episodeAdapter.items.size() - 1;
            list.scrollToIndex(MathUtils.clamp(currentPosition, 0, maxIndex));
        }
    }

    /**
     * Acts only while visible, so repeated calls do not cancel, stop or notify twice.
     */
    public final void hide() {
        if (isVisible()) {
            ChannelLoader parent = this.pendingJob;
            if (parent != null) {
                // The job is cancelled but the field keeps its reference.
                parent.cancel(null);
            }
            ((ViewFadeAnimator) this.lazyShow.getValue()).cancel();
            this.rootView.setVisibility(View.GONE);
            this.navigator.onEpisodesHidden();
        }
    }
}
