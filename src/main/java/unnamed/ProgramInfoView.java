/*
 * Binds a channel and its guide programs to an info overlay built from a supplied root view, in
 * one of two layouts: a live-playback layout, recognized by the presence of R.id.vivo_botones, and
 * a plainer info layout. The constructor looks up every child view once, tolerating the ones a
 * layout lacks, and prepares fixed texts and an animator over the measured text views. Callers set
 * data through bind and the public fields such as programs, showNext, helpOpen and ratingText,
 * then call refresh, which reads the server clock, picks the current and next programs, and
 * decides which views are visible, invisible or gone. bind always ends by calling refresh, so a
 * new channel is drawn at once.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.nucleo.ui.BotonIcono;
import app.nucleo.ui.ImagenEnPlaca;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All methods touch Android views directly, so they belong on the UI thread.
 */
public final class ProgramInfoView {
    /**
     * Channel last passed to bind; refresh does nothing while this is null.
     */
    public StreamItem program;
    /**
     * Animator returned by AppUtils.attachSkeleton for the measured text and progress views;
     * refresh switches it with setActive.
     */
    public final AnimationChain visibilityAnimator;
    /**
     * While this is non-null, refresh leaves the active state of visibilityAnimator untouched.
     */
    public ValueAnimator animator;
    /**
     * Guide entries for the current channel, starting empty; programsAfter filters them by end
     * time and refresh takes the first survivor as the current program, so the list is expected in
     * time order.
     */
    public List programs;
    public final boolean isVivo;
    /**
     * When true and the guide is enabled, a missing current program means guide data is awaited,
     * so refresh lays out the fixed texts invisibly instead of showing the bare channel name.
     */
    public boolean showNext;
    public final Context context;
    public final Resources resources;
    public final DetailController canShowNext;
    /** The bound channel's programmes and showNext, loaded and waiting for canShowNext to show them. */
    public ValuePair placeholderImage;
    /**
     * Compound icon resource last applied to helpText; refresh compares against it so the icon is
     * reapplied only when it differs.
     */
    public int helpIconRes;
    /**
     * Set by callers; details (description and the later-programs card) open only when this is
     * true and hasUpcoming reports something to show.
     */
    public boolean helpOpen;
    /**
     * Becomes true the first time refresh enters the awaiting-guide state and is never cleared
     * here; afterwards a missing next program leaves nextText INVISIBLE instead of GONE, so its
     * row keeps its height.
     */
    public boolean upcomingShown;
    public Boolean seenFlag;
    /**
     * Optional rating line; null hides qualityText, any other value is shown as is.
     */
    public String ratingText;
    /**
     * Tri-state cache of the favorite icon: null until the first setFavorite call, which therefore
     * always sets the icon.
     */
    public Boolean favorite;
    /**
     * Fixed texts built once in the constructor from set hours and a fixed title; refresh writes
     * them into views it keeps INVISIBLE, so those views still measure and hold their space while
     * no program is known.
     */
    public final String dramaGenre;
    public final String timeRangeText;
    public final String timeRange;
    public final String remainingHours;
    public final String nextLabel;

    public final View root;
    /**
     * True suppresses the channel number in bind and makes refresh keep the info icon applied to
     * helpText.
     */
    public final boolean showHelp;
    public final TextView numberText;
    public final TextView nameText;
    public final TextView programText;
    public final TextView scheduleText;
    public final TextView remainingText;
    public final ProgressBar progressBar;
    public final TextView nextText;
    public final TextView genreText;
    public final TextView qualityText;
    public final TextView descriptionText;
    public final View cardView;
    public final TextView cardTitleText;
    public final TextView helpText;
    public final ImagenEnPlaca logoImage;
    /**
     * Only the later-program rows that exist in the layout, in id order; their count caps how many
     * later programs refresh lists.
     */
    public final ArrayList tardeViews;
    public final TextView groupText;
    public final LinearLayout commonLayout;
    public final View columnView;
    public final TextView clockText;
    public final TextView startText;
    public final View dataView;
    public final View dotView;
    public final LazyValue fallbackDrawable;
    /**
     * Text shown in groupText when the live layout has only a channel to show; starts empty.
     */
    public String groupValue;
    /**
     * Live-layout buttons made non-focusable by the constructor; empty in the info layout.
     */
    public final List focusables;

    /**
     * Looks up all child views once and caches them; a view absent from the given layout is stored
     * as null, and later code null-checks the optional ones. Views used without a check, such as
     * programText, scheduleText, remainingText, progressBar, nextText, nameText, numberText,
     * dataView, logoImage and columnView, must exist in every layout.
     */
    public ProgramInfoView(View root, boolean showHelp) {
        this.root = root;
        this.showHelp = showHelp;
        this.context = this.root.getContext();
        this.resources = this.root.getResources();
        // Every later branch on isVivo rests on this single lookup.
        this.isVivo = this.root.findViewById(R.id.vivo_botones) != null;
        this.logoImage = (ImagenEnPlaca) this.root.findViewById(R.id.info_logo);
        this.numberText = (TextView) this.root.findViewById(R.id.info_num);
        this.nameText = (TextView) this.root.findViewById(R.id.info_nombre);
        this.programText = (TextView) this.root.findViewById(R.id.info_programa);
        this.dataView = this.root.findViewById(R.id.info_datos);
        this.scheduleText = (TextView) this.root.findViewById(R.id.info_horario);
        this.remainingText = (TextView) this.root.findViewById(R.id.info_quedan);
        this.progressBar = (ProgressBar) this.root.findViewById(R.id.info_avance);
        this.nextText = (TextView) this.root.findViewById(R.id.info_despues);
        this.genreText = (TextView) this.root.findViewById(R.id.info_genero);
        this.qualityText = (TextView) this.root.findViewById(R.id.info_calidad);
        this.descriptionText = (TextView) this.root.findViewById(R.id.info_descripcion);
        this.cardView = this.root.findViewById(R.id.info_tarjeta);
        this.cardTitleText = (TextView) this.root.findViewById(R.id.info_tarjeta_titulo);
        Iterable idsTarde = ArrayUtils.listOfIds(new Integer[]{R.id.info_tarde_1, R.id.info_tarde_2, R.id.info_tarde_3});

        // Only the "later" rows present in this layout are kept
        ArrayList foundTarde = new ArrayList();
        Iterator tardeIterator = idsTarde.iterator();
        while (tardeIterator.hasNext()) {
            View it = this.root.findViewById(((Number) tardeIterator.next()).intValue());
            if (it != null) {
                foundTarde.add(it);
            }
        }

        this.tardeViews = foundTarde;
        this.helpText = (TextView) this.root.findViewById(R.id.ayuda_info);
        this.groupText = (TextView) this.root.findViewById(R.id.info_grupo);
        this.clockText = (TextView) this.root.findViewById(R.id.info_reloj);
        this.startText = (TextView) this.root.findViewById(R.id.info_inicio);
        this.dotView = this.root.findViewById(R.id.info_punto);
        // Looked up only in the live layout, so it is always null in the info layout and the
        // gravity, margin and padding adjustments in refresh are skipped there.
        this.commonLayout = this.isVivo ? (LinearLayout) this.root.findViewById(R.id.info_comun) : null;
        this.columnView = this.root.findViewById(R.id.info_columna);
        // Built on the first getValue, which bind calls only in the live layout when the logo is
        // not already cached.
        this.fallbackDrawable = new LazyValue(new ViewCallback(this, (byte) 4));
        this.groupValue = "";
        // The same empty list seeds programs here and focusables below when the layout is not
        // live.
        List emptyList = EmptyCollections.LIST;
        this.programs = emptyList;

        // Collects metrics for each text and progress view; optional views yield null and are
        // filtered out by listOfNotNull before attachSkeleton receives the array. The program line
        // uses a 0.55F factor, and the next line is padded only in the live layout.
        ViewMetrics programMetrics = ViewMetricsFactory.metricsOf(this.programText, 0.55F);
        ViewMetrics startMetrics;
        if (this.startText != null) {
            startMetrics = ViewMetricsFactory.metricsOf(this.startText);
        } else {
            startMetrics = null;
        }
        ViewMetrics scheduleMetrics = ViewMetricsFactory.metricsOf(this.scheduleText);
        ViewMetrics remainingMetrics = ViewMetricsFactory.metricsOf(this.remainingText);
        ViewMetrics genreMetrics;
        if (this.genreText != null) {
            genreMetrics = ViewMetricsFactory.metricsOf(this.genreText);
        } else {
            genreMetrics = null;
        }
        ViewMetrics progressMetrics = ViewMetricsFactory.progressMetrics(this.progressBar);
        ViewMetrics nextMetrics;
        if (this.isVivo) {
            nextMetrics = ViewMetricsFactory.paddedMetrics(this.nextText);
        } else {
            nextMetrics = ViewMetricsFactory.metricsOf(this.nextText);
        }

        ViewMetrics[] metrics = (ViewMetrics[]) ArrayUtils.listOfNotNull(new ViewMetrics[]{programMetrics, startMetrics,
                scheduleMetrics, remainingMetrics, genreMetrics, progressMetrics, nextMetrics}).toArray(new ViewMetrics[0]);
        this.visibilityAnimator = AppUtils.attachSkeleton(this.root, metrics);
        // The isReady check of canShowNext gates whether refresh activates visibilityAnimator.
        this.canShowNext = new DetailController(new TaskDispatcher(this, (byte) 5));
        this.dramaGenre = this.resources.getString(R.string.genero_drama);
        // The live layout shows only an end time here; the info layout shows a start – end range
        // wrapped for left-to-right display, built from 20:30 and 22:50 joined by an en dash.
        String rangeText;
        if (this.isVivo) {
            rangeText = DateTimeFormatUtils.formatTime(22, 50);
        } else {
            String startTime = DateTimeFormatUtils.formatTime(20, 30);
            String endTime = DateTimeFormatUtils.formatTime(22, 50);
            rangeText = DateTimeFormatUtils.wrapLtr((new StringBuilder(startTime)).append(" – ").append(endTime).toString());
        }

        this.timeRangeText = rangeText;
        this.timeRange = DateTimeFormatUtils.formatTime(20, 30);
        this.remainingHours = ResourceFormatter.getStringFromResources(this.resources, R.string.detalle_quedan_horas, 1, 26);
        this.nextLabel = this.resources.getString(R.string.despues) + "  " + DateTimeFormatUtils.formatTime(22, 50) + "  Relatos salvajes";
        if (this.isVivo) {
            // Live layout only: background, layout listeners, left icons for the channel and guide
            // buttons, and a larger program text size; the info layout instead gets a background
            // built from its top padding.
            this.root.findViewById(R.id.vivo_velo).setBackground(new GradientBarDrawable());
            this.root.findViewById(R.id.vivo_volver).addOnLayoutChangeListener(new PivotLayoutListener((byte) 1));
            View guideButton = this.root.findViewById(R.id.vivo_guia);
            this.root.findViewById(R.id.vivo_canales).addOnLayoutChangeListener(new GuideLayoutListener(guideButton, this, (byte) 0));
            View channelsButton = this.root.findViewById(R.id.vivo_canales);
            TextIconUtils.setCompoundIcon((TextView) channelsButton, R.drawable.ico_format_list_bulleted, 18, false, 8);
            View guideIconButton = this.root.findViewById(R.id.vivo_guia);
            TextIconUtils.setCompoundIcon((TextView) guideIconButton, R.drawable.barra_ico_guia, 18, false, 8);
            FontLoader.applyTextSize(this.programText, this.resources.getDimensionPixelSize(R.dimen.t_pantalla_renglon));
        } else {
            this.root.setBackground(new PaddedBackgroundDrawable(this.root.getPaddingTop()));
        }

        // Clipping to the outline makes the logo follow the shape of its background.
        this.logoImage.setClipToOutline(true);
        // With help enabled, the info icon is attached to helpText and remembered in helpIconRes
        // so refresh does not reapply it.
        if (this.showHelp) {
            if (this.helpText != null) {
                TextIconUtils.setCompoundIcon(this.helpText, R.drawable.ic_info, 16, false, 6);
            }

            this.helpIconRes = R.drawable.ic_info;
        }

        // Below 480dp wide the logo and card are made GONE (8) and the column start margin
        // dropped, reclaiming the logo's space; refresh checks the same width before showing the
        // card.
        if (this.resources.getConfiguration().screenWidthDp < 480) {
            this.logoImage.setVisibility(8);
            ViewGroup.LayoutParams layoutParams = this.columnView.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(0);
            View card = this.cardView;
            if (card != null) {
                card.setVisibility(8);
            }
        }

        // In the live layout every button id must resolve, since setFocusable is called on each
        // result without a null check; the buttons are made non-focusable and collected in id
        // order.
        List buttons = emptyList;
        if (this.isVivo) {
            Iterable idsVivo = ArrayUtils.listOfIds(new Integer[]{R.id.vivo_volver, R.id.vivo_canales, R.id.vivo_guia,
                    R.id.vivo_favorito, R.id.vivo_idioma, R.id.vivo_formato});
            ArrayList vivoButtons = new ArrayList(IterableUtils.initialCapacity(idsVivo, 10));
            buttons = vivoButtons;
            Iterator vivoIterator = idsVivo.iterator();

            while (vivoIterator.hasNext()) {
                View button = this.root.findViewById(((Number) vivoIterator.next()).intValue());
                button.setFocusable(false);
                vivoButtons.add(button);
            }
        }

        this.focusables = buttons;
    }

    /**
     * Updates the live layout's favorite button to the filled or outline icon; in the info layout
     * the button is missing and the call does nothing. The icon changes only when value differs
     * from the cached favorite, so two calls with true set it once.
     */
    public final void setFavorite(boolean value) {
        BotonIcono favButton = (BotonIcono) this.root.findViewById(R.id.vivo_favorito);
        if (favButton != null) {
            if (!AppUtils.equalsNullSafe(this.favorite, value)) {
                this.favorite = value;
                BotonIcono.setIconoRecurso(favButton, value ? R.drawable.ico_favorite : R.drawable.ico_favorite_outline);
            }
        }
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public final boolean isShown() {
        int visibility = this.root.getVisibility();
        return visibility == View.VISIBLE;
    }

    /**
     * Reports whether there is detail worth opening, and is always false in the live layout.
     * Otherwise the first program still running at clockMillis must exist and either have a
     * non-blank description or come with at least two more, so three remaining entries with a
     * blank description give true and two give false.
     */
    public final boolean hasUpcoming(long clockMillis) {
        if (this.isVivo) {
            return false;
        } else {
            ArrayList upcoming = this.programsAfter(clockMillis);
            ProgramEntry first = (ProgramEntry) ListUtils.firstOrNull(upcoming);
            return first != null
                    && (!StringUtils.isBlank(first.description) || upcoming.size() > 2);
        }
    }

    /**
     * Makes the overlay VISIBLE and, in the live layout, stamps the clock with the server time so
     * it is current before the next refresh.
     */
    public final void show() {
        this.root.setVisibility(0);
        if (this.isVivo) {
            TextView clock = this.clockText;
            if (clock != null) {
                long now = SecureStore.instance.serverNowMillis();
                clock.setText(DateTimeFormatUtils.formatShortDate(now));
            }
        }
    }

    /**
     * Stores the channel, sets its number and name, loads its logo, syncs the favorite icon, starts
     * loading its programmes, and finally calls refresh so the program lines match the new channel.
     */
    public final void bind(StreamItem item) {
        String logo = item.logo;
        String name = item.name;
        this.program = item;
        int number = item.number;
        boolean showNumber;
        // The number appears only when positive, help is off and the user preference allows it;
        // otherwise its text is cleared and the view is GONE.
        if (number > 0 && !this.showHelp && AppPreferences.isShowChannelNumbers()) {
            showNumber = true;
        } else {
            showNumber = false;
        }

        String numberLabel = showNumber ? String.valueOf(number) : "";
        TextView channelNumber = this.numberText;
        channelNumber.setText(numberLabel);
        channelNumber.setVisibility(showNumber ? 0 : 8);
        AppUtils.setTextIfChanged(this.nameText, name);
        ImagenEnPlaca logoView = this.logoImage;
        int width = logoView.getLayoutParams().width;
        // No placeholder when the logo is already cached at this width; otherwise the live layout
        // reuses the lazily built fallback and the info layout builds one from the channel name.
        Drawable placeholder;
        if (TmdbImageLoader.cachedImage(width, logo, false) != null) {
            placeholder = null;
        } else if (this.isVivo) {
            placeholder = (Drawable) this.fallbackDrawable.getValue();
        } else {
            Context logoContext = logoView.getContext();
            placeholder = new ChannelCardDrawable(ArtworkKind.LOGO, name, null, null, null, logoContext, 0.0F, null);
        }
        logoView.setVacia(placeholder);
        TmdbImageLoader.load(this.logoImage, logo, width, false, 0, placeholder, 0.0F, 0.0F, null, 976);
        this.setFavorite(item.favorite);
        VivoLoadSuspendKt.loadInfoPrograms(this, item);
        refresh(this);
    }

    /**
     * Keeps entries whose end time is strictly later than clockMillis, in list order, so a program
     * ending exactly at the clock is dropped; the result starts with the current program only when
     * programs is time-ordered.
     */
    public final ArrayList programsAfter(long clockMillis) {
        ArrayList result = new ArrayList();

        for (Object element : this.programs) {
            ProgramEntry it = (ProgramEntry) element;
            if (it.endTime > clockMillis) {
                result.add(element);
            }
        }

        return result;
    }

    /**
     * Writes the program line. With a channel whose number is positive and numbers enabled, the
     * text becomes the number in texto_2, a space widened to the e3 dimension, then programTitle,
     * so number 7 and title News give 7 and News with a fixed gap; tabular figures keep digit
     * widths equal. Otherwise only the title is written, with inherit direction (0) for a null
     * channel and locale direction (5) for a channel.
     */
    public final void updateInfo(StreamItem channel, String programTitle) {
        TextView target = this.programText;
        if (channel != null) {
            int number = channel.number;
            if (number > 0 && AppPreferences.isShowChannelNumbers()) {
                SpannableStringBuilder span = new SpannableStringBuilder(String.valueOf(number));
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after the number
                // does not take its color.
                span.setSpan(new ForegroundColorSpan(this.context.getColor(R.color.texto_2)), 0, span.length(), 33);
                span.append(' ');
                span.setSpan(new FixedWidthSpan(this.resources.getDimensionPixelSize(R.dimen.e3), (byte) 1), span.length() - 1, span.length(), 33);
                span.append(programTitle);
                target.setTextDirection(5);
                target.setFontFeatureSettings("tnum");
                CharSequence shown = target.getText();
                String shownText;
                if (shown != null) {
                    shownText = shown.toString();
                } else {
                    shownText = null;
                }

                // Compares plain strings only, so a change in spans alone does not replace the
                // text; equal text skips setText and the relayout it would cause.
                if (!AppUtils.equalsNullSafe(shownText, span.toString())) {
                    target.setText(span);
                }

                return;
            }
        }

        int direction;
        if (channel == null) {
            direction = 0;
        } else {
            direction = 5;
        }

        target.setTextDirection(direction);
        target.setFontFeatureSettings((String) null);
        AppUtils.setTextIfChanged(target, programTitle);
    }

    /**
     * Redraws the overlay for view.program at the server's current time and does nothing until
     * bind has set a program. It ends in one of three states: awaiting guide data, with fixed
     * texts laid out invisibly; channel only, when no program is running and none is awaited; or a
     * current program with times, remaining label, progress and the next title. Progress and the
     * current program depend on the clock, so it must be called again as time passes.
     */
    public final void refresh() {
        refresh(this);
    }

    public static void refresh(ProgramInfoView view) {
        SecureStore store = SecureStore.instance;
        long now = store.serverNowMillis();
        String nextLabel = view.nextLabel;
        Context context = view.context;
        String remainingHours = view.remainingHours;
        String timeRangeText = view.timeRangeText;
        TextView helpText = view.helpText;
        TextView qualityText = view.qualityText;
        TextView genreText = view.genreText;
        View nameText = view.nameText;
        View cardView = view.cardView;
        TextView descriptionText = view.descriptionText;
        TextView remainingText = view.remainingText;
        TextView scheduleText = view.scheduleText;
        Resources resources = view.resources;
        View dataView = view.dataView;
        ProgressBar progressBar = view.progressBar;
        TextView nextText = view.nextText;
        TextView programText = view.programText;
        StreamItem program = view.program;
        if (program != null) {
            String channelName = program.name;
            boolean guideEnabled = AppPreferences.isGuideEnabled();
            // With the guide disabled, upcoming is empty, so current is always null and
            // awaitingGuide and hasDetails are both false.
            List upcoming = guideEnabled ? view.programsAfter(now) : EmptyCollections.LIST;
            ProgramEntry current = (ProgramEntry) ListUtils.firstOrNull(upcoming);
            boolean awaitingGuide = guideEnabled && view.showNext;
            boolean hasDetails;
            if (guideEnabled) {
                hasDetails = view.hasUpcoming(now);
            } else {
                hasDetails = false;
            }
            // With helpOpen true but hasUpcoming false, details stay closed and the help label
            // stays on ayuda_info.
            boolean detailsOpen = view.helpOpen && hasDetails;
            if (view.animator == null) {
                // The animator runs only while a program is awaited, none is known yet and
                // canShowNext is ready.
                view.visibilityAnimator.setActive(current == null && awaitingGuide && view.canShowNext.isReady());
            }

            String empty = "";
            if (view.isVivo) {
                View dotView = view.dotView;
                TextView startText = view.startText;
                TextView clockText = view.clockText;
                if (clockText != null) {
                    clockText.setText(DateTimeFormatUtils.formatShortDate(store.serverNowMillis()));
                }
                // channelOnly is the live layout's compact state: the channel takes the program
                // line and the group text replaces the name and number.
                boolean channelOnly = current == null && !awaitingGuide;
                view.numberText.setVisibility(!channelOnly && program.number > 0 && AppPreferences.isShowChannelNumbers() ? 0 : 8);
                nameText.setVisibility(channelOnly ? 8 : 0);
                TextView groupText = view.groupText;
                if (groupText != null) {
                    AppUtils.setTextIfChanged(groupText, view.groupValue);
                    groupText.setVisibility(channelOnly ? 0 : 8);
                }
                View columnView = view.columnView;
                View logoView = view.logoImage;
                LinearLayout commonLayout = view.commonLayout;
                if (commonLayout != null) {
                    // 16 and 48 are Gravity.CENTER_VERTICAL and Gravity.TOP; each property below
                    // is written only when it differs, avoiding a layout pass on every refresh.
                    int gravity = channelOnly ? 16 : 48;
                    // 0x70 masks the vertical gravity bits
                    if ((commonLayout.getGravity() & 0x70) != gravity) {
                        commonLayout.setGravity(gravity);
                    }
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) logoView.getLayoutParams();
                    int topMargin = channelOnly ? 0 : resources.getDimensionPixelSize(R.dimen.e1);
                    if (params.topMargin != topMargin) {
                        params.topMargin = topMargin;
                        logoView.setLayoutParams(params);
                    }
                    int topPadding = channelOnly ? resources.getDimensionPixelSize(R.dimen.e1) / 2 : 0;
                    if (columnView.getPaddingTop() != topPadding) {
                        columnView.setPaddingRelative(0, topPadding, 0, 0);
                    }
                    if (clockText != null) {
                        // In the compact state the clock is lifted by reloj_video_sin_guia;
                        // otherwise its offset returns to zero.
                        clockText.setTranslationY(channelOnly ? -resources.getDimension(R.dimen.reloj_video_sin_guia) : 0.0F);
                    }
                }
                // Awaiting guide data: the fixed texts fill the time views, but these stay
                // INVISIBLE (4) so dataView keeps its full height.
                if (current == null && awaitingGuide) {
                    view.upcomingShown = true;
                    view.updateInfo(null, "");
                    programText.setVisibility(4);
                    if (startText != null) {
                        startText.setText(view.timeRange);
                    }
                    scheduleText.setText(timeRangeText);
                    remainingText.setText(remainingHours);
                    List placeholders = ArrayUtils.listOfNotNull(new View[]{startText, scheduleText, dotView, remainingText, progressBar});
                    for (int index = 0; index < placeholders.size(); index++) {
                        ((View) placeholders.get(index)).setVisibility(4);
                    }
                    dataView.setVisibility(0);
                    nextText.setText(nextLabel);
                    nextText.setVisibility(4);
                    return;
                }
                // No program and none awaited: the channel name, with its number when enabled,
                // takes the program line and the data rows collapse.
                if (current == null) {
                    view.updateInfo(program, channelName);
                    programText.setVisibility(0);
                    dataView.setVisibility(8);
                    nextText.setVisibility(8);
                    return;
                }
                // A program is running; passing null to updateInfo keeps the channel number out of
                // the program title.
                view.updateInfo(null, current.title);
                programText.setVisibility(0);
                if (startText != null) {
                    startText.setText(DateTimeFormatUtils.formatShortDate(current.startTime));
                }
                scheduleText.setText(DateTimeFormatUtils.formatShortDate(current.endTime));
                remainingText.setText(ProgramTexts.remainingLabel(resources, current, now));
                // The remaining label may be empty; then it and the dot before it are GONE.
                boolean hasRemaining = remainingText.getText().length() > 0;
                List timeViews = ArrayUtils.listOfNotNull(new View[]{startText, scheduleText, progressBar});
                for (int index = 0; index < timeViews.size(); index++) {
                    ((View) timeViews.get(index)).setVisibility(0);
                }
                if (dotView != null) {
                    dotView.setVisibility(hasRemaining ? 0 : 8);
                }
                remainingText.setVisibility(hasRemaining ? 0 : 8);
                progressBar.setProgress(current.progressAt(now));
                dataView.setVisibility(0);
                // Index 1 of upcoming is the program after the current one; its start time and
                // title are joined by e3-wide spaces and the title colored with texto.
                ProgramEntry following = (ProgramEntry) ListUtils.getOrNull(1, upcoming);
                if (following != null) {
                    int gap = resources.getDimensionPixelSize(R.dimen.e3);
                    SpannableStringBuilder builder = new SpannableStringBuilder(resources.getString(R.string.despues));
                    builder.append(' ');
                    builder.setSpan(new FixedWidthSpan(gap, (byte) 1), builder.length() - 1, builder.length(), 33);
                    builder.append(DateTimeFormatUtils.formatShortDate(following.startTime));
                    builder.append(' ');
                    builder.setSpan(new FixedWidthSpan(gap, (byte) 1), builder.length() - 1, builder.length(), 33);
                    int titleStart = builder.length();
                    builder.append(following.title);
                    builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.texto)), titleStart,
                            builder.length(), 33);
                    nextText.setText(builder);
                    nextText.setVisibility(0);
                    return;
                }
                nextText.setVisibility(view.upcomingShown ? 4 : 8);
                return;
            }
            // Info layout, awaiting guide data: schedule, remaining text, genre and next line get
            // fixed texts but stay INVISIBLE, description and card are GONE, while the name and
            // any rating stay visible.
            if (current == null && awaitingGuide) {
                view.upcomingShown = true;
                nameText.setVisibility(0);
                programText.setText("");
                programText.setVisibility(4);
                scheduleText.setText(timeRangeText);
                scheduleText.setVisibility(4);
                remainingText.setText(remainingHours);
                remainingText.setVisibility(4);
                if (genreText != null) {
                    genreText.setText(view.dramaGenre);
                }
                if (genreText != null) {
                    genreText.setVisibility(4);
                }
                List details = ArrayUtils.listOfNotNull(new View[]{descriptionText, cardView});
                for (int index = 0; index < details.size(); index++) {
                    ((View) details.get(index)).setVisibility(8);
                }
                if (qualityText != null) {
                    String rating = view.ratingText;
                    qualityText.setText(rating != null ? rating : empty);
                }
                if (qualityText != null) {
                    qualityText.setVisibility(view.ratingText == null ? 8 : 0);
                }
                dataView.setVisibility(0);
                progressBar.setVisibility(4);
                nextText.setText(nextLabel);
                nextText.setVisibility(4);
            } else if (current == null) {
                nameText.setVisibility(8);
                AppUtils.setTextIfChanged(programText, channelName);
                programText.setVisibility(0);
                List hidden = ArrayUtils.listOfNotNull(new View[]{dataView, descriptionText, cardView, progressBar, nextText});
                for (int index = 0; index < hidden.size(); index++) {
                    ((View) hidden.get(index)).setVisibility(8);
                }
            } else {
                // Info layout with a current program: shows the start – end range, the remaining
                // label, genre when non-blank, rating when set, and progress at now.
                String description = current.description;
                nameText.setVisibility(0);
                programText.setText(current.title);
                programText.setVisibility(0);
                String genre = current.genre;
                String startTime = DateTimeFormatUtils.formatShortDate(current.startTime);
                String endTime = DateTimeFormatUtils.formatShortDate(current.endTime);
                scheduleText.setText(DateTimeFormatUtils.wrapLtr(new StringBuilder(startTime).append(" – ").append(endTime).toString()));
                scheduleText.setVisibility(0);
                remainingText.setText(ProgramTexts.remainingLabel(resources, current, now));
                remainingText.setVisibility(remainingText.getText().length() == 0 ? 8 : 0);
                if (genreText != null) {
                    genreText.setText(genre);
                }
                if (genreText != null) {
                    genreText.setVisibility(StringUtils.isBlank(genre) ? 8 : 0);
                }
                if (qualityText != null) {
                    String rating = view.ratingText;
                    qualityText.setText(rating != null ? rating : empty);
                }
                if (qualityText != null) {
                    qualityText.setVisibility(view.ratingText == null ? 8 : 0);
                }
                dataView.setVisibility(0);
                progressBar.setProgress(current.progressAt(now));
                progressBar.setVisibility(0);
                ProgramEntry following = (ProgramEntry) ListUtils.getOrNull(1, upcoming);
                if (following != null) {
                    // Next line: the despues label in sobre_video_2, then the start time in bold
                    // texto, then the title in the view's default color.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(resources.getString(R.string.despues));
                    builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.sobre_video_2)), 0, builder.length(), 33);
                    builder.append("  ");
                    int timeStart = builder.length();
                    builder.append(DateTimeFormatUtils.formatShortDate(following.startTime));
                    builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.texto)), timeStart,
                            builder.length(), 33);
                    builder.setSpan(FontLoader.fontSpan(context, FontWeight.NEGRITA), timeStart, builder.length(), 33);
                    builder.append("  ").append(following.title);
                    nextText.setText(builder);
                    nextText.setVisibility(0);
                } else {
                    nextText.setVisibility(view.upcomingShown ? 4 : 8);
                }
                // Details need both descriptionText and cardView; if either is missing, nothing in
                // this block changes.
                if (detailsOpen) {
                    ArrayList tardeViews = view.tardeViews;
                    if (descriptionText != null && cardView != null) {
                        descriptionText.setText(description);
                        descriptionText.setVisibility(StringUtils.isBlank(description) ? 8 : 0);
                        // Dropping the current program and the next one, already on the next
                        // line, leaves the later ones: with five upcoming entries and three rows,
                        // entries 2 to 4 fill the rows; with three entries, only row one shows and
                        // rows two and three are GONE.
                        List later = ListUtils.take(ListUtils.drop(2, upcoming), tardeViews.size());
                        TextView cardTitle = view.cardTitleText;
                        if (cardTitle != null) {
                            cardTitle.setText(resources.getString(R.string.mas_tarde));
                        }
                        int count = tardeViews.size();
                        for (int position = 0; position < count; position++) {
                            View row = (View) tardeViews.get(position);
                            ProgramEntry entry = (ProgramEntry) ListUtils.getOrNull(position, later);
                            row.setVisibility(entry == null ? 8 : 0);
                            if (entry != null) {
                                TextView hourText = (TextView) row.findViewById(R.id.tarde_hora);
                                hourText.setText(DateTimeFormatUtils.formatShortDate(entry.startTime));
                                ((TextView) row.findViewById(R.id.tarde_titulo)).setText(entry.title);
                            }
                        }
                        // The card needs at least one later program and a screen at least 480dp
                        // wide, matching the constructor's narrow-screen rule.
                        cardView.setVisibility(!later.isEmpty() && resources.getConfiguration().screenWidthDp >= 480 ? 0 : 8);
                    }
                } else {
                    if (descriptionText != null) {
                        descriptionText.setVisibility(8);
                    }
                    if (cardView != null) {
                        cardView.setVisibility(8);
                    }
                }
            }
            // The help label reads close while details are open and info otherwise; the row is
            // visible only when hasUpcoming found details.
            if (helpText != null) {
                helpText.setText(detailsOpen ? R.string.ayuda_cerrar : R.string.ayuda_info);
            }
            if (helpText != null) {
                helpText.setVisibility(hasDetails ? 0 : 8);
            }
            // Reapplies the info icon whenever helpIconRes differs from ic_info, keeping the help
            // row's icon in step with showHelp.
            if (view.showHelp && view.helpIconRes != R.drawable.ic_info) {
                view.helpIconRes = R.drawable.ic_info;
                if (helpText != null) {
                    TextIconUtils.setCompoundIcon(helpText, R.drawable.ic_info, 16, false, 6);
                }
            }
        }
    }
}
