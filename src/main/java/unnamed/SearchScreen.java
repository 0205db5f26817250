/*
 * Runs a search screen for channels, movies and series in two modes: a TV mode with an on-screen
 * SearchKeyboard, a displayed query text and a blinking cursor, and a touch mode with a plain
 * EditText. Typed text reaches onQueryChanged, which asks the host activity to schedule a search.
 * The SearchResults come back through showResults, which shows the empty notice, a single-type
 * grid or three stacked sections, refills the interleaved strip, and keeps or moves focus.
 * lastResults, lastSection and the pending-focus fields carry intent from a query change to the
 * results that arrive later. The banner text, the cursor, the suggestions and the recent queries
 * each have their own update method, and these read the current focus from the root view.
 * releaseAdapters is the teardown step for every adapter the screen creates.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.BuscarActivity;
import app.nucleo.ui.ContenedorFilas;
import app.nucleo.ui.FilasQueSeParten;
import app.nucleo.ui.GrillaLineaDeFoco;
import app.nucleo.ui.ListaTv;
import app.nucleo.ui.ScrollSecciones;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every listener, adapter and keyboard object built in the constructor receives this instance, and
 * the public fields are the state they share with it. A null contentType means mixed results in
 * three sections; a non-null value means a single grid of that type.
 */
public final class SearchScreen {

    /** Payload used to refresh only the focus state of bound items. */
    public static final Object REFRESH_PAYLOAD = new Object();
    /**
     * When true, and the last results have a non-blank query with items, updateStripVisibility
     * shows the strip in place of the right pane.
     */
    public boolean stripEnabled;
    /**
     * Section used as a focus target. showResults clears it on every call and sets it again only
     * when a pending item is found in a section. focusResults falls back from it when it is null
     * or inactive.
     */
    public SectionViewHolder lastSection;
    /**
     * Most recent results passed to showResults. updateBanner and updateStripVisibility read it,
     * and the constructor's first showResults call sets it.
     */
    public ProgramFilter lastResults;
    /**
     * Target dim state. setDimmed returns early when asked for the state it already has, so
     * repeated calls start no new animation. dimAnimator holds the running animation so the next
     * change can cancel it.
     */
    public boolean dimmed;
    public ValueAnimator dimAnimator;
    /**
     * True when the notice shows the idle prompt for an empty query rather than a no-results
     * message. updateNoticeLayout and updateRecents both branch on it.
     */
    public boolean showingEmpty;
    /**
     * Top margin of the recent title, captured by the first updateNoticeLayout pass and restored
     * whenever the notice is not collapsed.
     */
    public int recentTitleMargin;
    /**
     * Query whose results should take focus when they arrive. applyQuery sets it. It is cleared
     * when the query changes to anything else or when showResults consumes it.
     */
    public String pendingFocusQuery;
    /**
     * Pair of a ContentType and a numeric id naming an item to focus once results for
     * pendingFocusItemQuery arrive. It is cleared as soon as the query text differs.
     */
    public ValuePair pendingFocusItem;
    public String pendingFocusItemQuery;
    /**
     * Set when text changes while focus is in the right pane. While it is set, showResults does
     * not keep focus on the results.
     */
    public boolean typedWhileFocused;
    /**
     * Last pair of start and end cursor flags applied to shownQuery, so updateCursor resets the
     * compound drawables only when the placement changes.
     */
    public ValuePair cursorState;
    public boolean stateFlag;
    /** Set by the activity while it is resumed; updateActive turns it into cursorActive. */
    public boolean resumed;
    /**
     * Required for the blinking cursor to show in TV mode at all.
     */
    public boolean cursorActive;
    /**
     * Whether the soft keyboard counts as open; hideSoftKeyboard only acts while this is true.
     */
    public boolean softKeyboardShown;
    public final View root;
    public final boolean tvMode;
    public final ContentType contentType;
    public final String hintText;
    public final SearchHost host;
    public final String emptyHint;
    public final Context context;
    public final Resources resources;
    public final View searchColumn;
    public final View keyboardView;
    public final View rightPane;
    public final TextView shownQuery;
    public final EditText queryField;
    public final View suggestionsBlock;
    public final LinearLayout suggestionsList;
    public final ScrollSecciones sectionsScroll;
    public final View gridBlock;
    public final TextView similarLabel;
    public final ListaTv resultsGrid;
    public final View notice;
    public final ImageView noticeIcon;
    public final TextView noticeTitle;
    public final TextView noticeHelp;
    public final View recentTitle;
    public final FilasQueSeParten recentRows;
    public final TextView recentHelp;
    public final View centeredNotice;
    public final View stripZone;
    public final RecyclerView strip;
    public final AdaptadorTira stripAdapter;
    public final View bannerView;
    public final boolean posterNameInside;
    /**
     * Built only in TV mode when poster names are not drawn inside the poster. When it is null,
     * banner updates are skipped and the similar label and grid title are shown instead.
     */
    public final InfoBannerHolder banner;
    public final ListenerFoco bannerFocusListener;
    public final float posterRadius;
    public final ColorStateList posterInfoColors;
    /**
     * Null in touch mode. Methods use its presence to choose between the TV keyboard and the
     * EditText.
     */
    public final SearchKeyboard keyboard;
    /**
     * Fixed order of channels, movies, series. showResults and refreshFocusedItems reach the
     * sections by index in this order.
     */
    public final List sections;
    public final ResultsAdapter gridAdapter;
    /**
     * Stays -1 until updateNoticeLayout first reads the original top padding of the notice
     * content.
     */
    public int noticePaddingTop;
    public List recentQueries;
    /**
     * Starts as the opposite of tvMode. In touch mode it hides the notice icon and help text.
     */
    public boolean compactNotice;
    /**
     * A mutated copy with its bounds set, so both the blink alpha changes and
     * setCompoundDrawablesRelative act on this drawable alone.
     */
    public final Drawable cursorDrawable;
    /**
     * updateCursor posts this 530 ms after each cursor update and removes it before every repost.
     */
    public final DelayedTask2 cursorBlink;

    /**
     * Looks up every view once, builds the adapters and listeners, and sets up the input for TV or
     * touch mode. It ends by showing the empty-query state.
     */
    public SearchScreen(View root, boolean tvMode, ContentType contentType, String hintText, SearchHost host,
            String emptyHint) {
        this.root = root;
        this.tvMode = tvMode;
        this.contentType = contentType;
        this.hintText = hintText;
        this.host = host;
        this.emptyHint = emptyHint;
        this.context = root.getContext();
        this.resources = this.context.getResources();
        this.searchColumn = root.findViewById(R.id.buscar_columna);
        this.keyboardView = root.findViewById(R.id.teclado);
        this.rightPane = root.findViewById(R.id.buscar_derecha);
        this.shownQuery = (TextView) root.findViewById(R.id.buscar_mostrado);
        this.queryField = (EditText) root.findViewById(R.id.buscar_texto);
        this.suggestionsBlock = root.findViewById(R.id.sugerencias_bloque);
        this.suggestionsList = (LinearLayout) root.findViewById(R.id.sugerencias);
        this.sectionsScroll = (ScrollSecciones) root.findViewById(R.id.resultados_scroll);
        this.gridBlock = root.findViewById(R.id.grilla_bloque);
        this.similarLabel = (TextView) root.findViewById(R.id.buscar_parecidos);
        this.resultsGrid = (ListaTv) root.findViewById(R.id.resultados_grilla);
        this.notice = root.findViewById(R.id.aviso_buscar);
        this.noticeIcon = (ImageView) root.findViewById(R.id.aviso_icono);
        this.noticeTitle = (TextView) root.findViewById(R.id.aviso_titulo);
        this.noticeHelp = (TextView) root.findViewById(R.id.aviso_ayuda);
        this.recentTitle = root.findViewById(R.id.recientes_titulo);
        this.recentRows = (FilasQueSeParten) root.findViewById(R.id.recientes);
        this.recentHelp = (TextView) root.findViewById(R.id.recientes_ayuda);
        this.centeredNotice = root.findViewById(R.id.aviso_centrado);
        // Only the centered-notice layout has this view. Its presence later selects the other
        // branch in updateRecents and controls the centered notice in showNotice.
        if (this.centeredNotice != null) {
            this.recentRows.setRenglones(Integer.MAX_VALUE);
            this.recentRows.setEntre(this.resources.getDimensionPixelSize(R.dimen.e1));
        }
        this.stripZone = root.findViewById(R.id.buscar_zona);
        this.strip = (RecyclerView) root.findViewById(R.id.buscar_tira);
        this.stripAdapter = new AdaptadorTira(this);
        this.bannerView = root.findViewById(R.id.franja_buscar);
        // This resource flag selects the poster style, whether a banner exists, the cursor
        // drawable and the grid cell width.
        boolean nameInside = this.resources.getBoolean(R.bool.poster_nombre_adentro);
        this.posterNameInside = nameInside;
        // A null content type falls back to PELICULA for the banner holder only; contentType
        // itself stays null.
        this.banner = tvMode && !nameInside
                ? new InfoBannerHolder(this.bannerView, contentType == null ? ContentType.PELICULA : contentType)
                : null;
        // The listener is created in every mode, but it is registered for global focus changes
        // only when a banner exists.
        this.bannerFocusListener = new ListenerFoco(this, (byte) 0);
        if (this.banner != null) {
            root.getViewTreeObserver().addOnGlobalFocusChangeListener(this.bannerFocusListener);
        }
        this.posterRadius = this.resources.getDimension(R.dimen.poster_radio);
        this.posterInfoColors = this.context.getColorStateList(R.color.poster_dato_tv);
        this.keyboard = tvMode
                ? new SearchKeyboard((LinearLayout) root.findViewById(R.id.teclado), new TaskRunner2(this, (byte) 7),
                        nameInside, new TaskDispatcher(this, (byte) 8), 10)
                : null;
        this.sections = ListUtils.listOf(new SectionViewHolder[]{
                new SectionViewHolder(this, root.findViewById(R.id.seccion_canales), R.string.buscar_canales, true),
                new SectionViewHolder(this, root.findViewById(R.id.seccion_peliculas), R.string.tab_peliculas, false),
                new SectionViewHolder(this, root.findViewById(R.id.seccion_series), R.string.tab_series, false)});
        View groups = root.findViewById(R.id.resultados_grupos);
        ContenedorFilas contenedorFilas = groups instanceof ContenedorFilas ? (ContenedorFilas) groups : null;
        // Only a ContenedorFilas container is given the grupoVecino neighbour lookup; other
        // layouts skip it.
        if (contenedorFilas != null) {
            contenedorFilas.setVecina$app(new TaskDispatchFunction(2, this, SearchScreen.class, "grupoVecino",
                    "grupoVecino(Landroid/view/View;I)Landroid/view/View;", 0, (byte) 2));
        }
        this.gridAdapter = new ResultsAdapter(this, contentType == ContentType.VIVO, null);
        this.noticePaddingTop = -1;
        this.recentQueries = EmptyItems.EMPTY;
        this.compactNotice = !tvMode;
        Drawable cursor = this.context.getDrawable(nameInside ? R.drawable.cursor_buscar_tv : R.drawable.cursor_buscar);
        // mutate gives this screen its own drawable state, so the alpha changes in updateCursor do
        // not reach other users of the same resource. Explicit bounds are needed because
        // setCompoundDrawablesRelative draws with the drawable's current bounds.
        Drawable mutated = cursor.mutate();
        mutated.setBounds(0, 0, mutated.getIntrinsicWidth(), mutated.getIntrinsicHeight());
        this.cursorDrawable = mutated;
        this.cursorBlink = new DelayedTask2(this, (byte) 3);
        View tvField = root.findViewById(R.id.buscar_campo_tv);
        // TV mode hides the EditText and shows buscar_campo_tv, whose shownQuery text follows the
        // keyboard. Touch mode shows the EditText with a search icon and a clear button, and hides
        // the keyboard view.
        if (tvMode) {
            tvField.setVisibility(View.VISIBLE);
            this.queryField.setVisibility(View.GONE);
            // Fills shownQuery from the keyboard that was just built above.
            updateShownQuery();
            this.queryField.setHint(hintText);
            this.queryField.addTextChangedListener(new FieldTextWatcher(this, (byte) 0));
            this.queryField.setOnEditorActionListener(new EditorActionHandler(this, (byte) 1));
            this.queryField.setOnFocusChangeListener(new FocusChangeHandler(this, null, null, (byte) 3));
        } else {
            tvField.setVisibility(View.GONE);
            this.queryField.setVisibility(View.VISIBLE);
            root.findViewById(R.id.teclado).setVisibility(View.GONE);
            this.queryField.setHint(hintText);
            Drawable searchIcon = TextIconUtils.createTintedDrawable(this.queryField, R.drawable.ic_buscar, 20, false);
            searchIcon.setTint(this.context.getColor(R.color.texto_2));
            this.queryField.setCompoundDrawablesRelative(searchIcon, null, null, null);
            View clearButton = root.findViewById(R.id.buscar_borrar);
            clearButton.setOnClickListener(new SearchBarClickListener(this, (byte) 1));
            this.queryField.addTextChangedListener(new ViewVisibilityWatcher(clearButton, this));
            this.queryField.setOnEditorActionListener(new EditorActionHandler(this, (byte) 0));
        }
        this.resultsGrid.setAdapter(this.gridAdapter);
        this.resultsGrid.setLineaDeFoco(tvMode);
        this.sectionsScroll.setConControl(tvMode);
        View fade = root.findViewById(R.id.esfumado_grilla_buscar);
        new CodecAdapter(this.resultsGrid, fade);
        // 200 dp converted to pixels for GridLayoutListener, for example 400 px at density 2.0.
        int g = dp(200);
        this.resultsGrid.addOnLayoutChangeListener(new GridLayoutListener(g));
        this.resultsGrid.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 1));
        root.getViewTreeObserver().addOnGlobalFocusChangeListener(new ListenerFoco(this, (byte) 1));
        if (this.stripZone != null && this.strip != null) {
            this.strip.setAdapter(this.stripAdapter);
            this.stripZone.addOnLayoutChangeListener(new ZoneLayoutListener(this.stripZone, this, (byte) 1));
            // Twice the system touch slop is passed to the strip's vertical-scroll touch listener.
            int scaledTouchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop() * 2;
            this.strip.addOnItemTouchListener(new VerticalScrollTouchListener(scaledTouchSlop, this));
        }
        // A blank query sends showResults through showNotice(null), so the screen starts on the
        // idle prompt with recent queries.
        showResults(new ProgramFilter("", null, null, null, 0, 62));
    }

    /**
     * Builds the count text for one kind of result in the banner. An empty list gives an empty
     * string, which updateBanner then drops. With limit 50, 12 movies give the plural for 12 with
     * NumberText of 12. With 50 or more movies, the plural for 50 is used with buscar_mas
     * formatted with 50.
     */
    public static final String countLabel(ProgramFilter results, SearchScreen screen, List list, int pluralRes) {
        Resources resources = screen.resources;
        if (list.isEmpty()) {
            return "";
        }
        int limit = results.maxCount;
        String count;
        if (list.size() >= limit) {
            count = ResourceFormatter.getStringFromResources(resources, R.string.buscar_mas, limit);
        } else {
            count = AppUtils.formatNumber(list.size());
        }
        return ResourceFormatter.getQuantityStringFromResources(resources, pluralRes, list.size() < limit ? list.size() : limit,
                count);
    }

    /**
     * Inflates a pill without attaching it, sets its text and a tinted icon of size 16, then
     * appends it to recentRows. The pill is returned so the caller can attach click listeners.
     */
    public static final TextView addRecentPill(LayoutInflater inflater, SearchScreen screen, ColorStateList colors,
            String text, int iconRes) {
        ViewGroup rows = screen.recentRows;
        TextView pill = (TextView) inflater.inflate(R.layout.pildora_reciente, rows, false);
        pill.setText(text);
        Drawable icon = TextIconUtils.createTintedDrawable(pill, iconRes, 16, false);
        icon.setTintList(colors);
        pill.setCompoundDrawablesRelative(icon, null, null, null);
        rows.addView(pill);
        return pill;
    }

    /**
     * Re-binds focus-sensitive rows with REFRESH_PAYLOAD instead of doing a full rebind. Then, if
     * the focused view belongs to a ResultViewHolder marked focused, that item is shown in the
     * banner in detailed mode.
     */
    public final void refreshFocusedItems() {
        ResultsAdapter channelsAdapter = ((SectionViewHolder) sections.get(0)).adapter;
        // Only the channels section at index 0 is refreshed, and only when its adapter shows focus
        // and has items.
        if (channelsAdapter.showsFocus && !channelsAdapter.items.isEmpty()) {
            channelsAdapter.notifyItemRangeChanged(0, channelsAdapter.items.size(), REFRESH_PAYLOAD);
        }
        // The single grid is refreshed only when it holds channels.
        if (this.contentType == ContentType.VIVO) {
            ResultsAdapter adapter = gridAdapter;
            if (adapter.showsFocus && !adapter.items.isEmpty()) {
                adapter.notifyItemRangeChanged(0, adapter.items.size(), REFRESH_PAYLOAD);
            }
        }
        AdaptadorTira tira = stripAdapter;
        if (!((List) tira.channels).isEmpty()) {
            tira.notifyItemRangeChanged(0, ((List) tira.items).size(), REFRESH_PAYLOAD);
        }
        View focused = root.findFocus();
        RecyclerView list;
        View itemView;
        RecyclerView.ViewHolder holder;
        // Each step can come up empty: there may be no focus, focus may sit outside any list up to
        // rightPane, or there may be no item view. Any of these leaves holder null.
        if (focused != null && (list = findParentList(focused)) != null && (itemView = list.findContainingItemView(focused)) != null) {
            holder = list.getChildViewHolder(itemView);
        } else {
            holder = null;
        }
        ResultViewHolder resultHolder = holder instanceof ResultViewHolder ? (ResultViewHolder) holder : null;
        if (resultHolder != null && resultHolder.focused) {
            int position = resultHolder.getBindingAdapterPosition();
            // A negative position is skipped and the banner is left as it was.
            if (position >= 0) {
                showItemInBanner(resultHolder.adapter.items, position, true);
            }
        }
    }

    /**
     * Writes a title and per-kind counts into the banner from lastResults. It does nothing when
     * there is no banner, no results yet, a blank query or an empty result set, and then the
     * previous banner text stays.
     */
    public final void updateBanner() {
        InfoBannerHolder banner = this.banner;
        if (banner == null) {
            return;
        }
        ProgramFilter results = lastResults;
        if (results == null) {
            return;
        }
        List channels = results.channels;
        List series = results.genres;
        List movies = results.programs;
        String query = results.name;
        if (StringHelpers.isBlank(query) || results.isEmpty()) {
            return;
        }
        Iterable labels;
        // Mixed results list all three kinds in the order channels, movies, series; a fixed type
        // lists only its own count.
        if (contentType == null) {
            labels = ListUtils.listOf(new String[]{countLabel(results, this, channels, R.plurals.canales),
                    countLabel(results, this, movies, R.plurals.peliculas),
                    countLabel(results, this, series, R.plurals.series)});
        } else {
            switch (contentType) {
                case VIVO:
                    labels = MathUtils.singletonList(countLabel(results, this, channels, R.plurals.canales));
                    break;
                case SERIE:
                    labels = MathUtils.singletonList(countLabel(results, this, series, R.plurals.series));
                    break;
                default:
                    labels = MathUtils.singletonList(countLabel(results, this, movies, R.plurals.peliculas));
                    break;
            }
        }
        // The title uses the similar-results string when results.similar is set, with the trimmed
        // query as its argument.
        String title = ResourceFormatter.getStringFromResources(resources,
                results.complete ? R.string.buscar_franja_parecidos : R.string.buscar_franja_resultados,
                StringHelpers.trim(query).toString());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ArrayList nonBlank = new ArrayList<>();
        // Blank labels come from kinds with no results. Dropping them keeps the separators only
        // between real counts.
        for (Object label : labels) {
            if (!StringHelpers.isBlank((String) label)) {
                nonBlank.add(label);
            }
        }
        for (int index = 0; index < nonBlank.size(); index++) {
            String label = (String) nonBlank.get(index);
            if (builder.length() > 0) {
                // Separator between the counts of each kind
                int start = builder.length();
                // Only a single space is appended; its visible width comes from the GapSpan over
                // that one character, sized by banner.gap. For labels A and B the result is A, a
                // spanned space, then B.
                builder.append(' ');
                builder.setSpan(new GapSpan(banner.gap), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(StringHelpers.trim(label).toString());
        }
        banner.show(new BannerInfo(title, builder, false));
    }

    /**
     * Runs on each text change. It drops pending focus requests made for a different query and
     * records typing while the right pane has focus. It then asks the activity to search after a
     * delay.
     */
    public final void onQueryChanged(String query) {
        if (!query.equals(pendingFocusQuery)) {
            pendingFocusQuery = null;
        }
        if (!query.equals(pendingFocusItemQuery)) {
            pendingFocusItem = null;
        }
        if (isFocusInRightPane()) {
            typedWhileFocused = true;
        }
        BuscarActivity activity = (BuscarActivity) host.activity;
        // Short queries wait longer before searching
        long delay = StringHelpers.trim(query).toString().length() <= 2 ? 500L : 250L;
        activity.lanzarBusqueda(delay, query);
    }

    /**
     * The prefix is coloured texto_2 in medium weight. The rest is bold, in white when the row is
     * focused (-1 is opaque white as a colour int) and in texto otherwise.
     */
    public final SpannableStringBuilder suggestionText(Sugerencia suggestion, boolean focused) {
        String text = suggestion.text;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Clamping keeps the spans inside the text. A prefixLength of 10 on "matrix" becomes 6, so
        // the whole word is styled as prefix; a negative value becomes 0.
        int prefixEnd = MathUtils.clamp(suggestion.prefixLength, 0, suggestion.text.length());
        Context context = this.context;
        int prefixColor = context.getColor(R.color.texto_2);
        int restColor = focused ? -1 : context.getColor(R.color.texto);
        builder.setSpan(new ForegroundColorSpan(prefixColor), 0, prefixEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface medium = FontLoader.load(context, FontWeight.MEDIO);
        builder.setSpan(new TypefaceSpan2(medium, (byte) 2), 0, prefixEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(restColor), prefixEnd, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface bold = FontLoader.load(context, FontWeight.NEGRITA);
        builder.setSpan(new TypefaceSpan2(bold, (byte) 2), prefixEnd, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Only touch mode can be compact, and compact hides the icon and help. Collapsed also needs
     * the search column to be GONE and the idle prompt to be showing, and it hides the title as
     * well.
     */
    public final void updateNoticeLayout() {
        boolean compact = !this.tvMode && compactNotice;
        noticeIcon.setVisibility(compact ? View.GONE : View.VISIBLE);
        noticeHelp.setVisibility(compact ? View.GONE : View.VISIBLE);
        boolean collapsed = compact && this.searchColumn.getVisibility() == View.GONE && showingEmpty;
        noticeTitle.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        View notice = this.notice;
        // Only a ScrollView notice with a child has padding to adjust; otherwise only the
        // visibilities change.
        ScrollView scroll = notice instanceof ScrollView ? (ScrollView) notice : null;
        if (scroll == null) {
            return;
        }
        View child = scroll.getChildAt(0);
        if (child == null) {
            return;
        }
        View recentTitle = this.recentTitle;
        // The first call records the original top padding and title margin, so later calls can set
        // them to zero when collapsed and restore them otherwise. The -1 sentinel makes the
        // capture happen only once.
        if (noticePaddingTop < 0) {
            noticePaddingTop = child.getPaddingTop();
            ViewGroup.LayoutParams layoutParams = recentTitle.getLayoutParams();
            recentTitleMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
        }
        child.setPadding(child.getPaddingLeft(), collapsed ? 0 : noticePaddingTop, child.getPaddingRight(),
                child.getPaddingBottom());
        ViewGroup.LayoutParams layoutParams = recentTitle.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = collapsed ? 0 : recentTitleMargin;
        recentTitle.requestLayout();
    }

    public final void setDimmed(boolean dimmed) {
        if (dimmed == this.dimmed) {
            return;
        }
        this.dimmed = dimmed;
        ArrayList views = ListUtils.mutableListOf(
                new View[]{sectionsScroll, gridBlock, notice, bannerView, similarLabel, strip});
        ValueAnimator previous = dimAnimator;
        if (previous != null) {
            previous.cancel();
        }
        // Starting from the first view's current alpha lets a cancelled animation continue where
        // it stopped. For example, cancelling at 0.7 and then undimming animates from 0.7 to 1.0
        // over 150 ms. The same listener gets the whole list of views.
        ValueAnimator animator = ValueAnimator.ofFloat(((View) CollectionHelpers.first(views)).getAlpha(),
                dimmed ? 0.4F : 1.0F);
        animator.setDuration(150L);
        animator.addUpdateListener(new AlphaFadeListener(views, (byte) 0));
        animator.start();
        dimAnimator = animator;
    }

    /**
     * Sets the grid's span count to the room in the right pane divided by the cell width, with a
     * floor of 2 columns.
     */
    public final void updateGridColumns() {
        Resources resources = this.resources;
        boolean nameInside = posterNameInside;
        int cellWidth;
        // Layouts with the poster name inside use one fixed cell dimension. Other layouts add item
        // width and spacing, using channel sizes for VIVO and poster sizes otherwise.
        if (nameInside) {
            cellWidth = resources.getDimensionPixelSize(R.dimen.buscar_celda_poster_tv);
        } else {
            int itemWidth;
            int spacing;
            if (this.contentType == ContentType.VIVO) {
                itemWidth = resources.getDimensionPixelSize(R.dimen.buscar_canal_celda);
                spacing = resources.getDimensionPixelSize(R.dimen.buscar_entre_fichas);
            } else {
                itemWidth = resources.getDimensionPixelSize(R.dimen.buscar_poster_ancho);
                spacing = resources.getDimensionPixelSize(R.dimen.buscar_entre_celdas);
            }
            cellWidth = itemWidth + spacing;
        }
        int offset = 0;
        // A negative end margin on the grid block is added back to the available width: a
        // marginEnd of -24 gives an offset of 24, while zero or positive margins give 0.
        if (nameInside) {
            ViewGroup.LayoutParams layoutParams = gridBlock.getLayoutParams();
            ViewGroup.MarginLayoutParams params = layoutParams instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            int marginEnd = params != null ? params.getMarginEnd() : 0;
            if (marginEnd <= 0) {
                offset = marginEnd;
            }
            offset = -offset;
        }
        int width = rightPane.getWidth();
        // Before the right pane is laid out its width is 0. The width is then estimated from the
        // screen width minus the search column's layout width minus 100 dp.
        int available = width > 0 ? width + offset
                : resources.getDisplayMetrics().widthPixels - this.searchColumn.getLayoutParams().width - dp(100);
        ListaTv grid = this.resultsGrid;
        // Example: 1200 px available, paddings of 40 and 40, and a 150 px cell give (1200 - 80) /
        // 150 = 7 columns. With only 250 px available the result would be 0, which is raised to 2.
        int columns = (available - grid.getPaddingLeft() - grid.getPaddingRight()) / cellWidth;
        if (columns < 2) {
            columns = 2;
        }
        RecyclerView.LayoutManager layoutManager = grid.getLayoutManager();
        GridLayoutManager manager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager
                : null;
        // When the grid has no GridLayoutManager yet, a GrillaLineaDeFoco with the computed count
        // is installed. Otherwise the count is changed only when it differs.
        if (manager == null) {
            grid.setLayoutManager(new GrillaLineaDeFoco(grid.getContext(), columns));
            return;
        }
        if (manager.getSpanCount() != columns) {
            manager.setSpanCount(columns);
        }
    }

    /**
     * Posts the notice scroll so it runs after the pending layout. This happens only in touch
     * mode, with recent queries and a ScrollView notice.
     */
    public final void postNoticeScroll() {
        if (!tvMode && !recentQueries.isEmpty()) {
            View notice = this.notice;
            ScrollView scroll = notice instanceof ScrollView ? (ScrollView) notice : null;
            if (scroll != null) {
                scroll.post(new NoticeScrollTask(this, (byte) 1));
            }
        }
    }

    /**
     * Like countLabel but used for the grid title. Counts use String.valueOf and zero is not
     * treated specially, so 0 items give the plural for 0 with "0". At or above the limit, the
     * limit is shown through buscar_mas.
     */
    public final String resultCountLabel(int count, int limit) {
        Resources resources = this.resources;
        String text;
        if (count >= limit) {
            text = ResourceFormatter.getStringFromResources(resources, R.string.buscar_mas, limit);
        } else {
            text = String.valueOf(count);
        }
        return ResourceFormatter.getQuantityStringFromResources(resources, R.plurals.buscar_resultados,
                count >= limit ? limit : count, text);
    }

    /**
     * The flag is cleared before hiding, so a repeated call returns at once.
     */
    public final void hideSoftKeyboard(boolean focusKeyboard) {
        if (!softKeyboardShown) {
            return;
        }
        // After the input method is hidden, focus can move to the on-screen keyboard. The EditText
        // is then swapped back for the TV query display, which is refreshed.
        softKeyboardShown = false;
        Object systemService = context.getSystemService("input_method");
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager
                ? (InputMethodManager) systemService : null;
        View field = this.queryField;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
        if (focusKeyboard) {
            SearchKeyboard searchKeyboard = keyboard;
            if (searchKeyboard != null) {
                searchKeyboard.focusKey();
            }
        }
        field.setVisibility(View.GONE);
        View tvField = root.findViewById(R.id.buscar_campo_tv);
        tvField.setVisibility(View.VISIBLE);
        updateShownQuery();
    }

    /** The cursor blinks only while the activity is resumed. */
    public final void updateActive() {
        cursorActive = resumed;
        updateCursor();
    }

    /** Binds every result card again, so a lock state that changed shows at once. */
    public final void refreshCards() {
        for (Object section : sections) {
            ((SectionViewHolder) section).adapter.notifyDataSetChanged();
        }
        gridAdapter.notifyDataSetChanged();
        stripAdapter.notifyDataSetChanged();
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px, and 200 dp at 2.0 is
     * 400 px.
     */
    public final int dp(int value) {
        return (int) (value * resources.getDisplayMetrics().density + 0.5F);
    }

    /**
     * pendingFocusQuery is set first, so that showResults moves focus into the results for this
     * query when they arrive. If the query already matches the current text, no new results will
     * come, so focus moves now and the request is cleared. Otherwise the text goes into the
     * keyboard in TV mode, or into the field with the cursor at its end.
     */
    public final void applyQuery(String query) {
        pendingFocusQuery = query;
        host.onQueryPicked(query);
        if (query.equals(currentQuery())) {
            pendingFocusQuery = null;
            focusResults();
            return;
        }
        SearchKeyboard searchKeyboard = keyboard;
        if (searchKeyboard != null) {
            searchKeyboard.setQuery(query);
            return;
        }
        EditText field = this.queryField;
        field.setText(query);
        field.setSelection(field.getText().length());
    }

    /**
     * TV mode focuses a key of the on-screen keyboard; touch mode focuses the EditText.
     */
    public final void focusInput() {
        SearchKeyboard searchKeyboard = keyboard;
        if (searchKeyboard != null) {
            searchKeyboard.focusKey();
            return;
        }
        queryField.requestFocus();
    }

    /**
     * Picks a focus target by what is visible. That is the first visible recent pill when the
     * notice shows, the grid when it has items, and otherwise the sections. Returns false when
     * there is no target, and true once a list has been handed its getRecordada position.
     */
    public final boolean focusResults() {
        if (notice.getVisibility() == View.VISIBLE) {
            ViewGroup rows = this.recentRows;
            IntProgression range = MathUtils.until(0, rows.getChildCount());
            ArrayList children = new ArrayList<>(IterableHelpers.sizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (iterator.hasNext()) {
                children.add(rows.getChildAt(((IntRangeIterator) iterator).nextInt()));
            }
            View target = null;
            for (int index = 0; index < children.size(); index++) {
                View child = (View) children.get(index);
                if (child.getVisibility() == View.VISIBLE) {
                    target = child;
                    break;
                }
            }
            if (target == null) {
                return false;
            }
            target.requestFocus();
            return true;
        }
        if (gridBlock.getVisibility() == View.VISIBLE) {
            if (gridAdapter.items.size() == 0) {
                return false;
            }
            ListaTv grid = this.resultsGrid;
            grid.v0(grid.getRecordada());
        } else {
            if (sectionsScroll.getVisibility() != View.VISIBLE) {
                return false;
            }
            SectionViewHolder section = lastSection;
            // A missing or inactive lastSection is replaced by the first active section in the
            // order channels, movies, series.
            if (section == null || !section.isVisibleWithItems()) {
                section = null;
                for (Object candidate : sections) {
                    if (((SectionViewHolder) candidate).isVisibleWithItems()) {
                        section = (SectionViewHolder) candidate;
                        break;
                    }
                }
                if (section == null) {
                    return false;
                }
            }
            ListaTv list = section.listView;
            list.v0(list.getRecordada());
        }
        return true;
    }

    /** Wraps focus to the other end of a keyboard row. */
    public final boolean wrapKeyboardFocus(View view, int keyCode) {
        // Only views inside the keyboard qualify, and the row is the view's direct parent. Fewer
        // than two visible focusable keys leaves nothing to wrap to.
        if (!ResultUtils.isDescendant(view, keyboardView)) {
            return false;
        }
        ViewParent parent = view.getParent();
        ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (group == null) {
            return false;
        }
        IntProgression range = MathUtils.until(0, group.getChildCount());
        ArrayList children = new ArrayList<>(IterableHelpers.sizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (true) {
            IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
            if (!rangeIterator.hasMore) {
                break;
            }
            children.add(group.getChildAt(rangeIterator.nextInt()));
        }
        ArrayList keys = new ArrayList<>();
        for (int index = 0; index < children.size(); index++) {
            View child = (View) children.get(index);
            if (child.getVisibility() == View.VISIBLE && child.isFocusable()) {
                keys.add(child);
            }
        }
        if (keys.size() <= 1) {
            return false;
        }
        // DPAD_LEFT selects the key with the largest right edge; any other key code selects the
        // key with the smallest left edge.
        boolean toEnd = keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
        boolean laidOut = false;
        for (int index = 0; index < keys.size(); index++) {
            View key = (View) keys.get(index);
            // If every key has zero width the row has not been laid out yet, so edges are unusable
            // and child order decides instead.
            if (key.getLeft() != key.getRight()) {
                laidOut = true;
                break;
            }
        }
        View target = null;
        if (laidOut) {
            Iterator keyIterator = keys.iterator();
            if (keyIterator.hasNext()) {
                target = (View) keyIterator.next();
                if (toEnd) {
                    int right = target.getRight();
                    while (keyIterator.hasNext()) {
                        View key = (View) keyIterator.next();
                        if (right < key.getRight()) {
                            target = key;
                            right = key.getRight();
                        }
                    }
                } else {
                    int left = target.getLeft();
                    while (keyIterator.hasNext()) {
                        View key = (View) keyIterator.next();
                        if (left > key.getLeft()) {
                            target = key;
                            left = key.getLeft();
                        }
                    }
                }
            }
        } else {
            // In child order, LTR with DPAD_LEFT takes the last key and RTL with DPAD_LEFT takes
            // the first, because the visual ends swap in RTL.
            boolean rtl = group.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            target = (View) (toEnd != rtl ? CollectionHelpers.last(keys) : CollectionHelpers.first(keys));
        }
        return target != null && target.requestFocus();
    }

    /**
     * Returns the section and item under focus. It returns null when there is no focus, when focus
     * is outside a list, or when focus is not on a bound item. A list that matches no section
     * falls back to the grid adapter's items. A position past the end of the list gives a
     * FocusedItem with a null item.
     */
    public final FocusedItem findFocusedItem() {
        View focused = root.findFocus();
        if (focused == null) {
            return null;
        }
        RecyclerView list = findParentList(focused);
        if (list == null) {
            return null;
        }
        View itemView = list.findContainingItemView(focused);
        if (itemView == null) {
            return null;
        }
        int position = list.getChildAdapterPosition(itemView);
        if (position == -1) {
            return null;
        }
        SectionViewHolder section = null;
        for (Object candidate : sections) {
            if (((SectionViewHolder) candidate).listView == list) {
                section = (SectionViewHolder) candidate;
                break;
            }
        }
        ResultsAdapter adapter;
        List items;
        if (section == null || (adapter = section.adapter) == null || (items = adapter.items) == null) {
            items = gridAdapter.items;
        }
        return new FocusedItem(section, (StreamItem) CollectionHelpers.getOrNull(position, items));
    }

    public final boolean isFocusInRightPane() {
        View focused = root.findFocus();
        return focused != null && ResultUtils.isDescendant(focused, rightPane);
    }

    /**
     * Detailed mode builds the banner from the host's subtitle, and the marked flag is worked out
     * only when there is no subtitle. Non-detailed mode hands the item itself to the banner.
     * Without a banner, or for a position outside the list, nothing happens.
     */
    public final void showItemInBanner(List list, int position, boolean detailed) {
        InfoBannerHolder banner = this.banner;
        if (banner == null) {
            return;
        }
        StreamItem item = (StreamItem) CollectionHelpers.getOrNull(position, list);
        if (item == null) {
            return;
        }
        if (detailed) {
            SearchHost host = this.host;
            String subtitle = host.subtitleFor(position, list);
            String title = StringHelpers.trim(item.name).toString();
            String text = subtitle == null ? "" : subtitle;
            boolean marked;
            if (subtitle == null) {
                marked = item.favorite;
            } else {
                marked = false;
            }
            banner.show(new BannerInfo(title, text, marked));
            return;
        }
        banner.show(item);
    }

    /**
     * Keyboard text wins when present. In TV mode a null keyboard text falls back to the hidden
     * EditText.
     */
    public final String currentQuery() {
        SearchKeyboard searchKeyboard = keyboard;
        if (searchKeyboard != null) {
            String text = searchKeyboard.query;
            if (text != null) {
                return text;
            }
        }
        return queryField.getText().toString();
    }

    /**
     * Walks up to the first RecyclerView, testing rightPane itself before stopping there, so a
     * list above the right pane is never returned.
     */
    public final RecyclerView findParentList(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            if (parent == rightPane) {
                break;
            }
        }
        return null;
    }

    /**
     * Hides the result containers and empties every section and the grid, so old results cannot
     * keep focus or feed the banner. A null query shows the idle prompt; a non-null query shows
     * the no-results message.
     */
    public final void showNotice(String query) {
        sectionsScroll.setVisibility(View.GONE);
        gridBlock.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        for (Object section : sections) {
            ((SectionViewHolder) section).bind(Integer.MAX_VALUE, EmptyItems.EMPTY);
        }
        ResultsAdapter adapter = gridAdapter;
        adapter.items = EmptyItems.EMPTY;
        adapter.notifyDataSetChanged();
        notice.setVisibility(View.VISIBLE);
        // Must be set before updateNoticeLayout and updateRecents, because both read it.
        showingEmpty = query == null;
        updateNoticeLayout();
        View centered = centeredNotice;
        if (centered != null) {
            // The centered notice is shown only for the no-results case.
            centered.setVisibility(query != null ? View.VISIBLE : View.GONE);
        }
        TextView help = this.noticeHelp;
        Resources resources = this.resources;
        TextView title = this.noticeTitle;
        ImageView icon = this.noticeIcon;
        if (query == null) {
            icon.setImageResource(R.drawable.ic_buscar);
            title.setText(hintText);
            if (tvMode) {
                // The help text is split around the place where the arrow key icon goes
                List parts = StringHelpers.split(
                        ResourceFormatter.getStringFromResources(resources, R.string.buscar_vacio_ayuda_tv, "\0"),
                        new char[]{'\0'}, 6);
                // The string is formatted with a NUL character as its argument and then split on
                // it. Parts 0 and 1 are the text before and after that argument, and the arrow
                // icon between them points left in RTL and right otherwise.
                String before = (String) parts.get(0);
                String after = (String) parts.get(1);
                help.setText(TextIconUtils.buildIconText(help,
                        new Object[]{before,
                                Integer.valueOf(context.getResources().getConfiguration().getLayoutDirection()
                                        == View.LAYOUT_DIRECTION_RTL
                                        ? R.drawable.ic_tecla_izquierda
                                        : R.drawable.ic_tecla_derecha), after}));
            } else {
                help.setText(R.string.buscar_vacio_ayuda_tactil);
            }
        } else {
            icon.setImageResource(R.drawable.ic_sin_resultados);
            title.setText(ResourceFormatter.getStringFromResources(resources, R.string.buscar_no_encontramos,
                    StringHelpers.trim(query).toString()));
            int helpRes;
            // A null type uses the generic help text; each fixed type has its own.
            if (contentType == null) {
                helpRes = R.string.buscar_no_encontramos_ayuda;
            } else {
                switch (contentType) {
                    case VIVO:
                        helpRes = R.string.buscar_no_encontramos_ayuda_vivo;
                        break;
                    case SERIE:
                        helpRes = R.string.buscar_no_encontramos_ayuda_series;
                        break;
                    case PELICULA:
                        helpRes = R.string.buscar_no_encontramos_ayuda_peliculas;
                        break;
                    default:
                        helpRes = R.string.buscar_no_encontramos_ayuda;
                        break;
                }
            }
            help.setText(helpRes);
        }
        // Recent queries are rebuilt last, after showingEmpty has its new value.
        updateRecents();
    }

    /**
     * Rebuilds the pills now only if the notice is visible; otherwise showNotice rebuilds them the
     * next time it runs.
     */
    public final void setRecentQueries(List queries) {
        recentQueries = queries;
        if (notice.getVisibility() == View.VISIBLE) {
            updateRecents();
        }
    }

    /**
     * Main entry for new results. It reads the focus state first, before any items are replaced,
     * then records lastResults and removes the dimming. It fills the notice, grid or sections and
     * the strip, restores focus to the same item, refreshes the banner and serves pending focus
     * requests.
     */
    public final void showResults(ProgramFilter results) {
        int limit = results.maxCount;
        boolean similar = results.complete;
        List channels = results.channels;
        List series = results.genres;
        List movies = results.programs;
        String query = results.name;
        boolean rightFocused = isFocusInRightPane();
        FocusedItem focusedItem = rightFocused ? findFocusedItem() : null;
        // Focus stays on the results only if they can still hold it
        boolean keepFocus = rightFocused && !typedWhileFocused && !StringHelpers.isBlank(query) && !results.isEmpty();
        // Focus was on the results, but typing happened or the results are blank or empty. Focus
        // therefore moves to the input before the old items are replaced.
        if (rightFocused && !keepFocus) {
            focusInput();
        }
        lastResults = results;
        setDimmed(false);
        InfoBannerHolder banner = this.banner;
        TextView similarView = this.similarLabel;
        // The similar label is used only when there is no banner, because the banner title carries
        // the same similar-results text.
        similarView.setVisibility(similar && !results.isEmpty() && banner == null ? View.VISIBLE : View.GONE);
        if (similar) {
            similarView.setText(ResourceFormatter.getStringFromResources(resources, R.string.buscar_franja_parecidos,
                    StringHelpers.trim(query).toString()));
        }
        SectionViewHolder previousSection = lastSection;
        // Reset here and set again only by the pending-item search further down.
        lastSection = null;
        List sectionList = sections;
        ResultsAdapter adapter = gridAdapter;
        ListaTv grid = this.resultsGrid;
        ContentType type = this.contentType;
        if (StringHelpers.isBlank(query)) {
            showNotice(null);
        } else if (results.isEmpty()) {
            showNotice(query);
        } else if (type != null) {
            notice.setVisibility(View.GONE);
            sectionsScroll.setVisibility(View.GONE);
            gridBlock.setVisibility(View.VISIBLE);
            if (banner != null) {
                bannerView.setVisibility(View.VISIBLE);
            }
            List items;
            int titleRes;
            switch (type) {
                case VIVO:
                    items = channels;
                    titleRes = R.string.buscar_canales;
                    break;
                case SERIE:
                    items = series;
                    titleRes = R.string.tab_series;
                    break;
                default:
                    items = movies;
                    titleRes = R.string.tab_peliculas;
                    break;
            }
            View gridTitle = this.root.findViewById(R.id.grilla_titulo);
            gridTitle.setVisibility(banner != null ? View.GONE : View.VISIBLE);
            TextView titleView = (TextView) gridTitle.findViewById(R.id.titulo_seccion);
            titleView.setText(titleRes);
            ((TextView) gridTitle.findViewById(R.id.cantidad_seccion)).setText(resultCountLabel(items.size(), limit));
            updateGridColumns();
            adapter.items = items;
            adapter.notifyDataSetChanged();
            grid.setRecordada(0);
            grid.scrollToPosition(0);
        } else {
            ScrollSecciones scroll = this.sectionsScroll;
            notice.setVisibility(View.GONE);
            gridBlock.setVisibility(View.GONE);
            if (banner != null) {
                bannerView.setVisibility(View.VISIBLE);
            }
            scroll.setVisibility(View.VISIBLE);
            ((SectionViewHolder) sectionList.get(0)).bind(limit, channels);
            ((SectionViewHolder) sectionList.get(1)).bind(limit, movies);
            ((SectionViewHolder) sectionList.get(2)).bind(limit, series);
            // Any running scroll animation of the sections is cancelled. The content's minimum
            // height is reset and the scroll returns to the top before the new sections show.
            ValueAnimator scrollAnimator = scroll.animator;
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
            scroll.animator = null;
            View child = scroll.getChildAt(0);
            if (child != null) {
                child.setMinimumHeight(0);
            }
            scroll.scrollTo(0, 0);
        }
        RecyclerView stripView = strip;
        if (stripView != null) {
            AdaptadorTira tira = stripAdapter;
            tira.channels = channels;
            // The strip interleaves channels, movies and series
            List[] lists = {channels, movies, series};
            // Merges round-robin by position. Channels [c1, c2], movies [m1] and series [s1, s2,
            // s3] give c1, m1, s1, c2, s2, s3. The loop ends because each pass below the longest
            // list length adds at least one item, until total is reached.
            int total = 0;
            for (int index = 0; index < 3; index++) {
                total += lists[index].size();
            }
            ArrayList merged = new ArrayList<>(total);
            int position = 0;
            while (merged.size() < total) {
                for (int index = 0; index < 3; index++) {
                    StreamItem item = (StreamItem) CollectionHelpers.getOrNull(position, lists[index]);
                    if (item != null) {
                        merged.add(item);
                    }
                }
                position++;
            }
            tira.items = merged;
            tira.notifyDataSetChanged();
            stripView.scrollToPosition(0);
            updateStripVisibility();
        }
        // Restores focus to the previously focused item. In mixed mode the target is its old
        // section if still active, else the previous lastSection if active, else the first active
        // section.
        if (keepFocus && focusedItem != null) {
            SectionViewHolder targetSection;
            if (type != null) {
                targetSection = null;
            } else {
                targetSection = (SectionViewHolder) focusedItem.section;
                if (targetSection == null || !targetSection.isVisibleWithItems()) {
                    if (previousSection == null || !previousSection.isVisibleWithItems()) {
                        previousSection = null;
                    }
                    if (previousSection == null) {
                        targetSection = null;
                        for (Object candidate : sectionList) {
                            if (((SectionViewHolder) candidate).isVisibleWithItems()) {
                                targetSection = (SectionViewHolder) candidate;
                                break;
                            }
                        }
                    } else {
                        targetSection = previousSection;
                    }
                }
            }
            ListaTv targetList = null;
            if (type != null) {
                targetList = grid;
            } else if (targetSection != null) {
                targetList = targetSection.listView;
            }
            if (targetList != null) {
                List items = type != null ? adapter.items : targetSection.adapter.items;
                if (!items.isEmpty()) {
                    StreamItem previous = (StreamItem) focusedItem.item;
                    // Matching uses both id and type; when nothing matches, position 0 is used.
                    int position = 0;
                    if (previous != null) {
                        int index = 0;
                        for (Object candidate : items) {
                            StreamItem item = (StreamItem) candidate;
                            if (item.id == previous.id && item.type == previous.type) {
                                position = index;
                                break;
                            }
                            index++;
                        }
                    }
                    targetList.setRecordada(position);
                    targetList.v0(position);
                }
            }
        }
        // Banner counts are rebuilt only while focus is outside the right pane.
        if (!isFocusInRightPane()) {
            updateBanner();
        }
        String pendingQuery = pendingFocusQuery;
        // A pending query is consumed when its results arrive even if they are empty, but focus
        // moves only when there is something to focus.
        if (pendingQuery != null && query.equals(pendingQuery)) {
            pendingFocusQuery = null;
            if (!results.isEmpty()) {
                focusResults();
            }
        }
        ValuePair pendingItem = pendingFocusItem;
        // A pending item request is served once, for its own query. In mixed mode the active
        // sections are searched in order for an item with the same type and id, and that section
        // becomes lastSection. If the item is missing, focus stays where it is.
        if (pendingItem != null && query.equals(pendingFocusItemQuery)) {
            pendingFocusItem = null;
            pendingFocusItemQuery = null;
            ContentType itemType = (ContentType) pendingItem.first;
            long itemId = ((Number) pendingItem.second).longValue();
            List items;
            if (type == null) {
                SectionViewHolder found = null;
                outer:
                for (Object candidate : sectionList) {
                    SectionViewHolder section = (SectionViewHolder) candidate;
                    if (!section.isVisibleWithItems()) {
                        continue;
                    }
                    List sectionItems = section.adapter.items;
                    if (sectionItems.isEmpty()) {
                        continue;
                    }
                    for (Object entry : sectionItems) {
                        StreamItem item = (StreamItem) entry;
                        if (item.type == itemType && item.id == itemId) {
                            found = section;
                            break outer;
                        }
                    }
                }
                if (found == null) {
                    return;
                }
                // From here on, grid holds the target list, which may be a section's list rather
                // than the results grid.
                grid = found.listView;
                items = found.adapter.items;
                lastSection = found;
            } else {
                items = adapter.items;
            }
            int position = -1;
            int index = 0;
            for (Object entry : items) {
                StreamItem item = (StreamItem) entry;
                if (item.type == itemType && item.id == itemId) {
                    position = index;
                    break;
                }
                index++;
            }
            if (position < 0) {
                return;
            }
            grid.setRecordada(position);
            grid.v0(position);
        }
    }

    /**
     * Shows up to 3 suggestions on TV and 4 in touch mode. Existing rows are reused, extra rows
     * removed and missing rows inflated. Listeners are replaced on every row so each one refers to
     * its current suggestion.
     */
    public final void setSuggestions(List list) {
        List shown = CollectionHelpers.take(list, tvMode ? 3 : 4);
        View focused = root.findFocus();
        ViewGroup box = this.suggestionsList;
        boolean hadFocus = focused != null && ResultUtils.isDescendant(focused, box);
        suggestionsBlock.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
        while (box.getChildCount() > shown.size()) {
            box.removeViewAt(box.getChildCount() - 1);
        }
        Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        int index = 0;
        for (Object entry : shown) {
            Sugerencia suggestion = (Sugerencia) entry;
            View child = box.getChildAt(index);
            TextView row = child instanceof TextView ? (TextView) child : null;
            if (row == null) {
                row = (TextView) inflater.inflate(R.layout.fila_sugerencia, box, false);
                Drawable icon = TextIconUtils.createTintedDrawable(row, R.drawable.ic_buscar, 15, false);
                icon.setTintList(ColorsCompat.getColorStateList(context, R.color.buscar_icono_gris));
                row.setCompoundDrawablesRelative(icon, null, null, null);
                box.addView(row);
            }
            // Styling depends on whether this row already has focus, so a reused focused row keeps
            // its focused colour.
            row.setText(suggestionText(suggestion, row.hasFocus()));
            row.setOnFocusChangeListener(new FocusChangeHandler(row, this, suggestion, (byte) 1));
            row.setOnClickListener(new ClickHandler(this, suggestion, (byte) 7));
            index++;
        }
        // If focus was in the list, it goes to the first row, or back to the input when no rows
        // remain.
        if (hadFocus) {
            if (box.getChildCount() > 0) {
                box.getChildAt(0).requestFocus();
                return;
            }
            focusInput();
        }
    }

    /**
     * TV only: mirrors the keyboard text. Empty text shows emptyHint with start gravity and an end
     * ellipsis. Non-empty text is end-aligned and ellipsized at the start, so the end of a long
     * query stays visible.
     */
    public final void updateShownQuery() {
        SearchKeyboard searchKeyboard = keyboard;
        if (searchKeyboard == null) {
            return;
        }
        String text = searchKeyboard.query;
        if (text == null) {
            return;
        }
        TextView shown = this.shownQuery;
        shown.setText(text);
        shown.setHint(text.length() == 0 ? emptyHint : null);
        shown.setEllipsize(text.length() == 0 ? TextUtils.TruncateAt.END : TextUtils.TruncateAt.START);
        shown.setGravity((text.length() == 0 ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL);
        updateCursor();
    }

    /**
     * The cursor shows only while cursorActive is set and focus is outside the right pane. In
     * poster-name-inside layouts it shows wherever focus is. It sits before empty text and after
     * non-empty text.
     */
    public final void updateCursor() {
        if (!this.tvMode) {
            return;
        }
        View focused = root.findFocus();
        boolean showCursor = cursorActive
                && (posterNameInside || focused == null || !ResultUtils.isDescendant(focused, rightPane));
        TextView shown = this.shownQuery;
        boolean empty = shown.getText().length() == 0;
        boolean atStart = showCursor && empty;
        boolean atEnd = showCursor && !empty;
        ValuePair state = new ValuePair(Boolean.valueOf(atStart), Boolean.valueOf(atEnd));
        Drawable cursor = this.cursorDrawable;
        // Comparing the flag pair avoids resetting the compound drawables on every call.
        if (!state.equals(cursorState)) {
            cursorState = state;
            shown.setCompoundDrawablesRelative(atStart ? cursor : null, null, atEnd ? cursor : null, null);
        }
        DelayedTask2 blink = this.cursorBlink;
        // Each update restarts the blinking at full opacity, so the cursor is visible right after
        // a change and the next blink step comes 530 ms later.
        shown.removeCallbacks(blink);
        cursor.setAlpha(255);
        if (showCursor) {
            shown.postDelayed(blink, 530L);
        }
    }

    /**
     * Rebuilds the recent-query pills from scratch and puts focus back into them if it was there.
     * The centered-notice layout shows recents only with the idle prompt; the other layout shows
     * them whenever any exist.
     */
    public final void updateRecents() {
        View focused = root.findFocus();
        FilasQueSeParten rows = this.recentRows;
        boolean hadFocus = focused != null && ResultUtils.isDescendant(focused, rows);
        rows.removeAllViews();
        View title = this.recentTitle;
        TextView help = this.recentHelp;
        Context context = this.context;
        if (centeredNotice != null) {
            // With the idle prompt and no recents, the help text falls back to the arrow-key hint.
            // Without the idle prompt, the help text is hidden.
            boolean showRecents = showingEmpty && !recentQueries.isEmpty();
            title.setVisibility(showRecents ? View.VISIBLE : View.GONE);
            Resources resources = this.resources;
            if (showRecents) {
                help.setText(R.string.buscar_recientes_ayuda_tv);
            } else if (showingEmpty) {
                List parts = StringHelpers.split(
                        ResourceFormatter.getStringFromResources(resources, R.string.buscar_vacio_ayuda_tv, "\0"),
                        new char[]{'\0'}, 6);
                String before = (String) parts.get(0);
                String after = (String) parts.get(1);
                help.setText(TextIconUtils.buildIconText(help,
                        new Object[]{before,
                                Integer.valueOf(context.getResources().getConfiguration().getLayoutDirection()
                                        == View.LAYOUT_DIRECTION_RTL
                                        ? R.drawable.ic_tecla_izquierda
                                        : R.drawable.ic_tecla_derecha), after}));
            }
            help.setVisibility(showingEmpty ? View.VISIBLE : View.GONE);
            // setUltimaFija gets true only when pills are present, and those pills always end with
            // the clear pill.
            rows.setUltimaFija(showRecents);
            if (!showRecents) {
                // Focus that was in the removed pills moves to the input.
                if (hadFocus) {
                    focusInput();
                    return;
                }
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);
                ColorStateList colors = ColorsCompat.getColorStateList(context, R.color.reciente_icono_tv);
                for (String recent : (List<String>) recentQueries) {
                    View pill = addRecentPill(inflater, this, colors, recent, R.drawable.ic_historial);
                    pill.setOnClickListener(new RecentClickListener(this, recent, (byte) 1));
                    pill.setOnLongClickListener(new RecentLongClickListener(this, recent, (byte) 0));
                }
                String clearLabel = resources.getString(R.string.buscar_recientes_borrar);
                addRecentPill(inflater, this, colors, clearLabel, R.drawable.ic_cerrar)
                        .setOnClickListener(new SearchBarClickListener(this, (byte) 0));
                if (hadFocus) {
                    rows.getChildAt(0).requestFocus();
                }
            }
            return;
        }
        // Each recent query becomes a pill with a history icon, and a clear pill follows only when
        // there is at least one query.
        title.setVisibility(recentQueries.isEmpty() ? View.GONE : View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String recent : (List<String>) recentQueries) {
            TextView pill = (TextView) inflater.inflate(R.layout.pildora_reciente, rows, false);
            pill.setText(recent);
            Drawable icon = TextIconUtils.createTintedDrawable(pill, R.drawable.ic_historial, 16, false);
            icon.setTintList(ColorsCompat.getColorStateList(context, R.color.buscar_icono_gris));
            pill.setCompoundDrawablesRelative(icon, null, null, null);
            pill.setOnClickListener(new RecentClickListener(this, recent, (byte) 0));
            pill.setOnLongClickListener(new RecentLongClickListener(this, recent, (byte) 1));
            rows.addView(pill);
        }
        if (!recentQueries.isEmpty()) {
            TextView clearPill = (TextView) inflater.inflate(R.layout.pildora_reciente, rows, false);
            clearPill.setText(R.string.buscar_recientes_borrar);
            Drawable icon = TextIconUtils.createTintedDrawable(clearPill, R.drawable.ic_cerrar, 16, false);
            icon.setTintList(ColorsCompat.getColorStateList(context, R.color.buscar_icono_gris));
            clearPill.setCompoundDrawablesRelative(icon, null, null, null);
            clearPill.setOnClickListener(new SearchBarClickListener(this, (byte) 2));
            rows.addView(clearPill);
        }
        rows.setUltimaFija(!recentQueries.isEmpty());
        help.setVisibility(recentQueries.isEmpty() ? View.GONE : View.VISIBLE);
        help.setText(tvMode ? R.string.buscar_recientes_ayuda_tv : R.string.buscar_recientes_ayuda_celular);
        if (hadFocus) {
            if (rows.getChildCount() > 0) {
                rows.getChildAt(0).requestFocus();
            } else {
                focusInput();
            }
        }
        // The centered branch returns before this point, so only this layout posts the notice
        // scroll.
        postNoticeScroll();
    }

    /**
     * While the strip shows, the right pane is made INVISIBLE rather than GONE. It keeps its
     * laid-out size, which updateGridColumns reads.
     */
    public final void updateStripVisibility() {
        View stripView = strip;
        if (stripView == null) {
            return;
        }
        ProgramFilter results = lastResults;
        boolean hasResults = results != null && !results.isEmpty() && !StringHelpers.isBlank(results.name);
        boolean show = stripEnabled && hasResults;
        stripView.setVisibility(show ? View.VISIBLE : View.GONE);
        rightPane.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Releases every adapter this screen created. The strip adapter is released only when the
     * strip view exists, since it is attached only in that case.
     */
    public final void releaseAdapters() {
        for (SectionViewHolder section : (List<SectionViewHolder>) sections) {
            AdapterTools.release(section.adapter);
        }
        AdapterTools.release(gridAdapter);
        if (strip != null) {
            AdapterTools.release(stripAdapter);
        }
    }
}
