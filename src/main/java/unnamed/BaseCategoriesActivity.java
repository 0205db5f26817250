/*
 * Base activity for category-browsing screens, with hook methods that subclasses override.
 * onCreate checks for a forced update and subscribes to sync status, playback events and session
 * events. onStart stops current playback unless a subclass skips this, and may ask for a PIN. The
 * class also starts live channel playback and remembers the channel for each list. It builds a
 * header whose title depends on the content type, and setupHeader must run before updateHeader or
 * requireHeader. Category actions save a favourite or hidden state through HiddenCategories and
 * report it with a toast and a callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.nucleo.celular.BuscarCelularActivity;
import app.nucleo.ui.BuscarActivity;
import app.nucleo.ui.InicioActivity;

import com.xenoplayer.tv.R;

import java.util.List;
import java.util.Map;

public abstract class BaseCategoriesActivity extends BaseActivity {
    public static final int NONE = 0;
    public String query;
    public final LazyValue lazyPreferences = new LazyValue(new ActivityAction(this, (byte) 2));
    public final LazyValue lazySearch = new LazyValue(new ActivityAction(this, (byte) 1));
    /**
     * Runs posted work on the main thread; onStop removes hideRunnable so a pending run of it does
     * not fire after the screen stops.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ListenerTask hideRunnable = new ListenerTask(this, (byte) 27);
    public TitleHeader header;

    public boolean needsDialog() {
        return false;
    }

    public void onSessionReady(Account account) {
        account.getClass();
    }

    public ContentType currentFilter() {
        return null;
    }

    public boolean isAdultsHidden() {
        return false;
    }

    public boolean isStartupSkipped() {
        return false;
    }

    /**
     * Skipped while finishing. FLAG_ACTIVITY_CLEAR_TOP brings back an existing home screen instead
     * of stacking a new one, and this screen then finishes.
     */
    public final void goHome() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, InicioActivity.class).addFlags(67108864));
        finish();
    }

    /**
     * Fails through AppUtils.throwUninitialized when setupHeader has not run; the throw null line
     * keeps the method from ever returning without a header.
     */
    public final TitleHeader requireHeader() {
        TitleHeader titleHeader = this.header;
        if (titleHeader != null) {
            return titleHeader;
        }
        AppUtils.throwUninitialized("cabecera");
        throw null;
    }

    public final CatalogDatabase getRepository() {
        return (CatalogDatabase) this.lazySearch.getValue();
    }

    /**
     * Returns false when there is no current account or when the player refuses the channel. The
     * playback id has the form listId:0:channelId, so list abc and channel 42 give abc:0:42. For
     * adult items the group name is empty, and the channel is neither saved nor loaded.
     */
    public final boolean rememberChannel(StreamItem pn) {
        String str;
        pn.getClass();
        String name = pn.name;
        long key = pn.id;
        boolean adult = pn.adult;
        AppState appState = AppState.INSTANCE;
        Account account = AppState.currentAccount();
        if (account == null) {
            return false;
        }
        ListEntry entry = account.entry;
        String apiKey = entry.id;
        if (adult) {
            str = "";
        } else {
            str = getRepository().getCategoryNameCached(entry.id, pn.category);
        }
        String group = str;
        // The playlist, the logo map and the flag all come from the account's resolver for this
        // channel id.
        List playlist = MathUtils.getResolver(account).getUrls(account, key);
        String id = apiKey + ":0:" + key;
        long chainId = pn.id;
        boolean hint = pn.adult;
        boolean requiresPin = PinStore.matchesItemRuleNow(pn);
        Map logos = MathUtils.getResolver(account).getHeaders(account, ContentType.VIVO, key);
        boolean resumable = MathUtils.getResolver(account).isDrm(account, key);
        ActivityConfig activityConfig = new ActivityConfig(
                    playlist,
                    true,
                    name,
                    id,
                    chainId,
                    null,
                    0L,
                    hint,
                    requiresPin,
                    0,
                    name,
                    group,
                    logos,
                    null,
                    resumable,
                    8800);

        if (!StreamPlayer.INSTANCE.playChannel(activityConfig, false)) {
            return false;
        }
        // An adult channel returns true before anything is persisted, so it never becomes the
        // remembered channel.
        if (hint) {
            return true;
        }
        SharedPreferences preferences = (SharedPreferences) this.lazyPreferences.getValue();
        // Saves the channel under canal:listId, so each list keeps its own last channel, then
        // starts a background load for it.
        preferences.edit().putLong("canal:" + apiKey, key).apply();
        JobLauncher jobLauncher = JobLauncher.INSTANCE;
        JobLauncher.launchLoad(getRepository(), apiKey, key, id);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startForceUpdateCheck();
        observe(ServerSync.statusFlowAlias, new CategoriesFlowHandler(this, null, (byte) 0));
        observe(StreamPlayer.playbackEvents, new SuspendBlock(this, null, (byte) 8));
        observe(AppState.sessionEvents, new CategoriesFlowHandler(this, null, (byte) 1));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unless a subclass opts out, any playing channel is stopped with code 3 whenever this
        // screen starts.
        if (!isStartupSkipped()) {
            StreamPlayer player = StreamPlayer.INSTANCE;
            if (StreamPlayer.currentChannel != null) {
                StreamPlayer.stopPlayback(3);
            }
        }
        if (needsDialog()) {
            AppUtils.requirePin(this, true, new ActivityAction(this, (byte) 0), new ValueSupplier((byte) 1));
        }
    }

    @Override
    public void onStop() {
        this.mainHandler.removeCallbacks(this.hideRunnable);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        event.getClass();
        // The search key opens search filtered by currentFilter, except on the two search
        // activities themselves, where the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH && !(this instanceof BuscarActivity) && !(this instanceof BuscarCelularActivity)) {
            openSearch(currentFilter());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds the tipo extra only for a non-null type. Adds adultos=true only when the subclass hides
     * adult content and PinStore reports the lock as not engaged.
     */
    public final void openSearch(ContentType tipo) {
        Intent intent = new Intent(this, BuscarActivity.class);
        if (tipo != null) {
            intent.putExtra("tipo", (int) tipo.code);
        }
        if (isAdultsHidden()) {
            PinStore pinStore = PinStore.INSTANCE;
            if (!PinStore.isLockedNow(true)) {
                intent.putExtra("adultos", true);
            }
        }
        startActivity(intent);
    }

    public final void promptParental(StreamItem pn) {
        PinStore pinStore = PinStore.INSTANCE;
        // Passes whether the item matches a PIN rule right now, along with the item for the
        // follow-up runnable.
        AppUtils.requirePin(this, PinStore.matchesItemRuleNow(pn), new ValueSupplier((byte) 2), new DeferredTaskRunnable(this, pn, (byte) 22));
    }

    public final void setupHeader(ContentType type, String str) {
        this.header = new TitleHeader(getContentRoot(), R.id.cabecera_titulo);
        TitleHeader titleHeader = requireHeader();
        // A null type maps to -1. Mapped values 1, 2 and 3 pick the live, movies and series search
        // titles; any other value picks the search-all title.
        int mapped = type == null ? -1 : ContentTypeSwitchMap.$SwitchMap$unnamed$ContentType[type.ordinal()];
        titleHeader.setup(str, getString(mapped != 1
                ? mapped != 2 ? mapped != 3 ? R.string.buscar_titulo_todo : R.string.buscar_en_series
                : R.string.buscar_en_peliculas : R.string.buscar_en_vivo), new DeferredTaskRunnable(this, type, (byte) 21));
        // Feeds a periodic flow into a text updater for the R.id.reloj view and attaches the
        // no-network banner to R.id.sin_red.
        observe(new FlowCollector(new PeriodicRefreshCoroutine(2, null, (byte) 2), (byte) 2), new SettingsTextUpdater((TextView) findViewById(R.id.reloj), null, (byte) 4));
        NoNetworkBanner.INSTANCE.attach(this, findViewById(R.id.sin_red));
    }

    /**
     * A null category clears both header texts. The title has two specific characters replaced
     * with '|'. A count appears only when category.count is 0 or more. The plural resource is
     * chosen by ordinal: 0 picks canales, 2 picks series and any other picks peliculas. For
     * example, ordinal 2 with count 12 gives the series plural with the formatted 12.
     */
    public final void updateHeader(CategoryItem category, ContentType type) {
        int count;
        type.getClass();
        if (category == null) {
            requireHeader().setTexts(null, null);
            return;
        }
        TitleHeader titleHeader = requireHeader();
        String title = category.title;
        title.getClass();
        String title2 = title.replace((char) 9474, '|');
        title2.getClass();
        String title3 = title2.replace((char) 9475, '|');
        title3.getClass();
        String str = null;
        if (category.count >= 0) {
            int ordinal = type.ordinal();
            int i = ordinal != 0 ? ordinal != 2 ? R.plurals.peliculas : R.plurals.series : R.plurals.canales;
            Resources resources = getResources();
            resources.getClass();
            count = category.count;
            str = ResourceFormatter.getQuantityStringFromResources(resources, i, count, AppUtils.formatIntValue(count));
        }
        titleHeader.setTexts(title3, str);
    }

    public final void setCategoryFavorite(String apiKey, ContentType content_type, CategoryItem category, int action, ObjectTransformer callback) {
        CategoryState state;
        // Action 1 hides the category. Any other action toggles the favourite: an existing
        // favourite is cleared to a null state, and otherwise the category becomes FAVORITA.
        boolean hideCategory = action == 1;
        if (hideCategory) {
            state = CategoryState.OCULTA;
        } else if (category.favorite) {
            state = null;
        } else {
            state = CategoryState.FAVORITA;
        }
        // The load, change and save run under HiddenCategories.LOCK, so they are not interleaved
        // with other code that holds the same lock.
        synchronized (HiddenCategories.LOCK) {
            HiddenCategories.save(apiKey, content_type, HiddenCategories.load(content_type, apiKey).withState(category.id, category.title, state));
        }
        int id = state == null ? -1 : CategoryStateSwitchMap.$SwitchMap$unnamed$CategoryState[state.ordinal()];
        int textRes;
        // A null state gives the not-favourite notice. Mapped values 1 and 2 give the hidden and
        // favourite notices. Any other value calls WhenBranches.noMatch and returns with no toast
        // or callback.
        if (id == -1) {
            textRes = R.string.categoria_no_favorita_aviso;
        } else if (id == 1) {
            textRes = R.string.categoria_oculta_aviso;
        } else if (id == 2) {
            textRes = R.string.categoria_favorita_aviso;
        } else {
            WhenBranches.noMatch();
            return;
        }
        // Hiding shows a long toast and the other states a short one; the callback receives true
        // only when the category was hidden.
        Toast.makeText(this, textRes, state == CategoryState.OCULTA ? 1 : 0).show();
        boolean isHidden = state == CategoryState.OCULTA;
        callback.apply2(isHidden);
    }

    /**
     * Does nothing when the category cannot be customized or there is no active list with an id.
     * Both menus offer the favourite toggle and hide, and both feed the same CategoryHideAction.
     * With an anchor they appear as a popup next to it; without one they appear as a dialog titled
     * with the category name.
     */
    public final void showCategoryMenu(ContentType tipo, CategoryItem category, View anchor, ObjectTransformer callback) {
        tipo.getClass();
        if (!category.canCustomize()) {
            return;
        }
        AppState appState = AppState.INSTANCE;
        ListEntry entry = AppState.activeList;
        if (entry == null) {
            return;
        }
        String apiKey = entry.id;
        if (apiKey != null) {
            CategoryHideAction categoryHideAction = new CategoryHideAction(category, callback, this, tipo, apiKey);
            boolean hasFavorites = category.favorite;
            if (anchor != null) {
                Context context = anchor.getContext();
                TrackOption[] menuItems = new TrackOption[] {
                        new TrackOption(context.getString(hasFavorites ? R.string.categoria_quitar_favorita : R.string.categoria_poner_favorita), R.drawable.ic_corazon, null, 12),
                        new TrackOption(context.getString(R.string.categoria_ocultar), R.drawable.ic_ocultar, null, 12),
                };
                SecureStore.showMenuPopup(anchor, ArrayUtils.toList(menuItems), true, categoryHideAction);
                return;
            }
            List menuOptions = ArrayUtils.toList((Object[]) new String[] {
                    getString(hasFavorites ? R.string.categoria_quitar_favorita : R.string.categoria_poner_favorita),
                    getString(R.string.categoria_ocultar)
            });
            BaseActivity.showOptionsDialog(this, category.title, menuOptions, -1, false, 0, null, categoryHideAction, 248);
        }
    }
}
