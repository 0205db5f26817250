/*
 * Binds a list of episodes to card views for a RecyclerView. The list starts empty and is replaced
 * from outside. For each card it reads watch progress from the presenter's emptySeasonMap, keyed
 * by episode id, and sets the number, title, duration, plot, progress bar and selection mark. It
 * then loads the image, with a placeholder when needed, and builds an accessibility description
 * from the visible parts.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EpisodeAdapter extends AdapterBase {
    public final EpisodeListController presenter;
    /**
     * Starts as EmptyItems.INSTANCE, so getItemCount() returns 0 until a list is assigned.
     */
    public List episodes = EmptyItems.INSTANCE;

    public EpisodeAdapter(EpisodeListController episodeListController) {
        this.presenter = episodeListController;
    }

    @Override
    public final int getItemCount() {
        return this.episodes.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EpisodeCardHolder(this, Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tarjeta_episodio, viewGroup, false)));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        EpisodeCardHolder episodeCardHolder = (EpisodeCardHolder) baseViewHolder;
        View view = episodeCardHolder.avanceFondo;
        TextView textView = episodeCardHolder.duracion;
        ProgressBar progressBar = episodeCardHolder.avance;
        Episode episode = (Episode) this.episodes.get(i);
        View itemView = episodeCardHolder.itemView;
        Context context = itemView.getContext();
        Resources resources = context.getResources();
        EpisodeListController episodeListController = this.presenter;
        Map progressMap = episodeListController.emptySeasonMap;
        long j = episode.id;
        String str = episode.title;
        int i3 = episode.number;
        long[] triple = (long[]) progressMap.get(j);
        // The triple's first value is used as the watched position and its second as the total
        // length. A missing entry gives 0 for both.
        long longValue = triple != null ? triple[0] : 0L;
        long longValue2 = triple != null ? triple[1] : 0L;
        boolean isNearEnd = longValue > 0L ? SharedHelpers.isNearEnd(longValue, longValue2) : false;
        long[] triple3 = (long[]) episodeListController.emptySeasonMap.get(j);
        long longValue3 = triple3 != null ? triple3[1] : 0L;
        int i2 = episode.minutes;
        Integer valueOf = Integer.valueOf(i2);
        if (i2 <= 0) {
            valueOf = null;
        }
        // Uses episode minutes when positive. Otherwise minutes come from the stored length, for
        // example 2700000 ms / 60000 = 45.
        int intValue = valueOf != null ? valueOf.intValue() : (int) (longValue3 / 60000L);
        episodeCardHolder.numero.setText(ResourceFormatter.getString(context, R.string.episodio_n, Integer.valueOf(i3)));
        // A blank title falls back to the same episode-number text shown above it.
        episodeCardHolder.titulo.setText(StringUtils.isBlank(str) ? ResourceFormatter.getString(context, R.string.episodio_n, Integer.valueOf(i3)) : str);
        String formatDuration = DateTimeFormatUtils.formatDuration(resources, intValue);
        textView.setText(formatDuration.length() == 0 ? "" : "- ".concat(formatDuration));
        // With no duration text the view becomes INVISIBLE (4) rather than GONE, so the card
        // layout does not shift.
        textView.setVisibility(formatDuration.length() == 0 ? 4 : 0);
        episodeCardHolder.trama.setText(episode.plot);
        if (longValue > 0L && longValue2 > 0L) {
            // Progress uses a 0 to 1000 scale, for example 600000 of 2400000 ms gives 250. Near
            // the end the bar is shown full at 1000.
            progressBar.setProgress(isNearEnd ? 1000 : (int) (1000L * longValue / longValue2));
            progressBar.setVisibility(0);
            view.setVisibility(0);
        } else {
            progressBar.setVisibility(8);
            view.setVisibility(8);
        }
        Episode episode3 = episodeListController.selectedEpisode;
        // Marks the card and sets it activated only when its id matches the presenter's selected
        // episode.
        boolean z = episode3 != null && j == episode3.id;
        episodeCardHolder.actual.setVisibility(z ? 0 : 8);
        itemView.setActivated(z);
        // The image width is the card width minus padding on both sides.
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.episodios_tarjeta_ancho) - resources.getDimensionPixelSize(R.dimen.episodios_tarjeta_relleno) * 2;
        String host = ChannelHelper.normalizeHost(episode.image);
        // a placeholder is only built when the image is not cached yet
        ChannelCardDrawable channelCardDrawable;
        if (TmdbImageLoader.getCached(dimensionPixelSize, host, false) != null) {
            channelCardDrawable = null;
        } else {
            channelCardDrawable = DimensionUtils.createPlaceholder(context, episodeListController.currentTitle, i3, episodeCardHolder.radio);
        }
        TmdbImageLoader.load(episodeCardHolder.imagen, host, dimensionPixelSize, true, 0, channelCardDrawable, episodeCardHolder.radio, 1.7777778f, null, 656);
        String str2 = StringUtils.isBlank(str) ? ResourceFormatter.getString(context, R.string.episodio_n, Integer.valueOf(i3)) : str;
        String string = ResourceFormatter.getString(context, R.string.episodio_n, i3);
        String str3 = formatDuration.length() != 0 ? formatDuration : "";
        String string2 = "";
        // Spoken status is the "seen" text near the end, remaining time when progress exists, and
        // empty otherwise.
        if (isNearEnd) {
            string2 = context.getString(R.string.visto);
        } else if (longValue > 0L && longValue2 > 0L) {
            string2 = TextSpanHelper.formatRemainingTime(context, longValue, longValue2);
        }
        // Blank parts are dropped before joining with ", ", so missing values leave no empty
        // commas.
        Iterable parts = ArrayUtils.listOf(new String[]{string, str2, str3, string2});
        List<String> arrayList = new ArrayList<>();
        for (Object obj : parts) {
            String part = (String) obj;
            if (!StringUtils.isBlank(part)) {
                arrayList.add(part);
            }
        }
        itemView.setContentDescription(ListUtils.joinToString(arrayList, ", ", null, 62));
    }
}
