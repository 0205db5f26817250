/*
 * Settings screen that shows a menu of sections beside a scrolling content area, and fills the
 * content with the chosen section's page. onCreate creates one menu item per Section and stores it
 * in menuViews, chooses the section to open first and calls showSection. It then subscribes to app
 * state, preference and store streams, whose collectors feed the refresh methods. showSection
 * builds a section's page only the first time it is shown and caches it in sectionBodies, running
 * that section's refresh just after the build. Many View fields are set only while a page is
 * built, so every refresh method checks sectionBodies before touching them. navStack, pendingBack,
 * inTvMenu and updatingLists carry navigation state between showSection, the back handling and the
 * focus helpers.
 */
package app.nucleo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.Account;
import unnamed.AppUtils;
import unnamed.Coroutines;
import unnamed.DismissListener2;
import unnamed.ItemRef2;
import unnamed.ListsAction;
import unnamed.TaskContinuation;
import unnamed.Etiqueta;
import unnamed.AvisoInfo;
import unnamed.ChannelTask;
import unnamed.MapUtils;
import unnamed.Diagnostics;
import unnamed.ValuePair;
import unnamed.Triple;
import unnamed.LazyValue;
import unnamed.ChannelLoader;
import unnamed.Task;
import unnamed.ObjectTransformer;
import unnamed.StatusKind;
import unnamed.StatusInfo;
import unnamed.ActionDispatcher;
import unnamed.ActiveProblem;
import unnamed.ActivityTask;
import unnamed.AnimationChain;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.ChangeSet;
import unnamed.ChannelHelper;
import unnamed.ChoicePrefs;
import unnamed.ClickHandler;
import unnamed.VariantFlow;
import unnamed.CodecType;
import unnamed.ContentKeyListener;
import unnamed.ContentKind;
import unnamed.ContentStore;
import unnamed.ContentType;
import unnamed.DateTimeFormatUtils;
import unnamed.DeferredTaskRunnable;
import unnamed.DelayedRefresh;
import unnamed.DiagnosticsAction;
import unnamed.DiagnosticsPanel;
import unnamed.DiagnosticPrefs;
import unnamed.DiagnosedFailure;
import unnamed.EventType;
import unnamed.ExpiryDates;
import unnamed.ExpiryState;
import unnamed.FadeEdges;
import unnamed.EndReason;
import unnamed.FocusRunnable;
import unnamed.FontLoader;
import unnamed.FontWeight;
import unnamed.TaggedList;
import unnamed.IconSpan;
import unnamed.TextIconUtils;
import unnamed.ImageFit;
import unnamed.AjustesTask;
import unnamed.InlineOptionsTransition;
import unnamed.InlineReturn;
import unnamed.KeyNavListener;
import unnamed.IdiomaEntrada;
import unnamed.LayoutChangeAction;
import unnamed.LicenseIdentity;
import unnamed.LicenseManager;
import unnamed.LicenseState;
import unnamed.LicenseViews;
import unnamed.ListEntry;
import unnamed.PanelSpec;
import unnamed.ListStore;
import unnamed.PinSettingsCallback;
import unnamed.LoadingToggle;
import unnamed.LocaleManager;
import unnamed.MacIdentity;
import unnamed.NetworkType;
import unnamed.OptionClick;
import unnamed.OtherNetwork;
import unnamed.PanelStore;
import unnamed.PeriodicRefreshCoroutine;
import unnamed.PinStore;
import unnamed.PlayerUtils;
import unnamed.PlaylistListScreen;
import unnamed.PreferenceToggle;
import unnamed.ProductEntry;
import unnamed.ProgramStatus;
import unnamed.SecureStore;
import unnamed.ProviderManaged;
import unnamed.ProviderRenewal;
import unnamed.EventoReproductor;
import unnamed.EventoFin;
import unnamed.ListaWrapper;
import unnamed.RenewalInfo;
import unnamed.ReportStore;
import unnamed.ResourceFormatter;
import unnamed.RowTag;
import unnamed.Section;
import unnamed.FocusChangeListener2;
import unnamed.SettingsCollector;
import unnamed.SettingsCallback;
import unnamed.SettingsNavigator;
import unnamed.SettingsTextUpdater;
import unnamed.SettingsUiBuilder;
import unnamed.SettingsUpdateCoroutine;
import unnamed.ShowHiddenSectionAction;
import unnamed.SpeedResult;
import unnamed.SpeedTestView;
import unnamed.Strings;
import unnamed.SubtitlePreviewView;
import unnamed.TitleHeader;
import unnamed.TrackType;
import unnamed.TrialClock;
import unnamed.UpdateManager;
import unnamed.DownloadStatus;
import unnamed.AccountInfo;
import unnamed.VideoDecoderPolicy;
import unnamed.ViewMetrics;
import unnamed.ViewStateAnimator;
import unnamed.WifiInfo2;
import unnamed.EmptySelection;
import unnamed.StdlibHelpers;
import unnamed.CollectionOps;
import unnamed.ListsFromArrays;
import unnamed.CollectionSizeHint;
import unnamed.ArrayOps;
import unnamed.SharedEmptyList;

public final class AjustesActivity extends BaseActivity {
    /**
     * Last speed test outcome, shared by all instances because it is static. Null means no test
     * has run, so speedDetail and refreshSpeed show the idle text. A non-null value whose result
     * is null counts as a failed test.
     */
    public static ChangeSet lastSpeedTest;
    public View subtitleStyle;
    public View subtitleLanguage;
    public View audioLanguage;
    public View imageFormat;
    public View normalizeVolume;
    public View keepWatching;
    public View decoder;
    public View reports;
    public View channelNumbers;
    public View epgGuide;
    public SubtitlePreviewView subtitlePreview;
    public LinearLayout planGroup;
    public LinearLayout listsGroup;
    public LinearLayout planData;
    public View renew;
    public SpeedTestView speedView;
    /**
     * Running speed test job. onBackPressed checks it while the speed section is shown and ends it
     * instead of leaving the screen.
     */
    public ChannelLoader speedJob;
    /**
     * Asks refreshSpeed to move focus from the speed menu item into the page's start or retry
     * button. refreshSpeed clears it on every call, whether or not focus moved.
     */
    public boolean speedFocusPending;
    public View checkVersion;
    public View openAtStart;
    public View licenses;
    public LinearLayout auxLayout;
    /**
     * True while the TV section is showing one of its subpages in place of its own page.
     * showSection clears it, and onBackPressed uses it to put the TV page back. License syncing is
     * paused while it is set.
     */
    public boolean inTvMenu;
    /**
     * Content layout that linkContentFocus last wired for trapped focus, or null when content
     * focus is untrapped.
     */
    public LinearLayout focusGroup;
    public View pin;
    public View changePin;
    public LinearLayout forgotGroup;
    public View forgotPin;
    public TextView forgotProvider;
    public LinearLayout hiddenBody;
    /**
     * Job from startFetch. It is cancelled before a new one is launched, so only one is active at
     * a time.
     */
    public ChannelLoader refreshJob;
    public LinearLayout hiddenChannelsBody;
    /**
     * Job from startSync. As with refreshJob, an older job is cancelled before a new one starts.
     */
    public ChannelLoader reloadJob;
    public String setupExtra;
    /**
     * Last hidden-items snapshot. showSection uses it when the OCULTAS page is first built, but
     * only when its listId matches the active list.
     */
    public TaggedList hiddenGroups;
    /**
     * Last hidden-channels snapshot, applied to the CANALES_OCULTOS page on first build under the
     * same list-id check.
     */
    public TaggedList hiddenChannelGroups;
    /**
     * Raised while list rows are rebuilt or focus is moved from code. restoreFocus saves and
     * restores the earlier value in finally blocks, so nested raises do not clear an outer one.
     */
    public boolean updatingLists;
    public ScrollView content;
    public TextView licenseTitle;
    public View logo;
    public TextView licenseText;
    public View licenseData;
    public View licenseRenew;
    public View licenseUpdateButton;
    /**
     * Records whether this screen currently holds a license sync request. updateLicenseSync
     * changes it only on transitions, so repeated calls never start or release the sync twice.
     */
    public boolean licenseSyncing;
    /**
     * Heading views built for the license page in TV layout only. It stays null in touch layout,
     * and refreshLicense uses that to pick which views to fill.
     */
    public ValuePair licenseRow;
    /**
     * Section whose page is in the content area. It is null until the first showSection call.
     */
    public Section section;
    public TextView licenseUpdateLabel;
    public View alwaysSubtitles;
    /**
     * Tracks whether the activity sits between onResume and onPause. It is one of the three
     * conditions for license syncing.
     */
    public boolean resumed;
    public View subtitleSize;
    /**
     * Return point saved by showOptionsInline when a TV option list replaces a page. popPending
     * uses and clears it, and showSection and showPane discard it.
     */
    public InlineReturn pendingBack;
    /**
     * Menu order used in TV layout. onCreate inserts a divider before the seventh entry and opens
     * the first entry when nothing else is requested.
     */
    public final List menuOrder;
    /**
     * ui() reads the SettingsUiBuilder from here on every call, so all page building goes through
     * the value this returns.
     */
    public final LazyValue builderProvider;
    /**
     * Menu item view per section. Because it is a LinkedHashMap, its values come back in menu
     * order, and onCreate relies on that to find the first and last items for focus wiring.
     */
    public final LinkedHashMap menuViews;
    /**
     * Pulse animators for the placeholder counts shown on the two hidden-content menu items. They
     * are created only in touch layout.
     */
    public final HashMap fadeOverlays;
    /**
     * Loading flag for the hidden-items menu entry. onCreate sets it to false in touch layout,
     * refreshHiddenItems sets it to true, and onDestroy disposes it.
     */
    public final LoadingToggle hiddenItems;
    /**
     * Same loading flag as hiddenItems, for the hidden-channels menu entry.
     */
    public final LoadingToggle hiddenChannels;
    /**
     * Cache of built pages keyed by section. A key being present is the signal that the section's
     * lazily set View fields exist.
     */
    public final HashMap sectionBodies;
    public final LazyValue listsProvider;
    /**
     * Stack of panes opened inside the service section, with the top pane at the end. While it is
     * non-empty, focus and back handling work on the top pane's body rather than the section page.
     */
    public final ArrayList navStack;
    /**
     * Row index on the language page that is saved on rotation or recreation. -1 means nothing is
     * saved.
     */
    public int languageRow;
    /**
     * Navigator that runs page transitions and closes panes for this activity.
     */
    public final SettingsNavigator navigator;
    public final LazyValue diagnosticsProvider;

    /**
     * Sets up menu order and providers. Everything that needs a Context or views waits for
     * onCreate.
     */
    public AjustesActivity() {
        // The eleven sections in TV menu order. Touch layout ignores this list and uses
        // Section.values().
        Section[] order = new Section[11];
        Section tv = Section.TV;
        Section help = Section.AYUDA;
        order[0] = Section.SERVICIO;
        order[1] = Section.REPRODUCCION;
        order[2] = Section.IDIOMA;
        order[3] = Section.OCULTAS;
        order[4] = Section.CANALES_OCULTOS;
        order[5] = Section.PARENTAL;
        order[6] = Section.LICENCIA;
        order[7] = Section.DIAGNOSTICO;
        order[8] = Section.VELOCIDAD;
        order[9] = tv;
        order[10] = help;
        menuOrder = ListsFromArrays.s0(order);
        builderProvider = new LazyValue(new SettingsCallback(this, (byte) 19));
        menuViews = new LinkedHashMap<>();
        fadeOverlays = new HashMap<>();
        hiddenItems = new LoadingToggle(new PinSettingsCallback(this, (byte) 2));
        hiddenChannels = new LoadingToggle(new PinSettingsCallback(this, (byte) 3));
        sectionBodies = new HashMap<>();
        listsProvider = new LazyValue(new SettingsCallback(this, (byte) 20));
        navStack = new ArrayList<>();
        // -1 means no language row needs restoring.
        languageRow = -1;
        navigator = new SettingsNavigator(this);
        diagnosticsProvider = new LazyValue(new SettingsCallback(this, (byte) 0));
    }

    /**
     * Collects TextViews depth-first. Descent stops at a TextView, so a TextView subclass is
     * collected as one view even if it holds children. Non-group, non-text views are ignored.
     */
    public static final void collectTextViews(View view, ArrayList list) {
        if (view instanceof TextView) {
            list.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                collectTextViews(group.getChildAt(i), list);
            }
        }
    }

    /**
     * Walks up the parent chain, starting with the view itself, so a view counts as its own
     * descendant. The loop ends when the parent is not a View, which is the case above the
     * window's root view.
     */
    public static boolean isDescendantOf(View view, View ancestor) {
        for (Object current = view; current instanceof View; current = ((View) current).getParent()) {
            if (current == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the focus candidates in depth-first layout order. refreshHidden*, onCreate and
     * linkFocus treat a view's position in this list as a stable row index.
     */
    public static ArrayList focusableViews(View view) {
        ArrayList list = new ArrayList<>();
        addFocusableViews(view, list);
        return list;
    }

    /**
     * Only VISIBLE subtrees are searched. Once a view is focusable it is added and its children
     * are skipped, so a focusable row counts as one entry even when it holds focusable children.
     */
    public static final void addFocusableViews(View view, ArrayList list) {
        if (view.getVisibility() == 0) {
            if (view.isFocusable()) {
                list.add(view);
                return;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    addFocusableViews(group.getChildAt(i), list);
                }
            }
        }
    }

    /**
     * Full-width, wrap-height parameters with equal start and end margins and a 12dp top gap, used
     * to stack the touch-layout license page.
     */
    public static final LinearLayout.LayoutParams createParams(int margin, AjustesActivity activity) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        params.topMargin = activity.dpToPx(12);
        return params;
    }

    /**
     * In TV layout, replaces the current page with a list of options and keeps a return point so
     * back restores the page, scroll position and focus. In touch layout it opens a dialog
     * instead. In TV layout nothing happens when no section is set or the content area is empty.
     */
    public final void showOptionsInline(String title, List options, int selected, ObjectTransformer onSelect) {
        if (ui().tvLayout) {
            Section current = this.section;
            if (current != null) {
                ScrollView content = this.content;
                if (content == null) {
                    AppUtils.throwUninitialized("contenido");
                    throw null;
                }
                View page = content.getChildAt(0);
                if (page != null) {
                    // Focus is kept only if it lies inside the page being replaced. Focus outside
                    // the page cannot be restored later.
                    View focused = findFocusedView();
                    if (focused == null || !isDescendantOf(focused, page)) {
                        focused = null;
                    }
                    // The focused row's detail text, if visible, becomes the subtitle of the
                    // option list heading.
                    CharSequence detail = null;
                    if (focused != null) {
                        TextView detailView = (TextView) focused.findViewById(com.xenoplayer.tv.R.id.detalle);
                        if (detailView != null && detailView.getVisibility() == 0) {
                            detail = detailView.getText();
                        }
                    }
                    LinearLayout layout = ui().newColumn(null);
                    SettingsUiBuilder builder = ui();
                    SettingsUiBuilder.setTitleAndDetail(builder.addTitledTextBlock(layout, builder.margin), title, detail);
                    ArrayList rows = new ArrayList<>(CollectionSizeHint.y0(options, 10));
                    Iterator iterator = options.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object option = iterator.next();
                        int next = index + 1;
                        // index only goes negative after an int overflow, and that case ends in a
                        // throw.
                        if (index < 0) {
                            ListsFromArrays.x0();
                            throw null;
                        }
                        // Each row's action carries its own zero-based index, so onSelect receives
                        // the position in options.
                        View row = addTextRow(layout, (String) option, null, new AjustesTask(this, onSelect, index, (byte) 2));
                        // Marks the row at selected. If selected is out of range, no row is
                        // marked.
                        ui().setCheckState(row, index == selected);
                        rows.add(row);
                        index = next;
                    }
                    int size = rows.size();
                    // Right points to the row itself, so pressing right stays on the list. The key
                    // listener is attached to every row.
                    for (int i = 0; i < size; i++) {
                        View row = (View) rows.get(i);
                        row.setNextFocusRightId(row.getId());
                        row.setOnKeyListener(new ContentKeyListener(this, (byte) 1));
                    }
                    // The first row's up and the last row's down point to themselves. This keeps
                    // vertical navigation inside the option list.
                    View first = (View) CollectionOps.K0(rows);
                    if (first != null) {
                        first.setNextFocusUpId(first.getId());
                    }
                    View last = (View) CollectionOps.R0(rows);
                    if (last != null) {
                        last.setNextFocusDownId(last.getId());
                    }
                    View content2 = this.content;
                    if (content2 == null) {
                        AppUtils.throwUninitialized("contenido");
                        throw null;
                    }
                    // The scroll offset is saved before the transition so the return point can
                    // scroll back to it.
                    int scrollY = content2.getScrollY();
                    pendingBack = new InlineReturn(current, page, scrollY, focused);
                    navigator.transition(new InlineOptionsTransition(this, layout, rows, selected, (byte) 0));
                    return;
                }
            }
            return;
        }
        showOptionsDialog(title, options, selected, onSelect);
    }

    /**
     * Dialog version of the option picker for touch layout. Each row shows the option text and a
     * check mark visible only on the selected row. The mark is INVISIBLE, not GONE, on other rows,
     * so every row keeps the same width.
     */
    public final void showOptionsDialog(String title, List options, int selected, ObjectTransformer onSelect) {
        Dialog dialog = new Dialog(this, com.xenoplayer.tv.R.style.Dialogo);
        SettingsUiBuilder builder = ui();
        // Wraps the dialog and onSelect so a row click can deliver the index and act on the
        // dialog.
        ActionDispatcher onPick = new ActionDispatcher(dialog, onSelect, (byte) 2);
        LayoutInflater inflater = builder.inflater;
        View view = inflater.inflate(com.xenoplayer.tv.R.layout.ajustes_selector, null);
        ((TextView) view.findViewById(com.xenoplayer.tv.R.id.titulo)).setText(title);
        ViewGroup optionsView = (LinearLayout) view.findViewById(com.xenoplayer.tv.R.id.opciones);
        Iterator iterator = options.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object option = iterator.next();
            int next = index + 1;
            // As in the inline list, a negative index means the counter overflowed, and that case
            // throws.
            if (index < 0) {
                ListsFromArrays.x0();
                throw null;
            }
            View row = inflater.inflate(com.xenoplayer.tv.R.layout.ajustes_selector_opcion, optionsView, false);
            TextView name = (TextView) row.findViewById(com.xenoplayer.tv.R.id.nombre);
            name.setText((String) option);
            boolean isSelected = index == selected;
            row.setActivated(isSelected);
            row.findViewById(com.xenoplayer.tv.R.id.tilde).setVisibility(isSelected ? 0 : 4);
            // The selected row uses the semi weight and others the medium weight, so the choice
            // stands out without moving the check mark.
            FontLoader.apply(name, isSelected ? FontWeight.SEMI : FontWeight.MEDIO);
            row.setOnClickListener(new OptionClick(onPick, index, (byte) 4));
            optionsView.addView(row);
            index = next;
        }
        // A click on the root layout outside the rows closes the dialog.
        view.setOnClickListener(new DismissListener2(dialog, (byte) 0));
        dialog.setContentView(view);
        // Styling and window changes come after show(), once the dialog's window is set up.
        dialog.show();
        ChannelHelper.styleDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent background, full-screen size and cleared FLAG_DIM_BEHIND, so the layout
            // draws its own backdrop.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
            window.clearFlags(2);
        }
        // A negative selected focuses the first row. An index past the end finds no child and
        // requests no focus.
        View childAt = ((LinearLayout) view.findViewById(com.xenoplayer.tv.R.id.opciones)).getChildAt(selected < 0 ? 0 : selected);
        if (childAt != null) {
            childAt.requestFocus();
        }
    }

    /**
     * Asks LicenseManager to refresh and shows the connecting text at once. TV layout has a
     * separate status label, while touch layout writes the text into the update row's value. A
     * DelayedRefresh is then posted on the content view to run 2.5 s later.
     */
    public final void showConnecting() {
        LicenseManager.refresh();
        String string = getString(com.xenoplayer.tv.R.string.conectando);
        TextView label = this.licenseUpdateLabel;
        if (label == null) {
            View button = this.licenseUpdateButton;
            if (button == null) {
                AppUtils.throwUninitialized("licActualizar");
                throw null;
            }
            setRowText(button, string);
        } else {
            label.setText(string);
        }
        View content = this.content;
        if (content == null) {
            AppUtils.throwUninitialized("contenido");
            throw null;
        }
        content.postDelayed(new DelayedRefresh(this, (byte) 1), 2500L);
    }

    /**
     * Updates the hidden-channels menu count and, if that page exists, rebuilds its rows while
     * keeping focus at about the same position. A negative focusIndex means the position is taken
     * from current focus. When the body does not hold focus, no focus is requested afterwards.
     */
    public final void refreshHiddenChannels(TaggedList snapshot, int focusIndex) {
        String listId = snapshot.tag;
        List groups = snapshot.items;
        int size = groups.size();
        LinkedHashMap items = this.menuViews;
        Section key = Section.CANALES_OCULTOS;
        View view = (View) MapUtils.getValue(items, key);
        String detail;
        // Zero channels shows the "none" text. Otherwise the plural resource gets size both as
        // quantity and as format argument, giving for example the "3" form with 3 inserted.
        if (size == 0) {
            detail = getString(com.xenoplayer.tv.R.string.canales_ocultos_ninguno);
        } else {
            detail = ResourceFormatter.plural(getResources(), com.xenoplayer.tv.R.plurals.canales_ocultos, size, size);
        }
        setDetail(view, detail);
        // Marks this entry's count as loaded, even when the page is not built yet.
        hiddenChannels.set(key, true);
        // Without the page, only the menu detail could be updated.
        if (!this.sectionBodies.containsKey(key)) {
            return;
        }
        View body = this.hiddenChannelsBody;
        if (body == null) {
            AppUtils.throwUninitialized("cuerpoCanalesOcultos");
            throw null;
        }
        boolean hasFocus = body.hasFocus();
        // Example: focus on the third focusable row gives index 2. If focus is in the body but not
        // on a listed view, the index becomes 0.
        if (focusIndex < 0) {
            if (hasFocus) {
                LinearLayout body1 = this.hiddenChannelsBody;
                if (body1 == null) {
                    AppUtils.throwUninitialized("cuerpoCanalesOcultos");
                    throw null;
                }
                focusIndex = focusableViews(body1).indexOf(getCurrentFocus());
                if (focusIndex < 0) {
                    focusIndex = 0;
                }
            } else {
                focusIndex = -1;
            }
        }
        // The flag stays raised while rows are removed and added, and is lowered at the end.
        updatingLists = true;
        ViewGroup body1 = this.hiddenChannelsBody;
        if (body1 == null) {
            AppUtils.throwUninitialized("cuerpoCanalesOcultos");
            throw null;
        }
        body1.removeAllViews();
        // Rows are listed only when the snapshot names a list and has entries. Otherwise an empty
        // note appears, with hint text that depends on isTvDevice.
        if (listId != null && size != 0) {
            LinearLayout body2 = this.hiddenChannelsBody;
            if (body2 == null) {
                AppUtils.throwUninitialized("cuerpoCanalesOcultos");
                throw null;
            }
            LinearLayout group = addGroup(body2, com.xenoplayer.tv.R.string.tab_vivo);
            for (ValuePair pair : (List<ValuePair>) groups) {
                ItemRef2 channel = (ItemRef2) pair.first;
                String name = (String) pair.second;
                // With no name, the channel's own name is the title and the row gets the
                // ya_no_esta detail. With a name, the name is the title and there is no detail.
                String title = name == null ? channel.name : name;
                setRowText(addTextRow(group, title, name == null ? getString(com.xenoplayer.tv.R.string.ocultas_ya_no_esta) : null,
                        new ChannelTask(this, listId, channel, title)), getString(com.xenoplayer.tv.R.string.ocultas_mostrar));
            }
            // The "show all" option appears only with two or more hidden channels. A single
            // channel already has its own row.
            if (size > 1) {
                LinearLayout body3 = this.hiddenChannelsBody;
                if (body3 == null) {
                    AppUtils.throwUninitialized("cuerpoCanalesOcultos");
                    throw null;
                }
                addRow(addGroup(body3, com.xenoplayer.tv.R.string.opciones),
                        com.xenoplayer.tv.R.string.canales_ocultos_mostrar_todos,
                        com.xenoplayer.tv.R.string.canales_ocultos_mostrar_todos_detalle, new DeferredTaskRunnable(listId, this));
            }
        } else {
            SettingsUiBuilder builder = ui();
            LinearLayout body2 = this.hiddenChannelsBody;
            if (body2 == null) {
                AppUtils.throwUninitialized("cuerpoCanalesOcultos");
                throw null;
            }
            builder.addParagraph(body2, com.xenoplayer.tv.R.string.canales_ocultos_grupo_ninguno,
                    isTvDevice() ? com.xenoplayer.tv.R.string.canales_ocultos_como
                    : com.xenoplayer.tv.R.string.canales_ocultos_como_tactil);
        }
        // Focus links are rebuilt before focus is requested, because the rows just created have
        // none.
        linkFocus(key);
        // The saved index is capped at the last row. For example, index 4 with three rows left
        // focuses index 2. If no row is found, the section's menu item takes focus.
        if (focusIndex >= 0) {
            LinearLayout body2 = this.hiddenChannelsBody;
            if (body2 == null) {
                AppUtils.throwUninitialized("cuerpoCanalesOcultos");
                throw null;
            }
            ArrayList list = focusableViews(body2);
            int lastIndex = list.size() - 1;
            View target = (View) CollectionOps.L0(focusIndex > lastIndex ? lastIndex : focusIndex, list);
            (target == null ? (View) MapUtils.getValue(items, key) : target).requestFocus();
        }
        updatingLists = false;
    }

    /**
     * Same flow as refreshHiddenChannels for hidden content grouped by tab. The count is the sum
     * of each group's entry list sizes, so two tabs with 2 and 3 entries give 5.
     */
    public final void refreshHiddenItems(TaggedList snapshot, int focusIndex) {
        String listId = snapshot.tag;
        List groups = snapshot.items;
        Iterator iterator = groups.iterator();
        int total = 0;
        while (iterator.hasNext()) {
            total += ((List) ((ValuePair) iterator.next()).second).size();
        }
        LinkedHashMap items = this.menuViews;
        Section key = Section.OCULTAS;
        View view = (View) MapUtils.getValue(items, key);
        String detail;
        if (total == 0) {
            detail = getString(com.xenoplayer.tv.R.string.ocultas_ningunas);
        } else {
            detail = ResourceFormatter.plural(getResources(), com.xenoplayer.tv.R.plurals.ocultas, total, total);
        }
        setDetail(view, detail);
        // Marks the hidden-items count as loaded for the menu entry.
        this.hiddenItems.set(key, true);
        if (!this.sectionBodies.containsKey(key)) {
            return;
        }
        View body = this.hiddenBody;
        if (body == null) {
            AppUtils.throwUninitialized("cuerpoOcultas");
            throw null;
        }
        boolean hasFocus = body.hasFocus();
        // The focus position is worked out as in refreshHiddenChannels: from current focus inside
        // the body, or -1 when the body is not focused.
        if (focusIndex < 0) {
            if (hasFocus) {
                LinearLayout body1 = this.hiddenBody;
                if (body1 == null) {
                    AppUtils.throwUninitialized("cuerpoOcultas");
                    throw null;
                }
                focusIndex = focusableViews(body1).indexOf(getCurrentFocus());
                if (focusIndex < 0) {
                    focusIndex = 0;
                }
            } else {
                focusIndex = -1;
            }
        }
        updatingLists = true;
        ViewGroup body1 = this.hiddenBody;
        if (body1 == null) {
            AppUtils.throwUninitialized("cuerpoOcultas");
            throw null;
        }
        body1.removeAllViews();
        // One titled group is made per tab with at least one group record. A listId is required,
        // because each row's action needs it.
        if (listId != null && total != 0) {
            for (ValuePair pair : (List<ValuePair>) groups) {
                ContentType tab = (ContentType) pair.first;
                List entries = (List) pair.second;
                LinearLayout body2 = this.hiddenBody;
                if (body2 == null) {
                    AppUtils.throwUninitialized("cuerpoOcultas");
                    throw null;
                }
                // Tab ordinal 0 is titled as live, 1 as movies, and any other ordinal as series.
                int ordinal = tab.ordinal();
                LinearLayout group = addGroup(body2,
                        ordinal != 0
                        ? ordinal != 1 ? com.xenoplayer.tv.R.string.tab_series
                        : com.xenoplayer.tv.R.string.tab_peliculas : com.xenoplayer.tv.R.string.tab_vivo);
                for (ValuePair entry : (List<ValuePair>) entries) {
                    ProductEntry item = (ProductEntry) entry.first;
                    String name = (String) entry.second;
                    // A missing name means the stored entry's own name is used and the ya_no_esta
                    // detail is shown.
                    String title = name == null ? item.name : name;
                    setRowText(addTextRow(group, title,
                            name == null ? getString(com.xenoplayer.tv.R.string.ocultas_ya_no_esta) : null,
                            new ShowHiddenSectionAction(this, listId, tab, item, title, this)), getString(com.xenoplayer.tv.R.string.ocultas_mostrar));
                }
            }
            // The "show all" row needs at least two hidden entries in total across all tabs.
            if (total > 1) {
                LinearLayout body2 = this.hiddenBody;
                if (body2 == null) {
                    AppUtils.throwUninitialized("cuerpoOcultas");
                    throw null;
                }
                addRow(addGroup(body2, com.xenoplayer.tv.R.string.opciones), com.xenoplayer.tv.R.string.ocultas_mostrar_todas,
                        com.xenoplayer.tv.R.string.ocultas_mostrar_todas_detalle, new ActivityTask(listId, this, this));
            }
        } else {
            SettingsUiBuilder builder = ui();
            LinearLayout body2 = this.hiddenBody;
            if (body2 == null) {
                AppUtils.throwUninitialized("cuerpoOcultas");
                throw null;
            }
            builder.addParagraph(body2, com.xenoplayer.tv.R.string.ocultas_grupo_ninguna,
                    isTvDevice() ? com.xenoplayer.tv.R.string.ocultas_como : com.xenoplayer.tv.R.string.ocultas_como_tactil);
        }
        linkFocus(key);
        // As for channels, the index is capped at the last row, and the menu item takes focus when
        // no row is found.
        if (focusIndex >= 0) {
            LinearLayout body2 = this.hiddenBody;
            if (body2 == null) {
                AppUtils.throwUninitialized("cuerpoOcultas");
                throw null;
            }
            ArrayList list = focusableViews(body2);
            int lastIndex = list.size() - 1;
            View target = (View) CollectionOps.L0(focusIndex > lastIndex ? lastIndex : focusIndex, list);
            (target == null ? (View) MapUtils.getValue(items, key) : target).requestFocus();
        }
        updatingLists = false;
    }

    /**
     * Returns true when an inline option list was open, so back is fully handled even if nothing
     * else happens. The saved page is restored only when the section has not changed since the
     * list opened.
     */
    public final boolean popPending() {
        InlineReturn pending = this.pendingBack;
        if (pending == null) {
            return false;
        }
        this.pendingBack = null;
        if (section != (Section) pending.section) {
            return true;
        }
        navigator.transition(new DeferredTaskRunnable(this, pending, (byte) 3));
        return true;
    }

    /**
     * Requests license syncing only while the license page is visible, meaning its section is
     * shown, no TV subpage is open and the activity is resumed. Changes are acted on only when the
     * computed value differs from licenseSyncing. For example, opening the section while resumed
     * starts a sync, and pausing then lowers syncRequests.
     */
    public final void updateLicenseSync() {
        boolean active = section == Section.LICENCIA && !inTvMenu && resumed;
        if (active == licenseSyncing) {
            return;
        }
        licenseSyncing = active;
        if (active) {
            LicenseManager.startSync(true);
            return;
        }
        // Decrements the shared request count, but never below zero.
        LicenseManager.syncRequests = Math.max(0, LicenseManager.syncRequests - 1);
    }

    /**
     * The detail line is hidden when the text is null or empty, and always hidden in TV layout.
     * The text is set even when hidden.
     */
    public final void setDetail(View view, String text) {
        SettingsUiBuilder builder = ui();
        TextView detail = (TextView) view.findViewById(com.xenoplayer.tv.R.id.detalle);
        detail.setText(text);
        detail.setVisibility(text != null && text.length() != 0 && !builder.tvLayout ? 0 : 8);
    }

    /**
     * Menu detail for the speed entry: the prompt before any test, a failure text when the last
     * test had no result, or the measured speed. Below 10 Mbps one decimal digit is requested,
     * otherwise none. For example, 8.4 asks for 1 digit and 23.7 for 0.
     */
    public final String speedDetail() {
        ChangeSet test = lastSpeedTest;
        if (test == null) {
            return getString(com.xenoplayer.tv.R.string.velocidad_detalle);
        }
        SpeedResult result = (SpeedResult) test.result;
        if (result == null) {
            return getString(com.xenoplayer.tv.R.string.velocidad_no_se_pudo);
        }
        double mbps = result.mbps;
        return ResourceFormatter.format(this, com.xenoplayer.tv.R.string.velocidad_mbps, DateTimeFormatUtils.formatDecimal(mbps, mbps < 10.0 ? 1 : 0));
    }

    /**
     * Finds the focused view across the whole window, including views outside the content area.
     */
    public final View findFocusedView() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                return decorView.findFocus();
            }
        }
        return null;
    }

    /**
     * Wires D-pad focus between a menu item and the section's focusable views. Pressing right on
     * the item goes to the first target, and pressing left from any target returns to the item.
     * Vertical movement is then held inside the content. For SERVICIO with an open pane, the top
     * pane's body is wired instead of the section page.
     */
    public final void linkFocus(Section target) {
        View item = (View) MapUtils.getValue(menuViews, target);
        ArrayList stack = navStack;
        Section service = Section.SERVICIO;
        boolean inPane = target == service && !stack.isEmpty();
        ArrayList focusables = focusableViews(inPane ? ((PanelSpec) CollectionOps.Q0(stack)).body : (LinearLayout) MapUtils.getValue(this.sectionBodies, target));
        View first = null;
        // At the service root, the lists screen's preferred focus target is used when it is
        // currently focusable. Otherwise the first focusable is used.
        if (target == service && !inPane) {
            View preferred = lists().getFocusTarget();
            if (focusables.contains(preferred)) {
                first = preferred;
            }
        }
        if (first == null) {
            first = (View) CollectionOps.K0(focusables);
        }
        // With no focusable content, right points back to the item itself, so focus does not jump
        // to an unrelated view.
        item.setNextFocusRightId(first != null ? first.getId() : item.getId());
        int size = focusables.size();
        for (int i = 0; i < size; i++) {
            View view = (View) focusables.get(i);
            view.setNextFocusLeftId(item.getId());
            // Up and down are reset to the default search, -1, before the first and last views are
            // pinned below.
            view.setNextFocusUpId(-1);
            view.setNextFocusDownId(-1);
        }
        View firstView = (View) CollectionOps.K0(focusables);
        // The first view's up and the last view's down point to themselves, so focus cannot leave
        // the content vertically.
        if (firstView != null) {
            firstView.setNextFocusUpId(firstView.getId());
        }
        View lastView = (View) CollectionOps.R0(focusables);
        if (lastView != null) {
            lastView.setNextFocusDownId(lastView.getId());
        }
    }

    /**
     * Wires the content ScrollView as one focus stop for pages with no natural focus targets. A
     * non-null layout lets the ScrollView take focus before its children, attaches a key listener
     * and sends left to the menu item. Passing null undoes all of this.
     */
    public final void linkContentFocus(LinearLayout layout, View item) {
        focusGroup = layout;
        boolean trapped = layout != null;
        ViewGroup content = this.content;
        if (content == null) {
            AppUtils.throwUninitialized("contenido");
            throw null;
        }
        // The two values are FOCUS_BEFORE_DESCENDANTS for a trapped layout and
        // FOCUS_AFTER_DESCENDANTS for the normal case.
        content.setDescendantFocusability(trapped ? 131072 : 262144);
        View content1 = this.content;
        if (content1 == null) {
            AppUtils.throwUninitialized("contenido");
            throw null;
        }
        content1.setOnKeyListener(trapped ? new ContentKeyListener(this, (byte) 0) : null);
        View content2 = this.content;
        if (content2 == null) {
            AppUtils.throwUninitialized("contenido");
            throw null;
        }
        content2.setNextFocusLeftId(trapped ? item.getId() : -1);
        if (layout != null) {
            // Lists forward-direction focusables. Pressing right on the item goes to the first
            // one, or to the ScrollView itself when the layout has none.
            ArrayList<View> focusables = layout.getFocusables(2);
            View first = (View) CollectionOps.K0(focusables);
            if (first == null) {
                first = this.content;
                if (first == null) {
                    AppUtils.throwUninitialized("contenido");
                    throw null;
                }
            }
            item.setNextFocusRightId(first.getId());
            View last = (View) CollectionOps.R0(focusables);
            if (last != null) {
                View content3 = this.content;
                if (content3 == null) {
                    AppUtils.throwUninitialized("contenido");
                    throw null;
                }
                // Down from the last focusable goes to the ScrollView, so scrolling can continue
                // past the last button.
                last.setNextFocusDownId(content3.getId());
            }
        }
    }

    /**
     * Copies the icon ids before building the dispatcher, so later changes to a caller's array do
     * not reach it.
     */
    public final ActionDispatcher keyIcons(int... icons) {
        SettingsUiBuilder builder = ui();
        int[] copy = Arrays.copyOf(icons, icons.length);
        return new ActionDispatcher(builder, copy, (byte) 9);
    }

    /**
     * Every page-building call gets its builder here. tvLayout on the returned builder decides
     * between TV and touch layouts throughout the class.
     */
    public final SettingsUiBuilder ui() {
        return (SettingsUiBuilder) builderProvider.getValue();
    }

    public final PlaylistListScreen lists() {
        return (PlaylistListScreen) listsProvider.getValue();
    }

    public final LinearLayout addGroup(LinearLayout layout, int titleRes) {
        return ui().addSectionFromRes(layout, titleRes);
    }

    /**
     * Shows a section's page, building it on the first visit. Menu items, title, license sync and
     * focus links are updated on every call. Returns early when the same section is already shown
     * with no TV subpage, no inline list and no open service pane.
     */
    public final void showSection(Section target) {
        FontWeight normal = FontWeight.NORMAL;
        FontWeight semi = FontWeight.SEMI;
        Section service = Section.SERVICIO;
        FontWeight medium = FontWeight.MEDIO;
        if (this.section == target && !inTvMenu && pendingBack == null && (target != service || navStack.isEmpty())) {
            return;
        }
        inTvMenu = false;
        pendingBack = null;
        // Leaving or re-entering the service page closes any open list editor first. This happens
        // only after that page exists.
        if (this.sectionBodies.containsKey(service)) {
            PlaylistListScreen lists = lists();
            if (lists.movingPlaylistId != null) {
                lists.saveOrder(true);
            }
        }
        // Open service panes are dropped, so the service section always reopens at its root.
        navStack.clear();
        this.section = target;
        // Sync state depends on section, so it is recomputed after section changes.
        updateLicenseSync();
        View logo = this.logo;
        if (logo != null) {
            // Pressing down from the header logo goes to the menu item of the section being
            // opened.
            logo.setNextFocusDownId(((View) MapUtils.getValue(this.menuViews, target)).getId());
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.menuViews.entrySet()) {
            Section key = (Section) entry.getKey();
            View value = (View) entry.getValue();
            SettingsUiBuilder builder = ui();
            boolean selected = key == target;
            value.setActivated(selected);
            // Only touch layout changes the title weight. TV layout shows the selection through
            // the activated state alone.
            if (!builder.tvLayout) {
                View title = value.findViewById(com.xenoplayer.tv.R.id.titulo);
                FontLoader.apply((TextView) title, selected ? semi : medium);
            }
        }
        ui().setHeaderTitle(headerView(), getString(target.titleRes));
        ViewGroup content = this.content;
        if (content == null) {
            AppUtils.throwUninitialized("contenido");
            throw null;
        }
        // Only one page is in the ScrollView at a time. The cached page is detached here and added
        // back below.
        content.removeAllViews();
        boolean built = this.sectionBodies.containsKey(target);
        HashMap bodies = this.sectionBodies;
        Object body = bodies.get(target);
        if (body == null) {
            LinearLayout layout;
            LinearLayout page;
            // Ordinals follow Section's declaration order. From what each case builds: 0 playback,
            // 1 language, 2 service, 3 hidden items, 4 hidden channels, 5 speed, 6 parental, 7
            // license, 8 diagnostics, 9 TV/device, 10 help.
            switch (target.ordinal()) {
                case 0:
                    {
                        // The playback page: subtitles, image, audio, live TV, break reminder and
                        // advanced groups. Switches and value rows are stored in fields so
                        // refreshPlayback can fill them later.
                        page = SettingsUiBuilder.newEmptyColumn(ui());
                        LinearLayout subtitles = addGroup(page, com.xenoplayer.tv.R.string.subtitulos);
                        this.alwaysSubtitles = addRow(subtitles, com.xenoplayer.tv.R.string.subtitulos_siempre,
                                com.xenoplayer.tv.R.string.subtitulos_siempre_detalle, new PreferenceToggle((byte) 11));
                        SettingsUiBuilder builder1 = ui();
                        View always = this.alwaysSubtitles;
                        if (always == null) {
                            AppUtils.throwUninitialized("siempre");
                            throw null;
                        }
                        builder1.showSwitch(always);
                        View subtitleLang = addRow(subtitles, com.xenoplayer.tv.R.string.ajustes_idioma_subtitulos, null,
                                new AjustesTask(TrackType.SUBTITULOS, this, com.xenoplayer.tv.R.string.ajustes_idioma_subtitulos));
                        SettingsUiBuilder.showArrow(subtitleLang);
                        subtitleLanguage = subtitleLang;
                        this.subtitleSize = addRow(subtitles, com.xenoplayer.tv.R.string.ajustes_subtitulos_tamano, null,
                                new SettingsCallback(this, (byte) 2));
                        View size = this.subtitleSize;
                        if (size == null) {
                            AppUtils.throwUninitialized("tamano");
                            throw null;
                        }
                        SettingsUiBuilder.showArrow(size);
                        subtitleStyle = addRow(subtitles, com.xenoplayer.tv.R.string.subtitulos_estilo, null, new SettingsCallback(this, (byte) 3));
                        View style = subtitleStyle;
                        if (style == null) {
                            AppUtils.throwUninitialized("estilo");
                            throw null;
                        }
                        SettingsUiBuilder.showArrow(style);
                        SettingsUiBuilder builder4 = ui();
                        // A fixed 100dp subtitle preview under the subtitle rows. refreshPlayback
                        // applies the chosen style and size to it.
                        SubtitlePreviewView preview = new SubtitlePreviewView(builder4.context);
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, builder4.dpToPx(100.0F));
                        int margin = builder4.margin;
                        params.setMargins(margin, builder4.dpToPx(4.0F), margin, builder4.dpToPx(10.0F));
                        subtitles.addView(preview, params);
                        subtitlePreview = preview;
                        imageFormat = addRow(addGroup(page, com.xenoplayer.tv.R.string.imagen),
                                com.xenoplayer.tv.R.string.ajustes_imagen_formato,
                                com.xenoplayer.tv.R.string.imagen_formato_detalle, new SettingsCallback(this, (byte) 4));
                        View image = imageFormat;
                        if (image == null) {
                            AppUtils.throwUninitialized("imagen");
                            throw null;
                        }
                        SettingsUiBuilder.showArrow(image);
                        LinearLayout audio = addGroup(page, com.xenoplayer.tv.R.string.audio);
                        View audioLang = addRow(audio, com.xenoplayer.tv.R.string.ajustes_idioma_audio, null,
                                new AjustesTask(TrackType.AUDIO, this, com.xenoplayer.tv.R.string.ajustes_idioma_audio));
                        SettingsUiBuilder.showArrow(audioLang);
                        audioLanguage = audioLang;
                        normalizeVolume = addRow(audio, com.xenoplayer.tv.R.string.normalizar_volumen,
                                com.xenoplayer.tv.R.string.normalizar_volumen_detalle, new PreferenceToggle((byte) 12));
                        SettingsUiBuilder builder6 = ui();
                        View volume = normalizeVolume;
                        if (volume == null) {
                            AppUtils.throwUninitialized("volumen");
                            throw null;
                        }
                        builder6.showSwitch(volume);
                        LinearLayout live = addGroup(page, com.xenoplayer.tv.R.string.tab_vivo);
                        channelNumbers = addRow(live, com.xenoplayer.tv.R.string.ajustes_numeros_canales,
                                com.xenoplayer.tv.R.string.ajustes_numeros_canales_detalle, new PreferenceToggle((byte) 13));
                        SettingsUiBuilder builder7 = ui();
                        View numbers = channelNumbers;
                        if (numbers == null) {
                            AppUtils.throwUninitialized("numerosCanales");
                            throw null;
                        }
                        builder7.showSwitch(numbers);
                        epgGuide = addRow(live, com.xenoplayer.tv.R.string.ajustes_guia_epg,
                                com.xenoplayer.tv.R.string.ajustes_guia_epg_detalle, new PreferenceToggle((byte) 14));
                        SettingsUiBuilder builder8 = ui();
                        View guide = epgGuide;
                        if (guide == null) {
                            AppUtils.throwUninitialized("guiaEpg");
                            throw null;
                        }
                        builder8.showSwitch(guide);
                        keepWatching = addRow(addGroup(page, com.xenoplayer.tv.R.string.descanso),
                                com.xenoplayer.tv.R.string.sigue_viendo_ajuste,
                                com.xenoplayer.tv.R.string.sigue_viendo_ajuste_detalle, new PreferenceToggle((byte) 15));
                        SettingsUiBuilder builder9 = ui();
                        View watching = keepWatching;
                        if (watching == null) {
                            AppUtils.throwUninitialized("sigueViendo");
                            throw null;
                        }
                        builder9.showSwitch(watching);
                        LinearLayout advanced = addGroup(page, com.xenoplayer.tv.R.string.ajustes_avanzado);
                        decoder = addRow(advanced, com.xenoplayer.tv.R.string.decodificador_titulo,
                                com.xenoplayer.tv.R.string.decodificador_detalle, new SettingsCallback(this, (byte) 5));
                        View decoderView = decoder;
                        if (decoderView == null) {
                            AppUtils.throwUninitialized("decodificador");
                            throw null;
                        }
                        SettingsUiBuilder.showArrow(decoderView);
                        reports = addRow(advanced, com.xenoplayer.tv.R.string.ajustes_informes,
                                com.xenoplayer.tv.R.string.ajustes_informes_detalle, new SettingsCallback(this, (byte) 6));
                        // Reports is a switch. Its checked state comes from ReportStore in
                        // refreshPlayback, not from AppPreferences.
                        SettingsUiBuilder builder11 = ui();
                        View reportsView = reports;
                        if (reportsView == null) {
                            AppUtils.throwUninitialized("informes");
                            throw null;
                        }
                        builder11.showSwitch(reportsView);
                        body = page;
                        break;
                    }
                case 1:
                    {
                        // The language page: an automatic row first, then each available language.
                        // When both kinds exist, languages are split into reviewed and other
                        // groups.
                        page = SettingsUiBuilder.newEmptyColumn(ui());
                        // The first configured locale is used to name each language in the current
                        // display language.
                        Locale locale = getResources().getConfiguration().getLocales().get(0);
                        LocaleManager manager = LocaleManager.INSTANCE;
                        IdiomaEntrada selected = LocaleManager.loadSavedLocale(this);
                        String automaticTitle = getString(com.xenoplayer.tv.R.string.ajustes_idioma_automatico);
                        View automatic = addTextRow(page, automaticTitle, null, new SettingsCallback(this, (byte) 1));
                        setRowText(automatic, LocaleManager.displayName(LocaleManager.resolveBestLocale(manager)));
                        // The automatic row is selected when no explicit language is chosen.
                        ui().setCheckState(automatic, selected == null);
                        Iterable languages = (List) LocaleManager.citrus;
                        ArrayList reviewed = new ArrayList<>();
                        ArrayList automaticList = new ArrayList<>();
                        for (Object item : languages) {
                            IdiomaEntrada language = (IdiomaEntrada) item;
                            // A language is reviewed when it is not in the unreviewed set and its
                            // own localized resources set the idioma_revisado flag to true. All
                            // other languages go to the second list.
                            if (!LocaleManager.pseudoLocales.contains(language.tag) && LocaleManager.localizedContext(this, language.locale).getResources()
                                    .getBoolean(com.xenoplayer.tv.R.bool.idioma_revisado)) {
                                reviewed.add(item);
                                continue;
                            }
                            automaticList.add(item);
                        }
                        // Group headings appear only when both lists are non-empty. Otherwise rows
                        // go straight onto the page.
                        boolean grouped = !reviewed.isEmpty() && !automaticList.isEmpty();
                        ValuePair[] groups = new ValuePair[2];
                        Integer reviewedTitle = com.xenoplayer.tv.R.string.ajustes_idioma_revisados;
                        groups[0] = new ValuePair(reviewedTitle, reviewed);
                        Integer automaticGroupTitle = com.xenoplayer.tv.R.string.ajustes_idioma_automaticos;
                        groups[1] = new ValuePair(automaticGroupTitle, automaticList);
                        // Rows are numbered from 1; row 0 is the automatic option.
                        int row = 1;
                        for (ValuePair group : (List<ValuePair>) ListsFromArrays.s0(groups)) {
                            int titleRes = ((Number) group.first).intValue();
                            List entries = (List) group.second;
                            if (!entries.isEmpty()) {
                                LinearLayout parent = grouped ? addGroup(page, titleRes) : page;
                                Iterator iterator = entries.iterator();
                                while (iterator.hasNext()) {
                                    IdiomaEntrada language = (IdiomaEntrada) iterator.next();
                                    View view = addTextRow(parent, LocaleManager.displayName(language), null,
                                            new AjustesTask(this, language, row, (byte) 0));
                                    TextView title = (TextView) view.findViewById(com.xenoplayer.tv.R.id.titulo);
                                    // Each title is shaped with the language's own locale and
                                    // script font set, so native names render in the right glyphs.
                                    // TV layout uses the medium weight and touch layout the semi
                                    // weight.
                                    title.setTextLocale(language.locale);
                                    Context context = title.getContext();
                                    title.setTypeface(FontLoader.typeface(context, ui().tvLayout ? medium : semi, language.script.isLeftToRight));
                                    // The row value shows the language's name relative to the
                                    // current display locale.
                                    setRowText(view, LocaleManager.localeDisplayName2(language, locale));
                                    ui().setCheckState(view, language.equals(selected));
                                    row++;
                                }
                            }
                        }
                        body = page;
                        break;
                    }
                case 2:
                    {
                        // The service page: a plan block that refreshService fills, a renew row,
                        // and the playlists group. The playlists group is built here by setting
                        // PlaylistListScreen's view fields directly.
                        page = ui().newColumn(null);
                        planGroup = addGroup(page, com.xenoplayer.tv.R.string.ajustes_grupo_plan);
                        SettingsUiBuilder builder1 = ui();
                        LinearLayout plan = planGroup;
                        if (plan == null) {
                            AppUtils.throwUninitialized("grupoPlan");
                            throw null;
                        }
                        planData = builder1.addPaddedColumn(plan);
                        LinearLayout plan2 = planGroup;
                        if (plan2 == null) {
                            AppUtils.throwUninitialized("grupoPlan");
                            throw null;
                        }
                        renew = addRow(plan2, com.xenoplayer.tv.R.string.ver_planes_renovar, null, new SettingsCallback(this, (byte) 10));
                        View renewView = renew;
                        if (renewView == null) {
                            AppUtils.throwUninitialized("renovar");
                            throw null;
                        }
                        SettingsUiBuilder.showArrow(renewView);
                        listsGroup = addGroup(page, com.xenoplayer.tv.R.string.ajustes_grupo_listas);
                        PlaylistListScreen lists = lists();
                        LinearLayout group = listsGroup;
                        if (group == null) {
                            AppUtils.throwUninitialized("grupoListas");
                            throw null;
                        }
                        Resources res = lists.resources;
                        SettingsUiBuilder rowBuilder = lists.rowBuilder;
                        boolean tv = rowBuilder.tvLayout;
                        BaseActivity activity = lists.activity;
                        // TV layout inflates an empty-state panel with add and refresh buttons. A
                        // shared key listener links the two buttons, and both get button styling.
                        if (tv) {
                            View emptyView = activity.getLayoutInflater()
                                    .inflate(com.xenoplayer.tv.R.layout.listas_vacio, group, false);
                            LinearLayout empty = lists.emptyLayout = (LinearLayout) emptyView;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            params.topMargin = res.getDimensionPixelSize(com.xenoplayer.tv.R.dimen.listas_vacio_arriba);
                            group.addView(empty, params);
                            View empty1 = lists.emptyLayout;
                            if (empty1 == null) {
                                AppUtils.throwUninitialized("vacio");
                                throw null;
                            }
                            lists.emptyText = (TextView) empty1.findViewById(com.xenoplayer.tv.R.id.listas_vacio_texto);
                            View empty2 = lists.emptyLayout;
                            if (empty2 == null) {
                                AppUtils.throwUninitialized("vacio");
                                throw null;
                            }
                            TextView add = (TextView) empty2.findViewById(com.xenoplayer.tv.R.id.listas_vacio_agregar);
                            TextIconUtils.setCompoundIcon(add, com.xenoplayer.tv.R.drawable.ic_agregar, 16, false, 8);
                            add.setOnClickListener(new ListsAction(lists, (byte) 1));
                            View empty3 = lists.emptyLayout;
                            if (empty3 == null) {
                                AppUtils.throwUninitialized("vacio");
                                throw null;
                            }
                            TextView[] buttons = new TextView[2];
                            TextView refresh = (TextView) empty3.findViewById(com.xenoplayer.tv.R.id.listas_vacio_actualizar);
                            TextIconUtils.setCompoundIcon(refresh, com.xenoplayer.tv.R.drawable.ic_actualizar, 16, false, 8);
                            refresh.setOnClickListener(new ListsAction(lists, (byte) 2));
                            lists.defaultFocusView = add;
                            buttons[0] = add;
                            buttons[1] = refresh;
                            KeyNavListener keys = new KeyNavListener(refresh, add, (byte) 2);
                            Iterator iterator = ListsFromArrays.s0(buttons).iterator();
                            while (iterator.hasNext()) {
                                View button = (TextView) iterator.next();
                                button.setOnKeyListener(keys);
                                SettingsUiBuilder.setupDisposeOnDetach(button);
                            }
                        } else {
                            // Touch layout builds the empty state from a data block with a bold
                            // title and body text. The text has a 6dp gap above it and a line
                            // spacing multiplier of 1.2.
                            LinearLayout empty = rowBuilder.addPaddedColumn(group);
                            lists.emptyLayout = empty;
                            int paddingLeft = empty.getPaddingLeft();
                            int paddingTop = rowBuilder.dpToPx(6.0F);
                            View empty1 = lists.emptyLayout;
                            if (empty1 == null) {
                                AppUtils.throwUninitialized("vacio");
                                throw null;
                            }
                            int paddingRight = empty1.getPaddingRight();
                            empty.setPadding(paddingLeft, paddingTop, paddingRight, rowBuilder.dpToPx(8.0F));
                            ViewGroup empty2 = lists.emptyLayout;
                            if (empty2 == null) {
                                AppUtils.throwUninitialized("vacio");
                                throw null;
                            }
                            TextView title = FontLoader.newTextView(activity, FontWeight.NEGRITA);
                            title.setText(com.xenoplayer.tv.R.string.listas_vacio_titulo);
                            title.setTextColor(activity.getColor(com.xenoplayer.tv.R.color.texto));
                            title.setTextSize(17.0F);
                            empty2.addView(title);
                            TextView text = FontLoader.newTextView(activity, FontWeight.NORMAL);
                            text.setTextColor(activity.getColor(com.xenoplayer.tv.R.color.texto_2));
                            text.setTextSize(0, res.getDimension(com.xenoplayer.tv.R.dimen.letra_ajustes_texto));
                            text.setLineSpacing(0.0F, 1.2F);
                            lists.emptyText = text;
                            ViewGroup empty3 = lists.emptyLayout;
                            if (empty3 == null) {
                                AppUtils.throwUninitialized("vacio");
                                throw null;
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            params.topMargin = rowBuilder.dpToPx(6.0F);
                            empty3.addView(text, params);
                        }
                        // Vertical container where the lists screen puts one row per playlist.
                        LinearLayout container = new LinearLayout(activity);
                        container.setOrientation(1);
                        lists.rowsLayout = container;
                        group.addView(container, new LinearLayout.LayoutParams(-1, -2));
                        String addTitle = activity.getString(com.xenoplayer.tv.R.string.agregar_lista);
                        lists.addButton = rowBuilder.addOption(group, addTitle, null, new ListsAction(lists, (byte) 1));
                        View addRowView = lists.getAddButton();
                        Context context = rowBuilder.context;
                        TextView addRowTitle = (TextView) addRowView.findViewById(com.xenoplayer.tv.R.id.titulo);
                        Drawable drawable = context.getDrawable(com.xenoplayer.tv.R.drawable.ic_agregar);
                        Drawable icon;
                        // The icon is mutated before tinting, so the tint does not carry over to
                        // other users of the same drawable. TV tints with a state list so the icon
                        // follows focus, while touch uses one fixed color.
                        if (drawable != null && (icon = drawable.mutate()) != null) {
                            if (tv) {
                                icon.setTintList(context.getColorStateList(com.xenoplayer.tv.R.color.xeno_letra));
                            } else {
                                icon.setTint(context.getColor(com.xenoplayer.tv.R.color.texto));
                            }
                            int iconSize;
                            // TV layout takes the icon size from a dimension resource, while touch
                            // layout uses a fixed 18dp.
                            if (tv) {
                                iconSize = context.getResources()
                                        .getDimensionPixelSize(com.xenoplayer.tv.R.dimen.ajustes_ico_tv);
                            } else {
                                iconSize = rowBuilder.dpToPx(18.0F);
                            }
                            icon.setBounds(0, 0, iconSize, iconSize);
                        } else {
                            icon = null;
                        }
                        addRowTitle.setCompoundDrawablePadding(tv
                                ? context.getResources().getDimensionPixelSize(com.xenoplayer.tv.R.dimen.e3) : rowBuilder.dpToPx(8.0F));
                        addRowTitle.setCompoundDrawablesRelative(icon, null, null, null);
                        SettingsUiBuilder.showArrow(lists.getAddButton());
                        // In TV layout, refresh is a button with a status label, and a multi-line
                        // text is added to the same horizontal row. Touch layout uses a plain row.
                        if (tv) {
                            String refreshTitle = activity.getString(com.xenoplayer.tv.R.string.actualizar);
                            ValuePair pair = rowBuilder.addLabeledRow(group, refreshTitle, new ListsAction(lists, (byte) 2));
                            View refreshButton = (TextView) pair.first;
                            TextView status = (TextView) pair.second;
                            lists.updateButton = refreshButton;
                            lists.statusText = status;
                            TextoRenglones lines = SettingsUiBuilder.newNormalText(rowBuilder);
                            lines.setTextColor(activity.getColor(com.xenoplayer.tv.R.color.texto_3));
                            ViewParent parent = refreshButton.getParent();
                            ViewGroup buttonRow = (LinearLayout) parent;
                            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                            params.setMarginStart(res.getDimensionPixelSize(com.xenoplayer.tv.R.dimen.e4));
                            params.setMarginEnd(res.getDimensionPixelSize(com.xenoplayer.tv.R.dimen.e3));
                            buttonRow.addView(lines, params);
                            lists.footerText = lines;
                        } else {
                            String refreshTitle = activity.getString(com.xenoplayer.tv.R.string.actualizar);
                            lists.updateButton = rowBuilder.addOption(group, refreshTitle, null, new ListsAction(lists, (byte) 3));
                        }
                        body = page;
                        break;
                    }
                case 3:
                    {
                        // The hidden-items page is a note plus an empty vertical container.
                        // refreshHiddenItems fills the container later.
                        page = ui().newColumn(getString(com.xenoplayer.tv.R.string.ajustes_ocultas_nota));
                        LinearLayout list = new LinearLayout(this);
                        list.setOrientation(1);
                        hiddenBody = list;
                        page.addView(list);
                        body = page;
                        break;
                    }
                case 4:
                    {
                        // Same structure as the hidden-items page. refreshHiddenChannels fills the
                        // container.
                        page = ui().newColumn(getString(com.xenoplayer.tv.R.string.ajustes_canales_ocultos_nota));
                        LinearLayout list = new LinearLayout(this);
                        list.setOrientation(1);
                        hiddenChannelsBody = list;
                        page.addView(list);
                        body = page;
                        break;
                    }
                case 5:
                    {
                        // speedView must be assigned before refreshSpeed runs, because
                        // refreshSpeed reads it. At this point the section is not yet in
                        // sectionBodies, so refreshSpeed does not link focus.
                        speedView = new SpeedTestView(this, new SettingsCallback(this, (byte) 15));
                        refreshSpeed();
                        SpeedTestView speed = speedView;
                        if (speed == null) {
                            AppUtils.throwUninitialized("vistaVelocidad");
                            throw null;
                        }
                        page = speed.root;
                        body = page;
                        break;
                    }
                case 6:
                    {
                        // The parental page: PIN switch, change-PIN row, three icon-marked how-to
                        // notes, a forgot-PIN group and a provider note. Their visibility and
                        // enabled state are set by refreshParental.
                        page = ui().newColumn(null);
                        LinearLayout parental = addGroup(page, com.xenoplayer.tv.R.string.parental_grupo);
                        this.pin = addRow(parental, com.xenoplayer.tv.R.string.parental_pin,
                                com.xenoplayer.tv.R.string.parental_pin_detalle, new SettingsCallback(this, (byte) 7));
                        SettingsUiBuilder builder1 = ui();
                        View pinView = this.pin;
                        if (pinView == null) {
                            AppUtils.throwUninitialized("pin");
                            throw null;
                        }
                        builder1.showSwitch(pinView);
                        this.changePin = addRow(parental, com.xenoplayer.tv.R.string.parental_cambiar, null, new SettingsCallback(this, (byte) 8));
                        View change = this.changePin;
                        if (change == null) {
                            AppUtils.throwUninitialized("cambiarPin");
                            throw null;
                        }
                        SettingsUiBuilder.showArrow(change);
                        SettingsUiBuilder builder3 = ui();
                        ValuePair[] notes = new ValuePair[3];
                        Integer lockIcon = com.xenoplayer.tv.R.drawable.ic_candado;
                        notes[0] = new ValuePair(lockIcon, getString(com.xenoplayer.tv.R.string.parental_como_candado));
                        Integer openIcon = com.xenoplayer.tv.R.drawable.ic_candado_abierto;
                        notes[1] = new ValuePair(openIcon, getString(com.xenoplayer.tv.R.string.parental_como_abierto));
                        Integer hideIcon = com.xenoplayer.tv.R.drawable.ic_ocultar;
                        notes[2] = new ValuePair(hideIcon, getString(com.xenoplayer.tv.R.string.parental_como_recientes));
                        Context context = builder3.context;
                        LinearLayout how = builder3.addSubheading(page, getString(com.xenoplayer.tv.R.string.parental_grupo_como));
                        int margin = builder3.margin;
                        how.setPadding(margin, builder3.dpToPx(2.0F), margin, builder3.dpToPx(4.0F));
                        // Each note gets a tinted icon span across its whole text, built with the
                        // 16dp and 28dp values. Notes after the first get an 8dp top gap.
                        for (int i = 0; i < 3; i++) {
                            ValuePair note = notes[i];
                            int iconRes = ((Number) note.first).intValue();
                            CharSequence text = (CharSequence) note.second;
                            Drawable drawable = context.getDrawable(iconRes);
                            Drawable icon = drawable.mutate();
                            icon.setTint(context.getColor(com.xenoplayer.tv.R.color.texto_3));
                            SpannableString spannable = new SpannableString(text);
                            spannable.setSpan(new IconSpan(icon, builder3.dpToPx(16.0F), builder3.dpToPx(28.0F)), 0, spannable.length(), 18);
                            TextView view = FontLoader.newTextView(context, normal);
                            view.setText(spannable);
                            view.setTextColor(context.getColor(com.xenoplayer.tv.R.color.texto_2));
                            view.setTextSize(0,
                                    context.getResources().getDimension(com.xenoplayer.tv.R.dimen.letra_ajustes_texto));
                            view.setLineSpacing(0.0F, 1.2F);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            if (i > 0) {
                                params.topMargin = builder3.dpToPx(8.0F);
                            }
                            how.addView(view, params);
                        }
                        // The forgot group is stored so refreshParental can show or hide it as a
                        // whole.
                        this.forgotPin = addRow(forgotGroup = addGroup(page, com.xenoplayer.tv.R.string.parental_grupo_olvido),
                                com.xenoplayer.tv.R.string.pin_olvido_titulo, null, new SettingsCallback(this, (byte) 9));
                        View forgot = this.forgotPin;
                        if (forgot == null) {
                            AppUtils.throwUninitialized("olvide");
                            throw null;
                        }
                        SettingsUiBuilder.showArrow(forgot);
                        SettingsUiBuilder builder5 = ui();
                        String providerNote = getString(com.xenoplayer.tv.R.string.pin_olvido_proveedor);
                        forgotProvider = builder5.addCaption(page, providerNote);
                        body = page;
                        break;
                    }
                case 7:
                    {
                        // The license page. TV layout uses a heading, inflated data rows, a styled
                        // renew card and an update button with a status label. Touch layout uses
                        // separate title and body TextViews and a plain update row.
                        page = ui().newColumn(null);
                        if (ui().tvLayout) {
                            SettingsUiBuilder builder1 = ui();
                            // The heading's i and j parts become the title and text views.
                            // licenseRow keeps the heading so refreshLicense can set both at once.
                            ValuePair heading = builder1.addTitledTextBlock(page, 0);
                            licenseRow = heading;
                            licenseTitle = (TextView) heading.first;
                            licenseText = (TextView) heading.second;
                            View data = getLayoutInflater()
                                    .inflate(com.xenoplayer.tv.R.layout.licencia_datos_ajustes, page, false);
                            this.licenseData = data;
                            LicenseViews.setRowHeight(data, com.xenoplayer.tv.R.dimen.t_dato_renglon);
                            View data1 = this.licenseData;
                            if (data1 == null) {
                                AppUtils.throwUninitialized("licDatos");
                                throw null;
                            }
                            page.addView(data1, new LinearLayout.LayoutParams(-1, -2));
                            View renewCard = getLayoutInflater()
                                    .inflate(com.xenoplayer.tv.R.layout.licencia_renovar, page, false);
                            int padding = renewCard.getResources()
                                    .getDimensionPixelSize(com.xenoplayer.tv.R.dimen.e4);
                            renewCard.setBackgroundResource(com.xenoplayer.tv.R.drawable.tarjeta_ajustes);
                            renewCard.setPaddingRelative(padding, padding, padding, padding);
                            TextView renewTitle = (TextView) renewCard.findViewById(com.xenoplayer.tv.R.id.renovar_titulo);
                            if (renewTitle != null) {
                                Context context = renewTitle.getContext();
                                renewTitle.setTypeface(FontLoader.typeface(context, medium));
                                renewTitle.setTextSize(0,
                                        renewTitle.getResources().getDimension(com.xenoplayer.tv.R.dimen.t_cuerpo));
                                renewTitle.setTextColor(getColor(com.xenoplayer.tv.R.color.texto_2));
                            }
                            TextView renewText = (TextView) renewCard.findViewById(com.xenoplayer.tv.R.id.renovar_texto);
                            if (renewText != null) {
                                Context context = renewText.getContext();
                                renewText.setTypeface(FontLoader.typeface(context, normal));
                                renewText.setTextSize(0,
                                        renewText.getResources().getDimension(com.xenoplayer.tv.R.dimen.t_cuerpo));
                                renewText.setTextColor(getColor(com.xenoplayer.tv.R.color.texto));
                            }
                            licenseRenew = renewCard;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            params.topMargin = getResources().getDimensionPixelSize(com.xenoplayer.tv.R.dimen.hueco);
                            page.addView(renewCard, params);
                            SettingsUiBuilder builder2 = ui();
                            String refreshTitle = getString(com.xenoplayer.tv.R.string.actualizar);
                            ValuePair pair = builder2.addLabeledRow(page, refreshTitle, new SettingsCallback(this, (byte) 17));
                            TextView button = (TextView) pair.first;
                            TextView status = (TextView) pair.second;
                            licenseUpdateButton = button;
                            licenseUpdateLabel = status;
                        } else {
                            int margin = getResources()
                                    .getDimensionPixelSize(com.xenoplayer.tv.R.dimen.margen_listas_h);
                            TextView title = new TextView(this);
                            title.setTextColor(getColor(com.xenoplayer.tv.R.color.texto));
                            title.setTextSize(0,
                                    title.getResources().getDimension(com.xenoplayer.tv.R.dimen.licencia_titulo_chico));
                            // Style 1 is Typeface.BOLD, kept on the view's current typeface.
                            title.setTypeface(title.getTypeface(), 1);
                            licenseTitle = title;
                            page.addView(title, createParams(margin, this));
                            TextView text = new TextView(this);
                            text.setTextColor(getColor(com.xenoplayer.tv.R.color.texto_2));
                            text.setTextSize(0,
                                    text.getResources().getDimension(com.xenoplayer.tv.R.dimen.letra_ajustes_texto));
                            licenseText = text;
                            LinearLayout.LayoutParams params = createParams(margin, this);
                            params.topMargin = dpToPx(4);
                            page.addView(text, params);
                            View data = getLayoutInflater()
                                    .inflate(com.xenoplayer.tv.R.layout.licencia_datos, page, false);
                            this.licenseData = data;
                            page.addView(data, createParams(margin, this));
                            View renewCard = getLayoutInflater()
                                    .inflate(com.xenoplayer.tv.R.layout.licencia_renovar, page, false);
                            licenseRenew = renewCard;
                            page.addView(renewCard, createParams(margin, this));
                            String refreshTitle = getString(com.xenoplayer.tv.R.string.actualizar);
                            // In touch layout, sync status appears as this row's value, because
                            // licenseUpdateLabel stays null.
                            ViewGroup.LayoutParams layoutParams = (licenseUpdateButton = addTextRow(page, refreshTitle, null,
                                    new SettingsCallback(this, (byte) 11))).getLayoutParams();
                            ViewGroup.MarginLayoutParams marginParams;
                            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                            } else {
                                marginParams = null;
                            }
                            // The 12dp top gap is applied only when the row's layout params
                            // support margins.
                            if (marginParams != null) {
                                marginParams.topMargin = dpToPx(12);
                            }
                        }
                        body = page;
                        break;
                    }
                case 8:
                    {
                        // The diagnostics page stores its views in the DiagnosticsPanel, and
                        // refreshDiagnostics later refreshes that panel.
                        DiagnosticsPanel panel = (DiagnosticsPanel) diagnosticsProvider.getValue();
                        Context context = panel.context;
                        SettingsUiBuilder builder = panel.screen;
                        page = builder.newColumn(null);
                        // TV layout puts a weighted status text and a check button in one
                        // horizontal row. Results go in a horizontal container with a weight sum
                        // of 2. Touch layout stacks everything vertically.
                        if (builder.tvLayout) {
                            LinearLayout top = new LinearLayout(context);
                            top.setOrientation(0);
                            top.setGravity(16);
                            top.addView(panel.lastProblemView = builder.newTitleText(), new LinearLayout.LayoutParams(0, -2, 1.0F));
                            String checkTitle = context.getString(com.xenoplayer.tv.R.string.diag_revisar);
                            View check = builder.newButton(top, checkTitle, new DiagnosticsAction(panel, (byte) 5));
                            ViewGroup.LayoutParams layoutParams = check.getLayoutParams();
                            ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                            params.setMarginStart(context.getResources().getDimensionPixelSize(com.xenoplayer.tv.R.dimen.e4));
                            top.addView(check, params);
                            // The check button gets a layout-change action of its own.
                            check.addOnLayoutChangeListener(new LayoutChangeAction((byte) 4));
                            panel.checkButton = check;
                            page.addView(top, new LinearLayout.LayoutParams(-1, -2));
                            TextoRenglones lines = (TextoRenglones) (panel.phraseView = SettingsUiBuilder.newNormalText(builder));
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -2);
                            params1.topMargin = context.getResources().getDimensionPixelSize(com.xenoplayer.tv.R.dimen.e1);
                            page.addView(lines, params1);
                            String dateTitle = context.getString(com.xenoplayer.tv.R.string.diag_cambiar_fecha);
                            ViewGroup.LayoutParams layoutParams1 = (panel.changeDateView = builder.addOption(page, dateTitle, null,
                                    new DiagnosticsAction(panel, (byte) 6))).getLayoutParams();
                            ((LinearLayout.LayoutParams) layoutParams1).topMargin = context.getResources()
                                    .getDimensionPixelSize(com.xenoplayer.tv.R.dimen.e4);
                            LinearLayout results = new LinearLayout(context);
                            results.setOrientation(0);
                            results.setBaselineAligned(false);
                            results.setWeightSum(2.0F);
                            panel.cardsContainer = results;
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -2);
                            params2.topMargin = context.getResources().getDimensionPixelSize(com.xenoplayer.tv.R.dimen.e4);
                            page.addView(results, params2);
                        } else {
                            TextView status = builder.addCaption(page, "");
                            status.setTextColor(context.getColor(com.xenoplayer.tv.R.color.texto));
                            panel.lastProblemView = status;
                            panel.phraseView = builder.addCaption(page, "");
                            String checkTitle = context.getString(com.xenoplayer.tv.R.string.diag_revisar);
                            panel.checkButton = builder.addOption(page, checkTitle, null, new DiagnosticsAction(panel, (byte) 3));
                            String dateTitle = context.getString(com.xenoplayer.tv.R.string.diag_cambiar_fecha);
                            panel.changeDateView = builder.addOption(page, dateTitle, null, new DiagnosticsAction(panel, (byte) 4));
                            LinearLayout results = new LinearLayout(context);
                            results.setOrientation(1);
                            panel.cardsContainer = results;
                            page.addView(results, new LinearLayout.LayoutParams(-1, -2));
                        }
                        body = page;
                        break;
                    }
                case 9:
                    {
                        // The TV/device page: device model line, app version, open-at-start
                        // switch, update check row and licenses row.
                        layout = ui().newColumn(null);
                        LinearLayout device = ui().addSubheading(layout, getString(com.xenoplayer.tv.R.string.ajustes_grupo_aparato));
                        String model = Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
                        ui().addDataRow(device, com.xenoplayer.tv.R.string.dato_modelo, model);
                        LinearLayout app = addGroup(layout, com.xenoplayer.tv.R.string.ajustes_grupo_app);
                        LinearLayout appData = ui().addPaddedColumn(app);
                        ui().addDataRow(appData, com.xenoplayer.tv.R.string.dato_version, "0.1.4 (5)");
                        openAtStart = addRow(app, com.xenoplayer.tv.R.string.abrir_en_inicio,
                                com.xenoplayer.tv.R.string.abrir_en_inicio_detalle, new SettingsCallback(this, (byte) 12));
                        SettingsUiBuilder builder1 = ui();
                        View start = openAtStart;
                        if (start == null) {
                            AppUtils.throwUninitialized("abrirInicio");
                            throw null;
                        }
                        builder1.showSwitch(start);
                        View start1 = openAtStart;
                        if (start1 == null) {
                            AppUtils.throwUninitialized("abrirInicio");
                            throw null;
                        }
                        // The switch state is set here because no refresh for this section sets
                        // it. refreshUpdateStatus only updates the update-check row.
                        SettingsUiBuilder.setSwitchState(start1, AppPreferences.openAtStart());
                        checkVersion = addRow(app, com.xenoplayer.tv.R.string.buscar_actualizaciones,
                                com.xenoplayer.tv.R.string.buscar_actualizaciones_detalle, new SettingsCallback(this, (byte) 13));
                        licenses = addRow(app, com.xenoplayer.tv.R.string.licencias,
                                com.xenoplayer.tv.R.string.licencias_detalle, new SettingsCallback(this, (byte) 14));
                        View licensesView = licenses;
                        if (licensesView == null) {
                            AppUtils.throwUninitialized("licenciasOpcion");
                            throw null;
                        }
                        SettingsUiBuilder.showArrow(licensesView);
                        body = layout;
                        break;
                    }
                case 10:
                    {
                        // On non-TV devices the help page lists touch gestures in three groups,
                        // with text only.
                        if (!isTvDevice()) {
                            layout = ui().newColumn(null);
                            LinearLayout live = ui().addSectionWithBottomPad(layout, com.xenoplayer.tv.R.string.ayuda_grupo_vivo);
                            for (Number number : (List<Number>) ListsFromArrays.s0(new Integer[]{com.xenoplayer.tv.R.string.ayuda_tactil_vivo_1,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_vivo_2,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_vivo_3,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_vivo_4,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_vivo_5,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_vivo_6,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_vivo_7,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_vivo_8})) {
                                ui().addKeyHint(live, null, number.intValue());
                            }
                            LinearLayout vod = ui().addSectionWithBottomPad(layout, com.xenoplayer.tv.R.string.ayuda_grupo_vod);
                            for (Number number : (List<Number>) ListsFromArrays.s0(new Integer[]{com.xenoplayer.tv.R.string.ayuda_tactil_vod_1,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_vod_2,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_vod_3,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_vod_4})) {
                                ui().addKeyHint(vod, null, number.intValue());
                            }
                            LinearLayout menus = ui().addSectionWithBottomPad(layout, com.xenoplayer.tv.R.string.ayuda_grupo_menus);
                            for (Number number : (List<Number>) ListsFromArrays.s0(new Integer[]{com.xenoplayer.tv.R.string.ayuda_tactil_menus_1,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_menus_2,
                                    com.xenoplayer.tv.R.string.ayuda_tactil_menus_3})) {
                                ui().addKeyHint(menus, null, number.intValue());
                            }
                            body = layout;
                            break;
                        }
                        // On TV devices, help uses two columns side by side when the screen is at
                        // least 940dp wide, and stacked columns otherwise. Which key hints appear
                        // depends on the configuration's touchscreen value and on layout
                        // direction.
                        layout = ui().newColumn(null);
                        LinearLayout columns = new LinearLayout(this);
                        columns.setOrientation(getResources().getConfiguration().screenWidthDp >= 940 ? 0 : 1);
                        columns.setBaselineAligned(false);
                        layout.addView(columns);
                        LinearLayout left = new LinearLayout(this);
                        left.setOrientation(1);
                        LinearLayout right = new LinearLayout(this);
                        right.setOrientation(1);
                        columns.addView(left, helpColumnParams(columns.getOrientation(), 0));
                        columns.addView(right, helpColumnParams(columns.getOrientation(), 1));
                        LinearLayout live = ui().addSectionWithBottomPad(left, com.xenoplayer.tv.R.string.ayuda_grupo_vivo);
                        addIconHint(live,
                                keyIcons(com.xenoplayer.tv.R.drawable.ic_tecla_arriba,
                                com.xenoplayer.tv.R.drawable.ic_tecla_abajo),
                                com.xenoplayer.tv.R.string.ayuda_cambiar_canal);
                        boolean touch = getResources().getConfiguration().touchscreen == 1;
                        if (touch) {
                            addIconHint(live,
                                    keyIcons(com.xenoplayer.tv.R.drawable.ic_tecla_izquierda,
                                    com.xenoplayer.tv.R.drawable.ic_tecla_derecha),
                                    com.xenoplayer.tv.R.string.ayuda_botones_vivo);
                        } else {
                            // In a right-to-left layout the arrow icon is mirrored, so the hint
                            // shows the key for the matching side.
                            addIconHint(live,
                                    keyIcons(getResources().getConfiguration().getLayoutDirection() == 1
                                    ? com.xenoplayer.tv.R.drawable.ic_tecla_derecha
                                    : com.xenoplayer.tv.R.drawable.ic_tecla_izquierda),
                                    com.xenoplayer.tv.R.string.ayuda_lista_canales);
                        }
                        addIconHint(live,
                                keyIcons(com.xenoplayer.tv.R.drawable.ic_tecla_izquierda,
                                com.xenoplayer.tv.R.drawable.ic_tecla_derecha),
                                com.xenoplayer.tv.R.string.ayuda_categoria_lista);
                        if (!touch) {
                            addIconHint(live,
                                    keyIcons(getResources().getConfiguration().getLayoutDirection() == 1
                                    ? com.xenoplayer.tv.R.drawable.ic_tecla_izquierda
                                    : com.xenoplayer.tv.R.drawable.ic_tecla_derecha),
                                    com.xenoplayer.tv.R.string.ayuda_opciones);
                            addKeyHint(live, com.xenoplayer.tv.R.string.tecla_ok, com.xenoplayer.tv.R.string.ayuda_info_vivo);
                            addKeyHint(live, com.xenoplayer.tv.R.string.tecla_info,
                                    com.xenoplayer.tv.R.string.ayuda_detalle_programa);
                        }
                        addKeyHint(live, com.xenoplayer.tv.R.string.tecla_mantener_ok,
                                com.xenoplayer.tv.R.string.ayuda_favorito);
                        addKeyHint(live, com.xenoplayer.tv.R.string.tecla_numeros, com.xenoplayer.tv.R.string.ayuda_numero);
                        addKeyHint(live, com.xenoplayer.tv.R.string.tecla_cero, com.xenoplayer.tv.R.string.ayuda_anterior);
                        addKeyHint(live, com.xenoplayer.tv.R.string.tecla_atras, com.xenoplayer.tv.R.string.ayuda_atras_vivo);
                        LinearLayout vod = ui().addSectionWithBottomPad(right, com.xenoplayer.tv.R.string.ayuda_grupo_vod);
                        addKeyHint(vod, com.xenoplayer.tv.R.string.tecla_ok, com.xenoplayer.tv.R.string.ayuda_pausa);
                        addIconHint(vod,
                                keyIcons(com.xenoplayer.tv.R.drawable.ic_tecla_izquierda,
                                com.xenoplayer.tv.R.drawable.ic_tecla_derecha), com.xenoplayer.tv.R.string.ayuda_saltar);
                        addIconHint(vod, keyIcons(com.xenoplayer.tv.R.drawable.ic_tecla_abajo),
                                com.xenoplayer.tv.R.string.ayuda_botones_vod);
                        addIconHint(vod, keyIcons(com.xenoplayer.tv.R.drawable.ic_tecla_arriba),
                                com.xenoplayer.tv.R.string.ayuda_volver_vod);
                        LinearLayout menus = ui().addSectionWithBottomPad(right, com.xenoplayer.tv.R.string.ayuda_grupo_menus);
                        addKeyHint(menus, com.xenoplayer.tv.R.string.tecla_atras, com.xenoplayer.tv.R.string.ayuda_atras);
                        addKeyHint(menus, com.xenoplayer.tv.R.string.tecla_mantener_ok,
                                com.xenoplayer.tv.R.string.ayuda_opciones_mantener);
                        addKeyHint(menus, com.xenoplayer.tv.R.string.tecla_mantener_ok,
                                com.xenoplayer.tv.R.string.ayuda_categoria);
                        body = layout;
                        break;
                    }
                default:
                    Diagnostics.noWhenBranchMatched();
                    return;
            }
            // Only newly built pages are cached. A cached page is reused as is.
            bodies.put(target, body);
        }
        LinearLayout page = (LinearLayout) body;
        ScrollView content1 = this.content;
        if (content1 == null) {
            AppUtils.throwUninitialized("contenido");
            throw null;
        }
        content1.addView(page);
        ScrollView content2 = this.content;
        if (content2 == null) {
            AppUtils.throwUninitialized("contenido");
            throw null;
        }
        // Each page is shown from its top, even if it had been scrolled when left.
        content2.scrollTo(0, 0);
        // Refreshes run only right after a build. Later updates reach built pages through the
        // observers. IdiomaEntrada, speed and help need nothing here, since speed already refreshed
        // during its build.
        if (!built) {
            switch (target.ordinal()) {
                case 0:
                    refreshPlayback();
                    break;
                case 1:
                case 5:
                case 10:
                    break;
                case 2:
                    refreshService((EventoReproductor) AppState.serviceState.getValue());
                    break;
                case 3:
                    {
                        // A hidden-content snapshot is applied only when it belongs to the
                        // currently active list. An outdated snapshot is skipped until new data
                        // arrives.
                        TaggedList snapshot = this.hiddenGroups;
                        if (snapshot != null) {
                            String listId = snapshot.tag;
                            ListEntry active = AppState.activeList;
                            if (!AppUtils.areEqual(listId, active != null ? active.id : null)) {
                                snapshot = null;
                            }
                            if (snapshot != null) {
                                refreshHiddenItems(snapshot, -1);
                            }
                        }
                        break;
                    }
                case 4:
                    {
                        TaggedList snapshot = this.hiddenChannelGroups;
                        if (snapshot != null) {
                            String listId = snapshot.tag;
                            ListEntry active = AppState.activeList;
                            if (!AppUtils.areEqual(listId, active != null ? active.id : null)) {
                                snapshot = null;
                            }
                            if (snapshot != null) {
                                refreshHiddenChannels(snapshot, -1);
                            }
                        }
                        break;
                    }
                case 6:
                    refreshParental();
                    break;
                case 7:
                    refreshLicense();
                    break;
                case 8:
                    refreshDiagnostics();
                    break;
                case 9:
                    refreshUpdateStatus();
                    break;
                default:
                    Diagnostics.noWhenBranchMatched();
                    return;
            }
        }
        linkFocus(target);
        // Only the help page has trapped content focus. Every other section releases it.
        linkContentFocus(target == Section.AYUDA ? page : null, (View) MapUtils.getValue(this.menuViews, target));
    }

    /**
     * Shows or hides the plan block. The playlists heading is shown only when the plan block is
     * visible and the playlists group is too, so that heading appears only beneath the plan. In TV
     * layout, the empty-state panel's top margin also changes with visibility.
     */
    public final void updatePlanState(boolean visible) {
        SettingsUiBuilder builder = ui();
        LinearLayout plan = planGroup;
        if (plan == null) {
            AppUtils.throwUninitialized("grupoPlan");
            throw null;
        }
        builder.setGroupVisible(plan, visible);
        SettingsUiBuilder builder1 = ui();
        View group = listsGroup;
        if (group == null) {
            AppUtils.throwUninitialized("grupoListas");
            throw null;
        }
        Object tag = group.getTag();
        RowTag rowTag;
        if (tag instanceof RowTag) {
            rowTag = (RowTag) tag;
        } else {
            rowTag = null;
        }
        if (rowTag != null) {
            // The heading lives in the group's RowTag. Groups without one are left unchanged.
            rowTag.value.setVisibility(visible && group.getVisibility() == 0 ? 0 : 8);
            ViewParent parent = group.getParent();
            LinearLayout parentLayout;
            if (parent instanceof LinearLayout) {
                parentLayout = (LinearLayout) parent;
            } else {
                parentLayout = null;
            }
            if (parentLayout != null) {
                builder1.updateSectionDividers(parentLayout);
            }
        }
        PlaylistListScreen lists = lists();
        if (lists.rowBuilder.tvLayout) {
            View empty = lists.emptyLayout;
            if (empty == null) {
                AppUtils.throwUninitialized("vacio");
                throw null;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) empty.getLayoutParams();
            int topMargin = lists.resources.getDimensionPixelSize(visible ? com.xenoplayer.tv.R.dimen.listas_vacio_con_plan
                    : com.xenoplayer.tv.R.dimen.listas_vacio_arriba);
            // Layout params are reapplied only when the margin actually changes, which avoids an
            // extra layout pass.
            if (params.topMargin != topMargin) {
                params.topMargin = topMargin;
                View empty1 = lists.emptyLayout;
                if (empty1 == null) {
                    AppUtils.throwUninitialized("vacio");
                    throw null;
                }
                empty1.setLayoutParams(params);
            }
        }
    }

    /**
     * Resolves string resources, with a null detail when detailRes is null, and delegates to
     * addTextRow.
     */
    public final View addRow(LinearLayout parent, int titleRes, Integer detailRes, Task onTap) {
        String string = getString(titleRes);
        return addTextRow(parent, string, detailRes != null ? getString(detailRes.intValue()) : null, onTap);
    }

    public final View addTextRow(LinearLayout parent, String title, String detail, Task onTap) {
        return ui().addOption(parent, title, detail, onTap);
    }

    /**
     * Sets the update-check row's value. A known available update takes priority. Otherwise the
     * download state chooses the text: none leaves it null, then searching, up to date,
     * downloading, and failed. Does nothing until the TV page exists.
     */
    public final void refreshUpdateStatus() {
        if (!sectionBodies.containsKey(Section.TV)) {
            return;
        }
        AvisoInfo available = (AvisoInfo) UpdateManager.pendingUpdate.getValue();
        View view = checkVersion;
        String text = null;
        if (view == null) {
            AppUtils.throwUninitialized("buscarVersion");
            throw null;
        }
        if (available != null) {
            text = ResourceFormatter.format(this, com.xenoplayer.tv.R.string.actualizacion_lista, available.versionName);
        } else {
            DownloadStatus state = (DownloadStatus) UpdateManager.updateState.getValue();
            if (state == DownloadStatus.BUSCANDO) {
                text = getString(com.xenoplayer.tv.R.string.actualizacion_buscando);
            } else if (state == DownloadStatus.AL_DIA) {
                text = getString(com.xenoplayer.tv.R.string.actualizacion_al_dia);
            } else if (state == DownloadStatus.BAJANDO) {
                text = getString(com.xenoplayer.tv.R.string.actualizacion_bajando);
            } else if (state == DownloadStatus.NO_SE_PUDO) {
                text = getString(com.xenoplayer.tv.R.string.actualizacion_no_se_pudo);
            }
        }
        setRowText(view, text);
    }

    /**
     * Cancels any earlier sync job, then launches a SettingsUpdateCoroutine in mode 0 for the
     * active list id, which may be null, and the given index.
     */
    public final void startSync(int selectedIndex) {
        ChannelLoader job = this.reloadJob;
        if (job != null) {
            job.cancel(null);
        }
        ListEntry active = AppState.activeList;
        String listId = active != null ? active.id : null;
        this.reloadJob = Coroutines.launch(this.scope, null, new SettingsUpdateCoroutine(listId, this, selectedIndex, null, (byte) 0), 3);
    }

    /**
     * Menu detail shows an unresolved problem's type title, wrapped by isolate, or the all-clear
     * text. The panel is refreshed only when its page exists.
     */
    public final void refreshDiagnostics() {
        LinkedHashMap items = this.menuViews;
        Section key = Section.DIAGNOSTICO;
        View view = (View) items.get(key);
        if (view != null) {
            ActiveProblem problem = (ActiveProblem) DiagnosticPrefs.state.getValue();
            String detail;
            if (problem != null && !problem.fixed) {
                detail = DateTimeFormatUtils.wrapLtr(problem.failure.cause.texto);
            } else {
                detail = getString(com.xenoplayer.tv.R.string.diag_todo_bien);
            }
            setDetail(view, detail);
            if (this.sectionBodies.containsKey(key)) {
                ((DiagnosticsPanel) diagnosticsProvider.getValue()).refresh();
            }
        }
    }

    /**
     * Updates the license menu detail and, if the page exists, its heading, data rows, renew card
     * and sync status. A null state means nothing has loaded yet: the menu detail is hidden and
     * the page heading shows the connecting text.
     */
    public final void refreshLicense() {
        LicenseState state = (LicenseState) LicenseManager.state.getValue();
        LinkedHashMap items = this.menuViews;
        Section key = Section.LICENCIA;
        View view = (View) items.get(key);
        if (view != null) {
            LicenseIdentity identity;
            if (state != null) {
                identity = state.identity;
            } else {
                identity = null;
            }
            MacIdentity macIdentity;
            if (identity instanceof MacIdentity) {
                macIdentity = (MacIdentity) identity;
            } else {
                macIdentity = null;
            }
            String detail;
            // A MAC-based identity shows the MAC label and the isolated address. In a
            // right-to-left display context, a directional mark is added in front so the line
            // reads correctly.
            if (macIdentity != null) {
                String mac = macIdentity.mac;
                detail = getString(com.xenoplayer.tv.R.string.dato_mac) + " " + DateTimeFormatUtils.wrapLtr(mac);
                if (BidiFormatter.getInstance(Locale.getDefault(Locale.Category.DISPLAY)).isRtlContext()) {
                    detail = "\u200f".concat(detail);
                }
            } else if (state != null) {
                detail = (String) licenseInfo(state).first;
            } else {
                detail = null;
            }
            setDetail(view, detail);
            if (this.sectionBodies.containsKey(key)) {
                ValuePair info;
                if (state == null) {
                    info = new ValuePair(getString(com.xenoplayer.tv.R.string.conectando), null);
                } else {
                    info = licenseInfo(state);
                }
                String title = (String) info.first;
                // Body text is built from the info's second part and, when the clock is flagged
                // wrong, the clock warning, with "\n" as the separator.
                String text = CollectionOps.O0(ListsFromArrays.t0(new String[]{(String) info.second,
                        state != null && state.clockWrong ? getString(com.xenoplayer.tv.R.string.lic_fecha_mal) : null}), "\n",
                        null, 62);
                ValuePair row = this.licenseRow;
                if (row != null) {
                    SettingsUiBuilder.setTitleAndDetail(row, title, text);
                } else {
                    TextView titleView = this.licenseTitle;
                    if (titleView == null) {
                        AppUtils.throwUninitialized("licTitulo");
                        throw null;
                    }
                    titleView.setText(title);
                    View titleView1 = this.licenseTitle;
                    if (titleView1 == null) {
                        AppUtils.throwUninitialized("licTitulo");
                        throw null;
                    }
                    titleView1.setVisibility(title != null && title.length() != 0 ? 0 : 8);
                    TextView textView = this.licenseText;
                    if (textView == null) {
                        AppUtils.throwUninitialized("licTexto");
                        throw null;
                    }
                    textView.setText(text);
                    View textView1 = this.licenseText;
                    if (textView1 == null) {
                        AppUtils.throwUninitialized("licTexto");
                        throw null;
                    }
                    textView1.setVisibility(text.length() == 0 ? 8 : 0);
                }
                View data = this.licenseData;
                if (data == null) {
                    AppUtils.throwUninitialized("licDatos");
                    throw null;
                }
                LicenseIdentity dataIdentity = state != null ? state.identity : null;
                String note;
                // Without a status the welcome note is used. Renewal through the provider, or
                // provider-managed renewal, selects the provider note. Otherwise the renew note is
                // used.
                if ((state != null ? state.status : null) == null) {
                    note = getString(com.xenoplayer.tv.R.string.lic_bienvenida_nota);
                } else {
                    RenewalInfo renewal = state.renewal;
                    note = getString(!(renewal instanceof ProviderRenewal) && !AppUtils.areEqual(renewal, ProviderManaged.INSTANCE)
                            ? com.xenoplayer.tv.R.string.lic_ajustes_para_renovar
                            : com.xenoplayer.tv.R.string.lic_ajustes_para_proveedor);
                }
                LicenseViews.bindData(data, dataIdentity, note);
                String status;
                // The renew card is hidden when there is no status or the status is "suspendida".
                // Its trial flag is set when status is "prueba", and its MAC flag when the
                // identity is a MacIdentity.
                boolean showRenew = state != null && (status = state.status) != null && !status.equals("suspendida");
                View renewView = this.licenseRenew;
                if (renewView == null) {
                    AppUtils.throwUninitialized("licRenovar");
                    throw null;
                }
                renewView.setVisibility(showRenew ? 0 : 8);
                if (showRenew && state != null) {
                    View renewView1 = this.licenseRenew;
                    if (renewView1 == null) {
                        AppUtils.throwUninitialized("licRenovar");
                        throw null;
                    }
                    LicenseViews.bindRenew(renewView1, state.renewal, AppUtils.areEqual(state.status, "prueba"), state.identity instanceof MacIdentity, this.scope);
                }
                String syncText;
                // Offline state shows the no-internet text instead of the last sync time.
                if (state != null && state.offline) {
                    syncText = getString(com.xenoplayer.tv.R.string.lic_sin_internet);
                } else {
                    syncText = LicenseViews.lastSyncText(this, state != null ? state.lastSync : null);
                }
                TextView label = this.licenseUpdateLabel;
                if (label == null) {
                    View button = this.licenseUpdateButton;
                    if (button == null) {
                        AppUtils.throwUninitialized("licActualizar");
                        throw null;
                    }
                    setRowText(button, syncText);
                    return;
                }
                label.setText(syncText);
            }
        }
    }

    /**
     * Same pattern as startSync, using refreshJob and coroutine mode 1.
     */
    public final void startFetch(int selectedIndex) {
        ChannelLoader job = this.refreshJob;
        if (job != null) {
            job.cancel(null);
        }
        ListEntry active = AppState.activeList;
        String listId = active != null ? active.id : null;
        this.refreshJob = Coroutines.launch(this.scope, null, new SettingsUpdateCoroutine(listId, this, selectedIndex, null, (byte) 1), 3);
    }

    /**
     * Updates the parental menu detail and, if the page exists, the PIN switch and dependent rows.
     * The forgot group needs PIN enabled and an active list that allows PIN reset. The provider
     * note needs PIN enabled and an active list that does not allow it. For example, enabled with
     * a non-resettable list shows only the note.
     */
    public final void refreshParental() {
        boolean enabled = PinStore.hasPin(PinStore.currentProfileId());
        LinkedHashMap items = this.menuViews;
        Section key = Section.PARENTAL;
        setDetail((View) MapUtils.getValue(items, key),
                getString(enabled ? com.xenoplayer.tv.R.string.parental_activado
                : com.xenoplayer.tv.R.string.parental_desactivado));
        if (!this.sectionBodies.containsKey(key)) {
            return;
        }
        View pinView = this.pin;
        if (pinView == null) {
            AppUtils.throwUninitialized("pin");
            throw null;
        }
        SettingsUiBuilder.setSwitchState(pinView, enabled);
        SettingsUiBuilder builder = ui();
        View change = this.changePin;
        if (change == null) {
            AppUtils.throwUninitialized("cambiarPin");
            throw null;
        }
        builder.setEnabled(change, enabled);
        ListEntry active = AppState.activeList;
        boolean resettable = active != null && active.pinResettable;
        SettingsUiBuilder builder1 = ui();
        LinearLayout group = this.forgotGroup;
        if (group == null) {
            AppUtils.throwUninitialized("grupoOlvido");
            throw null;
        }
        builder1.setGroupVisible(group, enabled && resettable);
        View providerNote = this.forgotProvider;
        if (providerNote == null) {
            AppUtils.throwUninitialized("olvidoProveedor");
            throw null;
        }
        int visibility = 0;
        ListEntry active1;
        if (!enabled || (active1 = AppState.activeList) == null || active1.pinResettable) {
            visibility = 8;
        }
        providerNote.setVisibility(visibility);
        // Visibility changes alter the set of focusables, so focus links are rebuilt.
        linkFocus(key);
    }

    /**
     * Rechecks the top service pane after data changes. If the pane is no longer valid the
     * navigator closes it. Otherwise the pane is refreshed, and if focus was inside it and was
     * lost, the pane's first focusable view takes focus.
     */
    public final void restoreFocus() {
        PanelSpec pane = (PanelSpec) CollectionOps.R0(navStack);
        if (pane != null) {
            LinearLayout paneBody = pane.body;
            View focused = findFocusedView();
            boolean hadFocus = focused != null && isDescendantOf(focused, paneBody);
            SettingsNavigator nav = this.navigator;
            AjustesActivity owner = (AjustesActivity) nav.owner;
            // The pane's validity check runs with updatingLists raised, and the earlier value is
            // restored in finally even if the check throws.
            boolean previous = owner.updatingLists;
            owner.updatingLists = true;
            boolean valid;
            try {
                valid = (Boolean) pane.isValid.invoke();
            } finally {
                owner.updatingLists = previous;
            }
            if (!valid) {
                nav.close(null);
                return;
            }
            nav.refresh();
            if (hadFocus) {
                View focusedNow = findFocusedView();
                if (focusedNow == null || !isDescendantOf(focusedNow, paneBody)) {
                    boolean previous1 = owner.updatingLists;
                    owner.updatingLists = true;
                    try {
                        View first = (View) CollectionOps.K0(focusableViews(paneBody));
                        if (first != null) {
                            first.requestFocus();
                        }
                    } finally {
                        owner.updatingLists = previous1;
                    }
                }
            }
        }
    }

    /**
     * Copies current preferences into the playback page's rows, switches and preview. Does nothing
     * until that page exists.
     */
    public final void refreshPlayback() {
        if (!sectionBodies.containsKey(Section.REPRODUCCION)) {
            return;
        }
        View subtitleLang = subtitleLanguage;
        if (subtitleLang == null) {
            AppUtils.throwUninitialized("idiomaSubtitulos");
            throw null;
        }
        setRowText(subtitleLang, languageSummary(TrackType.SUBTITULOS));
        View audioLang = audioLanguage;
        if (audioLang == null) {
            AppUtils.throwUninitialized("idiomaAudio");
            throw null;
        }
        setRowText(audioLang, languageSummary(TrackType.AUDIO));
        View always = this.alwaysSubtitles;
        if (always == null) {
            AppUtils.throwUninitialized("siempre");
            throw null;
        }
        SettingsUiBuilder.setSwitchState(always, AppPreferences.alwaysSubtitles());
        View size = this.subtitleSize;
        if (size == null) {
            AppUtils.throwUninitialized("tamano");
            throw null;
        }
        setRowText(size, getString(ChannelHelper.sizeName(AppPreferences.subtitleSize())));
        View style = subtitleStyle;
        if (style == null) {
            AppUtils.throwUninitialized("estilo");
            throw null;
        }
        setRowText(style, getString(ChannelHelper.styleName(AppPreferences.subtitleStyle())));
        View image = imageFormat;
        if (image == null) {
            AppUtils.throwUninitialized("imagen");
            throw null;
        }
        ImageFit fit = AppPreferences.imageFit();
        int ordinal = fit.ordinal();
        int fitRes;
        // Image fit ordinal 0 shows ajustar, 1 llenar and 2 estirar.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    Diagnostics.noWhenBranchMatched();
                    return;
                }
                fitRes = com.xenoplayer.tv.R.string.imagen_estirar;
            } else {
                fitRes = com.xenoplayer.tv.R.string.imagen_llenar;
            }
        } else {
            fitRes = com.xenoplayer.tv.R.string.imagen_ajustar;
        }
        setRowText(image, getString(fitRes));
        View volume = normalizeVolume;
        if (volume == null) {
            AppUtils.throwUninitialized("volumen");
            throw null;
        }
        SettingsUiBuilder.setSwitchState(volume, AppPreferences.normalizeVolume());
        View numbers = channelNumbers;
        if (numbers == null) {
            AppUtils.throwUninitialized("numerosCanales");
            throw null;
        }
        SettingsUiBuilder.setSwitchState(numbers, AppPreferences.channelNumbers());
        View guide = epgGuide;
        if (guide == null) {
            AppUtils.throwUninitialized("guiaEpg");
            throw null;
        }
        SettingsUiBuilder.setSwitchState(guide, AppPreferences.epgGuide());
        View watching = keepWatching;
        if (watching == null) {
            AppUtils.throwUninitialized("sigueViendo");
            throw null;
        }
        SettingsUiBuilder.setSwitchState(watching, AppPreferences.keepWatching());
        View reportsView = reports;
        if (reportsView == null) {
            AppUtils.throwUninitialized("informes");
            throw null;
        }
        SettingsUiBuilder.setSwitchState(reportsView, ReportStore.reporting);
        // A provider codec means the provider chose the decoder. The detail then says so, and the
        // row's arrow is removed (GONE).
        CodecType provided = VideoDecoderPolicy.overrideMode;
        boolean fromProvider = provided != null;
        int codecOrdinal = VideoDecoderPolicy.getEffectiveMode().ordinal();
        int codecRes;
        // Decoder ordinal 0 shows auto, 1 hardware and 2 software.
        if (codecOrdinal != 0) {
            if (codecOrdinal != 1) {
                if (codecOrdinal != 2) {
                    Diagnostics.noWhenBranchMatched();
                    return;
                }
                codecRes = com.xenoplayer.tv.R.string.decodificador_software;
            } else {
                codecRes = com.xenoplayer.tv.R.string.decodificador_hardware;
            }
        } else {
            codecRes = com.xenoplayer.tv.R.string.decodificador_auto;
        }
        View decoderView = decoder;
        if (decoderView == null) {
            AppUtils.throwUninitialized("decodificador");
            throw null;
        }
        setRowText(decoderView, getString(codecRes));
        View decoderView1 = decoder;
        if (decoderView1 == null) {
            AppUtils.throwUninitialized("decodificador");
            throw null;
        }
        setDetail(decoderView1,
                getString(fromProvider ? com.xenoplayer.tv.R.string.decodificador_de_proveedor
                : com.xenoplayer.tv.R.string.decodificador_detalle));
        View decoderView2 = decoder;
        if (decoderView2 == null) {
            AppUtils.throwUninitialized("decodificador");
            throw null;
        }
        decoderView2.findViewById(com.xenoplayer.tv.R.id.flecha).setVisibility(fromProvider ? 8 : 0);
        SubtitlePreviewView preview = subtitlePreview;
        if (preview == null) {
            AppUtils.throwUninitialized("muestra");
            throw null;
        }
        PlayerUtils.applyStyle(preview.getSubtitulos());
        SubtitlePreviewView preview1 = subtitlePreview;
        if (preview1 == null) {
            AppUtils.throwUninitialized("muestra");
            throw null;
        }
        // The preview takes the chosen subtitle size's fraction, so the sample matches playback
        // size.
        preview1.setFraccion(AppPreferences.subtitleSize().fraction);
    }

    /**
     * Rebuilds the service plan block and sets the service menu detail from the active list and
     * provider state. The plan data is cleared first and the lists screen reset, then any open
     * pane is rechecked. The renew row, plan visibility and focus links follow the result.
     */
    public final void refreshService(EventoReproductor state) {
        ProgramStatus off = ProgramStatus.APAGADAS;
        EndReason noList = EndReason.SIN_LISTA;
        ExpiryState expiring = ExpiryState.POR_VENCER;
        ExpiryState expired = ExpiryState.VENCIDO;
        ExpiryState active = ExpiryState.ACTIVO;
        HashMap bodies = this.sectionBodies;
        Section service = Section.SERVICIO;
        boolean built = bodies.containsKey(service);
        if (built) {
            ViewGroup data = planData;
            if (data == null) {
                AppUtils.throwUninitialized("datosPlan");
                throw null;
            }
            data.removeAllViews();
            lists().updateRows();
            restoreFocus();
        }
        ListEntry list = AppState.activeList;
        // With no active list, renewing is disabled. A status line exists only when the failure
        // reason is SIN_LISTA. It shows the lists status text when that status is APAGADAS, and
        // the no-list text otherwise.
        if (list == null) {
            if (built) {
                SettingsUiBuilder builder = ui();
                View renewView = renew;
                if (renewView == null) {
                    AppUtils.throwUninitialized("renovar");
                    throw null;
                }
                builder.setEnabled(renewView, false);
            }
            EventoFin failed;
            if (state instanceof EventoFin) {
                failed = (EventoFin) state;
            } else {
                failed = null;
            }
            String status;
            if ((failed != null ? failed.reason : null) == noList) {
                ProgramStatus listsStatus = Coroutines.statusFor(AppState.catalog);
                if (listsStatus == off) {
                    status = Coroutines.titleFor(this, listsStatus);
                } else {
                    status = getString(com.xenoplayer.tv.R.string.cuenta_estado_sin_lista);
                }
            } else {
                status = null;
            }
            View view = (View) MapUtils.getValue(this.menuViews, service);
            String detail;
            if (status == null) {
                detail = getString(com.xenoplayer.tv.R.string.ajustes_servicio_detalle);
            } else {
                detail = status;
            }
            setDetail(view, detail);
            if (built) {
                if (status != null) {
                    LinearLayout data = planData;
                    if (data == null) {
                        AppUtils.throwUninitialized("datosPlan");
                        throw null;
                    }
                    ui().addDataRow(data, com.xenoplayer.tv.R.string.dato_estado, status);
                }
                // The plan block is shown only when there is a status line to put in it.
                updatePlanState(status != null);
                if (navStack.isEmpty()) {
                    linkFocus(service);
                    return;
                }
            }
        } else {
            Resources resources = getResources();
            // The summary is the fallback menu detail when no status or expiry text applies.
            String summary = PanelStore.summary(java.util.Collections.singletonList(list), AppState.catalog, resources);
            ListaWrapper ready;
            if (state instanceof ListaWrapper) {
                ready = (ListaWrapper) state;
            } else {
                ready = null;
            }
            Account account;
            AccountInfo user;
            if (ready != null && (account = ready.account) != null) {
                user = account.info;
            } else {
                user = null;
            }
            boolean isFailed = state instanceof EventoFin;
            EventoFin failed;
            if (isFailed) {
                failed = (EventoFin) state;
            } else {
                failed = null;
            }
            String status;
            if (failed != null) {
                if (failed.reason == noList) {
                    ProgramStatus listsStatus = Coroutines.statusFor(AppState.catalog);
                    if (listsStatus == off) {
                        status = Coroutines.titleFor(this, listsStatus);
                    } else {
                        status = getString(com.xenoplayer.tv.R.string.cuenta_estado_sin_lista);
                    }
                } else if (failed.reason == EndReason.CUENTA_RECHAZADA) {
                    StatusInfo issue = failed.statusInfo;
                    StatusKind kind;
                    if (issue != null) {
                        kind = issue.kind;
                    } else {
                        kind = null;
                    }
                    if (kind == StatusKind.VENCIDA) {
                        Integer days = issue.days;
                        status = getString((days != null ? days.intValue() : 0) < 0
                                ? com.xenoplayer.tv.R.string.cuenta_estado_vencio
                                : com.xenoplayer.tv.R.string.cuenta_estado_vence_hoy);
                    } else {
                        status = SecureStore.errorTitleDefault(this, EventType.CUENTA_OTRO, null, null, null, 56);
                    }
                } else {
                    // Other failures combine the list error message with the isolated event code
                    // after " - ".
                    EventType event = failed.eventType();
                    ContentKind kind = ContentKind.LISTA;
                    Long time = failed.timeMillis();
                    DiagnosedFailure details = failed.failure;
                    Integer code = details != null ? details.inUse : null;
                    Integer subcode;
                    if (details != null) {
                        subcode = details.total;
                    } else {
                        subcode = null;
                    }
                    String message = SecureStore.buildErrorState(this, event, kind, time, code, subcode, false, false).title;
                    status = Strings.concat(message, " - ", DateTimeFormatUtils.wrapLtr(failed.eventType().code));
                }
            } else {
                status = null;
            }
            // Expiry comes from the list and, when the provider is ready, its user info. days is
            // null without an expiry date.
            String expiry = ExpiryDates.expiryDate(list, user);
            Integer days;
            if (expiry != null) {
                days = ExpiryDates.daysLeft(expiry);
            } else {
                days = null;
            }
            EventoFin failed1;
            if (isFailed) {
                failed1 = (EventoFin) state;
            } else {
                failed1 = null;
            }
            boolean rejectedExpired;
            // A rejected account whose issue is VENCIDA still shows the expiry card, and its
            // status row is skipped because the card already conveys it.
            if (failed1 != null && failed1.reason == EndReason.CUENTA_RECHAZADA) {
                StatusInfo issue = failed1.statusInfo;
                rejectedExpired = (issue != null ? issue.kind : null) == StatusKind.VENCIDA;
            } else {
                rejectedExpired = false;
            }
            // The card is shown for any non-failed state with an expiry, and for the
            // rejected-expired case.
            boolean showCard = expiry != null && (!isFailed || rejectedExpired);
            if (built) {
                if (showCard) {
                    SettingsUiBuilder builder = ui();
                    ViewGroup data = planData;
                    if (data == null) {
                        AppUtils.throwUninitialized("datosPlan");
                        throw null;
                    }
                    ExpiryState cardState;
                    // Negative days count as expired and 0 to 7 as expiring. More than 7, or an
                    // unknown count, counts as active. For example, days = 3 gives expiring and
                    // days = -2 expired.
                    if (days != null) {
                        if (days.intValue() < 0) {
                            cardState = expired;
                        } else if (days.intValue() <= 7) {
                            cardState = expiring;
                        } else {
                            cardState = active;
                        }
                    } else {
                        cardState = active;
                    }
                    String date = DateTimeFormatUtils.formatStringDate(expiry);
                    ExpiryState textState;
                    if (days != null) {
                        if (days.intValue() < 0) {
                            textState = expired;
                        } else if (days.intValue() <= 7) {
                            textState = expiring;
                        } else {
                            textState = active;
                        }
                    } else {
                        textState = active;
                    }
                    int ordinal = textState.ordinal();
                    String line;
                    // Ordinal 0 uses vence_el and 2 uses vencio_el. In the ordinal-1 branch, 0
                    // days gives vence_el_hoy, 1 gives vence_el_manana, and any other count uses
                    // the plural form with both date and count.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                Diagnostics.noWhenBranchMatched();
                                return;
                            }
                            line = ResourceFormatter.format(this, com.xenoplayer.tv.R.string.vencio_el, date);
                        } else if (days == null || days.intValue() != 0) {
                            if (days == null || days.intValue() != 1) {
                                line = ResourceFormatter.plural(getResources(), com.xenoplayer.tv.R.plurals.vence_el_dias, days, date, days);
                            } else {
                                line = ResourceFormatter.format(this, com.xenoplayer.tv.R.string.vence_el_manana, date);
                            }
                        } else {
                            line = ResourceFormatter.format(this, com.xenoplayer.tv.R.string.vence_el_hoy, date);
                        }
                    } else {
                        line = ResourceFormatter.format(this, com.xenoplayer.tv.R.string.vence_el, date);
                    }
                    Context context = builder.context;
                    Integer amber = com.xenoplayer.tv.R.color.aviso_ambar;
                    Integer red = com.xenoplayer.tv.R.color.aviso_rojo_texto;
                    // Icon and colors follow the card ordinal: 0 is the active icon with a green
                    // icon tint and normal text, 1 amber for both, and 2 red for both.
                    int cardOrdinal = cardState.ordinal();
                    Triple style;
                    if (cardOrdinal != 0) {
                        if (cardOrdinal != 1) {
                            if (cardOrdinal != 2) {
                                Diagnostics.noWhenBranchMatched();
                                return;
                            }
                            style = new Triple(com.xenoplayer.tv.R.drawable.ic_vencido, red, red);
                        } else {
                            style = new Triple(com.xenoplayer.tv.R.drawable.ic_vence_pronto, amber, amber);
                        }
                    } else {
                        style = new Triple(com.xenoplayer.tv.R.drawable.ic_servicio_activo,
                                com.xenoplayer.tv.R.color.velocidad_bien, com.xenoplayer.tv.R.color.texto);
                    }
                    int iconRes = ((Number) style.first).intValue();
                    int iconColor = ((Number) style.second).intValue();
                    int textColor = ((Number) style.third).intValue();
                    int titleOrdinal = cardState.ordinal();
                    int titleRes;
                    if (titleOrdinal != 0) {
                        if (titleOrdinal != 1) {
                            if (titleOrdinal != 2) {
                                Diagnostics.noWhenBranchMatched();
                                return;
                            }
                            titleRes = com.xenoplayer.tv.R.string.servicio_vencido;
                        } else {
                            titleRes = com.xenoplayer.tv.R.string.servicio_por_vencer;
                        }
                    } else {
                        titleRes = com.xenoplayer.tv.R.string.servicio_activo;
                    }
                    String title = ResourceFormatter.format(context, titleRes);
                    boolean isActive = cardState == active;
                    LinearLayout row = new LinearLayout(context);
                    row.setOrientation(0);
                    row.setGravity(16);
                    row.setPadding(0, builder.dpToPx(4.0F), 0, builder.dpToPx(6.0F));
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(iconRes);
                    icon.setColorFilter(context.getColor(iconColor));
                    // The icon is decorative only, so accessibility reads just the texts.
                    icon.setImportantForAccessibility(2);
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(builder.dpToPx(32.0F), builder.dpToPx(32.0F));
                    params.setMarginEnd(builder.dpToPx(12.0F));
                    row.addView(icon, params);
                    LinearLayout texts = new LinearLayout(context);
                    texts.setOrientation(1);
                    TextView titleView = FontLoader.newTextView(context, FontWeight.NEGRITA);
                    titleView.setText(title);
                    titleView.setTextColor(context.getColor(textColor));
                    titleView.setTextSize(0,
                            context.getResources().getDimension(com.xenoplayer.tv.R.dimen.letra_ajustes_dato) * 1.2F);
                    texts.addView(titleView);
                    TextView lineView = FontLoader.newTextView(context, FontWeight.MEDIO);
                    lineView.setText(line);
                    // The date line uses the secondary text color when active, and the warning
                    // color otherwise.
                    lineView.setTextColor(isActive ? context.getColor(com.xenoplayer.tv.R.color.texto_2) : context.getColor(textColor));
                    lineView.setTextSize(0, context.getResources().getDimension(com.xenoplayer.tv.R.dimen.letra_ajustes_dato));
                    texts.addView(lineView);
                    row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1.0F));
                    data.addView(row, new LinearLayout.LayoutParams(-1, -2));
                } else if (expiry != null) {
                    LinearLayout data = planData;
                    if (data == null) {
                        AppUtils.throwUninitialized("datosPlan");
                        throw null;
                    }
                    String date = DateTimeFormatUtils.formatStringDate(expiry);
                    ui().addDataRow(data, com.xenoplayer.tv.R.string.dato_vence, date);
                }
                if (!rejectedExpired && status != null) {
                    LinearLayout data = planData;
                    if (data == null) {
                        AppUtils.throwUninitialized("datosPlan");
                        throw null;
                    }
                    ui().addDataRow(data, com.xenoplayer.tv.R.string.dato_estado, status);
                }
            }
            // Renewing needs an expiry that ExpiryDates can map to a renew target.
            boolean canRenew = expiry != null && ExpiryDates.renewTarget(expiry) != null;
            if (built) {
                SettingsUiBuilder builder = ui();
                View renewView = renew;
                if (renewView == null) {
                    AppUtils.throwUninitialized("renovar");
                    throw null;
                }
                builder.setEnabled(renewView, canRenew);
            }
            if (built) {
                updatePlanState(status != null || expiry != null);
            }
            // For non-failed states with an expiry, the menu detail uses the shorter menu texts.
            // This overwrites any earlier status.
            if (!isFailed && expiry != null) {
                ExpiryState menuState = active;
                if (days != null) {
                    if (days.intValue() < 0) {
                        menuState = expired;
                    } else if (days.intValue() <= 7) {
                        menuState = expiring;
                    }
                }
                int ordinal = menuState.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Diagnostics.noWhenBranchMatched();
                            return;
                        }
                        status = ResourceFormatter.format(this, com.xenoplayer.tv.R.string.vencio_el, DateTimeFormatUtils.formatStringDate(expiry));
                    } else if (days == null || days.intValue() != 0) {
                        if (days == null || days.intValue() != 1) {
                            status = ResourceFormatter.plural(getResources(), com.xenoplayer.tv.R.plurals.menu_vence_dias, days, days);
                        } else {
                            status = getString(com.xenoplayer.tv.R.string.menu_vence_manana);
                        }
                    } else {
                        status = getString(com.xenoplayer.tv.R.string.menu_vence_hoy);
                    }
                } else {
                    status = ResourceFormatter.format(this, com.xenoplayer.tv.R.string.vence_el, DateTimeFormatUtils.formatStringDate(expiry));
                }
            }
            View view = (View) MapUtils.getValue(this.menuViews, service);
            // Fallback order is status, then summary, then the generic service detail when the
            // summary is empty.
            if (status == null) {
                if (summary.length() == 0) {
                    summary = getString(com.xenoplayer.tv.R.string.ajustes_servicio_detalle);
                }
                status = summary;
            }
            setDetail(view, status);
            if (built && navStack.isEmpty()) {
                linkFocus(service);
            }
        }
    }

    /**
     * Shows the speed page for lastSpeedTest and updates the menu detail. With no test, only the
     * idle view is shown. Otherwise the result view shows network type, speed, duration and chart,
     * or failure texts.
     */
    public final void refreshSpeed() {
        SpeedTestView view = speedView;
        if (view == null) {
            AppUtils.throwUninitialized("vistaVelocidad");
            throw null;
        }
        View retry = view.retryButton;
        View idle = view.idleView;
        View result = view.resultView;
        ChangeSet test = lastSpeedTest;
        if (test == null) {
            idle.setVisibility(0);
            result.setVisibility(8);
        } else {
            SpeedResult speed = (SpeedResult) test.result;
            Number duration = (Long) test.duration;
            Coroutines network = (Coroutines) test.network;
            String empty = "";
            String networkText;
            if (AppUtils.areEqual(network, EmptySelection.INSTANCE)) {
                networkText = getString(com.xenoplayer.tv.R.string.red_cable);
            } else if (AppUtils.areEqual(network, OtherNetwork.INSTANCE)) {
                networkText = getString(com.xenoplayer.tv.R.string.red_otra);
            } else {
                if (!(network instanceof WifiInfo2)) {
                    Diagnostics.noWhenBranchMatched();
                    return;
                }
                WifiInfo2 wifi = (WifiInfo2) network;
                double ghz = wifi.ghz;
                // Band text appears only for exactly 5.0 or 2.4 GHz. Other values add nothing.
                String band = ghz == 5.0 ? " 5 GHz" : ghz == 2.4 ? " 2,4 GHz" : "";
                int level = wifi.signalLevel;
                Number signal;
                // Signal levels 0 and 1 are weak, 2 fair, 3 good and 4 excellent, and other levels
                // add no quality text. For example, 5.0 GHz at level 3 gives "Wi-Fi 5 GHz, "
                // followed by the good text.
                if (level != 0 && level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            if (level != 4) {
                                signal = null;
                            } else {
                                signal = com.xenoplayer.tv.R.string.senal_excelente;
                            }
                        } else {
                            signal = com.xenoplayer.tv.R.string.senal_buena;
                        }
                    } else {
                        signal = com.xenoplayer.tv.R.string.senal_regular;
                    }
                } else {
                    signal = com.xenoplayer.tv.R.string.senal_debil;
                }
                networkText = Strings.concat("Wi-Fi", band, signal != null ? Strings.concat(", ", getString(signal.intValue())) : "");
            }
            GraficoVelocidad chart = view.chart;
            TextView durationText = view.durationText;
            TextView speedText = view.speedText;
            Context context = view.context;
            idle.setVisibility(8);
            result.setVisibility(0);
            retry.setVisibility(0);
            view.progress.setVisibility(8);
            view.networkText.setText(networkText);
            if (speed != null) {
                double mbps = speed.mbps;
                view.setStatusIcon(com.xenoplayer.tv.R.drawable.ic_velocidad_bien, com.xenoplayer.tv.R.color.velocidad_bien);
                speedText.setText(ResourceFormatter.format(context, com.xenoplayer.tv.R.string.velocidad_resultado, DateTimeFormatUtils.formatDecimal(mbps, mbps < 10.0 ? 1 : 0)));
                String durationLabel;
                if (duration != null) {
                    // Whole seconds with a minimum of 1. For example, 450 ms gives 0 and is shown
                    // as 1, and 12400 ms shows 12.
                    int seconds = (int) (duration.longValue() / 1000L);
                    durationLabel = ResourceFormatter.format(context, com.xenoplayer.tv.R.string.velocidad_duracion, seconds < 1 ? 1 : seconds);
                } else {
                    durationLabel = null;
                }
                durationText.setText(durationLabel != null ? durationLabel : empty);
                List samples = speed.samples;
                String label = ResourceFormatter.format(context, com.xenoplayer.tv.R.string.velocidad_mbps, DateTimeFormatUtils.formatDecimal(mbps, mbps < 10.0 ? 1 : 0));
                // The chart keeps the samples and label, and invalidate redraws it with them.
                chart.speeds = samples;
                chart.valueText = label;
                chart.invalidate();
            } else {
                view.setStatusIcon(com.xenoplayer.tv.R.drawable.ic_velocidad_atencion, com.xenoplayer.tv.R.color.aviso);
                speedText.setText(com.xenoplayer.tv.R.string.velocidad_no_se_pudo);
                durationText.setText(com.xenoplayer.tv.R.string.velocidad_error);
                // A failed test gives the chart SharedEmptyList.i as its samples and the failure text as its
                // label.
                SharedEmptyList noSamples = SharedEmptyList.i;
                String label = context.getString(com.xenoplayer.tv.R.string.velocidad_no_se_pudo);
                chart.speeds = noSamples;
                chart.valueText = label;
                chart.invalidate();
            }
        }
        LinkedHashMap items = this.menuViews;
        Section key = Section.VELOCIDAD;
        View item = (View) MapUtils.getValue(items, key);
        setDetail(item, speedDetail());
        // Focus links are rebuilt only once the page is cached. During the first build this step
        // is skipped, and showSection links focus afterwards.
        if (this.sectionBodies.containsKey(key)) {
            linkFocus(key);
        }
        // Pending focus moves only when focus is still on the speed menu item. It goes to start
        // when idle is shown, to retry when the result and retry are visible, and otherwise
        // nowhere.
        if (speedFocusPending && getCurrentFocus() == item) {
            View target = retry;
            if (idle.getVisibility() == 0) {
                target = view.startButton;
            } else if (result.getVisibility() != 0 || retry.getVisibility() != 0) {
                target = null;
            }
            if (target != null) {
                target.requestFocus();
            }
        }
        speedFocusPending = false;
    }

    /**
     * Back is handled in this order: an open inline option list, then a TV subpage, then an open
     * list editor. Next, when no service pane holds focus, a running speed test is stopped, or
     * focus moves from content to the menu, or the activity closes. Otherwise the top service pane
     * is popped.
     */
    @Override
    public final void onBackPressed() {
        if (!popPending()) {
            boolean submenu = inTvMenu;
            HashMap bodies = this.sectionBodies;
            LinkedHashMap items = this.menuViews;
            View target = null;
            if (submenu) {
                inTvMenu = false;
                // Leaving a TV subpage puts the TV page back and focuses the licenses row, which
                // is treated as the row the subpage was opened from.
                ui().setHeaderTitle(headerView(), getString(com.xenoplayer.tv.R.string.ajustes_tv));
                ViewGroup content = this.content;
                if (content == null) {
                    AppUtils.throwUninitialized("contenido");
                    throw null;
                }
                content.removeAllViews();
                ScrollView content1 = this.content;
                if (content1 == null) {
                    AppUtils.throwUninitialized("contenido");
                    throw null;
                }
                Section tv = Section.TV;
                content1.addView((View) MapUtils.getValue(bodies, tv));
                linkFocus(tv);
                linkContentFocus(null, (View) MapUtils.getValue(items, tv));
                View option = licenses;
                if (option == null) {
                    AppUtils.throwUninitialized("licenciasOpcion");
                    throw null;
                }
                option.requestFocus();
                return;
            }
            Section current = this.section;
            Section service = Section.SERVICIO;
            // An open list editor is closed with false, and nothing else happens on this press.
            if (current == service && bodies.containsKey(service)) {
                PlaylistListScreen lists = lists();
                if (lists.movingPlaylistId != null) {
                    lists.saveOrder(false);
                    return;
                }
            }
            View focused = findFocusedView();
            // This branch applies unless the service section has an open pane and focus is on
            // content, meaning not on a menu item and not on the logo.
            if (this.section != service || navStack.isEmpty() || focused == null || items.values().contains(focused) || focused == logo) {
                ChannelLoader job = speedJob;
                // While the speed section is shown and the speed job passes its a() check, back
                // ends the job and resets the speed page instead of leaving.
                if (job != null && job.isActive() && this.section == Section.VELOCIDAD) {
                    ChannelLoader job1 = speedJob;
                    if (job1 != null) {
                        job1.cancel(null);
                    }
                    speedJob = null;
                    refreshSpeed();
                    return;
                }
                Section current1 = this.section;
                if (current1 != null) {
                    target = (View) items.get(current1);
                }
                View focused1 = findFocusedView();
                // With focus inside the content, back first returns focus to the current menu
                // item. Another back press then closes the activity.
                if (target != null && focused1 != null && !items.values().contains(focused1) && focused1 != logo) {
                    target.requestFocus();
                    return;
                }
                super.onBackPressed();
                return;
            }
            SettingsNavigator nav = this.navigator;
            AjustesActivity owner = (AjustesActivity) nav.owner;
            ArrayList stack = owner.navStack;
            // Pops the top pane. The pane below it, if any, is checked for validity, and an
            // invalid one closes the navigator instead.
            PanelSpec popped = (PanelSpec) (stack.isEmpty() ? null : stack.remove(stack.size() - 1));
            if (popped != null) {
                PanelSpec previous = (PanelSpec) CollectionOps.R0(stack);
                if (previous != null && !(Boolean) previous.isValid.invoke()) {
                    nav.close(null);
                    return;
                }
                // Returning to the service root resets the lists screen before its page is shown
                // again.
                if (previous == null) {
                    owner.lists().updateRows();
                }
                LinearLayout paneBody;
                if (previous == null || (paneBody = previous.body) == null) {
                    paneBody = (LinearLayout) MapUtils.getValue(owner.sectionBodies, service);
                }
                View origin = popped.origin;
                restore: {
                    // Focus returns to the view that opened the popped pane if it is still visible
                    // inside the page being shown. At the root, the lists screen's row for the
                    // popped pane's key is used instead.
                    if (origin != null) {
                        if (origin.getVisibility() != 0 || !isDescendantOf(origin, paneBody)) {
                            origin = null;
                        }
                        if (origin != null) {
                            target = origin;
                            break restore;
                        }
                    }
                    if (previous == null) {
                        PlaylistListScreen lists = owner.lists();
                        String key = popped.key;
                        target = (View) lists.rowViews.get(key);
                    }
                }
                String title;
                // The title comes from the pane below, or the generic list title at the root.
                if (previous == null || (title = previous.title) == null) {
                    title = owner.getString(com.xenoplayer.tv.R.string.ajustes_lista);
                }
                owner.showPane(paneBody, title, target);
                return;
            }
        }
    }

    /**
     * Builds the menu, chooses and opens the first section, puts focus there or in a deep-linked
     * list menu, then starts observing the state that drives the refresh methods.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.xenoplayer.tv.R.layout.ajustes);
        applyWindowInsets(headerView(), false, true, null);
        applyTransparentBars();
        View contentView = findViewById(com.xenoplayer.tv.R.id.contenido);
        this.content = (ScrollView) contentView;
        ((TextView) findViewById(com.xenoplayer.tv.R.id.pie))
                .setText(ResourceFormatter.format(this, com.xenoplayer.tv.R.string.ajustes_pie, "0.1.4"));
        SettingsUiBuilder builder = ui();
        View header = headerView();
        TitleHeader titleHeader = new TitleHeader(header, com.xenoplayer.tv.R.id.cabecera_titulo);
        String title = builder.context.getString(com.xenoplayer.tv.R.string.ajustes);
        titleHeader.setTitle(title, null, null);
        builder.titleHeader = titleHeader;
        TextView clock = (TextView) findViewById(com.xenoplayer.tv.R.id.reloj);
        // The header clock is fed by a periodic flow whose values are written into the clock text.
        PeriodicRefreshCoroutine ticker = new PeriodicRefreshCoroutine(2, null, (byte) 2);
        observe(new VariantFlow(ticker, (byte) 2), new SettingsTextUpdater(clock, null, (byte) 2));
        LinearLayout sections = (LinearLayout) findViewById(com.xenoplayer.tv.R.id.secciones);
        boolean tv = ui().tvLayout;
        List order = this.menuOrder;
        // TV layout uses menuOrder. Touch layout lists every Section in declaration order.
        Iterator iterator = (tv ? order : ArrayOps.H0(Section.values())).iterator();
        int row = -1;
        LinkedHashMap items = this.menuViews;
        while (iterator.hasNext()) {
            Section item = (Section) iterator.next();
            // The divider goes before the entry in seventh position of the TV order, which
            // separates the first six sections from the rest.
            if (ui().tvLayout && item == order.get(6)) {
                SettingsUiBuilder builder1 = ui();
                Context context = builder1.context;
                View divider = new View(context);
                divider.setBackgroundColor(context.getColor(com.xenoplayer.tv.R.color.sup_alta));
                divider.setImportantForAccessibility(2);
                int height = builder1.dpToPx(1.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
                params.topMargin = builder1.dpToPx(5.0F);
                params.bottomMargin = builder1.dpToPx(2.0F);
                sections.addView(divider, params);
            }
            View view;
            if (ui().tvLayout) {
                view = ui().inflateSection(sections, item.tvIcon, item.titleRes, item.tvIconActive);
            } else {
                int icon = item.icon;
                view = ui().inflateSection(sections, icon, item.titleRes, icon);
            }
            // Generated ids let nextFocus links point at menu items.
            view.setId(View.generateViewId());
            view.setOnFocusChangeListener(new FocusChangeListener2(this, item, (byte) 0));
            view.setOnClickListener(new ClickHandler(this, item, (byte) 5));
            items.put(item, view);
        }
        View sectionsScroll = findViewById(com.xenoplayer.tv.R.id.secciones_scroll);
        View menuFade = findViewById(com.xenoplayer.tv.R.id.esfumado_menu);
        new FadeEdges(sectionsScroll, menuFade).attach();
        View contentFade = findViewById(com.xenoplayer.tv.R.id.esfumado_contenido);
        if (contentFade != null) {
            ScrollView content = this.content;
            if (content == null) {
                AppUtils.throwUninitialized("contenido");
                throw null;
            }
            new FadeEdges(content, contentFade).attach();
        }
        View logoView = findViewById(com.xenoplayer.tv.R.id.cabecera_logo);
        // The logo counts as a focus stop only if it exists and is focusable. Otherwise the first
        // menu item's up points to itself.
        this.logo = logoView == null || !logoView.isFocusable() ? null : logoView;
        Collection values = items.values();
        View first = (View) CollectionOps.H0(values);
        View logo = this.logo;
        first.setNextFocusUpId(logo != null ? logo.getId() : first.getId());
        Collection values1 = items.values();
        View last = (View) CollectionOps.P0(values1);
        // The last menu item's down points to itself, so focus stays in the menu.
        last.setNextFocusDownId(last.getId());
        ValuePair[] loaders = new ValuePair[2];
        Section hidden = Section.OCULTAS;
        loaders[0] = new ValuePair(hidden, this.hiddenItems);
        Section hiddenChannelsSection = Section.CANALES_OCULTOS;
        loaders[1] = new ValuePair(hiddenChannelsSection, this.hiddenChannels);
        for (ValuePair pair : (List<ValuePair>) ListsFromArrays.s0(loaders)) {
            Section key = (Section) pair.first;
            LoadingToggle loading = (LoadingToggle) pair.second;
            if (!ui().tvLayout) {
                // Placeholder count shown with a pulse animation until the real count arrives.
                TextView detail = (TextView) ((View) MapUtils.getValue(items, key)).findViewById(com.xenoplayer.tv.R.id.detalle);
                detail.setText(ResourceFormatter.plural(getResources(), com.xenoplayer.tv.R.plurals.ocultas, 3, Integer.valueOf(3)));
                detail.setVisibility(0);
                ViewMetrics[] metrics = new ViewMetrics[1];
                ViewParent parent = detail.getParent();
                View parentView = (View) parent;
                float[] fractions = {1.0F};
                metrics[0] = new ViewMetrics(detail, fractions, false, 32);
                AnimationChain chain = AnimationChain.attach(parentView, metrics);
                View[] animated = {detail};
                ViewStateAnimator animator = new ViewStateAnimator(chain, animated);
                this.fadeOverlays.put(key, animator);
                // Each loader starts as not loaded. The refreshHidden* call for that section marks
                // it loaded.
                loading.set(key, false);
            }
        }
        Section initial = Section.REPRODUCCION;
        setDetail((View) MapUtils.getValue(items, initial), getString(com.xenoplayer.tv.R.string.ajustes_reproduccion_detalle));
        Section language = Section.IDIOMA;
        setDetail((View) MapUtils.getValue(items, language), LocaleManager.displayName(LocaleManager.INSTANCE.resolveLocale(this)));
        Section tvSection = Section.TV;
        setDetail((View) MapUtils.getValue(items, tvSection), Build.MANUFACTURER + " " + Build.MODEL);
        // The license detail is filled right away from the current state, before its page is ever
        // built.
        refreshLicense();
        setDetail((View) MapUtils.getValue(items, Section.AYUDA),
                getString(isTvDevice() ? com.xenoplayer.tv.R.string.ayuda_detalle
                : com.xenoplayer.tv.R.string.ayuda_detalle_tactil));
        Section speed = Section.VELOCIDAD;
        setDetail((View) MapUtils.getValue(items, speed), speedDetail());
        if (bundle != null) {
            // A saved language row means the screen was recreated while on the language page.
            row = bundle.getInt("renglon_idioma", -1);
        }
        Section service = Section.SERVICIO;
        // First section, in order of precedence: the saved language row, then the "seccion" extra
        // (velocidad, listas or tv), then the first TV menu entry in TV layout, and otherwise
        // playback.
        if (row >= 0) {
            initial = language;
        } else if (AppUtils.areEqual(getIntent().getStringExtra("seccion"), "velocidad")) {
            initial = speed;
        } else if (AppUtils.areEqual(getIntent().getStringExtra("seccion"), "listas")) {
            initial = service;
        } else if (AppUtils.areEqual(getIntent().getStringExtra("seccion"), "tv")) {
            initial = tvSection;
        } else if (ui().tvLayout) {
            initial = (Section) CollectionOps.I0(order);
        }
        showSection(initial);
        View languageRowView;
        if (row >= 0) {
            // The saved row is looked up by position among the language page's focusable views.
            languageRowView = (View) CollectionOps.L0(row, focusableViews((View) MapUtils.getValue(this.sectionBodies, initial)));
        } else {
            languageRowView = null;
        }
        View listsFocus;
        if (row < 0 && initial == service) {
            listsFocus = lists().getFocusTarget();
        } else {
            listsFocus = null;
        }
        String guideList = getIntent().getStringExtra("guia_lista");
        // The guide and PIN deep links apply only on a fresh start with no saved row. When both
        // are given, the guide link wins.
        if (guideList == null || row >= 0 || bundle != null) {
            guideList = null;
        }
        String pinList = getIntent().getStringExtra("pin_lista");
        if (pinList == null || row >= 0 || bundle != null || guideList != null) {
            pinList = null;
        }
        // Focus goes to the lists first, so the row menus opened below start from inside the
        // lists.
        if ((guideList != null || pinList != null) && listsFocus != null) {
            listsFocus.requestFocus();
        }
        focus: {
            opened: {
                // A deep link opens the list row's menu and then either its guide settings or the
                // PIN option. If any step fails, handling falls through to the usual focus.
                if (guideList != null) {
                    PlaylistListScreen lists = lists();
                    View listRow = (View) lists.rowViews.get(guideList);
                    if (listRow != null) {
                        View revealed = lists.buildActionsPanel(listRow, guideList);
                        if (revealed != null) {
                            View menu = lists.buildSettingsPanel(revealed, guideList);
                            if (menu != null) {
                                lists.buildGuidePanel(menu, guideList);
                                break opened;
                            }
                        }
                    }
                }
                if (pinList != null) {
                    PlaylistListScreen lists = lists();
                    View listRow = (View) lists.rowViews.get(pinList);
                    if (listRow != null) {
                        View revealed = lists.buildActionsPanel(listRow, pinList);
                        if (revealed != null && lists.buildSettingsPanel(revealed, pinList) != null) {
                            lists.requestSettings(lists.pinView, pinList);
                            break opened;
                        }
                    }
                }
                if (listsFocus != null) {
                    // If focus cannot be taken yet, it is retried in a posted runnable after the
                    // next layout.
                    if (!listsFocus.requestFocus()) {
                        listsFocus.post(new FocusRunnable(listsFocus, (byte) 1));
                    }
                    break focus;
                }
                if (languageRowView == null) {
                    ((View) MapUtils.getValue(items, initial)).requestFocus();
                    break focus;
                }
                if (!languageRowView.requestFocus()) {
                    languageRowView.post(new FocusRunnable(languageRowView, (byte) 2));
                }
                break focus;
            }
            // After a deep link opens a pane, focus goes to the pane's own focus target if it is
            // visible, and to its first focusable view otherwise.
            PanelSpec pane = (PanelSpec) CollectionOps.R0(navStack);
            View paneFocus;
            found: {
                if (pane != null) {
                    Task focusTarget = pane.focusTarget;
                    if (focusTarget != null) {
                        paneFocus = (View) focusTarget.invoke();
                        if (paneFocus != null) {
                            if (paneFocus.getVisibility() != 0) {
                                paneFocus = null;
                            }
                            if (paneFocus != null) {
                                break found;
                            }
                        }
                    }
                }
                LinearLayout paneBody;
                if (pane != null && (paneBody = pane.body) != null) {
                    paneFocus = (View) CollectionOps.K0(focusableViews(paneBody));
                } else {
                    paneFocus = null;
                }
            }
            if (paneFocus != null && !paneFocus.requestFocus()) {
                paneFocus.post(new FocusRunnable(paneFocus, (byte) 0));
            }
        }
        // Observers start only after the first section is shown, so their refreshes find the page
        // fields they need.
        observe(AppPreferences.changes, new SettingsCollector(this, null, (byte) 1));
        observe(AppState.serviceState, new TaskContinuation(this, null, (byte) 2));
        observe(AppState.listChanges, new SettingsCollector(this, null, (byte) 2));
        observe(PanelStore.changes, new SettingsCollector(this, null, (byte) 3));
        observe(ListStore.updates, new SettingsCollector(this, null, (byte) 4));
        observe(UpdateManager.updateState, new SettingsCollector(this, null, (byte) 5));
        observe(UpdateManager.pendingUpdate, new SettingsCollector(this, null, (byte) 6));
        observe(PinStore.sessionFlow, new SettingsCollector(this, null, (byte) 7));
        observe(ContentStore.items, new SettingsCollector(this, null, (byte) 8));
        observe(ChoicePrefs.changeCounter, new SettingsCollector(this, null, (byte) 9));
        observe(ContentStore.channels, new SettingsCollector(this, null, (byte) 10));
        observe(LicenseManager.state, new SettingsCollector(this, null, (byte) 11));
        observe(DiagnosticPrefs.state, new SettingsCollector(this, null, (byte) 12));
    }

    @Override
    public final void onDestroy() {
        // Both loading toggles are released before the activity is torn down.
        hiddenItems.dispose();
        hiddenChannels.dispose();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The sync request is released as the activity pauses, since the license page can no
        // longer be seen.
        resumed = false;
        updateLicenseSync();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is set after super.onResume, and license sync may then resume.
        resumed = true;
        updateLicenseSync();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        int row = this.languageRow;
        // Only a valid row index is saved. Its absence later reads as -1.
        if (row >= 0) {
            bundle.putInt("renglon_idioma", row);
        }
    }

    /**
     * Opens a pane inside the service section with the given title and focus target. It is ignored
     * in any other section. A pending inline return is dropped because the page it points to is
     * being replaced.
     */
    public final void showPane(LinearLayout layout, String title, View focus) {
        if (section != Section.SERVICIO) {
            return;
        }
        pendingBack = null;
        ui().setHeaderTitle(headerView(), title);
        navigator.transition(new ActivityTask(this, layout, focus, (byte) 0));
    }

    /**
     * Adds a hint line, with the key's label attached unless the builder hides key labels.
     */
    public final void addKeyHint(LinearLayout layout, int keyRes, int textRes) {
        SettingsUiBuilder builder = ui();
        SettingsUiBuilder builder1 = ui();
        View view = builder.inflater.inflate(com.xenoplayer.tv.R.layout.ajustes_tecla, layout, false);
        TextView hint = (TextView) view;
        String text = builder.context.getString(textRes);
        hint.setText(builder.translate(text));
        if (!builder.richText) {
            builder1.setKeyLabel(hint, StdlibHelpers.J(builder1.context.getString(keyRes)));
        }
        layout.addView(hint);
    }

    public final void addIconHint(LinearLayout layout, ActionDispatcher icons, int textRes) {
        ui().addKeyHint(layout, icons, textRes);
    }

    /**
     * Uses the option list and preferred choice for the track, and returns the option's label or
     * its label resource.
     */
    public final String languageSummary(TrackType track) {
        ArrayList options = PlayerUtils.buildLanguageOptions(track, PlayerUtils.getPreferredLanguage(track));
        Etiqueta option = (Etiqueta) options.get(PlayerUtils.indexOfLanguage(PlayerUtils.getPreferredLanguage(track), options));
        String label = option.subtitle;
        if (label == null) {
            return getString(option.index);
        }
        return label;
    }

    /**
     * Returns the license heading as title and text for a state. vencida, prueba and activa get
     * their own wording, other statuses go to LicenseViews.statusText, and a null status gives two
     * nulls. An empty formatted date is treated as no date.
     */
    public final ValuePair licenseInfo(LicenseState state) {
        long now = LicenseManager.nowSeconds();
        String expires = state.expires;
        Number trialEnd = state.trialEnd;
        String status = state.status;
        String planText = null;
        String date;
        if (expires != null) {
            date = DateTimeFormatUtils.formatStringDate(expires);
            if (date.length() <= 0) {
                date = null;
            }
        } else {
            date = null;
        }
        if (status != null) {
            int hashCode = status.hashCode();
            // The hash codes pick a branch, and equals confirms the match. A status whose hash
            // matches but whose text differs falls through to statusText.
            if (hashCode != -1422950654) {
                if (hashCode != -979635247) {
                    if (hashCode == 347436930 && status.equals("vencida")) {
                        String title;
                        if (date != null) {
                            title = ResourceFormatter.format(this, com.xenoplayer.tv.R.string.lic_ajustes_vencida, date);
                        } else {
                            title = getString(com.xenoplayer.tv.R.string.lic_vencida_titulo);
                        }
                        String text = getString(com.xenoplayer.tv.R.string.lic_ajustes_vencida_texto);
                        return new ValuePair(title, text);
                    }
                } else if (status.equals("prueba")) {
                    Integer daysLeft;
                    // Trial days are computed only when a trial end is known. Without one the
                    // title says the trial is over.
                    if (!status.equals("prueba") || trialEnd == null) {
                        daysLeft = null;
                    } else {
                        long end = trialEnd.longValue();
                        daysLeft = TrialClock.daysLeft(end, now, LicenseViews.today(now));
                    }
                    String endDate;
                    if (trialEnd != null) {
                        long end = trialEnd.longValue();
                        // One second is taken off the end instant before formatting. An end at
                        // exactly midnight is therefore shown as the day before (in the
                        // formatter's time zone), which is the last full trial day.
                        String raw = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                                .format(new Date((end - 1L) * 1000L));
                        endDate = DateTimeFormatUtils.formatStringDate(raw);
                        if (endDate.length() <= 0) {
                            endDate = null;
                        }
                    } else {
                        endDate = null;
                    }
                    String title;
                    if (daysLeft != null) {
                        int count = daysLeft;
                        // Zero or negative days use the "today" wording. Otherwise the plural is
                        // used, for example "3" for three days.
                        if (count <= 0) {
                            title = getString(com.xenoplayer.tv.R.string.lic_prueba_quedan_hoy);
                        } else {
                            title = ResourceFormatter.plural(getResources(), com.xenoplayer.tv.R.plurals.lic_prueba_quedan, count, daysLeft);
                        }
                    } else {
                        title = getString(com.xenoplayer.tv.R.string.lic_prueba_terminada_titulo);
                    }
                    // With no formattable end date the text is planText, which is still null in
                    // this branch.
                    String text = endDate != null ? ResourceFormatter.format(this, com.xenoplayer.tv.R.string.lic_ajustes_prueba_texto, endDate) : planText;
                    return new ValuePair(title, text);
                }
            } else if (status.equals("activa")) {
                String title;
                // Without an expiry date the title uses the lifetime wording.
                if (date != null) {
                    title = ResourceFormatter.format(this, com.xenoplayer.tv.R.string.lic_ajustes_activa, date);
                } else {
                    title = getString(com.xenoplayer.tv.R.string.lic_ajustes_activa_vida);
                }
                String plan = state.plan;
                // Plan "vida" uses the lifetime text, "anual" the plural with 12 as both count and
                // argument, and any other plan leaves no text.
                if (AppUtils.areEqual(plan, "vida")) {
                    planText = getString(com.xenoplayer.tv.R.string.lic_ajustes_plan_vida);
                } else if (AppUtils.areEqual(plan, "anual")) {
                    planText = ResourceFormatter.plural(getResources(), com.xenoplayer.tv.R.plurals.lic_ajustes_plan, 12, 12);
                }
                return new ValuePair(title, planText);
            }
            return LicenseViews.statusText(this, status, expires);
        }
        return new ValuePair(null, null);
    }

    /**
     * Layout of a help column: side by side (orientation 0) each takes half the width, the second
     * one after a gap; stacked, each takes the full width, the second one below a gap.
     */
    public final LinearLayout.LayoutParams helpColumnParams(int orientation, int index) {
        LinearLayout.LayoutParams params = orientation == 0
                ? new LinearLayout.LayoutParams(0, -2, 1.0F) : new LinearLayout.LayoutParams(-1, -2);
        if (index > 0) {
            if (orientation == 0) {
                params.setMarginStart(getResources().getDimensionPixelSize(com.xenoplayer.tv.R.dimen.e5));
            } else {
                params.topMargin = getResources().getDimensionPixelSize(com.xenoplayer.tv.R.dimen.e4);
            }
        }
        return params;
    }

    /** The root of the screen's layout, which holds the header with the title and the clock. */
    public final View headerView() {
        return getContentRoot();
    }

    /**
     * All row value text goes through the builder's setValue, including text that is null.
     */
    public final void setRowText(View view, String text) {
        ui().setValueText(view, text);
    }
}
