/*
 * Runs the playlist settings screen: one row per configured playlist, plus stacked panels for a
 * playlist's actions, settings, guide source and PIN. The row views are kept in a LinkedHashMap
 * whose order matches the rows on screen. Each panel is assembled with the row builder, wrapped in
 * a PanelSpec with an updater object and pushed onto the panel host. updateRows is the central
 * refresh: it rebuilds rows when the stored playlist order changes, rebinds every row, and updates
 * the empty state and the footer. Reordering runs through movingPlaylistId, moveRow and saveOrder,
 * and saveOrder acts only while movingPlaylistId is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.TextoRenglones;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PlaylistListScreen {

    /**
     * A single static listener shared by every screen instance. It is built with the byte-tag
     * constructor, not the screen-bound constructor that buildActionsPanel uses.
     */
    public static final TaskDispatcher2 defaultListener = new TaskDispatcher2((byte) 0);
    public static final List contentTypes = Lists.listOf(ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE);
    /**
     * Values run from -720 toward 720 in steps of 30 and are collected into a list. If the
     * progression includes its end value, that gives 49 entries: -720, -690, ..., 0, ..., 690,
     * 720.
     */
    public static final List utcOffsets = CollectionUtils.toList(MathUtils.step(new IntProgression(-720, 720, 1), 30));
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public final BaseActivity activity;
    /**
     * Builds every row and panel on this screen. Its tvLayout flag chooses between the TV layout
     * and the other layout throughout the class.
     */
    public final SettingsUiBuilder rowBuilder;
    public final SettingsNavigator panelHost;
    public final Resources resources;
    /**
     * Maps each playlist key to its row view, and insertion order matters. updateRows compares
     * this key sequence with the stored playlist order. getFocusTarget falls back to the first
     * value. saveOrder rebuilds the map to match the on-screen order after a move.
     */
    public final LinkedHashMap rowViews;
    public LinearLayout rowsLayout;
    public View addButton;
    public View updateButton;
    public TextView statusText;
    public TextoRenglones footerText;
    /**
     * Key of the playlist whose row is being moved, or null when no move is in progress. While it
     * is set, updateRows skips rebuilding rows and bindRow shows the move icon on that row.
     * saveOrder clears it.
     */
    public String movingPlaylistId;
    /**
     * The key order that saveOrder compares against; the new order is written to preferences only
     * when it differs from this list. It starts as the empty list.
     */
    public List savedOrder;
    public TextView defaultFocusView;
    /**
     * Elapsed-realtime stamp of the last manual guide refresh. A value of 0 means none has
     * happened yet, and refreshPlaylist always allows a refresh in that case.
     */
    public long lastRefreshTime;
    public static long lastClickTime;
    /**
     * Set by buildSettingsPanel to the PIN row of the most recently built settings panel.
     */
    public View pinView;

    /**
     * rowBuilder and panelHost are checked for null. activity is dereferenced at once for its
     * resources, so it must not be null either. The row map starts empty and is filled when rows
     * are built.
     */
    public PlaylistListScreen(BaseActivity activity, SettingsUiBuilder rowBuilder, SettingsNavigator panelHost) {
        Objects.requireNonNull(rowBuilder);
        Objects.requireNonNull(panelHost);
        this.activity = activity;
        this.rowBuilder = rowBuilder;
        this.panelHost = panelHost;
        this.savedOrder = EmptyItemList.INSTANCE;
        this.resources = activity.getResources();
        this.rowViews = new LinkedHashMap();
    }

    /**
     * Adds one switch row for a content group to the layout and records it in arrayList. A
     * subtitle appears only when z is true, and the type ordinal picks it: ordinals 0 and 1
     * each have their own string, and any other ordinal uses the pin_donde_series string. The
     * click handler and the recorded pair each get a SeriesVisitCompute built from the same
     * string, type and tuple, but with the arguments in a different order.
     */
    public static final void addChannelRow(PlaylistListScreen playlistListScreen, ArrayList arrayList, String str, LinearLayout linearLayout, ContentType type, CategoryItem tuple, boolean z) {
        SettingsUiBuilder settingsUiBuilder = playlistListScreen.rowBuilder;
        String str2 = tuple.name;
        String string = null;
        if (z) {
            int ordinal = type.ordinal();
            string = playlistListScreen.activity.getString(ordinal != 0 ? ordinal != 1 ? R.string.pin_donde_series : R.string.pin_donde_peliculas : R.string.pin_donde_vivo);
            string.getClass();
        }
        View view = settingsUiBuilder.addOption(linearLayout, str2, string, new SeriesVisitCompute(str, type, tuple));
        settingsUiBuilder.showSwitch(view);
        arrayList.add(new ValuePair(view, new SeriesVisitCompute(tuple, type, str)));
    }

    /**
     * Sets the groups row summary from the map held in holder, which maps each category to its
     * tuples; nothing happens until that map has been loaded. The total counts, across all
     * categories, the tuples that PinStore.matchesContentRule accepts for playlistId. If every
     * list is empty, tarjeta_sin_bajar is used. Otherwise a total of 0 gives pin_grupos_ninguno,
     * and any other total gives the plural form. For example, 3 matches spread over two categories
     * give the grupos plural for 3, with the count formatted by DateTimeFormatUtils.formatCount.
     * holder2 must already hold the row view, or the method throws.
     */
    public static final void updateGroupsSummary(Holder holder, Holder holder2, PlaylistListScreen playlistListScreen, String playlistId) {
        Map map = (Map) holder.value;
        if (map == null) {
            return;
        }
        PinStore pinStore = PinStore.instance;
        Objects.requireNonNull(playlistId);
        int total = 0;
        Iterator entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            ContentType category = (ContentType) entry.getKey();
            List<CategoryItem> ls = (List) entry.getValue();
            int matches = 0;
            if (ls == null || !ls.isEmpty()) {
                for (CategoryItem s : ls) {
                    PinStore pinStore2 = PinStore.instance;
                    // The counter is checked after each increment; if it ever wraps below zero,
                    // the overflow helper is called instead of a negative total being reported.
                    if (PinStore.matchesContentRule(s, category, playlistId) && ++matches < 0) {
                        Lists.throwCountOverflow();
                        throw null;
                    }
                }
            }
            total += matches;
        }
        SettingsUiBuilder settingsUiBuilder = playlistListScreen.rowBuilder;
        BaseActivity playbackController = playlistListScreen.activity;
        Object obj = holder2.value;
        if (obj == null) {
            AppUtils.throwUninitialized("grupos");
            throw null;
        }
        View view = (View) obj;
        Collection collection2 = map.values();
        String string;
        // Only the existence of a non-empty list matters here. The loop stops at the first one, so
        // the text is set exactly once and the method returns.
        if (collection2 == null || !collection2.isEmpty()) {
            Iterator it = collection2.iterator();
            while (it.hasNext()) {
                if (!((List) it.next()).isEmpty()) {
                    if (total == 0) {
                        string = playbackController.getString(R.string.pin_grupos_ninguno);
                    } else {
                        Resources resources = playlistListScreen.resources;
                        resources.getClass();
                        string = ResourceFormatter.getQuantityStringFromResources(resources, R.plurals.grupos, total, DateTimeFormatUtils.formatCount(total));
                    }
                    settingsUiBuilder.setValueText(view, string);
                    return;
                }
            }
        }
        string = playbackController.getString(R.string.tarjeta_sin_bajar);
        settingsUiBuilder.setValueText(view, string);
    }

    /**
     * Saves a new kind choice for a playlist and asks GuideUpdater for a guide update with its
     * flag set to false. If the key is unknown, or the stored choice already equals selection,
     * nothing is written or requested, so repeated calls with the same value do nothing.
     */
    public static void setListKind(String playlistId, ErrorKind selection) {
        ListEntry entry = findPlaylist(playlistId);
        if (entry == null || ChoicePrefs.getChoice(entry) == selection) {
            return;
        }
        ChoicePrefs.saveChoice(playlistId, selection);
        GuideUpdater guide = GuideUpdater.instance;
        GuideUpdater.requestUpdate(entry, KeyCodes.guideSource(entry), false);
    }

    /**
     * Searches linearly through the list that Preferences.buildList returns for the current config
     * and returns the first entry whose key matches, otherwise null. The comparison is null-safe,
     * so a null key matches only an entry whose key is null. Every panel builder starts with this
     * lookup and does nothing for an unknown key.
     */
    public static ListEntry findPlaylist(String key) {
        SharedPreferences prefs = Preferences.prefs;
        AppState2 app = AppState2.instance;
        ArrayList lists = Preferences.buildList(AppState.catalog);
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            ListEntry item = (ListEntry) lists.get(i);
            if (AppUtils.equalsNullSafe(item.key, key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds and pushes the settings panel for one playlist and returns its guide row, or null if
     * the key is unknown. Several listeners are created before their rows exist. Each one gets a
     * Holder that is filled right after addOption, and both the listeners and the SettingsBinder
     * updater read the row from it later. The one-element statusIndex array gives the updater a
     * single int slot it can change. After the push, the PIN row is kept in pinView.
     */
    public final View buildSettingsPanel(View originView, String key) {
        ListEntry entry = findPlaylist(key);
        if (entry == null) {
            return null;
        }
        SettingsUiBuilder settings = this.rowBuilder;
        LinearLayout panelLayout = settings.newColumn(null);
        LinearLayout customHeader = settings.addSubheading(panelLayout, getPlaylistTitle(entry));
        BaseActivity context = this.activity;
        String displayName = Objects.requireNonNull(context.getString(R.string.listas_cambiar_nombre));
        PlaylistActionListener nameListener = new PlaylistActionListener(this, key, (byte) 3);
        View nameRow = settings.addOption(panelLayout, displayName, null, nameListener);
        SettingsUiBuilder.showArrow(nameRow);
        Holder guideRow = new Holder();
        String guideString = Objects.requireNonNull(context.getString(R.string.listas_ajustes_guia));
        ViewAction guideListener = new ViewAction(this, key, guideRow, (byte) 2);
        View guideView = settings.addOption(panelLayout, guideString, " ", guideListener);
        guideRow.value = guideView;
        SettingsUiBuilder.showArrow(guideView);
        int[] statusIndex = new int[1];
        Holder scheduleRow = new Holder();
        String scheduleString = Objects.requireNonNull(context.getString(R.string.listas_ajustes_horario));
        PlaylistActionListener scheduleListener = new PlaylistActionListener(key, this, (byte) 4);
        View scheduleView = settings.addOption(panelLayout, scheduleString, context.getString(R.string.listas_ajustes_horario_detalle), scheduleListener);
        scheduleRow.value = scheduleView;
        SettingsUiBuilder.showArrow(scheduleView);
        Holder pinRow = new Holder();
        String pinString = Objects.requireNonNull(context.getString(R.string.listas_ajustes_pin));
        ViewAction pinListener = new ViewAction(this, key, pinRow, (byte) 3);
        View pinView = settings.addOption(panelLayout, pinString, context.getString(R.string.listas_ajustes_pin_detalle), pinListener);
        pinRow.value = pinView;
        SettingsUiBuilder.showArrow(pinView);
        Holder advancedRow = new Holder();
        Holder userAgentRow = new Holder();
        String advString = Objects.requireNonNull(context.getString(R.string.listas_avanzado));
        // This listener gets both the advanced holder and the user-agent holder. That lets it
        // reach the user-agent row, which is created only after this listener.
        ActivityTask advListener = new ActivityTask(userAgentRow, this, advancedRow, (byte) 10);
        View advView = settings.addOption(panelLayout, advString, context.getString(R.string.listas_avanzado_detalle), advListener);
        advancedRow.value = advView;
        SettingsUiBuilder.showArrow(advView);
        Object advObj = advancedRow.value;
        if (advObj == null) {
            AppUtils.throwUninitialized("avanzado");
            throw null;
        }
        View advParent = (View) advObj;
        // The advanced row's arrow is turned a quarter turn. When the layout direction is
        // right-to-left (value 1), it turns the other way, so the arrow looks the same in both
        // directions.
        View flecha = advParent.findViewById(R.id.flecha);
        boolean isRtl = advParent.getLayoutDirection() == 1;
        flecha.setRotation(isRtl ? -90.0F : 90.0F);
        String uaString = Objects.requireNonNull(context.getString(R.string.listas_user_agent));
        PlaylistActionListener uaListener = new PlaylistActionListener(this, key, (byte) 5);
        View uaView = settings.addOption(panelLayout, uaString, context.getString(R.string.listas_user_agent_detalle), uaListener);
        userAgentRow.value = uaView;
        SettingsUiBuilder.showArrow(uaView);
        Object uaObj = userAgentRow.value;
        if (uaObj == null) {
            AppUtils.throwUninitialized("ua");
            throw null;
        }
        // The user-agent row starts hidden. It is built here so its holder is already filled when
        // SettingsBinder captures it.
        settings.setViewVisible((View) uaObj, false);
        SettingsBinder updater = new SettingsBinder(this, key, customHeader, nameRow, guideRow, statusIndex, scheduleRow, pinRow, advancedRow, userAgentRow);
        String title = Objects.requireNonNull(context.getString(R.string.listas_ajustes));
        PanelSpec panel = new PanelSpec(panelLayout, title, originView, key, updater, null);
        panelHost.push(panel);
        Object pinObj = pinRow.value;
        if (pinObj == null) {
            AppUtils.throwUninitialized("pin");
            throw null;
        }
        this.pinView = (View) pinObj;
        Object guideObj = guideRow.value;
        if (guideObj == null) {
            AppUtils.throwUninitialized("guia");
            throw null;
        }
        return (View) guideObj;
    }

    /**
     * Builds and pushes the guide-source panel; an unknown key does nothing. The first section
     * holds three source rows. The second holds status text lines and a refresh action. TV layouts
     * use addTextRow lines and a labeled refresh row, while other layouts use captions and a plain
     * option row. ListaGuiaItemLoader receives every view plus the TV flag. ChannelTask, which
     * holds the three source rows, is passed as the panel's second callback.
     */
    public final void buildGuidePanel(View originView, String playlistId) {
        ListEntry entry = findPlaylist(playlistId);
        if (entry == null) {
            return;
        }
        SettingsUiBuilder cards = this.rowBuilder;
        LinearLayout container = cards.newColumn(null);
        LinearLayout customHeader = cards.addSubheading(container, getPlaylistTitle(entry));
        LinearLayout guideSection = cards.addSectionFromRes(container, R.string.listas_guia_de_donde);
        BaseActivity context = this.activity;
        String providerDetail = Objects.requireNonNull(context.getString(R.string.listas_guia_de_proveedor_detalle));
        ProviderValueSupplier providerListener = new ProviderValueSupplier(this, playlistId, (byte) 4);
        View providerView = addRow(guideSection, R.string.listas_guia_de_proveedor, providerDetail, providerListener);
        // A single BooleanBox starts as true and is shared by the list row's task and the loader,
        // so both see the same flag.
        BooleanBox showTypedRows = new BooleanBox();
        showTypedRows.value = true;
        // The list row's detail text depends on the server type: M3U entries get one string, and
        // all other types get the Xtream string.
        String listDetail = Objects.requireNonNull(context.getString(entry.type == PlaylistType.M3U ? R.string.listas_guia_de_lista_detalle : R.string.listas_guia_de_lista_detalle_xtream));
        RowBuilderTask moveTask = new RowBuilderTask(showTypedRows, this, playlistId);
        View listView = addRow(guideSection, R.string.listas_guia_de_lista, listDetail, moveTask);
        String customDetail = Objects.requireNonNull(context.getString(R.string.listas_guia_otra_detalle));
        PlaylistActionListener customListener = new PlaylistActionListener(this, playlistId, (byte) 9);
        View customView = addRow(guideSection, R.string.listas_guia_otra, customDetail, customListener);
        LinearLayout statusSection = cards.addSectionFromRes(container, R.string.listas_guia_como_esta);
        Resources resources = context.getResources();
        boolean isTv = cards.tvLayout;
        int pad = resources.getDimensionPixelSize(R.dimen.e1);
        TextView statusView;
        if (isTv) {
            statusView = SettingsUiBuilder.addBodyText(cards, statusSection, 0, 4);
        } else {
            statusView = cards.addCaption(statusSection, "");
            statusView.setTextColor(context.getColor(R.color.texto_2));
        }
        TextView detailView;
        if (isTv) {
            detailView = SettingsUiBuilder.addBodyText(cards, statusSection, pad, 2);
            detailView.setText(context.getString(R.string.listas_guia_los_demas));
        } else {
            String thenText = Objects.requireNonNull(context.getString(R.string.listas_guia_los_demas));
            detailView = cards.addCaption(statusSection, thenText);
        }
        TextView futureView;
        if (isTv) {
            futureView = SettingsUiBuilder.addBodyText(cards, statusSection, pad, 2);
        } else {
            futureView = cards.addCaption(statusSection, "");
        }
        futureView.setTextColor(context.getColor(R.color.texto_2));
        // The drawable is mutated before tinting, so the tint changes only this copy and not other
        // users of the same resource. It is given explicit 16 dp bounds because
        // setCompoundDrawablesRelative does not set bounds itself. If the drawable is missing,
        // null is passed and no icon is drawn.
        Drawable offlineIcon = context.getDrawable(R.drawable.ic_sin_conexion);
        if (offlineIcon != null && (offlineIcon = offlineIcon.mutate()) != null) {
            offlineIcon.setTint(context.getColor(R.color.texto_2));
            offlineIcon.setBounds(0, 0, cards.dpToPx(16.0F), cards.dpToPx(16.0F));
        }
        futureView.setCompoundDrawablePadding(cards.dpToPx(6.0F));
        futureView.setCompoundDrawablesRelative(offlineIcon, null, null, null);
        ValuePair refreshRow = null;
        if (isTv) {
            String refreshLabel = Objects.requireNonNull(context.getString(R.string.listas_guia_actualizar));
            PlaylistActionListener refreshListener = new PlaylistActionListener(this, playlistId, (byte) 10);
            refreshRow = cards.addLabeledRow(statusSection, refreshLabel, refreshListener);
        }
        View refreshView;
        // A plain option row is added whenever no labeled row exists. That covers every non-TV
        // layout, and also a TV labeled row whose text view is null. The two cases use listeners
        // with different tags.
        if (refreshRow == null || (refreshView = (TextView) refreshRow.second) == null) {
            String refreshLabel = Objects.requireNonNull(context.getString(R.string.listas_guia_actualizar));
            PlaylistActionListener refreshListener = new PlaylistActionListener(this, playlistId, (byte) 11);
            refreshView = cards.addOption(statusSection, refreshLabel, null, refreshListener);
        }
        int[] statusIndex = new int[1];
        ListaGuiaItemLoader updater = new ListaGuiaItemLoader(this, playlistId, customHeader, providerView, listView, showTypedRows, customView, isTv, statusIndex, refreshRow, refreshView, statusView, detailView, futureView);
        ChannelTask flowKey = new ChannelTask(this, playlistId, providerView, customView, listView);
        String title = Objects.requireNonNull(context.getString(R.string.listas_guia_titulo));
        PanelSpec panel = new PanelSpec(container, title, originView, playlistId, updater, flowKey);
        panelHost.push(panel);
    }

    /**
     * Builds and pushes the action panel of six rows for one playlist. It returns the ajustes row,
     * or null if the key is unknown. The switch row and the delete row reach the ListRowUpdater
     * through holders.
     */
    public final View buildActionsPanel(View originView, String playlistId) {
        ListEntry entry = findPlaylist(playlistId);
        if (entry == null) {
            return null;
        }
        SettingsUiBuilder settings = this.rowBuilder;
        LinearLayout panelLayout = settings.newColumn(null);
        LinearLayout customHeader = settings.addSubheading(panelLayout, getPlaylistTitle(entry));
        BaseActivity context = this.activity;
        String testString = Objects.requireNonNull(context.getString(R.string.listas_probar));
        TaskDispatcher2 testListener = new TaskDispatcher2(this);
        View testView = settings.addOption(panelLayout, testString, null, testListener);
        String usarString = Objects.requireNonNull(context.getString(R.string.listas_usar));
        PlaylistActionListener usarListener = new PlaylistActionListener(this, playlistId, (byte) 0);
        View usarView = settings.addOption(panelLayout, usarString, null, usarListener);
        String editarString = Objects.requireNonNull(context.getString(R.string.listas_editar));
        PlaylistActionListener editarListener = new PlaylistActionListener(this, playlistId, (byte) 1);
        // The edit row's subtitle depends on the server type: M3U entries get one string, and all
        // other types get the Xtream string.
        View editarView = settings.addOption(panelLayout, editarString, context.getString(entry.type == PlaylistType.M3U ? R.string.listas_editar_m3u : R.string.listas_editar_xtream), editarListener);
        SettingsUiBuilder.showArrow(editarView);
        Holder prendidaRow = new Holder();
        String prendidaString = Objects.requireNonNull(context.getString(R.string.listas_prendida));
        ViewAction prendidaListener = new ViewAction(playlistId, this, prendidaRow);
        View prendidaView = settings.addOption(panelLayout, prendidaString, context.getString(R.string.listas_prendida_detalle), prendidaListener);
        prendidaRow.value = prendidaView;
        settings.showSwitch(prendidaView);
        Holder ajustesRow = new Holder();
        String ajustesString = Objects.requireNonNull(context.getString(R.string.listas_ajustes));
        ViewAction ajustesListener = new ViewAction(this, playlistId, ajustesRow, (byte) 1);
        View ajustesView = settings.addOption(panelLayout, ajustesString, context.getString(R.string.listas_ajustes_detalle), ajustesListener);
        ajustesRow.value = ajustesView;
        SettingsUiBuilder.showArrow(ajustesView);
        Holder deleteRow = new Holder();
        String deleteString = Objects.requireNonNull(context.getString(R.string.listas_borrar));
        PlaylistActionListener deleteListener = new PlaylistActionListener(this, playlistId, (byte) 2);
        deleteRow.value = settings.addOption(panelLayout, deleteString, context.getString(R.string.listas_borrar_detalle), deleteListener);
        ListRowUpdater updater = new ListRowUpdater(this, playlistId, customHeader, testView, usarView, editarView, prendidaRow, deleteRow);
        // Unlike the other panels, which use a fixed title string, this panel is titled with the
        // playlist's own display name.
        PanelSpec panel = new PanelSpec(panelLayout, getPlaylistTitle(entry), originView, playlistId, updater, null);
        panelHost.push(panel);
        Object ajustesObj = ajustesRow.value;
        if (ajustesObj == null) {
            AppUtils.throwUninitialized("ajustes");
            throw null;
        }
        return (View) ajustesObj;
    }

    /**
     * Builds and pushes the PIN panel: a switch row, a change row, a groups row and an initially
     * empty caption. The groups summary is filled asynchronously. MenuListasLoader is launched on
     * the activity's scope with the same two holders that the click task and updater use, and
     * gruposSummary is filled before that launch. On TV layouts the caption gets an extra top
     * margin taken from a dimension resource.
     */
    public final void buildPinPanel(View originView, String playlistId) {
        ListEntry entry = findPlaylist(playlistId);
        if (entry == null) {
            return;
        }
        SettingsUiBuilder settings = this.rowBuilder;
        LinearLayout panelLayout = settings.newColumn(null);
        LinearLayout customHeader = settings.addSubheading(panelLayout, getPlaylistTitle(entry));
        BaseActivity context = this.activity;
        Holder pedirRow = new Holder();
        String pedirString = Objects.requireNonNull(context.getString(R.string.pin_pedir));
        PlaylistActionListener pedirListener = new PlaylistActionListener(playlistId, this, (byte) 7);
        View pedirView = settings.addOption(panelLayout, pedirString, context.getString(R.string.pin_pedir_detalle), pedirListener);
        pedirRow.value = pedirView;
        settings.showSwitch(pedirView);
        String cambiarString = Objects.requireNonNull(context.getString(R.string.parental_cambiar));
        PlaylistActionListener cambiarListener = new PlaylistActionListener(this, playlistId, (byte) 8);
        View pinView = settings.addOption(panelLayout, cambiarString, null, cambiarListener);
        SettingsUiBuilder.showArrow(pinView);
        Holder gruposRow = new Holder();
        Holder gruposSummary = new Holder();
        String gruposString = Objects.requireNonNull(context.getString(R.string.pin_grupos));
        ChannelTask updateGroupsPinned = new ChannelTask(gruposRow, gruposSummary, this, playlistId);
        View gruposView = settings.addOption(panelLayout, gruposString, null, updateGroupsPinned);
        gruposSummary.value = gruposView;
        SettingsUiBuilder.showArrow(gruposView);
        TextView errorView = settings.addCaption(panelLayout, "");
        if (settings.tvLayout) {
            ViewGroup.LayoutParams errorLp = errorView.getLayoutParams();
            errorLp.getClass();
            ((ViewGroup.MarginLayoutParams) errorLp).topMargin = context.getResources().getDimensionPixelSize(R.dimen.e4);
        }
        ListRowUpdater updater = new ListRowUpdater(this, playlistId, customHeader, pedirRow, pinView, gruposSummary, errorView, gruposRow);
        CoroutineLauncher.launch(context.scope, null, new MenuListasLoader(gruposRow, this, playlistId, gruposSummary, null), 3);
        String title = Objects.requireNonNull(context.getString(R.string.listas_ajustes_pin));
        PanelSpec panel = new PanelSpec(panelLayout, title, originView, playlistId, updater, null);
        panelHost.push(panel);
    }

    /**
     * Requests a forced guide update (flag true) for one playlist, throttled by elapsed realtime,
     * which does not change when the wall clock is adjusted. Example: if the last refresh was at
     * 5000 ms, a call at 12000 ms is ignored because 7000 is less than 10000. A call at 15000 ms
     * goes ahead and becomes the new stamp. An unknown key does nothing.
     */
    public final void refreshPlaylist(String playlistId) {
        ListEntry entry = findPlaylist(playlistId);
        if (entry == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // at most one manual refresh every ten seconds
        if (this.lastRefreshTime == 0 || now - this.lastRefreshTime >= 10000) {
            this.lastRefreshTime = now;
            GuideUpdater guide = GuideUpdater.instance;
            GuideUpdater.requestUpdate(entry, KeyCodes.guideSource(entry), true);
        }
    }

    /**
     * Requests a refresh of everything and reloads app state. Only when an entry is active does it
     * show the actualizando string in the footer, keeping the current footer text alongside it.
     */
    public final void refreshAll() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        AppPreferences.requestRefresh();
        AppState2 app = AppState2.instance;
        app.reload(true);
        if (AppState.activeEntry == null) {
            return;
        }
        String title = this.activity.getString(R.string.actualizando);
        TextView subtitle = this.footerText;
        updateFooter(subtitle != null ? subtitle.getText() : null, title);
    }

    /**
     * Removes a playlist and moves focus to a neighbouring row: the row after it, or the row
     * before it if it was last. For keys [a, b, c], removing b focuses c and removing c focuses b.
     * If the removed entry is the active one, playback is stopped first and the neighbour becomes
     * the list in use. The list's pane is closed and the rows refreshed before focusing, so the
     * neighbour's row is shown and the removed row is already gone. If no neighbour row exists,
     * focus goes to the add button.
     */
    public final void removePlaylist(String playlistId) {
        SharedPreferences prefs = Preferences.prefs;
        AppState2 app = AppState2.instance;
        ArrayList lists = Preferences.buildList(AppState.catalog);
        ArrayList items = lists;
        ArrayList keys = new ArrayList(CollectionUtils.collectionSizeOrDefault(items, 10));
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            keys.add(((ListEntry) iterator.next()).key);
        }
        int index = keys.indexOf(playlistId);
        // The neighbour key is chosen before removal; after removal, the index would no longer
        // point at the removed position.
        String nextKey = (String) CollectionUtils.getOrNull(index + 1, keys);
        if (nextKey == null) {
            nextKey = (String) CollectionUtils.getOrNull(index - 1, keys);
        }
        String str2 = nextKey;
        AppState2 app2 = AppState2.instance;
        ListEntry running = AppState.activeEntry;
        if (AppUtils.equalsNullSafe(running != null ? running.key : null, playlistId)) {
            AppState stateHolder = AppState.INSTANCE;
            AppState.stopPlayback(3);
        }
        app2.removeList(playlistId, str2);
        this.panelHost.close(null);
        SettingsNavigator dispatcher = this.panelHost;
        View nextRow = null;
        if (str2 != null) {
            nextRow = (View) this.rowViews.get(str2);
        }
        dispatcher.focus(nextRow != null ? nextRow : getAddButton());
    }

    /**
     * Asks for confirmation before deleting. TV layouts get a custom dialog inflated from a
     * layout. It has a tinted delete icon, a title with the playlist name, the message made
     * visible (0 is VISIBLE), the code line hidden (8 is GONE), and cancel and delete buttons,
     * with cancel focused first. Other layouts use the options dialog with cancel first and delete
     * second. Child 1 of its option row is therefore the delete button, and it gets the icon
     * tinted to its own text colour.
     */
    public final void confirmDelete(ListEntry entry) {
        BaseActivity context = this.activity;
        String message = context.getString(R.string.listas_borrar_texto) + "\n" + context.getString(R.string.listas_borrar_no_deshacer);
        SettingsUiBuilder builder = this.rowBuilder;
        if (builder.tvLayout) {
            Dialog dialog = new Dialog(context, R.style.Dialogo);
            View view = context.getLayoutInflater().inflate(R.layout.dialogo_error, new FrameLayout(context), false);
            ImageView errorIcon = (ImageView) view.findViewById(R.id.error_icono);
            Drawable icon = context.getDrawable(R.drawable.ic_borrar_lista);
            if (icon != null && (icon = icon.mutate()) != null) {
                icon.setTint(context.getColor(R.color.texto_2));
            }
            errorIcon.setImageDrawable(icon);
            TextView confirmTitle = (TextView) view.findViewById(R.id.titulo);
            confirmTitle.setText(ResourceFormatter.getString(context, R.string.listas_borrar_titulo, getPlaylistTitle(entry)));
            TextView confirmMsg = (TextView) view.findViewById(R.id.detalle);
            confirmMsg.setText(message);
            confirmMsg.setVisibility(0);
            view.findViewById(R.id.error_codigo).setVisibility(8);
            TextView cancelBtn = (TextView) view.findViewById(R.id.boton);
            cancelBtn.setText(R.string.cancelar);
            cancelBtn.setOnClickListener(new DismissListener2(dialog, (byte) 2));
            TextView deleteBtn = (TextView) view.findViewById(R.id.boton_2);
            deleteBtn.setText(R.string.listas_borrar);
            TextIconUtils.setCompoundIcon(deleteBtn, R.drawable.ic_borrar_lista, 16, false, 8);
            deleteBtn.setOnClickListener(new ClickActionHandler(dialog, this, entry));
            dialog.setContentView(view, view.getLayoutParams());
            dialog.setOnKeyListener(new DialogKeyHandler((byte) 2));
            dialog.setCancelable(true);
            dialog.show();
            ChannelFactory.hideSystemUi(dialog);
            cancelBtn.requestFocus();
            return;
        }
        String title = ResourceFormatter.getString(context, R.string.listas_borrar_titulo, getPlaylistTitle(entry));
        List options = Lists.listOf(context.getString(R.string.cancelar), context.getString(R.string.listas_borrar));
        ActionDispatcher listener = new ActionDispatcher(this, entry, (byte) 13);
        Dialog confirmDialog = BaseActivity.showOptionsDialog(context, title, options, -1, false, 0, message, listener, 88);
        ViewGroup buttonRow = (LinearLayout) confirmDialog.findViewById(R.id.opciones);
        if (buttonRow != null) {
            View confirmView = buttonRow.getChildAt(1);
            if (confirmView != null) {
                TextView textView = confirmView instanceof TextView ? (TextView) confirmView : null;
                if (textView != null) {
                    Drawable delete = context.getDrawable(R.drawable.ic_borrar_lista);
                    if (delete != null && (delete = delete.mutate()) != null) {
                        delete.setTint(textView.getCurrentTextColor());
                        delete.setBounds(0, 0, builder.dpToPx(18.0F), builder.dpToPx(18.0F));
                    }
                    textView.setCompoundDrawablePadding(builder.dpToPx(10.0F));
                    // keep the existing end drawable
                    textView.setCompoundDrawablesRelative(delete, null, null, textView.getCompoundDrawablesRelative()[2]);
                }
            }
        }
    }

    /**
     * Formats a timestamp relative to the server's current day. Today's and yesterday's stamps get
     * their own strings with the short date; any other day, including a future one, gets the long
     * date plus the short date. Days are compared by key. Yesterday comes from Calendar.add, which
     * crosses year ends: on the first day of year Y, today is Y*1000+1 and yesterday is
     * (Y-1)*1000+365, or +366 if Y-1 was a leap year.
     */
    public final String formatUpdateTime(long timestamp) {
        BaseActivity context = this.activity;
        String shortDate = DateTimeFormatUtils.formatShortDate(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SecureStore.serverClock.serverNowMillis());
        // day keys are year * 1000 + day of year
        int javaYear1 = calendar.get(1);
        int k1 = javaYear1 * 1000;
        int serverDayOfYear1 = calendar.get(6);
        int serverDayKey = k1 + serverDayOfYear1;
        int javaDayOfYear = 1;
        // Field 6 is DAY_OF_YEAR and field 1 is YEAR. Subtracting one day of the year lets
        // Calendar roll the year back when needed.
        calendar.add(6, -javaDayOfYear);
        int javaYear2 = calendar.get(1);
        int k2 = javaYear2 * 1000;
        int serverDayOfYear2 = calendar.get(6);
        int serverUsDayKey = k2 + serverDayOfYear2;
        calendar.setTimeInMillis(timestamp);
        int javaYear3 = calendar.get(1);
        int k3 = javaYear3 * 1000;
        int serverDayOfYear3 = calendar.get(6);
        int stampDayKey = k3 + serverDayOfYear3;
        if (stampDayKey == serverDayKey) {
            return ResourceFormatter.getString(context, R.string.lic_hoy_hora, shortDate);
        }
        if (stampDayKey == serverUsDayKey) {
            return ResourceFormatter.getString(context, R.string.tiempo_ayer_hora, shortDate);
        }
        return ResourceFormatter.getString(context, R.string.tiempo_dia_hora, DateTimeFormatUtils.formatLongDate(timestamp), shortDate);
    }

    /**
     * When the playlist has no PIN, opens the PIN panel directly. Otherwise it starts a PIN
     * request whose ActivityTask listener carries the key and the origin view. An unknown key does
     * nothing.
     */
    public final void requestSettings(View originView, String key) {
        ListEntry entry = findPlaylist(key);
        if (entry == null) {
            return;
        }
        PinStore pinStore = PinStore.instance;
        if (!PinStore.hasPin(key)) {
            buildPinPanel(originView, key);
            return;
        }
        BaseActivity context = this.activity;
        String title = Objects.requireNonNull(context.getString(R.string.pin_titulo));
        String prompt = ResourceFormatter.getString(context, R.string.pin_para_ajustes, getPlaylistTitle(entry));
        ActivityTask pinListener = new ActivityTask(this, key, originView, (byte) 9);
        AppUtils.startRequestWithDefaults(context, title, prompt, key, pinListener, 16);
    }

    /**
     * Picks the view to focus, in order: the active playlist's row, the first row in map order,
     * defaultFocusView, then the add button. The last fallback throws when the add button is
     * unset, so call this only after the screen's views exist.
     */
    public final View getFocusTarget() {
        LinkedHashMap rowViews = this.rowViews;
        AppState2 app = AppState2.instance;
        ListEntry running = AppState.activeEntry;
        View rows = (View) rowViews.get(running != null ? running.key : null);
        if (rows != null) {
            return rows;
        }
        Map values = this.rowViews;
        Collection valuesx = values.values();
        Object firstView = CollectionUtils.firstOrNull(valuesx);
        View map = (View) firstView;
        if (map != null) {
            return map;
        }
        TextView textView = this.defaultFocusView;
        return textView != null ? textView : getAddButton();
    }

    /**
     * Returns the add button, or throws through throwUninitialized when it has not been assigned
     * yet.
     */
    public final View getAddButton() {
        View button = this.addButton;
        if (button != null) {
            return button;
        }
        AppUtils.throwUninitialized("agregar");
        throw null;
    }

    /**
     * Shifts a row by direction positions within rowsLayout, and targets out of range are ignored.
     * Moving the first row by -1 gives index -1, and moving the last row by +1 gives an index
     * equal to the child count; both do nothing. Otherwise the row is removed, re-inserted at the
     * new index and focused again, and the host is flushed. rowViews is not changed here;
     * saveOrder later reconciles it from the child order.
     */
    public final void moveRow(int direction, String key) {
        View rowView = (View) this.rowViews.get(key);
        if (rowView == null) {
            return;
        }
        ViewGroup rows = this.rowsLayout;
        if (rows == null) {
            AppUtils.throwUninitialized("filas");
            throw null;
        }
        int newIndex = rows.indexOfChild(rowView) + direction;
        if (newIndex < 0) {
            return;
        }
        ViewGroup rows1 = this.rowsLayout;
        if (rows1 == null) {
            AppUtils.throwUninitialized("filas");
            throw null;
        }
        if (newIndex >= rows1.getChildCount()) {
            return;
        }
        SettingsNavigator dispatcher = this.panelHost;
        Objects.requireNonNull(dispatcher);
        AjustesActivity screen = (AjustesActivity) dispatcher.target;
        // the activity's flag stays set while the row is detached and re-added
        boolean wasReordering = screen.updatingLists;
        screen.updatingLists = true;
        try {
            ViewGroup rows2 = this.rowsLayout;
            if (rows2 == null) {
                AppUtils.throwUninitialized("filas");
                throw null;
            }
            rows2.removeView(rowView);
            ViewGroup rows3 = this.rowsLayout;
            if (rows3 == null) {
                AppUtils.throwUninitialized("filas");
                throw null;
            }
            rows3.addView(rowView, newIndex);
        } finally {
            // Restored in finally, so an exception during the remove or add cannot leave the
            // activity stuck with the flag set.
            screen.updatingLists = wasReordering;
        }
        // A removed view loses focus, so focus is requested again after re-insertion.
        rowView.requestFocus();
        dispatcher.flush();
    }

    /**
     * Resolves an entry's display name against the current config and this screen's resources.
     */
    public final String getPlaylistTitle(ListEntry entry) {
        SharedPreferences prefs = Preferences.prefs;
        AppState2 app = AppState2.instance;
        Catalog config = AppState.catalog;
        Resources resources = this.resources;
        resources.getClass();
        return Preferences.listName(entry, config, resources);
    }

    /**
     * Adds a row with a title resource and a description. On TV, the option gets no subtitle and
     * the description goes into the value text. Elsewhere the description is passed as the
     * subtitle and also written into the row's detail view.
     */
    public final View addRow(LinearLayout section, int title, String description, Task listener) {
        String text = Objects.requireNonNull(this.activity.getString(title));
        View view = this.rowBuilder.addOption(section, text, this.rowBuilder.tvLayout ? null : description, listener);
        if (this.rowBuilder.tvLayout) {
            this.rowBuilder.setValueText(view, description);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.detalle);
            textView.setText(description);
        }
        return view;
    }

    /**
     * Central refresh for the list screen. When no move is in progress and the stored key order
     * differs from the rowViews order, it notes which row has focus, posts a RowBuilderTask for
     * the new list, focuses that key's row and flushes. It then rebinds every entry that has a
     * row, shows or hides the empty state, and updates the footer. Skipping the rebuild during a
     * move keeps rows in their moved positions until saveOrder runs.
     */
    public final void updateRows() {
        AppState2 app = AppState2.instance;
        Catalog config = AppState.catalog;
        SharedPreferences prefs = Preferences.prefs;
        ArrayList lists = Preferences.buildList(config);
        ArrayList items = lists;
        if (this.movingPlaylistId == null) {
            ArrayList keys = new ArrayList(CollectionUtils.collectionSizeOrDefault(items, 10));
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                keys.add(((ListEntry) iterator.next()).key);
            }
            Set key1 = this.rowViews.keySet();
            // Comparing ordered lists catches additions, removals and reorderings. Keys [a, b]
            // against rows [b, a] trigger a rebuild even though the two key sets are equal.
            if (!keys.equals(CollectionUtils.toList(key1))) {
                SettingsNavigator dispatcher = this.panelHost;
                LinkedHashMap rowsMap = this.rowViews;
                Map.Entry activeRow = null;
                for (Object item : rowsMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    View view = (View) entry.getValue();
                    if (view.hasFocus()) {
                        activeRow = entry;
                        break;
                    }
                }
                String activeKey = activeRow != null ? (String) activeRow.getKey() : null;
                dispatcher.post(new RowBuilderTask(this, items, (byte) 0));
                if (activeKey != null) {
                    View activeView = (View) rowsMap.get(activeKey);
                    if (activeView != null) {
                        activeView.requestFocus();
                    }
                }
                dispatcher.flush();
            }
        }
        // Entries whose key has no row in rowViews are skipped; no row is created for them here.
        Iterator iterator1 = items.iterator();
        while (true) {
            if (!iterator1.hasNext()) {
                break;
            }
            ListEntry entry = (ListEntry) iterator1.next();
            View rowView = (View) this.rowViews.get(entry.key);
            if (rowView != null) {
                bindRow(rowView, entry);
            }
        }
        boolean isEmpty = items.isEmpty();
        if (this.emptyLayout == null) {
            AppUtils.throwUninitialized("vacio");
            throw null;
        }
        // Visibility 0 is VISIBLE and 8 is GONE.
        int emptyVisibility = isEmpty ? 0 : 8;
        emptyLayout.setVisibility(emptyVisibility);
        if (isEmpty) {
            TextView emptyToponym = this.emptyText;
            if (emptyToponym == null) {
                AppUtils.throwUninitialized("vacioTexto");
                throw null;
            }
            boolean styleEmptyHint = this.rowBuilder.tvLayout;
            CharSequence emptyMessage;
            // On TV the empty message is styled when a code and a label both exist. Each of the
            // two displayed values is searched for in the message and given the text colour and a
            // medium font span. The label is reformatted exactly as getEmptyMessage formats it, so
            // the search looks for the same substring. A value that does not occur, for example
            // when getEmptyMessage returned a fixed string, is left unstyled.
            if (styleEmptyHint) {
                String baseMessage = getEmptyMessage();
                emptyMessage = baseMessage;
                BaseActivity context = this.activity;
                AppPreferences prefs2 = AppPreferences.INSTANCE;
                String renewalCode = AppPreferences.getCurrentCode();
                if (renewalCode != null) {
                    String alias = AppPreferences.getCurrentLabel();
                    if (alias != null) {
                        SpannableString spannable = new SpannableString(baseMessage);
                        Boolean pin24 = DateTimeFormatUtils.is24HourFormat;
                        String displayCode = DateTimeFormatUtils.wrapLtr(renewalCode);
                        // six-digit codes are shown as two groups of three
                        if (alias.length() == 6) {
                            int i = 0;
                            while (true) {
                                if (i >= alias.length()) {
                                    alias = HashUtils.concat(StringUtils.take(3, alias), " ", StringUtils.drop(3, alias));
                                    break;
                                }
                                char slotChar = alias.charAt(i);
                                if (!Character.isDigit(slotChar)) {
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        }
                        String displayAlias = DateTimeFormatUtils.wrapLtr(alias);
                        List<String> hints = (List<String>) Lists.listOf(new String[]{displayCode, displayAlias});
                        for (String item : hints) {
                            int start = StringUtils.indexOf(baseMessage, item, 0, false, 6);
                            Integer startOrNull = start < 0 ? null : Integer.valueOf(start);
                            if (startOrNull != null) {
                                int itemStart = startOrNull.intValue();
                                ForegroundColorSpan accent = new ForegroundColorSpan(context.getColor(R.color.texto));
                                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
                                // either edge would not extend the span.
                                int flags = 33;
                                spannable.setSpan(accent, itemStart, itemStart + item.length(), flags);
                                Typeface[] typefaces = TypefaceCache.typefaces;
                                spannable.setSpan(TypefaceCache.fontSpan(context, FontWeight.MEDIO), itemStart, itemStart + item.length(), flags);
                            }
                        }
                        emptyMessage = spannable;
                    }
                }
            } else {
                emptyMessage = getEmptyMessage();
            }
            emptyToponym.setText(emptyMessage);
        }
        // On TV, the add button and the update button's parent are hidden while the list is empty.
        // updateButton must already be set here, or this throws.
        if (this.rowBuilder.tvLayout) {
            boolean hasRows = !isEmpty;
            this.rowBuilder.setViewVisible(getAddButton(), hasRows);
            View updateButtonLocal = this.updateButton;
            if (updateButtonLocal == null) {
                AppUtils.throwUninitialized("actualizar");
                throw null;
            }
            ViewParent updateContainer = updateButtonLocal.getParent();
            updateContainer.getClass();
            this.rowBuilder.setViewVisible((View) updateContainer, hasRows);
        }
        // The move hint appears only when the device has a d-pad and there are at least two
        // playlists, since a single row cannot be reordered. The actualizando message appears
        // whenever listsFlow holds any value.
        int totalLists = items.size();
        boolean idle = ((Collection) AppState2.listsFlow.getValue()).isEmpty();
        BaseActivity context = this.activity;
        updateFooter(context.getResources().getConfiguration().navigation == android.content.res.Configuration.NAVIGATION_DPAD && totalLists >= 2 ? this.rowBuilder.translate(ResourceFormatter.getString(context, R.string.listas_mover, "{OK}")) : null,
                !idle ? context.getString(R.string.actualizando) : null);
    }

    /**
     * Fills one playlist row. The title and detail come from the entry; the detail uses "M3U" for
     * M3U entries and "Xtream" for all others. The value area follows a priority: the disabled
     * label first, then a problem seal, then the in-use label for the active entry, and otherwise
     * it is cleared. The arrow shows the move icon only on the row whose key equals
     * movingPlaylistId.
     */
    public final void bindRow(View row, ListEntry entry) {
        AppState2 app = AppState2.instance;
        Catalog config = AppState.catalog;
        TextView nameView = (TextView) row.findViewById(R.id.titulo);
        SharedPreferences prefs = Preferences.prefs;
        Resources resources = this.resources;
        resources.getClass();
        String name = Preferences.listName(entry, config, resources);
        nameView.setText(name);
        TextView detailView = (TextView) row.findViewById(R.id.detalle);
        Object[] suffixArgs = new Object[1];
        String suffix = entry.type == PlaylistType.M3U ? "M3U" : "Xtream";
        suffixArgs[0] = suffix;
        int suffixRes = entry.isTv ? R.string.listas_de_tv : R.string.listas_de_proveedor;
        CharSequence suffixText = ResourceFormatter.getString(this.activity, suffixRes, suffixArgs);
        detailView.setText(suffixText);
        detailView.setVisibility(0);
        boolean disabled = Preferences.isDisabled(entry.key);
        SettingsUiBuilder ruleCards = this.rowBuilder;
        ruleCards.setOptionState(row, disabled);
        ListItemInfo problem = Preferences.getProblem(entry.key);
        if (disabled) {
            SettingsUiBuilder builder = this.rowBuilder;
            String offLabel = this.activity.getString(R.string.listas_apagada);
            builder.setValueText(row, offLabel);
        } else if (problem != null) {
            int iconRes;
            SettingsUiBuilder builder = this.rowBuilder;
            // Problem kinds map to icons by ordinal: ordinals 2 and 3 each have their own icon,
            // and every other kind uses ic_lista_no_responde. The label comes from
            // KeyCodes.problemText.
            int ordinal = problem.kind.ordinal();
            if (ordinal == 2) {
                iconRes = R.drawable.ic_lista_vencida;
            } else if (ordinal == 3) {
                iconRes = R.drawable.ic_error;
            } else {
                iconRes = R.drawable.ic_lista_no_responde;
            }
            BaseActivity context = this.activity;
            int detailRes = KeyCodes.problemText(problem.kind);
            builder.setValueSeal(row, iconRes, context.getString(detailRes));
        } else {
            AppState2 app2 = AppState2.instance;
            ListEntry running = AppState.activeEntry;
            boolean active = AppUtils.equalsNullSafe(entry.key, running != null ? running.key : null);
            SettingsUiBuilder builder = this.rowBuilder;
            if (active) {
                String usingLabel = this.activity.getString(R.string.listas_en_uso);
                builder.setValueText(row, usingLabel);
            } else {
                // Cleared explicitly because a row is rebound on every updateRows call and could
                // still show an earlier label.
                builder.setValueText(row, null);
            }
        }
        ImageView arrowView = (ImageView) row.findViewById(R.id.flecha);
        String key = this.movingPlaylistId;
        int iconRes = AppUtils.equalsNullSafe(key, entry.key) ? R.drawable.ic_mover : R.drawable.ic_flecha;
        arrowView.setImageResource(iconRes);
    }

    /**
     * Handles two footer layouts. Without statusText, the update button's value shows message when
     * present, otherwise text. With statusText, that view shows message, and a null message clears
     * it. footerText, if present, shows text and is hidden when text is null.
     */
    public final void updateFooter(CharSequence text, String message) {
        TextView statusView = this.statusText;
        if (statusView == null) {
            View updateBtn = this.updateButton;
            if (updateBtn == null) {
                AppUtils.throwUninitialized("actualizar");
                throw null;
            }
            CharSequence title = message != null ? message : text;
            this.rowBuilder.setValueText(updateBtn, title);
            return;
        }
        statusView.setText(message);
        TextoRenglones hintView = this.footerText;
        if (hintView != null) {
            hintView.setText(text);
            hintView.setVisibility(text != null ? 0 : 8);
        }
    }

    /**
     * Ends a move; it returns at once if no move is active. movingPlaylistId is cleared first, so
     * the final updateRows is not blocked from rebuilding and rebinds the arrow icons. With
     * keepOrder, the on-screen child order becomes the new key order. It is saved under "orden",
     * joined by newlines, only when it differs from savedOrder, and the change signal is
     * incremented. rowViews is then rebuilt in that order. Without keepOrder, a
     * FocusRestoreListener is posted and the moved row is focused again.
     */
    public final void saveOrder(boolean keepOrder) {
        String movingId = this.movingPlaylistId;
        if (movingId == null) {
            return;
        }
        this.movingPlaylistId = null;
        ViewGroup rowsOrder = this.rowsLayout;
        if (rowsOrder == null) {
            AppUtils.throwUninitialized("filas");
            throw null;
        }
        IntRange childRange = MathUtils.until(0, rowsOrder.getChildCount());
        ArrayList orderedKeys = new ArrayList();
        Iterator iterator = childRange.iterator();
        // Maps each child back to its key by identity, scanning rowViews for the entry whose view
        // is that child. Children with no matching entry are skipped.
        while (((RangeIterator) iterator).hasMore) {
            Map.Entry match;
            int childIndex = ((RangeIterator) iterator).nextInt();
            Map rows = this.rowViews;
            Iterable rowEntries = rows.entrySet();
            Iterator iterator2 = rowEntries.iterator();
            while (true) {
                if (!iterator2.hasNext()) {
                    match = null;
                    break;
                }
                Map.Entry entry = (Map.Entry) iterator2.next();
                View rowViewLocal = (View) entry.getValue();
                ViewGroup viewGroupLocal = this.rowsLayout;
                if (viewGroupLocal == null) {
                    AppUtils.throwUninitialized("filas");
                    throw null;
                }
                View childLocal = viewGroupLocal.getChildAt(childIndex);
                if (rowViewLocal == childLocal) {
                    match = entry;
                    break;
                }
            }
            String rowKey = match != null ? (String) match.getKey() : null;
            if (rowKey != null) {
                orderedKeys.add(rowKey);
            }
        }
        SettingsNavigator dispatcher = this.panelHost;
        if (keepOrder) {
            if (!orderedKeys.equals(this.savedOrder)) {
                SharedPreferences prefs = Preferences.prefs;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        SharedPreferences.Editor orderEditor = editor.putString("orden", CollectionUtils.joinToString(orderedKeys, "\n", null, 62));
                        if (orderEditor != null) {
                            orderEditor.apply();
                        }
                    }
                }
                MutableStateHolder changes = Preferences.revision;
                int nextValue = 1;
                HashUtils.update((Number) changes.getValue(), nextValue, changes, null);
            }
            int mapSize = CollectionUtils.collectionSizeOrDefault(orderedKeys, 10);
            int mapCapacity = MapUtils.mapCapacity(mapSize);
            // The capacity comes from the key count, with a floor of 16. Rebuilding into a new
            // LinkedHashMap and copying it back makes iteration follow the new on-screen order,
            // which updateRows later compares with the stored order.
            int safeCapacity = mapCapacity < 16 ? 16 : mapCapacity;
            Map reordered = new LinkedHashMap(safeCapacity);
            Iterator iterator2 = orderedKeys.iterator();
            while (iterator2.hasNext()) {
                String entryLocal = (String) iterator2.next();
                Map rows = this.rowViews;
                // Every key read here came from rowViews itself, so each lookup finds an entry.
                View rowLocal = (View) MapUtils.getValue(rows, entryLocal);
                reordered.put(entryLocal, rowLocal);
            }
            Map rows2 = this.rowViews;
            rows2.clear();
            rows2.putAll(reordered);
        } else {
            View movingRow = (View) this.rowViews.get(movingId);
            dispatcher.post(new FocusRestoreListener(this, (byte) 0));
            if (movingRow != null) {
                movingRow.requestFocus();
            }
        }
        dispatcher.flush();
        updateRows();
    }

    /**
     * Chooses the empty-list text from the session's renewal state and the current code and label.
     * The listas_vacio_texto_sin_proveedor string is used when all of these hold: a renewal
     * exists, it is neither failed nor ready, and if it is the needs-credentials state then code
     * and label are both present. Otherwise, when code and label both exist, listas_vacio_texto is
     * formatted with them, and a six-digit numeric label is split so "123456" becomes "123 456",
     * while "12a456" stays as it is. If either value is missing, the conectando string is used.
     */
    public final String getEmptyMessage() {
        BaseActivity context = this.activity;
        AppPreferences prefs = AppPreferences.INSTANCE;
        SituationState sessionNow = (SituationState) AppPreferences.stateFlowAlias.getValue();
        RenewalInfo renewal = sessionNow != null ? sessionNow.renewal : null;
        String code = AppPreferences.getCurrentCode();
        String alias = AppPreferences.getCurrentLabel();
        if (renewal != null && !(renewal instanceof ProviderStateFailed) && !renewal.equals(ProviderStateReady.INSTANCE) && (!renewal.equals(ProviderStateNeedsCredentials.INSTANCE) || code != null && alias != null)) {
            String message = context.getString(R.string.listas_vacio_texto_sin_proveedor);
            message.getClass();
            return message;
        }
        if (code != null && alias != null) {
            Boolean pin24 = DateTimeFormatUtils.is24HourFormat;
            // Both values are wrapped by DateTimeFormatUtils.wrapLtr before formatting, and updateRows
            // wraps them the same way when it searches for them.
            String displayCode = DateTimeFormatUtils.wrapLtr(code);
            // six-digit codes are shown as two groups of three
            if (alias.length() == 6) {
                int i = 0;
                while (true) {
                    if (i >= alias.length()) {
                        alias = HashUtils.concat(StringUtils.take(3, alias), " ", StringUtils.drop(3, alias));
                        break;
                    }
                    char slotChar = alias.charAt(i);
                    if (!Character.isDigit(slotChar)) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            String displayAlias = DateTimeFormatUtils.wrapLtr(alias);
            return ResourceFormatter.getString(context, R.string.listas_vacio_texto, displayCode, displayAlias);
        }
        String message = context.getString(R.string.conectando);
        message.getClass();
        return message;
    }
}
