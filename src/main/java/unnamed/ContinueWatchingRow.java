/*
 * Runs a "continue watching" row: one large focused poster with a text panel (title, details,
 * plot, time left, progress bar), plus a strip of the following posters, cycling through a list of
 * ContinueEntry entries. setItems installs the list and seeds resultCache. bindPosters, rotate,
 * selectIndex and resetPosition move currentIndex and rebind cells, and updateText sizes the plot
 * and then calls updateDetail, which asks detailLoader for a load keyed by item and episode.
 * Progress records come from resultCache, fall back to loadProgress over StreamCache, and are
 * written back through storeProgress. prefetch asks StreamCache to fetch stale neighbours of the
 * focused item.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.nucleo.ui.PosterFundido;
import app.nucleo.ui.TiraPosteres;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContinueWatchingRow implements RowComponent {
    /**
     * Index into items of the focused entry; rotate and selectIndex keep it in [0, size), and it
     * goes back to 0 whenever the list is replaced.
     */
    public int currentIndex;
    /**
     * True while the row is expanded: the poster is dimmed through setFundido and the text panel
     * is shown; setExpanded never clears it in tvMode.
     */
    public boolean posterFaded;
    /**
     * Set when an instant rotate fades the text panel out and leaves showTextTask pending, cleared
     * by an animated rotate.
     */
    public boolean textHidden;
    /**
     * Profile id whose records currently fill resultCache; setItems clears the cache when the
     * session profile changes.
     */
    public String lastUserId;
    /**
     * Mirrors the last setHidden value so repeated calls skip the visibility updates.
     */
    public boolean hidden;
    public final boolean tvMode;
    public final ObjectTransformer isSaved;
    public final BiCallback resolveStream;
    public final ObjectTransformer onPlay;
    /**
     * Called with a StreamItem and cast to Boolean; updateDetail delays the detail load only when
     * this returns true.
     */
    public final ObjectTransformer isWatched;
    public final View root;
    public final Context context;
    public final Resources resources;
    public final float density;
    public final View focusArea;
    public final View cellBox;
    public final PosterFundido posterImage;
    public final ProgressBar posterProgress;
    public final View textPanel;
    public final TextView titleView;
    public final TextView detailsView;
    public final TextView plotView;
    public final TextView remainingView;
    public final ProgressBar progressBar;
    public final TiraPosteres posterStrip;
    public final TextView rowTitle;
    /**
     * Panel built on first getPanel call; until then its value is the Holder.UNSET sentinel.
     */
    public final LazyValue panel;
    public final int posterWidth;
    public final int textWidth;
    /**
     * Width available for text after padding on both sides; it limits the details line in
     * buildDetails and decides whether the title wraps in updateText.
     */
    public final int textInnerWidth;
    public final int maxPlotLines;
    /**
     * Vertical budget for title, details and plot: poster height minus both vertical paddings, one
     * line of the remaining-time label, the gap above the bar and the bar's height.
     */
    public final int textHeight;
    public final int textSpacing;
    public final ViewStateAnimator detailsAnimator;
    public final ViewStateAnimator plotAnimator;
    public final DetailController detailLoader;
    /**
     * Starts as EmptyItems.INSTANCE so currentItem yields null until setItems supplies a list.
     */
    public List items;
    /**
     * Handler on the main looper, used to post showTextTask after an instant rotate.
     */
    public final Handler mainHandler;
    public final TaskRunner showTextTask;
    /**
     * ProgressRecord per media keyed by itemKey, so one entry covers every episode of a series;
     * getCachedProgress checks the record's episodeKey before trusting it.
     */
    public final HashMap resultCache;
    public final PosterBinder posterBinder;
    /**
     * Plot line count last applied to plotView; -1 makes the first updateText always set
     * visibility and height.
     */
    public int plotLines;
    /**
     * Placeholder drawables keyed like itemKey, built on first use and dropped when setItems
     * installs a new list.
     */
    public final HashMap placeholderCache;

    /**
     * Inflates the row layout without attaching it, looks up every child view and derives the
     * layout budgets from resources. It then wires animators, the loader and listeners, and
     * finally adds the root to the container as GONE, so setShown(true) must be called before the
     * row appears.
     */
    public ContinueWatchingRow(LinearLayout container, int titleRes, boolean tvMode, ObjectTransformer isSaved, BiCallback resolveStream, ObjectTransformer onPlay, ObjectTransformer isWatched) {
        this.tvMode = tvMode;
        this.isSaved = isSaved;
        this.resolveStream = resolveStream;
        this.onPlay = onPlay;
        this.isWatched = isWatched;
        ViewMetrics[] metrics = new ViewMetrics[1];
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.inicio_fila_seguir, container, false);
        root = view;
        this.context = container.getContext();
        resources = this.context.getResources();
        this.density = resources.getDisplayMetrics().density;
        View focusView = root.findViewById(R.id.seguir_lugar);
        focusArea = focusView;
        View boxView = root.findViewById(R.id.celda_caja);
        this.cellBox = boxView;
        View imageView = root.findViewById(R.id.celda_imagen);
        posterImage = (PosterFundido) imageView;
        View posterBarView = root.findViewById(R.id.celda_avance_poster);
        posterProgress = (ProgressBar) posterBarView;
        View panelView = root.findViewById(R.id.celda_texto);
        textPanel = panelView;
        View titleLabel = root.findViewById(R.id.celda_titulo);
        titleView = (TextView) titleLabel;
        View detailsLabel = root.findViewById(R.id.celda_datos);
        detailsView = (TextView) detailsLabel;
        View plotLabel = root.findViewById(R.id.celda_trama);
        plotView = (TextView) plotLabel;
        View remainingLabel = root.findViewById(R.id.celda_resta);
        remainingView = (TextView) remainingLabel;
        View barView = root.findViewById(R.id.celda_avance);
        progressBar = (ProgressBar) barView;
        View stripView = root.findViewById(R.id.seguir_tira);
        this.posterStrip = (TiraPosteres) stripView;
        View rowTitleView = root.findViewById(R.id.fila_titulo);
        rowTitle = (TextView) rowTitleView;
        ResetListener panelFactory = new ResetListener(this, (byte) 22);
        panel = new LazyValue(panelFactory);
        posterWidth = resources.getDimensionPixelSize(R.dimen.seguir_poster_ancho);
        this.textWidth = resources.getDimensionPixelSize(R.dimen.seguir_texto_ancho);
        // Example: a 300 px text width with 16 px padding leaves 300 - 32 = 268 px for text.
        textInnerWidth = this.textWidth - resources.getDimensionPixelSize(R.dimen.seguir_relleno) * 2;
        maxPlotLines = resources.getInteger(R.integer.seguir_lineas);
        textHeight = resources.getDimensionPixelSize(R.dimen.seguir_poster_alto) - resources.getDimensionPixelSize(R.dimen.seguir_relleno_v) * 2
                - remainingView.getLineHeight() - resources.getDimensionPixelSize(R.dimen.seguir_barra_arriba) - progressBar.getLayoutParams().height;
        textSpacing = resources.getDimensionPixelSize(R.dimen.seguir_entre);
        float[] detailsSteps = {1.0F};
        TiraPosteres strip = this.posterStrip;
        Context ctx = this.context;
        int spacing = textSpacing;
        // One ViewMetrics entry for detailsView; the array is passed to Utils.chain to build the
        // details animation.
        metrics[0] = new ViewMetrics(detailsView, detailsSteps, false, false, true, true);
        AnimationChain detailsChain = Utils.chain(textPanel, metrics);
        View[] detailsViews = {detailsView};
        detailsAnimator = new ViewStateAnimator(detailsChain, detailsViews);
        ViewMetrics[] plotMetrics = new ViewMetrics[1];
        float[] plotSteps = {1.0F, 0.94F, 0.58F};
        plotMetrics[0] = new ViewMetrics(plotView, plotSteps, false, 56);
        AnimationChain plotChain = Utils.chain(textPanel, plotMetrics);
        View[] plotViews = {plotView};
        plotAnimator = new ViewStateAnimator(plotChain, plotViews);
        OverviewTextBinder loadCallback = new OverviewTextBinder(this, (byte) 0);
        detailLoader = new DetailController(loadCallback);
        // An empty list means currentItem returns null, so the bind and text methods do nothing
        // until setItems runs.
        items = EmptyItems.INSTANCE;
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
        showTextTask = new TaskRunner(this, (byte) 5);
        resultCache = new HashMap<>();
        posterBinder = new PosterBinder(this, (byte) 4);
        ((TextView) root.findViewById(R.id.fila_titulo)).setText(titleRes);
        float dimension = ctx.getResources().getDimension(R.dimen.radio_imagen);
        this.cellBox.setBackground(new RoundedStripDrawable(dimension));
        this.cellBox.setClipToOutline(true);
        // Title may use two lines only if the details line still fits below it
        int twoLineHeight = titleView.getLineHeight() * 2 + spacing;
        titleView.setMaxLines(detailsView.getLineHeight() + twoLineHeight <= textHeight ? 2 : 1);
        // The strip rotation callback and touch handling are only installed in tvMode.
        if (tvMode) {
            strip.setAlGirar(new OverviewTextBinder(this, (byte) 1));
            focusArea.setOnTouchListener(new TouchDispatcher(this, (byte) 2));
        }
        focusArea.setOnClickListener(new ClickDispatcher(this, (byte) 22));
        focusArea.setOnLongClickListener(new LongClickHandler(this, (byte) 3));
        focusArea.setOnFocusChangeListener(new FocusHandler(this, (byte) 8));
        focusArea.setOnKeyListener(new KeyHandler(this, (byte) 3));
        if (tvMode) {
            // tvMode rows start expanded and stay so, without the slide animation.
            setExpanded(true, false);
        }
        // View.GONE; the row takes no space until setShown(true).
        root.setVisibility(8);
        container.addView(root);
        plotLines = -1;
        placeholderCache = new HashMap<>();
    }

    /**
     * Adds text only when it is non-null and not blank, preceded by a separator if something is
     * already in the builder.
     */
    public static final void appendPart(SpannableStringBuilder builder, ContinueWatchingRow row, String text) {
        if (text != null && !TextUtil.isBlank(text)) {
            appendSeparator(builder, row);
            builder.append(text);
        }
    }

    /**
     * Inserts a thin space (U+2009) between parts, never before the first one. Its width comes
     * from a MarkerSpan scaled by the row's density, set with flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE)
     * so text appended later does not take the span.
     */
    public static final void appendSeparator(SpannableStringBuilder builder, ContinueWatchingRow row) {
        if (builder.length() == 0) {
            return;
        }
        int length = builder.length();
        builder.append('\u2009');
        builder.setSpan(new MarkerSpan(row.density), length, builder.length(), 33);
    }

    /**
     * Builds a fresh ProgressRecord stamped with the current time from StreamCache data. For a
     * movie entry it uses episodeKey -1 and the movie's runtime, plot and genres. For an episode
     * it searches the cached series and prefers the episode's non-blank plot, falling back to the
     * show's plot, with runtime 0 if the episode is not found. It returns null when the movie, or
     * for episodes the series, is not cached.
     */
    public static ProgressRecord loadProgress(String userId, ContinueEntry item) {
        StreamItem media = item.item;
        EpisodeRef episode = item.ref;
        MovieDetails movie = StreamCache.getCachedMovie(userId, media.type, media.id);
        String title = null;
        if (movie != null) {
            MovieInfo info = movie.info;
            long currentTimeMillis = System.currentTimeMillis();
            if (episode == null) {
                String movieTitle = info.plot;
                String posterUrl = info.genre;
                int runtime = info.runtime;
                return new ProgressRecord(-1, runtime, currentTimeMillis, movieTitle, posterUrl);
            }
            EpisodeResult series = StreamCache.getRecentSeries(item.item.id, userId);
            if (series != null) {
                Iterator iterator = series.episodes.iterator();
                Object found;
                Episode candidate;
                // Linear search for the episode with the same season and number; found ends null
                // when the list runs out without a match.
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    candidate = (Episode) found;
                } while (candidate.season != episode.season || candidate.number != episode.number);
                Episode match = (Episode) found;
                // Episode key season * 10000 + number, for example season 2 episode 5 gives 20005;
                // getCachedProgress and updateDetail use the same encoding.
                int episodeKey = episode != null ? episode.season * 10000 + episode.number : -1;
                if (match != null) {
                    String episodeTitle = match.plot;
                    if (episodeTitle != null) {
                        if (!TextUtil.isBlank(episodeTitle)) {
                            title = episodeTitle;
                        }
                        if (title == null) {
                            title = info.plot;
                        }
                    } else {
                        title = info.plot;
                    }
                } else {
                    title = info.plot;
                }
                String posterUrl = info.genre;
                int runtime = match != null ? match.runtime : 0;
                return new ProgressRecord(episodeKey, runtime, currentTimeMillis, title, posterUrl);
            }
        }
        return null;
    }

    /**
     * Packs id and type into one key, for example id 123 with type index 1 gives 493; distinct
     * types stay distinct for indexes below 4.
     */
    public static long itemKey(StreamItem media) {
        return media.id * 4L + media.type.ordinal();
    }

    /**
     * Moves the focus by step items (positive means forward) with wraparound, recycling strip
     * cells instead of rebinding them all. When instant is false the strip slides and the text
     * updates at once. When instant is true the strip snaps and the text panel is hidden and
     * scheduled to reappear. Lists shorter than two items are ignored.
     */
    public final void rotate(int step, boolean instant) {
        int size = items.size();
        if (size < 2) {
            return;
        }
        // Example: size 5, index 1, step -3 gives -2 % 5 = -2; the mask below adds 5, so the new
        // index is 3.
        int index = (currentIndex + step) % size;
        // wrap a negative remainder back into [0, size)
        currentIndex = index + (((index ^ size) & (-index | index)) >> 31 & size);
        bindCurrentPoster();
        TiraPosteres strip = this.posterStrip;
        ValueAnimator animator = strip.snapAnimator;
        int spacing = strip.itemSpacing;
        ArrayList cells = strip.items;
        PosterBinder binder = posterBinder;
        int visible = strip.clampIndex(size);
        if (visible != 0) {
            int abs = Math.abs(step);
            // A jump longer than the visible strip only needs every visible cell rebound once.
            if (abs > visible) {
                abs = visible;
            }
            // Rotates the cell list abs times: forward moves the front cell to the back, backward
            // moves the last visible cell to the front.
            for (int n = 0; n < abs; n++) {
                int forward;
                if (step > 0) {
                    forward = 1;
                } else {
                    forward = 0;
                }
                Object cell = cells.remove(forward != 0 ? 0 : visible - 1);
                cells.add(forward != 0 ? visible - 1 : 0, (PosterCell) cell);
            }
            // Only animated forward moves fade in the newly revealed cells.
            int fadeIn = !instant && step > 0 ? 1 : 0;
            // Rebinds just the recycled cells: the last abs positions going forward, the first abs
            // going backward.
            for (int n = 0; n < abs; n++) {
                int position;
                if (step > 0) {
                    position = visible - 1 - n;
                } else {
                    position = n;
                }
                Object entry = cells.get(position);
                PosterCell cell = (PosterCell) entry;
                View cellView = cell.view;
                cellView.animate().cancel();
                binder.bind(cell, position);
                // Fades only cells whose start lies inside the viewport; any other cell is forced
                // back to full alpha because cancel may have stopped an earlier fade partway.
                if (fadeIn != 0 && position * spacing < strip.screenWidth - strip.getLeft()) {
                    cellView.setAlpha(0.0F);
                    cellView.animate().alpha(1.0F).setDuration(170L).start();
                } else if (cellView.getAlpha() != 1.0F) {
                    cellView.setAlpha(1.0F);
                }
            }
            animator.cancel();
            if (!instant) {
                // Starts the strip displaced by the distance moved so snapAnimator can carry it
                // back. Single steps clamp to two spacings each way, for example spacing 200 and
                // offset 350 + 200 = 550 becomes 400, so repeated presses do not pile up
                // displacement.
                float offset = strip.scrollOffset + step * spacing;
                if (Math.abs(step) <= 1) {
                    float limit = spacing;
                    offset = MathUtil.clamp(offset, -2.0F * limit, limit * 2.0F);
                }
                strip.releaseOffset = offset;
                strip.applyOffset(offset);
                animator.start();
            } else {
                // An instant jump shows the strip in its final position with no slide.
                strip.applyOffset(0.0F);
            }
        }
        Handler handler = mainHandler;
        TaskRunner task = showTextTask;
        // Drops any text task pending from an earlier instant rotate, so only this call decides
        // when the text appears.
        handler.removeCallbacks(task);
        View text = this.textPanel;
        text.animate().cancel();
        // Instant moves hide the text and post showTextTask after 140 ms instead of updating it
        // now.
        if (instant) {
            text.setAlpha(0.0F);
            textHidden = true;
            handler.postDelayed(task, 140L);
            return;
        }
        // Animated moves show the text right away, refresh it for the new item and prefetch around
        // it.
        textHidden = false;
        text.setAlpha(1.0F);
        updateText();
        prefetch();
    }

    /**
     * Returns a generated placeholder built from the cleaned title, the year (empty if none) and a
     * series flag, cached per media key until items change.
     */
    public final Drawable placeholderFor(ContinueEntry item) {
        StreamItem media = item.item;
        Long key = media.id * 4L + media.type.ordinal();
        HashMap map = placeholderCache;
        Object cached = map.get(key);
        if (cached == null) {
            Context ctx = this.context;
            String title = TitleFormatter.clean(media.name);
            String year = media.getYear();
            cached = new ChannelCardDrawable(ArtworkKind.POSTER, title, year == null ? "" : year, null, null, ctx, 0.0F, null);
            map.put(key, cached);
        }
        return (Drawable) cached;
    }

    /**
     * Uses View.INVISIBLE (4) rather than GONE, so the title and focus area keep their space; the
     * root itself is untouched.
     */
    @Override
    public final void setHidden(boolean hidden) {
        if (hidden == this.hidden) {
            return;
        }
        this.hidden = hidden;
        int visibility;
        if (hidden) {
            visibility = 4;
        } else {
            visibility = 0;
        }
        rowTitle.setVisibility(visibility);
        focusArea.setVisibility(visibility);
    }

    /**
     * Focusable views are the row title and the parent of focusArea, not focusArea itself.
     */
    @Override
    public final List getFocusViews() {
        View[] views = new View[2];
        views[0] = rowTitle;
        ViewParent parent = focusArea.getParent();
        ((Object[]) views)[1] = parent;
        return ArrayUtil.listOf(views);
    }

    @Override
    public final View getRoot() {
        return root;
    }

    @Override
    public final boolean isPanelCreated() {
        // True only once getPanel has run and replaced the UNSET sentinel.
        return panel.value != Holder.UNSET;
    }

    @Override
    public final boolean isHidden() {
        return hidden;
    }

    /**
     * The first call runs the panel factory; later calls return the same panel.
     */
    @Override
    public final RowDecorator getPanel() {
        return (RowDecorator) panel.getValue();
    }

    /**
     * The row is collapsed only when expand is false outside tvMode; a call that does not change
     * posterFaded does nothing. Expanding dims the poster, shows the text panel and requests
     * details, while collapsing hides the panel (GONE) and cancels the loader. With animate, the
     * strip slides in from one text width away over 190 ms and an expanding text panel fades in
     * over 120 ms.
     */
    public final void setExpanded(boolean expand, boolean animate) {
        int shown = 0;
        boolean expanded;
        if (!expand && !tvMode) {
            expanded = false;
        } else {
            expanded = true;
        }
        if (posterFaded != expanded) {
            posterFaded = expanded;
            posterImage.setFundido(expanded);
            int visibility = !expanded ? 8 : shown;
            View text = this.textPanel;
            text.setVisibility(visibility);
            // Which progress bar shows depends on posterFaded, so this must follow the flag
            // change.
            updateProgressBars();
            if (expanded) {
                updateDetail();
            } else {
                detailLoader.cancel();
            }
            if (animate) {
                View strip = this.posterStrip;
                strip.animate().cancel();
                float distance = textWidth;
                // Expanding starts the strip one text width to the left, collapsing one to the
                // right, so it always moves toward its settled place.
                strip.setTranslationX(expanded ? -distance : distance);
                strip.animate().translationX(0.0F).setDuration(190L).setInterpolator(new DecelerateInterpolator()).start();
                if (expanded) {
                    text.setAlpha(0.0F);
                    text.animate().cancel();
                    text.animate().alpha(1.0F).setDuration(120L).start();
                }
            }
        }
    }

    /**
     * Collects up to five distinct media around the focused item whose progress record is missing
     * or older than seven days (604,800,000 ms) and hands them to StreamCache.prefetch, even when
     * none qualify. An empty row cancels and clears the shared prefetch job instead.
     */
    public final void prefetch() {
        int size = items.size();
        if (size == 0) {
            kotlinx.coroutines.Job job = StreamCache.loadJob;
            if (job != null) {
                job.cancel(null);
            }
            StreamCache.loadJob = null;
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList list = new ArrayList<>(5);
        // Visit the current item and its neighbours alternating right and left
        for (int i = 0; i < 5; i++) {
            int index = currentIndex;
            // For i = 0..4 the offsets are 0, +1, -1, +2, -2.
            int offset = (i % 2 == 1 ? i + 1 : -i) / 2;
            List all = items;
            int wrapped = (index + offset) % size;
            // The wrap makes short lists revisit the same items, which the duplicate check below
            // filters out.
            ContinueEntry item = (ContinueEntry) all.get(wrapped + (((wrapped ^ size) & (-wrapped | wrapped)) >> 31 & size));
            // This lookup may itself load a record from StreamCache and store it, so prefetching
            // also warms resultCache.
            ProgressRecord record = getCachedProgress(item);
            StreamItem media = item.item;
            if (record == null || currentTimeMillis - record.timestamp > 604800000L) {
                // Skips media already collected, compared by identity; a match continues the loop
                // without adding.
                search: {
                    if (!list.isEmpty()) {
                        int count = list.size();
                        int position = 0;
                        Object entry;
                        do {
                            if (position >= count) {
                                break search;
                            }
                            entry = list.get(position);
                            position++;
                        } while ((StreamItem) entry != media);
                        continue;
                    }
                }
                list.add(media);
            }
        }
        StreamCache.prefetch(list);
    }

    /**
     * Returns to the first item only if not already there, prefetching only in tvMode or while the
     * row has focus.
     */
    public final void resetPosition() {
        if (currentIndex != 0) {
            currentIndex = 0;
            bindPosters();
            if (tvMode || focusArea.hasFocus()) {
                prefetch();
                return;
            }
        }
    }

    /**
     * Builds the details line: episode label (unless up next), year, duration, genres and star
     * rating, joined with thin-space separators. Genres are localized, split on commas, trimmed
     * and stripped of empties. Duration prefers item.duration in milliseconds over runtimeMinutes.
     * At most two genres are tried, and one is dropped at a time until the line fits
     * textInnerWidth; with none left the line is returned even if too wide.
     */
    public final SpannableStringBuilder buildDetails(ContinueEntry item, String genres, int runtimeMinutes) {
        Resources res = this.resources;
        TextView details = this.detailsView;
        List list;
        if (genres != null) {
            String localized = GenreFormatter.formatGenres(res, genres);
            char[] separators = new char[1];
            int index = 0;
            separators[0] = ',';
            Iterable parts = TextUtil.split(localized, separators, 6);
            ArrayList trimmed = new ArrayList<>(CollectionUtil.sizeOrDefault(parts, 10));
            for (String part : (Iterable<String>) parts) {
                trimmed.add(TextUtil.trim(part).toString());
            }
            ArrayList nonEmpty = new ArrayList<>();
            list = nonEmpty;
            int size = trimmed.size();
            while (index < size) {
                Object entry = trimmed.get(index);
                index++;
                if (((String) entry).length() > 0) {
                    nonEmpty.add(entry);
                }
            }
        } else {
            list = null;
        }
        if (list == null) {
            list = EmptyItems.INSTANCE;
        }
        // Drop genres one by one until the line fits the text width
        int min = Math.min(2, list.size());
        while (true) {
            List shown = ListUtil.take(list, min);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            EpisodeRef episode = item.ref;
            StreamItem media = item.item;
            if (episode != null && !item.isUpNext()) {
                appendPart(builder, this, ResourceFormatter.getStringFromResources(res, R.string.fila_episodio, episode.season, episode.number));
            }
            appendPart(builder, this, media.getYear());
            long duration = item.duration;
            int minutes;
            if (duration > 0L) {
                // Milliseconds to whole minutes, truncated: 5,430,000 ms gives 90.
                minutes = (int) (duration / 60000L);
            } else {
                minutes = runtimeMinutes;
            }
            if (minutes > 0) {
                appendPart(builder, this, DateTimeFormatUtils.formatDuration(res, minutes));
            }
            appendPart(builder, this, ListUtil.join(shown, ", ", null, 62));
            String rating = media.getRating();
            if (rating != null) {
                appendSeparator(builder, this);
                // The star icon size is 72% of the text size converted to density-independent
                // units, for example 30 px at density 2 gives 10.8 before UiUtil.round.
                TextIconUtils.appendIconSpan(builder, details, R.drawable.ic_estrella, Math.round(details.getTextSize() * 0.72F / this.density));
                TextIconUtils.appendSizedSpace(builder, details, 4.0F);
                builder.append(rating);
            }
            // min reaching 0 guarantees the loop ends.
            if (min == 0 || Layout.getDesiredWidth(builder, details.getPaint()) <= textInnerWidth) {
                return builder;
            }
            min--;
        }
    }

    /**
     * Callers treat a null result as nothing to show.
     */
    public final ContinueEntry currentItem() {
        List list = items;
        return (ContinueEntry) ListUtil.getOrNull(currentIndex, list);
    }

    /**
     * Clamps the index into the list, using 0 for an empty list, and rebinds only if it changed.
     * Prefetch runs only if focusArea held focus before the final requestFocus, which always runs.
     */
    public final void selectIndex(int index) {
        int last = items.size() - 1;
        int clamped = MathUtil.clamp(index, 0, last < 0 ? 0 : last);
        int current = currentIndex;
        View focus = this.focusArea;
        if (clamped != current) {
            currentIndex = clamped;
            bindPosters();
            if (focus.hasFocus()) {
                prefetch();
            }
        }
        focus.requestFocus();
    }

    /**
     * Asks detailLoader for the current item under a key of itemKey * 100000 plus the episode key,
     * for example 493 and S2E5 give 49,300,000 + 20005 = 49,320,005. The load is delayed only when
     * the row is expanded, no record is cached and isWatched returns true (the row shows its
     * placeholders until the details come); otherwise it is immediate.
     */
    public final void updateDetail() {
        ContinueEntry item = currentItem();
        if (item == null) {
            return;
        }
        StreamItem media = item.item;
        boolean immediate = !posterFaded || getCachedProgress(item) != null || !(Boolean) this.isWatched.apply2(media);
        long base = itemKey(media) * 100000L;
        EpisodeRef episode = item.ref;
        Long key = base + (episode != null ? episode.season * 10000 + episode.number : -1);
        if (immediate) {
            // Shown again for the same key too: onProgressChanged asks when the details came.
            detailLoader.state = LoadState.CARGANDO;
            detailLoader.publish(key.toString(), false);
        } else {
            // The details are on their way: placeholders until onProgressChanged shows them.
            detailLoader.begin(key, true);
        }
    }

    /**
     * Reacts to a StreamCache progress key by finding the first item whose keyFor matches, then
     * reloading and storing its record. A null reload just refreshes the details if that item is
     * focused. Otherwise the focused item's text is updated unless nothing differs and the loader
     * is already LISTO. Without a profile id nothing happens.
     */
    public final void onProgressChanged(String key) {
        Account profile = AppState.currentSession();
        if (profile != null) {
            String userId = profile.id;
            if (userId != null) {
                Iterator iterator = items.iterator();
                ProgressRecord previous;
                Object found;
                StreamItem media;
                do {
                    boolean hasNext = iterator.hasNext();
                    previous = null;
                    if (!hasNext) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    ContinueEntry candidate = (ContinueEntry) found;
                    media = candidate.item;
                } while (!StreamCache.buildKey(userId, media.type, media.id).equals(key));
                ContinueEntry item = (ContinueEntry) found;
                if (item == null) {
                    return;
                }
                ProgressRecord fresh = loadProgress(userId, item);
                if (fresh == null) {
                    if (item == currentItem()) {
                        updateDetail();
                        return;
                    }
                    return;
                }
                // Read before storeProgress overwrites the entry, so the old and new records can
                // be compared.
                ProgressRecord cached = (ProgressRecord) resultCache.get(itemKey(item.item));
                storeProgress(userId, item, fresh);
                if (item == currentItem()) {
                    if (cached != null) {
                        long updatedAt = fresh.timestamp;
                        int episodeKey = cached.mark;
                        String title = cached.plot;
                        String imageUrl = cached.genres;
                        int runtime = cached.minutes;
                        // Copies the old record's fields but takes updatedAt from the fresh one,
                        // so the comparison below looks at episode key, runtime, title and image.
                        previous = new ProgressRecord(episodeKey, runtime, updatedAt, title, imageUrl);
                    }
                    if (Utils.areEqual(previous, fresh) && detailLoader.state == LoadState.LISTA) {
                        return;
                    }
                    updateText();
                }
                return;
            }
        }
    }

    /**
     * Shows or collapses the whole row (VISIBLE or GONE), touching the view only on change.
     */
    public final void setShown(boolean shown) {
        int visibility;
        if (shown) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        View rootView = this.root;
        if (rootView.getVisibility() != visibility) {
            rootView.setVisibility(visibility);
        }
    }

    /**
     * Binds the focused poster, then grows the strip by inflating cells until the strip's cells reach
     * the visible count; cells are never removed, and extra ones are set GONE. Visible cells are
     * reset to full alpha with animations cancelled and bound by position. The strip offset
     * returns to 0 before the text is refreshed.
     */
    public final void bindPosters() {
        bindCurrentPoster();
        int size = items.size();
        TiraPosteres strip = this.posterStrip;
        ArrayList cells = strip.items;
        PosterBinder binder = posterBinder;
        int visible = strip.clampIndex(size);
        LayoutInflater inflater = LayoutInflater.from(strip.getContext());
        while (cells.size() < visible) {
            View view = inflater.inflate(R.layout.inicio_celda_poster_seguir, strip, false);
            view.setClipToOutline(true);
            strip.addView(view);
            cells.add(new PosterCell(view));
        }
        int count = cells.size();
        for (int i = 0; i < count; i++) {
            View cellView = ((PosterCell) cells.get(i)).view;
            int visibility;
            if (i < visible) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            if (cellView.getVisibility() != visibility) {
                cellView.setVisibility(visibility);
            }
            cellView.animate().cancel();
            cellView.setAlpha(1.0F);
            if (i < visible) {
                Object cell = cells.get(i);
                binder.bind((PosterCell) cell, i);
            }
        }
        strip.snapAnimator.cancel();
        strip.applyOffset(0.0F);
        updateText();
    }

    /**
     * Shows progress as a 0..1 fraction scaled by 1000 (0.375 becomes 375), on the poster bar when
     * collapsed and on the text bar when expanded. Up-next items and items with no progress show
     * neither. Hidden bars are INVISIBLE, so the layout does not shift.
     */
    public final void updateProgressBars() {
        ContinueEntry item = currentItem();
        if (item != null) {
            boolean upNext = item.isUpNext();
            Integer progress = null;
            Number number;
            if (!upNext) {
                number = item.getProgress();
            } else {
                number = null;
            }
            if (number != null) {
                progress = (int) (number.floatValue() * 1000.0F);
            }
            int textBarVisibility = 4;
            int posterBarVisibility;
            if (progress != null && !posterFaded) {
                posterBarVisibility = 0;
            } else {
                posterBarVisibility = 4;
            }
            ProgressBar posterBar = this.posterProgress;
            if (posterBar.getVisibility() != posterBarVisibility) {
                posterBar.setVisibility(posterBarVisibility);
            }
            if (progress != null && posterFaded) {
                textBarVisibility = 0;
            }
            ProgressBar textBar = this.progressBar;
            if (textBar.getVisibility() != textBarVisibility) {
                textBar.setVisibility(textBarVisibility);
            }
            if (progress != null) {
                posterBar.setProgress(progress.intValue());
                textBar.setProgress(progress.intValue());
            }
        }
    }

    /**
     * Sets the focused poster's accessibility description and loads its image at posterWidth with
     * the cached placeholder, then refreshes the progress bars.
     */
    public final void bindCurrentPoster() {
        ContinueEntry item = currentItem();
        if (item == null) {
            return;
        }
        StreamItem media = item.item;
        focusArea.setContentDescription(media.name);
        String posterPath = media.logo;
        Drawable drawable = placeholderFor(item);
        TmdbImageLoader.load(posterImage, posterPath, posterWidth, true, 0, drawable, 0.0F, 0.0F, null, 976);
        updateProgressBars();
    }

    /**
     * Refreshes the text panel for the focused item. It sets the title only when it changed, fits
     * the plot into the height left in textHeight, requests details, and fills the remaining-time
     * label.
     */
    public final void updateText() {
        ContinueEntry item = currentItem();
        if (item != null) {
            long duration = item.duration;
            StreamItem media = item.item;
            String title = TitleFormatter.clean(media.name);
            TextView titleLabel = this.titleView;
            if (!Utils.areEqual(titleLabel.getText().toString(), title)) {
                titleLabel.setText(title);
            }
            float measureText = titleLabel.getPaint().measureText(title);
            float available = textInnerWidth;
            int minutesLeft = 1;
            int maxLines;
            // A title wider than the inner width may wrap, so it is budgeted at the max line count
            // chosen in the constructor; otherwise one line.
            if (measureText > available) {
                maxLines = titleLabel.getMaxLines();
            } else {
                maxLines = 1;
            }
            // Plot gets whatever height is left below the title and details lines
            int titleHeight = titleLabel.getLineHeight() * maxLines;
            int remainingHeight = textHeight - titleHeight;
            int spacing = textSpacing;
            int plotHeight = remainingHeight - spacing - this.detailsView.getLineHeight() - spacing;
            TextView plot = this.plotView;
            int fittingLines = plotHeight / plot.getLineHeight();
            // Example: textHeight 184 minus two 30 px title lines leaves 124; minus 8 + 24 + 8
            // gives 84, which fits 4 lines of 20 px, but a two-line title lowers a limit of 4 to
            // 3.
            int allowedLines = maxPlotLines - (maxLines - 1);
            int remainingVisibility = 0;
            int lines = MathUtil.clamp(fittingLines, 0, allowedLines);
            if (lines != plotLines) {
                plotLines = lines;
                int plotVisibility;
                if (lines == 0) {
                    plotVisibility = 8;
                } else {
                    plotVisibility = 0;
                }
                if (plot.getVisibility() != plotVisibility) {
                    plot.setVisibility(plotVisibility);
                }
                if (lines > 0) {
                    plot.setMaxLines(lines);
                }
                ViewGroup.LayoutParams layoutParams = plot.getLayoutParams();
                // Height is the line count times line height plus the font descent so the last
                // line is not cut; zero lines collapse the plot.
                layoutParams.height = lines > 0 ? plot.getLineHeight() * lines + plot.getPaint().getFontMetricsInt().descent : 0;
                plot.setLayoutParams(layoutParams);
            }
            updateDetail();
            EpisodeRef episode = item.ref;
            ContentType type = media.type;
            ContentType series = ContentType.SERIE;
            String label = "";
            // A series entry with no episode gets an empty label; up-next items get the
            // fila_proximo text.
            if (type != series || episode != null) {
                boolean upNext = item.isUpNext();
                Resources res = this.resources;
                if (upNext) {
                    label = res.getString(R.string.fila_proximo);
                } else {
                    long zero = 0L;
                    if (duration > 0L) {
                        long left = duration - item.position;
                        // Minutes left rounded up, negative values treated as 0, at least 1.
                        // Example: 5,400,000 - 1,830,000 = 3,570,000 ms gives 60, an exact hour
                        // shown with the whole-hours string; 95 minutes would be 1 h 35.
                        int rounded = (int) (((left >= 0L ? left : zero) + 59999L) / 60000L);
                        if (rounded >= 1) {
                            minutesLeft = rounded;
                        }
                        if (minutesLeft >= 60 && minutesLeft % 60 == 0) {
                            label = ResourceFormatter.getStringFromResources(res, R.string.detalle_quedan_horas_justas, minutesLeft / 60);
                        } else if (minutesLeft >= 60) {
                            label = ResourceFormatter.getStringFromResources(res, R.string.fila_quedan_horas, minutesLeft / 60, minutesLeft % 60);
                        } else {
                            label = ResourceFormatter.getStringFromResources(res, R.string.fila_quedan, minutesLeft);
                        }
                    }
                }
            }
            TextView remaining = this.remainingView;
            remaining.setText(label);
            CharSequence text = remaining.getText();
            // An empty label (for example zero duration) is INVISIBLE so the bar below keeps its
            // place.
            if (text.length() <= 0) {
                remainingVisibility = 4;
            }
            if (remaining.getVisibility() != remainingVisibility) {
                remaining.setVisibility(remainingVisibility);
            }
        }
    }

    /**
     * Takes a list of ContinueEntry and a map from itemKey to ProgressRecord. Map entries only fill
     * keys not already cached, so records in resultCache are kept. An equal list only retries the
     * detail load when it is not LISTO. A new list resets the index and placeholders and rebinds,
     * prefetching only in tvMode or while focused.
     */
    public final void setItems(List list, Map map) {
        Account profile = AppState.currentSession();
        String userId;
        if (profile != null) {
            userId = profile.id;
        } else {
            userId = null;
        }
        if (!Utils.areEqual(userId, lastUserId)) {
            lastUserId = userId;
            resultCache.clear();
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            long longValue = ((Number) entry.getKey()).longValue();
            ProgressRecord value = (ProgressRecord) entry.getValue();
            if (!resultCache.containsKey(longValue)) {
                resultCache.put(longValue, value);
            }
        }
        if (list.equals(items)) {
            if (detailLoader.state != LoadState.LISTA) {
                updateDetail();
            }
            return;
        }
        items = list;
        placeholderCache.clear();
        currentIndex = 0;
        bindPosters();
        if (!this.tvMode && !focusArea.hasFocus()) {
            return;
        }
        prefetch();
    }

    /**
     * Updates resultCache at once and queues the persistent write as a SaveTask on the store's
     * executor, so the write finishes later.
     */
    public final void storeProgress(String userId, ContinueEntry item, ProgressRecord record) {
        Long key = itemKey(item.item);
        resultCache.put(key, record);
        Context ctx = this.context;
        CatalogDatabase store = CatalogDatabase.obtain(ctx);
        StreamItem media = item.item;
        ContentType type = media.type;
        long id = media.id;
        store.executor.execute(new EpisodeLinkTask(store, userId, type, id, record, (byte) 2));
    }

    /**
     * Returns the cached record only when its episodeKey matches the item's current episode.
     * Otherwise it loads a fresh one from StreamCache and stores it. It yields null without a
     * profile id or when nothing is cached.
     */
    public final ProgressRecord getCachedProgress(ContinueEntry item) {
        ProgressRecord record = (ProgressRecord) resultCache.get(itemKey(item.item));
        if (record != null) {
            int episodeKey = record.mark;
            EpisodeRef episode = item.ref;
            if (episodeKey == (episode != null ? episode.season * 10000 + episode.number : -1)) {
                return record;
            }
        }
        Account profile = AppState.currentSession();
        if (profile != null) {
            String userId = profile.id;
            if (userId != null) {
                ProgressRecord fresh = loadProgress(userId, item);
                if (fresh != null) {
                    storeProgress(userId, item, fresh);
                    return fresh;
                }
            }
        }
        return null;
    }
}
