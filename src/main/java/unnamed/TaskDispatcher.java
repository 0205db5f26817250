/*
 * Packs many unrelated one-argument callbacks into a single ObjectTransformer. The constructor
 * stores a kind code and a target object. apply2 switches on the kind, casts target and arg to the
 * types that branch expects, and runs it. Most branches update views, preferences or playback
 * state and return UnitValue.INSTANCE; the rest compute a value such as a string, a boolean, an
 * index or an HTTP status. Any kind outside 0–28 reaches the default HTTP branch. Every Throwable
 * a branch raises, checked or not, leaves apply2 unchanged through sneakyThrow.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.RotateDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.BuscarActivity;
import app.nucleo.ui.GraficoVelocidad;

import com.xenoplayer.tv.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Single-argument function whose behaviour is selected by {@link #kind}.
 */
public final class TaskDispatcher implements ObjectTransformer {
    /**
     * Chooses the switch branch in apply2. It is fixed at construction, so one instance always
     * runs the same behaviour.
     */
    public final byte kind;

    /**
     * Object the selected branch casts and acts on. Each kind expects a different type, and a
     * mismatched pairing fails with ClassCastException when apply2 runs.
     */
    public final Object target;

    /**
     * Builds the kind-25 variant, whose apply2 unlocks the given lock with a null owner. Only lock
     * is kept as the target.
     */
    public TaskDispatcher(CoroutineLock lock, Object waiter) {
        this.kind = 25;
        this.target = lock;
    }

    /**
     * Always returns an Object, so branches that produce int or boolean results are autoboxed.
     */
    @Override
    public final Object apply2(Object arg) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        // Renders an element for a collection's string form, printing a
                        // placeholder when the element is the collection itself so a
                        // self-containing collection doesn't recurse forever.
                        return arg == ((ChannelTypeSet) this.target) ? "(this Collection)" : String.valueOf(arg);
                    }
                case 1:
                    {
                        ((RotateDrawable) this.target).setLevel(((Integer) arg).intValue());
                        return UnitValue.INSTANCE;
                    }
                case 2:
                    {
                        // Kind 2 saves the decoder option at index arg of the target list. The
                        // order matters: the preference is written, then the settings version is
                        // bumped, then the parsed mode replaces VideoDecoderPolicy.defaultMode
                        // before refreshState runs.
                        List it = (List) this.target;
                        int pos = ((Integer) arg).intValue();
                        ChangeSet changeSet = AjustesActivity.lastSpeedTest;
                        SharedPreferences previousPrefs = AppPreferences.preferences;
                        String value = (String) it.get(pos);
                        // getClass() here and in later branches throws NullPointerException on a
                        // null value, so the branch fails before any state changes.
                        value.getClass();
                        SharedPreferences prefs = AppPreferences.preferences;
                        // Preferences must already be set up; otherwise throwUninitialized reports
                        // "prefs" and nothing is stored.
                        if (prefs == null) {
                            AppUtils.throwUninitialized("prefs");
                            throw null;
                        }
                        android.content.SharedPreferences.Editor editor = prefs.edit();
                        editor.getClass();
                        editor.putString("decodificador", value);
                        // apply() queues the disk write asynchronously, but the in-memory
                        // preferences already show the new value when the next steps run.
                        editor.apply();
                        MutableStateHolder mutableStateHolder = AppPreferences.settingsVersion;
                        Strings.notifyVersion((Number) mutableStateHolder.getValue(), 1, mutableStateHolder, null);
                        CodecType previousMode = VideoDecoderPolicy.defaultMode;
                        CodecType.DEFAULT.getClass();
                        VideoDecoderPolicy.defaultMode = CodecLookup.fromKey(value);
                        VideoDecoderPolicy.refreshState();
                        return UnitValue.INSTANCE;
                    }
                case 3:
                    {
                        ViewStateAnimator viewStateAnimator = (ViewStateAnimator) this.target;
                        ContentState state = (ContentState) arg;
                        ChangeSet changeSet = AjustesActivity.lastSpeedTest;
                        state.getClass();
                        // Only the two loading states are forwarded to the animator; every other
                        // state is ignored by this branch.
                        if (state == ContentState.RESERVA || state == ContentState.ESQUELETO) {
                            viewStateAnimator.setState(state);
                        }
                        return UnitValue.INSTANCE;
                    }
                case 4:
                    {
                        SpeedTestView speedRow = (SpeedTestView) this.target;
                        List samples = (List) arg;
                        speedRow.getClass();
                        samples.getClass();
                        TextView valueView = speedRow.valueText;
                        // The latest sample is shown as text, and 0.0 is shown when the list is
                        // empty. Example: samples [3.2, 5.8] display formatSpeed(5.8).
                        Double last = (Double) ListUtils.lastOrNull(samples);
                        valueView.setText(speedRow.formatSpeed(last != null ? last.doubleValue() : 0.0));
                        GraficoVelocidad graficoVelocidad = speedRow.chart;
                        String string = speedRow.context.getString(R.string.velocidad_midiendo);
                        // The chart takes the whole sample list and the "measuring" label, and
                        // invalidate() schedules a redraw so both show on the next frame.
                        graficoVelocidad.speeds = samples;
                        graficoVelocidad.valueText = string;
                        graficoVelocidad.invalidate();
                        return UnitValue.INSTANCE;
                    }
                case 5:
                    {
                        ProgramInfoView programInfoView = (ProgramInfoView) this.target;
                        ContentState state = (ContentState) arg;
                        state.getClass();
                        AnimationChain chain = programInfoView.visibilityAnimator;
                        // Ordinal 0 has no break and falls through into ordinal 1's handling;
                        // ordinal 2 likewise falls through into 3. Any other ordinal reaches
                        // throwAssertion.
                        switch (state.ordinal()) {
                            case 0:
                                {
                                }
                            case 1:
                                {
                                    // A pending now/next pair is consumed once and cleared, so a
                                    // later state change won't apply it again. With no pending
                                    // pair, showNext is reset to false and programs is left
                                    // unchanged.
                                    ValuePair pendingNowNext = programInfoView.placeholderImage;
                                    programInfoView.placeholderImage = null;
                                    // The chain's animating flag is captured before refreshDisplay
                                    // runs, so the restart decision below uses the state from
                                    // before the refresh.
                                    boolean wasAnimating = chain.animating;
                                    if (pendingNowNext != null) {
                                        programInfoView.programs = (List) pendingNowNext.first;
                                        programInfoView.showNext = (Boolean) pendingNowNext.second;
                                    } else {
                                        programInfoView.showNext = false;
                                    }
                                    ProgramInfoView.refresh(programInfoView);
                                    // Only the LLEGA state fades the content in. Any running fade
                                    // is cancelled first so two animators never drive the same
                                    // views.
                                    if (state == ContentState.LLEGA) {
                                        ValueAnimator currentAnimator = programInfoView.animator;
                                        if (currentAnimator != null) {
                                            currentAnimator.cancel();
                                        }
                                        List targetViews = ArrayUtils.asList(new View[] { programInfoView.programText, programInfoView.dataView, programInfoView.progressBar, programInfoView.nextText });
                                        for (View view : (List<View>) targetViews) {
                                            // All four views start fully transparent so the 0→1
                                            // animator fades them in together.
                                            view.setAlpha(0.0F);
                                        }
                                        if (wasAnimating) {
                                            chain.setRunning(true);
                                        }
                                        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                                        // ValueAnimator durations are in milliseconds, so the fade
                                        // lasts 150 ms. The new animator is stored so the next
                                        // LLEGA can cancel it.
                                        animator.setDuration(150L);
                                        animator.addUpdateListener(new FadeUpdateListener(targetViews, programInfoView, (byte) 0));
                                        animator.addListener(new FadeEndListener(targetViews, programInfoView, (byte) 0));
                                        animator.start();
                                        programInfoView.animator = animator;
                                    }
                                    return UnitValue.INSTANCE;
                                }
                            case 2:
                                {
                                }
                            case 3:
                                {
                                    ProgramInfoView.refresh(programInfoView);
                                    return UnitValue.INSTANCE;
                                }
                            default:
                                {
                                    MediaComponentFactory.throwAssertion();
                                    return null;
                                }
                        }
                    }
                case 6:
                    {
                        LoggingErrorHandler errorHandler = (LoggingErrorHandler) this.target;
                        // A null Throwable marks normal completion. Only then is the global
                        // AppState released, and only if this handler still owns it.
                        if (((Throwable) arg) == null) {
                            AppState appState = AppState.instance;
                            // The ownership check and release run under the AppState monitor, so
                            // another synchronized caller can't change the owner between them.
                            synchronized (appState) {
                                if (AppState.owner == errorHandler) {
                                    appState.release();
                                }
                            }
                        }
                        return UnitValue.INSTANCE;
                    }
                case 7:
                    {
                        BuscarActivity buscarActivity = (BuscarActivity) this.target;
                        boolean visible = (Boolean) arg;
                        SearchScreen searchScreen = buscarActivity.vista;
                        // Nothing happens on TV layouts or without a screen. A false value is
                        // acted on only after an earlier true value has set refrescoPendiente.
                        // Example: the first call with false and no pending flag does nothing.
                        if (searchScreen != null && !searchScreen.tvMode && (visible || searchScreen.stateFlag)) {
                            if (visible) {
                                searchScreen.stateFlag = true;
                            }
                            // Margins and scroll position are redone only when the banner flag
                            // really changes and the search notice is VISIBLE (0).
                            if (visible != searchScreen.compactNotice) {
                                searchScreen.compactNotice = visible;
                                if (searchScreen.notice.getVisibility() == 0) {
                                    searchScreen.updateNoticeLayout();
                                    searchScreen.postNoticeScroll();
                                }
                            }
                        }
                        return UnitValue.INSTANCE;
                    }
                case 8:
                    {
                        SearchScreen searchScreen = (SearchScreen) this.target;
                        String pattern = (String) arg;
                        pattern.getClass();
                        // The hint is refreshed before the search for the new pattern is
                        // scheduled.
                        searchScreen.updateShownQuery();
                        searchScreen.onQueryChanged(pattern);
                        return UnitValue.INSTANCE;
                    }
                case 9:
                    {
                        FocusableHolder focusableHolder = (FocusableHolder) this.target;
                        boolean visible = (Boolean) arg;
                        View cachedView = focusableHolder.view;
                        if (cachedView != null) {
                            // The cached view may be absent, but refresh() always runs.
                            cachedView.setVisibility(focusableHolder.toVisibility(visible));
                        }
                        focusableHolder.refresh();
                        return UnitValue.INSTANCE;
                    }
                case 10:
                    {
                        ProgressHolder progressHolder = (ProgressHolder) this.target;
                        ((Boolean) arg).getClass();
                        AnimationChain chain = progressHolder.chain;
                        // The redraw happens only while the chain is animating and has a current
                        // step, so idle chains cause no work.
                        if (chain.animating && chain.current != null) {
                            chain.view.invalidate();
                        }
                        return UnitValue.INSTANCE;
                    }
                case 11:
                    {
                        ControlBarra controlBarra = (ControlBarra) this.target;
                        long diff = (Long) arg;
                        controlBarra.prepare();
                        ReproductorCallbacks reproductorCallbacks = controlBarra.callbacks;
                        StreamPlayer streamPlayer = StreamPlayer.INSTANCE;
                        // arg is a target position, and seekLive receives the offset from the
                        // current player position. Example: arg 120000 with the player at 100000
                        // seeks by +20000.
                        StreamPlayer.seekLive(diff - ((PlayerEngine) StreamPlayer.getPlayer()).getPositionMs());
                        // The activity UI and the control bar are resynced after the seek so both
                        // show the new position.
                        reproductorCallbacks.activity.refreshUi();
                        ControlBarra.syncState(controlBarra);
                        return UnitValue.INSTANCE;
                    }
                case 12:
                    {
                        Triple expected = (Triple) this.target;
                        Triple actual = (Triple) arg;
                        actual.getClass();
                        // Returns true only when all three components are equal. Each equals call
                        // is made on actual's component, so those components must not be null.
                        return actual.first.equals(expected.first) && actual.second.equals(expected.second) && actual.third.equals(expected.third);
                    }
                case 13:
                    {
                        byte[] digest = (byte[]) this.target;
                        // Takes the single byte at index arg, which must lie within the digest,
                        // and hex-encodes it through DeviceIdentity.toHex.
                        String hex = DeviceIdentity.toHex(new byte[] { digest[((Integer) arg).intValue()] });
                        Locale locale = Locale.ROOT;
                        locale.getClass();
                        // Locale.ROOT keeps the upper-casing the same on every device locale.
                        String upper = hex.toUpperCase(locale);
                        upper.getClass();
                        return upper;
                    }
                case 14:
                    {
                        TaskParams taskParams = (TaskParams) this.target;
                        CardDialog cardDialog = (CardDialog) arg;
                        cardDialog.getClass();
                        ViewGroup body = cardDialog.body;
                        // The dialog body must be inflated before this runs; otherwise
                        // throwUninitialized reports "cuerpoVista".
                        if (body == null) {
                            AppUtils.throwUninitialized("cuerpoVista");
                            throw null;
                        }
                        // The factory receives the body as its argument, and its result is added
                        // to that body as a child view.
                        body.addView((View) taskParams.create(body));
                        return UnitValue.INSTANCE;
                    }
                case 15:
                    {
                        ProgressReporter progressReporter = (ProgressReporter) this.target;
                        ContentState state = (ContentState) arg;
                        state.getClass();
                        View[] views = progressReporter.views;
                        // This switch has no fall-through except that ordinal 1 falls into 3.
                        // Ordinal 0 snaps progress to 1 and ordinal 2 snaps it to 0; both cancel
                        // any fade first.
                        switch (state.ordinal()) {
                            case 0:
                                {
                                    ValueAnimator currentAnimator = progressReporter.running;
                                    if (currentAnimator != null) {
                                        // The field is cleared before cancel() because cancel
                                        // notifies the animator's listeners at once, and they then
                                        // see no running animation.
                                        progressReporter.running = null;
                                        currentAnimator.cancel();
                                    }
                                    progressReporter.setProgress(1.0F);
                                    break;
                                }
                            case 1:
                                {
                                }
                            case 3:
                                {
                                    // Ordinals 1 and 3 start a fade only when views[0] isn't yet
                                    // opaque and no fade is running. The fade starts from the
                                    // current alpha, so a half-faded view finishes from where it
                                    // is. Example: alpha 0.4 animates 0.4→1 over 150 ms.
                                    if (views[0].getAlpha() < 1.0F && progressReporter.running == null) {
                                        ValueAnimator animator = ValueAnimator.ofFloat(views[0].getAlpha(), 1.0F);
                                        animator.setDuration(150L);
                                        animator.addUpdateListener(new AnimationUpdateDispatcher(progressReporter, (byte) 3));
                                        animator.addListener(new AnimatorEnd(progressReporter, (byte) 2));
                                        animator.start();
                                        progressReporter.running = animator;
                                    }
                                    break;
                                }
                            case 2:
                                {
                                    ValueAnimator currentAnimator = progressReporter.running;
                                    if (currentAnimator != null) {
                                        progressReporter.running = null;
                                        currentAnimator.cancel();
                                    }
                                    progressReporter.setProgress(0.0F);
                                    break;
                                }
                            default:
                                {
                                    MediaComponentFactory.throwAssertion();
                                    return null;
                                }
                        }
                        return UnitValue.INSTANCE;
                    }
                case 16:
                    {
                        HeaderList headerList = (HeaderList) this.target;
                        String json = (String) arg;
                        json.getClass();
                        Label label;
                        try {
                            // Each input string is one JSON record. "t" is required as a long, and
                            // "e" equal to "sesion" sets the Label's flag. Example:
                            // {"t":5,"e":"sesion"} becomes Label(5, json, true).
                            JSONObject object = new JSONObject(json);
                            label = new Label(object.getLong("t"), json, AppUtils.equalsNullSafe(object.optString("e"), "sesion"));
                        } catch (Exception exception) {
                            label = null;
                        }
                        if (label != null) {
                            headerList.entries.add(label);
                        }
                        return UnitValue.INSTANCE;
                    }
                case 17:
                    {
                        ElementoLista elementoLista = (ElementoLista) this.target;
                        ContentState state = (ContentState) arg;
                        state.getClass();
                        TextView headerView = elementoLista.headerView;
                        ViewStateAnimator stateAnimator = elementoLista.stateAnimator;
                        TextView infoView = elementoLista.infoView;
                        EndScreenController endScreen = elementoLista.endScreen;
                        TextView genreView = elementoLista.genreView;
                        StreamItem currentItem = elementoLista.currentItem;
                        // With no bound item the branch does nothing, not even a state change.
                        if (currentItem != null) {
                            long itemId = currentItem.id;
                            ContentType type = currentItem.type;
                            StreamCache cache = StreamCache.instance;
                            // Both the detailed movie and the short card are looked up with the
                            // same session, type and id. Either one may be missing.
                            MovieDetails movie = StreamCache.getCachedMovie(endScreen.countText, type, itemId);
                            ShortCard card = StreamCache.getCachedEntry(endScreen.countText, type, itemId);
                            MovieInfo info = movie != null ? movie.info : null;
                            // RESERVA and ESQUELETO count as loading. While loading with no short
                            // card, fixed sample text fills the info and genre views.
                            boolean loading = state == ContentState.RESERVA || state == ContentState.ESQUELETO;
                            if (loading && card == null) {
                                infoView.setText(elementoLista.buildInfo(currentItem, null, 3, 98, null));
                                Map genreNames = GenreFormatter.genreResourceIds;
                                Resources resources = genreView.getResources();
                                resources.getClass();
                                genreView.setText(GenreFormatter.formatGenres(resources, "Drama, Science Fiction"));
                                stateAnimator.setState(state);
                            } else {
                                // Each field uses the first source that has it: movie, then card,
                                // then 0. Example: no movie and a card with seasons 2 gives 2.
                                int seasons = movie != null ? movie.seasonCount : card != null ? card.temporadas : 0;
                                int minutes = info != null ? info.durationMinutes : card != null ? card.minutos : 0;
                                String description = info != null ? info.year : null;
                                // The description falls back to the card's year when the info has
                                // none; it may stay null.
                                if (description == null) {
                                    description = card != null ? card.anio : null;
                                }
                                infoView.setText(elementoLista.buildInfo(currentItem, info, seasons, minutes, description));
                                Map genreNames = GenreFormatter.genreResourceIds;
                                Resources resources = genreView.getResources();
                                resources.getClass();
                                String genres = info != null ? info.genre : null;
                                if (genres == null) {
                                    genres = card != null ? card.generos : null;
                                }
                                // Genres come from info, then the card, then "". The formatted
                                // text is split on commas, each part is trimmed, empty parts are
                                // dropped, and at most three are joined. Example: "Action,
                                // ,Drama,Comedy,War" gives "Action, Drama, Comedy".
                                Iterable parts = StringUtils.split(GenreFormatter.formatGenres(resources, genres == null ? "" : genres), new char[] { ',' }, 6);
                                ArrayList trimmed = new ArrayList<>(CollectionUtils2.sizeHint(parts, 10));
                                for (String part : (Iterable<String>) parts) {
                                    trimmed.add(StringUtils.trim(part).toString());
                                }
                                ArrayList nonEmpty = new ArrayList<>();
                                int size = trimmed.size();
                                int index = 0;
                                while (index < size) {
                                    Object element = trimmed.get(index);
                                    index++;
                                    if (((String) element).length() > 0) {
                                        nonEmpty.add(element);
                                    }
                                }
                                String genreLabel = ListUtils.join(ListUtils.take(nonEmpty, 3), ", ", null, 62);
                                genreView.setText(genreLabel);
                                // The genre view is GONE (8) when no genre remains and VISIBLE (0)
                                // otherwise.
                                genreView.setVisibility(genreLabel.length() == 0 ? 8 : 0);
                                // A loading state that still found a cached card is shown as
                                // CONTENIDO, because real data is already bound.
                                stateAnimator.setState(loading ? ContentState.CONTENIDO : state);
                            }
                            boolean noInfo;
                            // Loading never dims the plot. Otherwise the plot counts as missing
                            // when it is blank; with no plot at all, the item's cache key is
                            // checked with StreamCache.isBlocked.
                            if (!loading) {
                                String plot;
                                if (info != null && (plot = info.plot) != null) {
                                    noInfo = StringUtils.isBlank(plot);
                                } else {
                                    StreamCache keyCache = StreamCache.instance;
                                    noInfo = StreamCache.isBlocked(StreamCache.buildKey(endScreen.countText, type, itemId));
                                }
                            } else {
                                noInfo = false;
                            }
                            TextSpanHelper.applyDimmedColor(headerView, noInfo);
                            String plotText;
                            if (loading) {
                                // While loading, the plot view gets maxLines − 1 newlines so it
                                // keeps its full height. Example: maxLines 4 gives three newlines,
                                // which fill four lines.
                                plotText = StringUtils2.repeat(headerView.getMaxLines() - 1, "\n");
                            } else if (noInfo) {
                                plotText = TextSpanHelper.getNoInfoText(headerView);
                            } else {
                                String plot = info != null ? info.plot : null;
                                plotText = plot == null ? "" : plot;
                            }
                            headerView.setText(plotText);
                            elementoLista.progressHolder.setState(state);
                        }
                        return UnitValue.INSTANCE;
                    }
                case 18:
                    {
                        InfoBannerHolder infoBannerHolder = (InfoBannerHolder) this.target;
                        ContentState state = (ContentState) arg;
                        state.getClass();
                        CharSequence render = "";
                        TextView textView = infoBannerHolder.dataView;
                        Object item = infoBannerHolder.boundItem;
                        // With no bound item the branch does nothing, including the fade state.
                        if (item != null) {
                            if (state != ContentState.RESERVA && state != ContentState.ESQUELETO) {
                                if (item instanceof StreamItem) {
                                    StreamItem streamItem = (StreamItem) item;
                                    String sessionId = infoBannerHolder.currentId;
                                    ShortCard card = null;
                                    // The short card is looked up only when a session id is known;
                                    // otherwise the info text is built with a null card.
                                    if (sessionId != null) {
                                        StreamCache cache = StreamCache.instance;
                                        card = StreamCache.getCachedEntry(sessionId, streamItem.type, streamItem.id);
                                    }
                                    render = infoBannerHolder.buildInfoText(streamItem, card);
                                } else if (item instanceof SearchQuery) {
                                    render = ((SearchQuery) item).text;
                                } else if (item instanceof CategoryItem) {
                                    int count = ((CategoryItem) item).count;
                                    // A negative count leaves the banner empty. Otherwise the
                                    // plural string uses the series or movie wording by media type
                                    // and is upper-cased in the default locale.
                                    if (count >= 0) {
                                        int plural = (infoBannerHolder.mediaType == ContentType.SERIE) ? R.plurals.series : R.plurals.peliculas;
                                        Resources resources = infoBannerHolder.context.getResources();
                                        resources.getClass();
                                        String quantity = ResourceFormatter.getQuantityStringFromResources(resources, plural, count, AppUtils.formatIntValue(count)).toString();
                                        Locale locale = Locale.getDefault();
                                        locale.getClass();
                                        render = quantity.toUpperCase(locale);
                                        render.getClass();
                                    }
                                }
                                // Any other item type renders as the empty string set above.
                                InfoBannerHolder.setTextIfChanged(textView, render);
                            } else {
                                CharSequence placeholder;
                                if (item instanceof StreamItem) {
                                    // While loading, a sample card or a long sample string fills
                                    // the view so it keeps the size of real content.
                                    placeholder = infoBannerHolder.buildInfoText((StreamItem) item, new ShortCard("", null, 130, "Fantasy, Adventure", "", 3, 0L));
                                } else {
                                    placeholder = textView.getResources().getString(R.string.muestra_programa_largo);
                                    placeholder.getClass();
                                }
                                InfoBannerHolder.setTextIfChanged(textView, placeholder);
                            }
                            infoBannerHolder.fadeController.setState(state);
                        }
                        return UnitValue.INSTANCE;
                    }
                case 19:
                    {
                        ChangeTracker changeTracker = (ChangeTracker) this.target;
                        String newValue = (String) arg;
                        newValue.getClass();
                        // When the target exists, the value is replaced and the version counter
                        // goes up on every call, even if the value is unchanged.
                        if (changeTracker != null) {
                            changeTracker.value = newValue;
                            changeTracker.version++;
                        }
                        return UnitValue.INSTANCE;
                    }
                case 20:
                    {
                        CacheOwner cacheOwner = (CacheOwner) this.target;
                        ContentState st = (ContentState) arg;
                        st.getClass();
                        StreamItem item = cacheOwner.item;
                        if (item != null) {
                            // Ordinal 0 falls through into 1, and ordinal 2 falls through into 3.
                            // Any other ordinal reaches throwAssertion.
                            switch (st.ordinal()) {
                                case 0:
                                    {
                                    }
                                case 1:
                                    {
                                        // A pending update is consumed once. If the owner isn't
                                        // active and there is no update, only the rows are
                                        // redrawn.
                                        ValuePair update = cacheOwner.pendingUpdate;
                                        cacheOwner.pendingUpdate = null;
                                        if (!(cacheOwner.active || update != null)) {
                                            cacheOwner.refreshRows();
                                            return UnitValue.INSTANCE;
                                        }
                                        // Records which of the first min(items, 6) rows had no
                                        // loaded data yet, measured before bind changes loaded.
                                        // The loop uses the range iterator's pending flag as its
                                        // hasNext check.
                                        IntSpan range = RangeUtils.until(0, Math.min(cacheOwner.items.size(), 6));
                                        ArrayList missing = new ArrayList<>();
                                        Iterator iterator = range.iterator();
                                        while (true) {
                                            IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
                                            if (!rangeIterator.pending) {
                                                break;
                                            }
                                            Object index = rangeIterator.next();
                                            if (((Number) index).intValue() >= cacheOwner.loaded.size()) {
                                                missing.add(index);
                                            }
                                        }
                                        List loadedList;
                                        // An update that carries a list replaces the loaded rows;
                                        // otherwise the current list is rebound. The time comes
                                        // from the update or from the server clock.
                                        if (update == null || (loadedList = (List) update.first) == null) {
                                            loadedList = cacheOwner.loaded;
                                        }
                                        cacheOwner.bind(item, loadedList, update != null ? ((Number) update.second).longValue() : SecureStore.clock.serverNowMillis(), false);
                                        // Only on LLEGA are rows that were missing before bind and
                                        // are now loaded faded in. Example: 8 items, 2 loaded
                                        // before and 4 after, gives missing [2,3,4,5] and revealed
                                        // [2,3], so four TextViews fade.
                                        if (st == ContentState.LLEGA) {
                                            ArrayList revealed = new ArrayList<>();
                                            int size = missing.size();
                                            int position = 0;
                                            while (position < size) {
                                                Object index = missing.get(position);
                                                position++;
                                                if (((Number) index).intValue() < cacheOwner.loaded.size()) {
                                                    revealed.add(index);
                                                }
                                            }
                                            ArrayList rows = cacheOwner.rows;
                                            ValueAnimator currentAnimator = cacheOwner.animator;
                                            if (currentAnimator != null) {
                                                cacheOwner.animator = null;
                                                // An earlier fade is cancelled after its field is
                                                // cleared, so rows never have two animators at once.
                                                currentAnimator.cancel();
                                            }
                                            if (!revealed.isEmpty()) {
                                                ArrayList fadingViews = new ArrayList<>();
                                                int revealedCount = revealed.size();
                                                int revealedPosition = 0;
                                                while (revealedPosition < revealedCount) {
                                                    Object index = revealed.get(revealedPosition);
                                                    revealedPosition++;
                                                    int row = ((Number) index).intValue();
                                                    fadingViews.add((TextView) rows.get(row));
                                                }
                                                int fadingCount = fadingViews.size();
                                                int fadingPosition = 0;
                                                while (fadingPosition < fadingCount) {
                                                    Object view = fadingViews.get(fadingPosition);
                                                    fadingPosition++;
                                                    ((TextView) view).setAlpha(0.0F);
                                                }
                                                ValueAnimator animator2 = ValueAnimator.ofFloat(0.0F, 1.0F);
                                                animator2.setDuration(150L);
                                                animator2.addUpdateListener(new AlphaFadeListener(fadingViews, (byte) 1));
                                                animator2.addListener(new FadeEndListener(fadingViews, cacheOwner, (byte) 1));
                                                animator2.start();
                                                cacheOwner.animator = animator2;
                                            }
                                        }
                                        return UnitValue.INSTANCE;
                                    }
                                case 2:
                                    {
                                    }
                                case 3:
                                    {
                                        cacheOwner.refreshRows();
                                        return UnitValue.INSTANCE;
                                    }
                                default:
                                    {
                                        MediaComponentFactory.throwAssertion();
                                        return null;
                                    }
                            }
                        }
                        return UnitValue.INSTANCE;
                    }
                case 21:
                    {
                        ParsedEntry parsedEntry = (ParsedEntry) this.target;
                        Long key = (Long) arg;
                        key.getClass();
                        Integer integer = (Integer) parsedEntry.first.get(key);
                        // Returns the index mapped to the key, or the entry's count when the key
                        // is absent.
                        return integer != null ? integer.intValue() : parsedEntry.count;
                    }
                case 22:
                    {
                        LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
                        IndexedValue indexed = (IndexedValue) arg;
                        indexed.getClass();
                        Integer integer = (Integer) linkedHashMap.get(((ListEntry) indexed.value).id);
                        // Unknown ids map to Integer.MAX_VALUE, so as an ascending key they come
                        // after every ranked entry.
                        return integer == null ? Integer.valueOf(Integer.MAX_VALUE) : integer;
                    }
                case 23:
                    {
                        Random random = (SecureRandom) this.target;
                        ((Integer) arg).getClass();
                        // The argument is only null-checked. nextInt(16) gives 0–15 and picks one
                        // hex digit. Example: 10 gives "a".
                        return String.valueOf("0123456789abcdef".charAt(random.nextInt(16)));
                    }
                case 24:
                    {
                        MatchGroups group = (MatchGroups) this.target;
                        return group.getGroup((Integer) arg);
                    }
                case 25:
                    {
                        CoroutineLock lock = (CoroutineLock) this.target;
                        Throwable cause = (Throwable) arg;
                        // Completion always unlocks with a null owner; the cause isn't examined.
                        lock.unlock(null);
                        return UnitValue.INSTANCE;
                    }
                case 26:
                    {
                        Resources resources = (Resources) this.target;
                        Object[] formatArgs = new Object[1];
                        Integer track = (Integer) arg;
                        formatArgs[0] = track;
                        track.getClass();
                        // Formats the track string resource with the track number as its only
                        // argument.
                        return ResourceFormatter.getStringFromResources(resources, R.string.pista_n, formatArgs);
                    }
                case 27:
                    {
                        EpisodiosTvController episodiosTvController = (EpisodiosTvController) this.target;
                        int season = ((Integer) arg).intValue();
                        // Choosing a different season switches to it; choosing the current season
                        // scrolls to the recorded episode instead.
                        if (season != episodiosTvController.seasonNumber) {
                            episodiosTvController.selectSeason(season);
                        } else {
                            episodiosTvController.scrollToRecorded();
                        }
                        return UnitValue.INSTANCE;
                    }
                case 28:
                    {
                        ClickOwner clickOwner = (ClickOwner) this.target;
                        int resId = ((Integer) arg).intValue();
                        String string2 = clickOwner.context.getString(resId);
                        string2.getClass();
                        return string2;
                    }
                default:
                    {
                        Chain httpResource = (Chain) this.target;
                        HttpRequest request = (HttpRequest) arg;
                        request.getClass();
                        // Opens the request and returns only its status code. The response is
                        // closed on success and on failure.
                        Response2 response = httpResource.proceed(request);
                        int code;
                        try {
                            code = response.code;
                        } catch (Throwable th) {
                            Throwable error = th;
                            try {
                                throw error;
                            } finally {
                                // If reading the code throws, the response is closed together with
                                // the error and the same Throwable propagates.
                                ResultUtils.closeWithError(response, error);
                            }
                        }
                        response.close();
                        return code;
                    }
            }
        } catch (Throwable th) {
            // Throwables leave apply2 unwrapped, checked exceptions included, even though the
            // signature declares none.
            throw sneakyThrow(th);
        }
    }

    /**
     * General constructor. Callers pair each kind code with a target of the type that branch casts
     * to.
     */
    public TaskDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of generic erasure, so the original Throwable is thrown as
        // is while callers see a RuntimeException return type.
        throw (T) thrown;
    }
}
