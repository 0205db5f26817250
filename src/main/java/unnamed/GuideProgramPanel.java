/*
 * Binds a guide panel layout and switches it among three mutually exclusive children: the program
 * content with its skeleton placeholder, the empty view and the program detail row. showOnly is
 * the single place that sets their visibility and clears the per-view state (activeKey,
 * currentItem). showOnly and hide compare currentKeyIfVisible before and after the change and run
 * listener when it differs. requestPrograms stores a pending ProgramListTask and asks loader for
 * data, while showProgram and hide cancel the loader and drop that task before switching views.
 * cancelAnimation stops the running animator and resets the alpha of every child.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.nucleo.ui.TextoDesplazable;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class GuideProgramPanel {
    public final View root;
    public final Resources resources;
    public final View contentContainer;
    public final View emptyView;
    public final TextView emptyDetailText;
    public final TextView emptyTitleText; // nullable
    public final View emptySeenRow; // nullable
    public final TextView emptySeenText; // nullable
    public final DetailController loader;
    public final View programRow;
    public final TextView nowText;
    public final TextView timeText;
    public final TextView remainingText;
    public final TextView genreText;
    public final View afterLine;
    public final TextView afterText;
    public final View afterTable; // nullable
    public final TextView afterWhenText; // nullable
    public final TextView afterHourText; // nullable
    public final View laterRow; // nullable
    public final TextView laterHourText; // nullable
    public final TextView laterText; // nullable
    public final ProgressBar progressBar;
    public final TextView descriptionText;
    public final TextView detailTimeText;
    public final TextView detailTitleText;
    public final TextView detailWhenText;
    public final TextView detailGenreText;
    public final TextoDesplazable scrollingDescription;
    public final int accentColor;
    public final int secondaryTextColor;
    public final AnimationChain animationGroup;
    public final String placeholderRange;
    public final String remainingHoursText;
    public final String laterPlaceholder;
    public final String genreDramaText;
    /**
     * Reset to SharedEmptyList.i again by hide and showPlaceholder.
     */
    public List items = SharedEmptyList.i;
    /**
     * Reported by currentKeyIfVisible only while the empty view is showing; showOnly clears it for
     * any other view, and hide clears it too.
     */
    public Object activeKey;
    public Object currentKey;
    /**
     * Compared with activeKey in updateSeenTime, which uses airTimeMillis only when the two are
     * equal.
     */
    public Long otherKey;
    public long airTimeMillis;
    /**
     * Run by showOnly and hide whenever the key returned by currentKeyIfVisible changes.
     */
    public VivoAction listener;
    public ProgramEntry currentItem;
    /**
     * Replaced by each requestPrograms call and set to null by showProgram and hide, so only the
     * latest request keeps a task.
     */
    public Task pendingTask;
    public ValueAnimator animator;
    public ProgramDetailState detailState;

    public GuideProgramPanel(View view) {
        this.root = view;
        this.resources = view.getResources();
        View content = view.findViewById(R.id.guia_contenido);
        // Calling getClass() on a required view fails with NullPointerException at once if the
        // layout lacks it; the optional views below skip the check and may stay null.
        content.getClass();
        this.contentContainer = content;
        View empty = view.findViewById(R.id.guia_sin);
        empty.getClass();
        this.emptyView = empty;
        View emptyDetail = view.findViewById(R.id.guia_sin_detalle);
        emptyDetail.getClass();
        this.emptyDetailText = (TextView) emptyDetail;
        // These come from optional ids and can be null, so every later use checks for null first.
        this.emptyTitleText = (TextView) view.findViewById(R.id.guia_sin_titulo);
        this.emptySeenRow = view.findViewById(R.id.guia_sin_visto_fila);
        this.emptySeenText = (TextView) view.findViewById(R.id.guia_sin_visto);
        View program = view.findViewById(R.id.guia_programa);
        program.getClass();
        this.programRow = program;
        View now = view.findViewById(R.id.guia_ahora);
        now.getClass();
        this.nowText = (TextView) now;
        View time = view.findViewById(R.id.guia_horario);
        time.getClass();
        this.timeText = (TextView) time;
        View remaining = view.findViewById(R.id.guia_quedan);
        remaining.getClass();
        this.remainingText = (TextView) remaining;
        View genre = view.findViewById(R.id.guia_genero);
        genre.getClass();
        this.genreText = (TextView) genre;
        View progress = view.findViewById(R.id.guia_avance);
        progress.getClass();
        this.progressBar = (ProgressBar) progress;
        View description = view.findViewById(R.id.guia_descripcion);
        description.getClass();
        this.descriptionText = (TextView) description;
        View afterLineView = view.findViewById(R.id.guia_despues_linea);
        afterLineView.getClass();
        this.afterLine = afterLineView;
        View after = view.findViewById(R.id.guia_despues);
        after.getClass();
        this.afterText = (TextView) after;
        this.afterTable = view.findViewById(R.id.guia_despues_tabla);
        this.afterWhenText = (TextView) view.findViewById(R.id.guia_despues_cuando);
        this.afterHourText = (TextView) view.findViewById(R.id.guia_despues_hora);
        this.laterRow = view.findViewById(R.id.guia_mas_tarde_fila);
        this.laterHourText = (TextView) view.findViewById(R.id.guia_mas_tarde_hora);
        this.laterText = (TextView) view.findViewById(R.id.guia_mas_tarde);
        View detailTime = view.findViewById(R.id.programa_horario);
        detailTime.getClass();
        this.detailTimeText = (TextView) detailTime;
        View detailTitle = view.findViewById(R.id.programa_detalle_titulo);
        detailTitle.getClass();
        this.detailTitleText = (TextView) detailTitle;
        View detailWhen = view.findViewById(R.id.programa_cuando);
        detailWhen.getClass();
        this.detailWhenText = (TextView) detailWhen;
        View detailGenre = view.findViewById(R.id.programa_genero);
        detailGenre.getClass();
        this.detailGenreText = (TextView) detailGenre;
        View detailDescription = view.findViewById(R.id.programa_descripcion);
        detailDescription.getClass();
        this.scrollingDescription = (TextoDesplazable) detailDescription;
        this.accentColor = view.getContext().getColor(R.color.acento);
        this.secondaryTextColor = view.getContext().getColor(R.color.texto_2);
        float f = 0.72f;
        // Each entry describes one view for the skeleton overlay, and the float arguments go
        // straight to MathUtils. The two optional after-views give null entries when missing, and
        // filterNotNull drops them so only existing views are measured.
        ViewMetrics[] candidates = {MathUtils.textMetrics(this.nowText, f), MathUtils.textMetrics(this.timeText), MathUtils.textMetrics(this.remainingText), MathUtils.textMetrics(this.genreText), MathUtils.barMetrics(this.progressBar), MathUtils.textMetrics(this.descriptionText, 1.0f, 0.94f, 0.58f), this.afterWhenText != null ? MathUtils.lineMetrics(this.afterWhenText) : null, this.afterHourText != null ? MathUtils.lineMetrics(this.afterHourText) : null, MathUtils.textMetrics(this.afterText, 0.5f)};
        List metricsList = ArrayUtils.filterNotNull(candidates);
        ViewMetrics[] metrics = (ViewMetrics[]) metricsList.toArray(new ViewMetrics[0]);
        // The resulting animationGroup is started by showPlaceholder and stopped by showOnly and
        // showViews.
        this.animationGroup = AppUtils.attachSkeleton(this.contentContainer, (ViewMetrics[]) Arrays.copyOf(metrics, metrics.length));
        // Sample texts that size the skeleton placeholders
        String start = DateTimeFormatUtils.formatTime(20, 30);
        String end = DateTimeFormatUtils.formatTime(22, 50);
        this.placeholderRange = DateTimeFormatUtils.wrapLtr(start + " – " + end);
        Resources resources = this.resources;
        resources.getClass();
        // Formatted with 1 and 26 so the hidden remaining-time line has a realistic width.
        this.remainingHoursText = ResourceFormatter.getStringFromResources(resources, R.string.detalle_quedan_horas, 1, 26);
        this.laterPlaceholder = DateTimeFormatUtils.formatTime(22, 50);
        String string = resources.getString(R.string.genero_drama);
        string.getClass();
        this.genreDramaText = string;
        // The callback is built around this panel with code 3, and requestPrograms sends its
        // requests through this loader.
        this.loader = new DetailController(new DispatchFunction2(this, (byte) 3));
    }

    /**
     * The key is stored in currentKey before the request, so a later call with bit 8 repeats it.
     * The server time is read once here and given to the task, so the list is built against the
     * moment of the request. Any earlier pending task is overwritten.
     */
    public static void requestPrograms(final GuideProgramPanel viewController, List list, int index, Long requestedKey, int mask) {
        // Default-argument mask: when the bit is set, the current key is reused
        Object key = (mask & 8) != 0 ? viewController.currentKey : requestedKey;
        long now = SecureStore.instance.serverNowMillis();
        viewController.currentKey = key;
        viewController.pendingTask = new ProgramListTask(viewController, list, index, now);
        viewController.loader.publish(String.valueOf(key), true);
    }

    /**
     * changed is true when the detail row was hidden or the entry differs from currentItem. Only
     * then is the description reset and its scrolling restarted, so showing the same entry again
     * keeps the scroll position.
     */
    public static void showProgram(final GuideProgramPanel viewController, ProgramEntry e) {
        long now = SecureStore.instance.serverNowMillis();
        TextoDesplazable scrollingDescription = viewController.scrollingDescription;
        String description = e.description;
        TextView detailWhenText = viewController.detailWhenText;
        TextView detailGenreText = viewController.detailGenreText;
        String genre = e.genre;
        View view = viewController.programRow;
        // Visibility 0 is View.VISIBLE, so any hidden state counts as a change.
        final boolean changed = view.getVisibility() != 0 || !AppUtils.equalsNullSafe(viewController.currentItem, e);
        viewController.currentItem = e;
        // The outstanding list request and its pending task are abandoned before the view switches
        // to the detail row.
        viewController.loader.cancel();
        viewController.pendingTask = null;
        viewController.cancelAnimation();
        // Because the target is programRow, showOnly keeps currentItem (just set) but clears
        // activeKey.
        viewController.showOnly(view);
        DetailUtils.setTextIfChanged(viewController.detailTimeText, ChannelHelper.toHashListBase64(e));
        DetailUtils.setTextIfChanged(viewController.detailTitleText, e.title);
        Resources resources = viewController.resources;
        resources.getClass();
        String timeLeft = DetailUtils.describeTimeLeft(resources, e, now);
        DetailUtils.setTextIfChanged(detailWhenText, timeLeft);
        // 8 is GONE and 0 is VISIBLE, so an empty time-left string removes the line entirely.
        detailWhenText.setVisibility(timeLeft.length() == 0 ? 8 : 0);
        DetailUtils.setTextIfChanged(detailGenreText, genre);
        detailGenreText.setVisibility(!StringUtils.isBlank(genre) ? 0 : 8);
        if (changed) {
            scrollingDescription.setText(description);
            // 4 is INVISIBLE, so a blank description still takes up its space in the layout.
            scrollingDescription.setVisibility(StringUtils.isBlank(description) ? 4 : 0);
            scrollingDescription.stopScroll();
            // Scrolling is stopped and stopTask is posted again 1500 ms later, so each new entry
            // restarts that delay.
            scrollingDescription.postDelayed(scrollingDescription.stopTask, 1500L);
        }
    }

    /**
     * Does nothing when no animator is running. Otherwise it drops and cancels the animator,
     * collects every child of contentContainer plus emptyView, and gives them to showViews to
     * restore full alpha and stop the skeleton.
     */
    public final void cancelAnimation() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator == null) {
            return;
        }
        this.animator = null;
        valueAnimator.cancel();
        View content = this.contentContainer;
        content.getClass();
        ViewGroup viewGroup = (ViewGroup) content;
        IntSpan childIndices = MathUtils.until(0, viewGroup.getChildCount());
        // Initial capacity comes from sizeOrDefault on the child range, with 10 as the fallback.
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(childIndices, 10));
        Iterator iterator = childIndices.iterator();
        while (true) {
            IntSpanIterator indexIterator = (IntSpanIterator) iterator;
            if (!indexIterator.hasNext) {
                break;
            }
            arrayList.add(viewGroup.getChildAt(indexIterator.nextInt()));
        }
        showViews(ListUtils.plus(arrayList, this.emptyView));
    }

    /**
     * Returns activeKey only when both the root and the empty view are VISIBLE, and null
     * otherwise, so callers compare its result before and after a change.
     */
    public final Object currentKeyIfVisible() {
        Object key = this.activeKey;
        View view = this.root;
        if (view.getVisibility() != 0 || this.emptyView.getVisibility() != 0) {
            return null;
        }
        return key;
    }

    /**
     * Setting root to GONE makes currentKeyIfVisible return null. The listener therefore runs only
     * if a non-null key was visible before. Example: empty view showing key K gives K then null,
     * so the listener runs; hiding while the content is shown gives null then null, so it does
     * not.
     */
    public final void hide() {
        Object previousKey = currentKeyIfVisible();
        this.loader.cancel();
        this.pendingTask = null;
        cancelAnimation();
        this.items = SharedEmptyList.i;
        this.scrollingDescription.stopScroll();
        this.root.setVisibility(8);
        this.activeKey = null;
        if (!AppUtils.equalsNullSafe(currentKeyIfVisible(), previousKey)) {
            VivoAction listener = this.listener;
            if (listener != null) {
                listener.execute();
            }
        }
    }

    public final void updateSeenTime() {
        View seenRow = this.emptySeenRow;
        if (seenRow == null) {
            return;
        }
        long seenAt;
        // seenAt stays 0 unless otherKey matches the active key, which hides the row below.
        if (AppUtils.equalsNullSafe(this.otherKey, this.activeKey)) {
            seenAt = this.airTimeMillis;
        } else {
            seenAt = 0L;
        }
        if (seenAt > 0L) {
            TextView seenText = this.emptySeenText;
            if (seenText != null) {
                Context context = this.root.getContext();
                context.getClass();
                long now = System.currentTimeMillis();
                TimeZone zone = TimeZone.getDefault();
                zone.getClass();
                String time = DateTimeFormatUtils.wrapLtr(DateTimeFormatUtils.formatShortDate(seenAt));
                // Difference in local calendar days between now and the seen time
                long today = Math.floorDiv(now + zone.getOffset(now), 86400000L);
                // Adding the zone offset before floorDiv by 86400000 turns both instants into
                // local day numbers, and floorDiv keeps rounding down for negative values.
                // Example: now 00:30 local and seen 23:50 the previous evening gives daysAgo 1, so
                // the yesterday text appears although only 40 minutes passed.
                long daysAgo = today - Math.floorDiv(seenAt + zone.getOffset(seenAt), 86400000L);
                // daysAgo 0 picks the today string and 1 the yesterday string. Anything else,
                // including a negative value for a future seenAt, shows the date plus the time.
                DetailUtils.setTextIfChanged(seenText, daysAgo == 0L ? ResourceFormatter.formatString(context, R.string.tiempo_hoy_cuando, time)
                        : daysAgo == 1L ? ResourceFormatter.formatString(context, R.string.tiempo_ayer_cuando, time)
                        : ResourceFormatter.formatString(context, R.string.tiempo_dia_cuando, DateTimeFormatUtils.formatDateTitle(context, seenAt, zone), time));
            }
        }
        // The row is visible only for a positive seenAt, even when emptySeenText is missing and no
        // text was set.
        seenRow.setVisibility(seenAt > 0L ? 0 : 8);
    }

    /**
     * Every text view gets sample text but stays INVISIBLE (4), so the layout takes its final size
     * while the skeleton is drawn over it. animate chooses whether the skeleton animates.
     */
    public final void showPlaceholder(boolean animate) {
        this.items = SharedEmptyList.i;
        // This must come first, because showOnly calls setActive(false), and
        // setActive(animate) at the end overrides that.
        showOnly(this.contentContainer);
        this.nowText.setText("");
        this.nowText.setVisibility(4);
        DetailUtils.setTextIfChanged(this.timeText, this.placeholderRange);
        this.timeText.setVisibility(4);
        DetailUtils.setTextIfChanged(this.remainingText, this.remainingHoursText);
        this.remainingText.setVisibility(4);
        DetailUtils.setTextIfChanged(this.genreText, this.genreDramaText);
        this.genreText.setVisibility(4);
        this.progressBar.setVisibility(4);
        // Two newlines reserve three lines of height for the description.
        DetailUtils.setTextIfChanged(this.descriptionText, "\n\n");
        this.descriptionText.setVisibility(4);
        this.afterLine.setVisibility(4);
        DetailUtils.setTextIfChanged(this.afterText, "");
        this.afterText.setVisibility(4);
        View afterTableView = this.afterTable;
        if (afterTableView != null) {
            // The after table stays VISIBLE so its area is kept, while its children are INVISIBLE
            // and laterRow is removed with GONE.
            afterTableView.setVisibility(0);
        }
        View afterWhenView = this.afterWhenText;
        if (afterWhenView != null) {
            afterWhenView.setVisibility(4);
        }
        TextView afterHour = this.afterHourText;
        if (afterHour != null) {
            DetailUtils.setTextIfChanged(afterHour, this.laterPlaceholder);
            afterHour.setVisibility(4);
        }
        View laterRowView = this.laterRow;
        if (laterRowView != null) {
            laterRowView.setVisibility(8);
        }
        // 255 is full alpha for the skeleton overlay.
        this.animationGroup.setAlpha(255);
        this.animationGroup.setActive(animate);
    }

    /**
     * Makes root visible and exactly the matching child VISIBLE, with the others GONE; a view that
     * is not one of the three hides all of them. The skeleton animation is always stopped here.
     */
    public final void showOnly(View view) {
        Object previousKey = currentKeyIfVisible();
        this.root.setVisibility(0);
        // Leaving the detail row stops the description scroll and forgets currentItem, and leaving
        // the empty view clears activeKey, both before the key comparison below.
        for (View child : (List<View>) ArrayUtils.asList(new View[]{this.contentContainer, this.emptyView, this.programRow})) {
            child.setVisibility(child == view ? 0 : 8);
        }
        this.animationGroup.setActive(false);
        if (view != this.programRow) {
            this.scrollingDescription.stopScroll();
            this.currentItem = null;
        }
        if (view != this.emptyView) {
            this.activeKey = null;
        }
        if (!AppUtils.equalsNullSafe(currentKeyIfVisible(), previousKey)) {
            VivoAction listener = this.listener;
            if (listener != null) {
                listener.execute();
            }
        }
    }

    /**
     * Restores alpha 1 on each given view, then stops the skeleton and sets it back to full alpha.
     */
    public final void showViews(List list) {
        Iterator viewIterator = list.iterator();
        while (viewIterator.hasNext()) {
            ((View) viewIterator.next()).setAlpha(1.0f);
        }
        this.animationGroup.setActive(false);
        this.animationGroup.setAlpha(255);
    }
}
