/*
 * The live channels screen: the categories of the list (favourites, recently watched, all
 * channels and the provider's, hidden ones left out, PIN-locked ones asking for the PIN), the
 * channels of the chosen category, the preview of the channel that plays in the shared player
 * with its programme now and next from the guide, and on phones the guide of one channel. A
 * focused channel is previewed after a short wait; OK on the previewed channel opens it full
 * screen (VivoCompletoActivity). The channel menu plays it, opens its guide, moves it in the
 * favourites' order or hides it; the heart key (or the menu's favourite) adds it to or removes it
 * from the favourites. Typed digits jump to a channel number. The guide button opens GuiaActivity.
 * Leaving the app stops the preview and coming back plays it again.
 */
package app.nucleo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Account
import unnamed.ActionContinuation
import unnamed.ActivityStateCoroutine
import unnamed.AppPreferences
import unnamed.AppState
import unnamed.AppUtils
import unnamed.BaseCategoriesActivity
import unnamed.CacheOwner
import unnamed.CanalesListLoader
import unnamed.CatalogDatabase
import unnamed.CategoryItem
import unnamed.CategoryState2
import unnamed.ChannelLoader
import unnamed.ChannelOrder
import unnamed.ChannelSelectJob
import unnamed.ClipResult
import unnamed.ContentCache
import unnamed.FocusZone
import unnamed.ContentType
import unnamed.Coroutines
import unnamed.FavoriteList
import unnamed.FavoriteToggleAction
import unnamed.FocusChangeListener
import unnamed.GuideProgramPanel
import unnamed.HiddenItems
import unnamed.IdleLaunchHandler
import unnamed.ItemRef2
import unnamed.LayoutChangeListener
import unnamed.ListaSelectionTaskSearch
import unnamed.NumberEntryTask
import unnamed.NumberInputCoroutine
import unnamed.ObjectTransformer
import unnamed.PinStore
import unnamed.PinVerifier
import unnamed.PreviewView
import unnamed.ProgramListTask
import unnamed.ProgramText
import unnamed.SongListResolver
import unnamed.StreamItem
import unnamed.StreamPlayer
import unnamed.Task
import unnamed.ValueSupplier
import unnamed.VivoAction
import unnamed.VivoClickListener
import unnamed.VivoFilaCoroutine
import unnamed.VivoSetupTask
import unnamed.previsualizarCanal
import unnamed.reloadCategories
import unnamed.sincronizarCanal
import unnamed.vivoLoadSuspend

class VivoActivity : BaseCategoriesActivity() {

    companion object {
        /** Read by the screen's helpers as the class's first constant; it selects nothing. */
        const val DEFAULT_INDEX2 = 0

        /**
         * Previews channel (keeping the list where it is); with bit 2 of mask set the focus stays,
         * with bit 4 the guide is not asked again.
         */
        @JvmStatic
        fun showChannel(activity: VivoActivity, channel: StreamItem, tune: Boolean, mask: Int) {
            activity.selectChannel(channel, tune)
        }

        /** The live categories of listId, as the list shows them (the player's panel steps through them too). */
        @JvmStatic
        fun categoriasVivo(context: Context, db: CatalogDatabase, listId: String): List<CategoryItem> {
            val result = ArrayList<CategoryItem>()
            result.add(CategoryItem("*favoritos", context.getString(R.string.cat_favoritos), false, db.countFavorites(ContentType.VIVO, listId), 12))
            val recents = CatalogDatabase.query(db, listId, ContentType.VIVO, "*recientes", 20, null, null, 56).size
            result.add(CategoryItem("*recientes", context.getString(R.string.cat_recientes_vivo), false, recents, 12))
            result.add(CategoryItem("*todos", context.getString(R.string.cat_todos_vivo), false, db.count(ContentType.VIVO, listId), 12))
            val counts = db.countByCategory(ContentType.VIVO, listId)
            val hidden = unnamed.HiddenCategories.hidden(ContentType.VIVO, listId)
            val own = db.listCategories(ContentType.VIVO, listId).filter { it.id !in hidden }
            for (category in own) {
                val count = counts[category.id] ?: 0
                if (count > 0) result.add(CategoryItem.copyWithCount(category, count, 15))
            }
            return result
        }
    }

    // ---- views (lateinit: read before onCreate they throw, as their names say) ----
    lateinit var categoriesList: ListaTv
    lateinit var channelsList: ListaTv
    lateinit var channelsSkeleton: View
    lateinit var esqueletoCats: View
    lateinit var previewView: View
    lateinit var previewPlayer: View
    lateinit var previewName: TextView
    lateinit var bottomGuide: View
    lateinit var sortButton: TextView
    lateinit var guideIconButton: View
    lateinit var tecleado: TextView
    lateinit var categoryTitle: TextView
    lateinit var emptyState: Vacio
    @JvmField var previewVivo: PreviewView? = null
    @JvmField var previewController: ClipResult? = null
    @JvmField var guide: GuideProgramPanel? = null
    @JvmField var channelGuide: CacheOwner? = null
    @JvmField var guidePreDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    // ---- adapters and helpers ----
    @JvmField val categoriesAdapter = CategoryState2(object : ObjectTransformer {
        override fun apply2(value: Any?): Any? {
            pickCategory(value as CategoryItem)
            return unnamed.UnitValue.INSTANCE
        }
    }, 4)
    @JvmField val channelsAdapter = FavoriteList(this)
    @JvmField val channelNavigator = Navegador()
    @JvmField val updateScheduler = Programador()
    /** The programmes of the rows (resolveList); it tells when the guide or what is read of it changes. */
    @JvmField val guideHasNow = SongListResolver(this, PinVerifier { refreshNowNext() })
    private val sorter = Ordenador()
    private val handler = Handler(Looper.getMainLooper())

    // ---- state ----
    /** The category whose channels show; cleared to load the same one again. */
    @JvmField var selectedCategory: String? = null
    /** The channel the preview shows (it plays in the shared player). */
    @JvmField var previewChannel: StreamItem? = null
    /** The channel the guide panel shows. */
    @JvmField var guideChannel: StreamItem? = null
    @JvmField var currentChannelId = -1L
    @JvmField var lastFocusZone: FocusZone = FocusZone.OTRA
    /** The channel that played when the screen stopped, to play again when it comes back. */
    @JvmField var lastStopTime = -1L
    @JvmField var movingChannelId = -1L
    /** The favourites' order before a move started, to undo it. */
    @JvmField var savedOrder: List<Long>? = null
    /** Another screen of the app was opened from here: stopping keeps the playback. */
    @JvmField var stopped = false
    @JvmField var suppressFocus = false
    @JvmField var resumingFromBackground = false
    @JvmField var activeInForeground = false
    @JvmField var visibleToUser = false
    @JvmField var firstFocus = true
    /** The favourites have an order of the person's own (they can be moved). */
    @JvmField var favoritesOrdered = false
    @JvmField var categoryLoadedAt = 0L
    /** The list's guide is ready (not being updated): the empty guide panel says so. */
    @JvmField var favoriteShown = true
    /** The guide's time offset the categories were read with, or -1. */
    @JvmField var unusedSince = -1L
    @JvmField var busy = false
    @JvmField var restoredState: Bundle? = null
    @JvmField var previewJob: ChannelLoader? = null
    @JvmField var resumeJob: ChannelLoader? = null
    @JvmField var categoryJob: ChannelLoader? = null
    @JvmField var categoriesJob: ChannelLoader? = null
    @JvmField var guideJob: ChannelLoader? = null
    @JvmField var typingJob: ChannelLoader? = null
    @JvmField var typed = ""
    /** Submits the typed digits once no other digit comes for a moment. */
    @JvmField var submitJob: ChannelLoader? = null

    // ---- the names the helpers in Kotlin read ----
    val cats: ListaTv get() = categoriesList
    val lista: ListaTv get() = channelsList
    val channelAdapter: FavoriteList get() = channelsAdapter
    val guia: GuideProgramPanel get() = guide ?: throw UninitializedPropertyAccessException("guia")
    val selectedChannel: StreamItem? get() = previewChannel
    val playingChannel: StreamItem?
        get() = StreamPlayer.currentChannel?.takeIf { it.live }?.let { c -> channelsAdapter.items.firstOrNull { it.id == c.itemId }  }
    val database: CatalogDatabase get() = repository
    val channelList: FavoriteList get() = channelsAdapter

    /** The categories of the list that plays (what the category helpers reload). */
    fun cargarCategorias(resend: Any?): List<CategoryItem> {
        val entry = AppState.currentList ?: return emptyList()
        return loadChannels(0L, entry.id)
    }

    fun updateFavoriteViews() {
        channelsAdapter.refresh()
    }

    /** Stops previewing focused channels while a channel is being moved. */
    class Navegador {
        @JvmField var paused = false
        fun setPaused(paused: Boolean) {
            this.paused = paused
        }
    }

    /** The order channels are listed in (the setting "orden_canales"). */
    class Ordenador {
        @JvmField var order: ChannelOrder = AppPreferences.getChannelOrder()
        fun setOrder(order: ChannelOrder) {
            this.order = order
        }
        fun sort(channels: List<StreamItem>): List<StreamItem> =
            if (order == ChannelOrder.AZ) channels.sortedBy { it.name.lowercase() } else channels
    }

    /**
     * The channel list's loading state: categories still loading, and since when, so the
     * skeleton stays a moment rather than flashing.
     */
    class Programador {
        private val pending = HashSet<String>()
        private var since = 0L
        fun mark(category: String, done: Boolean) {
            if (done) pending.remove(category) else {
                if (pending.isEmpty()) since = SystemClock.uptimeMillis()
                pending.add(category)
            }
        }
        fun isPending(): Boolean = pending.isNotEmpty()
        fun remainingDelay(): Long = if (since == 0L) 0L else maxOf(0L, since + 300L - SystemClock.uptimeMillis())
    }

    /** The empty channel list: an icon, a title and a text, or only a message. */
    class Vacio(val root: View) {
        private val icon = root.findViewById<ImageView>(R.id.icono)!!
        private val title = root.findViewById<TextView>(R.id.titulo)!!
        private val text = root.findViewById<TextView>(R.id.detalle)!!
        fun applyVisibility(visibility: Int) {
            root.visibility = visibility
        }
        fun setContent(iconRes: Int, titleText: String, detail: String) {
            icon.setImageResource(iconRes)
            icon.visibility = View.VISIBLE
            title.text = titleText
            text.text = detail
            text.visibility = View.VISIBLE
        }
        fun setMessage(message: CharSequence) {
            icon.visibility = View.GONE
            title.text = message
            text.visibility = View.GONE
        }
    }

    override fun isStartupSkipped(): Boolean = true

    override fun currentFilter(): ContentType = ContentType.VIVO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vivo)
        restoredState = savedInstanceState
        categoriesList = findViewById<ListaTv>(R.id.categorias)!!
        categoriesList.layoutManager = LinearLayoutManager(this)
        categoriesList.adapter = categoriesAdapter
        esqueletoCats = findViewById<View>(R.id.vivo_esqueleto_cats)!!
        channelsList = findViewById<ListaTv>(R.id.lista)!!
        channelsList.layoutManager = LinearLayoutManager(this)
        channelsList.itemAnimator = null
        channelsList.adapter = channelsAdapter
        channelsSkeleton = findViewById<View>(R.id.vivo_esqueleto_canales)!!
        emptyState = Vacio(findViewById<View>(R.id.vacio)!!)
        categoryTitle = findViewById<TextView>(R.id.cabecera_titulo)!!
        sortButton = findViewById<TextView>(R.id.ordenar)!!
        sortButton.setOnClickListener { VivoAction(this, 10.toByte()).execute() }
        guideIconButton = findViewById<View>(R.id.tarjeta_guia)!!
        guideIconButton.setOnClickListener { VivoAction(this, 11.toByte()).execute() }
        findViewById<View>(R.id.vivo_mover_arriba)!!.setOnClickListener(VivoClickListener(this, 0.toByte()))
        findViewById<View>(R.id.vivo_mover_abajo)!!.setOnClickListener(VivoClickListener(this, 1.toByte()))
        findViewById<View>(R.id.vivo_mover_listo)!!.setOnClickListener(VivoClickListener(this, 2.toByte()))
        previewView = findViewById<View>(R.id.vista_previa)!!
        previewView.setOnClickListener(VivoClickListener(this, 5.toByte()))
        val preview = PreviewView(previewView, isTvDevice())
        previewVivo = preview
        previewPlayer = preview.player
        previewPlayer.addOnLayoutChangeListener(LayoutChangeListener(this, 9.toByte()))
        previewName = findViewById<TextView>(R.id.previa_nombre)!!
        previewController = ClipResult(this)
        val panel = GuideProgramPanel(findViewById<View>(R.id.marco_guia)!!)
        panel.listener = VivoAction(this, 7.toByte())
        guide = panel
        bottomGuide = findViewById<View>(R.id.guia_canal)!!
        bottomGuide.findViewById<View>(R.id.guia_canal_volver)!!.setOnClickListener(VivoClickListener(this, 3.toByte()))
        channelGuide = CacheOwner(bottomGuide, this)
        tecleado = findViewById<TextView>(R.id.tecleado)!!
        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(FocusChangeListener(this, 9.toByte()))
        observe(StreamPlayer.playbackState, ActivityStateCoroutine(this, null, 1.toByte()))
        // The rows and the preview follow the clock as the home does (each minute and on each touch).
        observe(SongListResolver.changes, block { refreshNowNext() })
        launch { unnamed.GuideUpdater.inProgress.collect { AppState.currentAccount()?.let { a -> Coroutines.launch(scope, null, ActionContinuation(a.entry, this, a, null, 12.toByte()), 3) } } }
        updateButtons()
    }

    override fun onStart() {
        super.onStart()
        activeInForeground = true
        visibleToUser = true
        Looper.myQueue().addIdleHandler(IdleLaunchHandler(this))
        if (StreamPlayer.player != null) previewVivo?.player?.player = StreamPlayer.player
        val account = AppState.currentAccount()
        if (account != null) onSessionReady(account)
        if (stopped) {
            stopped = false
        } else if (lastStopTime >= 0) {
            resumingFromBackground = true
            VivoAction(this, 9.toByte()).execute()
            resumingFromBackground = false
        }
        val category = categoriesAdapter.selectedId
        val entry = AppState.currentList
        if (category != null && entry != null && channelsAdapter.items.isNotEmpty()) {
            Coroutines.launch(scope, null, block { ListaSelectionTaskSearch(category, entry.id, true) }, 3)
        }
        updatePreview()
    }

    override fun onStop() {
        activeInForeground = false
        if (!stopped && !isChangingConfigurations) VivoAction(this, 8.toByte()).execute()
        previewVivo?.player?.player = null
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onSessionReady(account: Account) {
        val loaded = categoriesAdapter.items.isNotEmpty() && AppUtils.equalsNullSafe(sessionList, account.entry.id)
        if (loaded) {
            Coroutines.launch(scope, null, block { reloadCategories(account) }, 3)
            return
        }
        sessionList = account.entry.id
        loadGuideFor(account)
    }

    private var sessionList: String? = null

    private fun block(body: suspend () -> Unit): Function2<Any?, Any?, Any?> {
        val lambda: suspend (Any?) -> Unit = { body() }
        return bloque(lambda)
    }

    /** A suspending block as the function of two arguments (receiver, continuation) Coroutines.launch runs. */
    @Suppress("UNCHECKED_CAST")
    private fun bloque(lambda: Any): Function2<Any?, Any?, Any?> = lambda as Function2<Any?, Any?, Any?>

    private fun launch(body: suspend () -> Unit): ChannelLoader = Coroutines.launch(scope, null, block(body), 3)

    private fun tarea(body: () -> Unit): Task = object : Task {
        override fun invoke(): Any? {
            body()
            return unnamed.UnitValue.INSTANCE
        }
    }

    // ---- categories ----

    /** Reads the categories of account's list again and selects the remembered one. */
    fun loadGuideFor(account: Account) {
        categoriesJob?.cancel(null)
        esqueletoCats.visibility = View.VISIBLE
        categoriesJob = launch {
            val listId = account.entry.id
            val categories = withContext(Dispatchers.IO) { loadChannels(0L, listId) }
            categoryLoadedAt = SystemClock.elapsedRealtime()
            val hadFocus = categoriesList.hasFocus()
            categoriesAdapter.setItems(categories)
            // Kept for the full-screen player's channel panel, whose LEFT/RIGHT step through them.
            CategoryItem.saveCategories(this@VivoActivity, selectedCategory, ContentType.VIVO, categories)
            esqueletoCats.visibility = View.GONE
            val current = selectedCategory ?: "*recientes"
            val exact = categories.indexOfFirst { it.id == current && (selectedCategory != null || it.count > 0) }
            val index = if (exact >= 0) exact else maxOf(0, categories.indexOfFirst { it.id == "*todos" })
            if (categories.isEmpty()) {
                updateButtons()
                return@launch
            }
            categoriesList.scrollToIndex(index)
            selectedCategory = null
            selectCategory(categories[index].id)
            if (hadFocus) categoriesList.scrollAndFocusPosition(index)
        }
    }

    /**
     * The categories of the list: favourites, recently watched, all channels, then the
     * provider's live categories with channels, hidden ones left out (lastUpdate, the catalogue's
     * last change, does not change them).
     */
    fun loadChannels(lastUpdate: Long, listId: String): List<CategoryItem> = categoriasVivo(this, repository, listId)

    /** The guide's time offset of account's list (what the categories were read with). */
    fun detectGuideOffset(account: Account): Long = unnamed.ChoicePrefs.getSchedule(account.entry.id).toLong()

    /** A category was clicked: its channels, once the PIN allows it. */
    fun pickCategory(category: CategoryItem) {
        val locked = PinStore.matchesContentRule(category, ContentType.VIVO, PinStore.currentProfileId())
        AppUtils.requirePin(this, locked, ValueSupplier(2.toByte()), tarea { selectCategory(category.id) })
    }

    /** Shows the channels of category (nothing when it is the one shown). */
    fun selectCategory(category: String) {
        if (category == selectedCategory) return
        selectedCategory = category
        categoriesAdapter.setSelected(category)
        updateCategoryHeader()
        loadCategory(category)
    }

    fun loadCategory(category: String) {
        val entry = AppState.currentList ?: return
        categoryJob?.cancel(null)
        val hasFocus = channelsList.hasFocus()
        categoryJob = launch { CanalesListLoader(this, category, entry.id, hasFocus).load() }
    }

    fun updateCategoryHeader() {
        val category = categoriesAdapter.items.firstOrNull { (it as CategoryItem).id == selectedCategory } as CategoryItem?
        categoryTitle.text = category?.title ?: ""
    }

    fun updateLoadingState() {
        val loading = updateScheduler.isPending()
        channelsSkeleton.visibility = if (loading && channelsAdapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A category's channels were read; ordered tells whether the favourites have an own order. */
    fun onCategoryLoaded(category: String, ordered: Boolean) {
        favoritesOrdered = category == "*favoritos" && ordered
    }

    /**
     * Nothing previews after a category loaded: the channel that plays shows in the preview again
     * (tune: it is asked to play again too).
     */
    fun loadPreview(tune: Boolean) {
        val current = StreamPlayer.currentChannel?.takeIf { it.live } ?: return
        val channel = channelsAdapter.items.firstOrNull { it.id == current.itemId } ?: return
        if (tune) playChannel(channel) else {
            previewChannel = channel
            guideChannel = channel
            updatePreviewName(channel)
            loadGuide(channel)
        }
    }

    /**
     * The channels of a category arrived: the header and buttons follow, the titles of what is on
     * now are read for the first rows, and the guide is asked for those that have none.
     */
    fun onChannelsChanged() {
        updateCategoryHeader()
        updateButtons()
        val account = AppState.currentAccount() ?: return
        val first = channelsAdapter.items.take(40)
        if (first.isEmpty()) return
        launch {
            val now = unnamed.SecureStore.serverClock.serverNowMillis()
            val programs = withContext(Dispatchers.IO) { unnamed.GuideUpdater.getProgramsMap(account.entry, first.map { it.id }, now, now + 60_000L) }
            for ((id, list) in programs) guideHasNow.cacheList(id, list)
            channelsAdapter.refresh()
            unnamed.EpgPrefetchTask(first.filter { it.id !in programs.keys }, account).run()
        }
    }

    /**
     * The rows are shown again with what is on now and next, and the preview's guide with its
     * programmes read again when they changed (the channels arrived, or the guide or what is read
     * of it changed), or as time passes (each minute and on each touch).
     */
    fun refreshNowNext() {
        channelsAdapter.refresh()
        val channel = guideChannel ?: return
        val account = AppState.currentAccount() ?: return
        launch {
            val list = ContentCache.loadWithCache(account, channel, null) ?: emptyList<Any?>()
            val panel = guide ?: return@launch
            if (channel !== guideChannel) return@launch
            // The same programmes: what is left of the one on now and its bar, drawn again in place.
            if (list == panel.items) {
                if (panel.contentContainer.isShown) ProgramListTask(panel, list, getGuideEmptyMessage(), unnamed.SecureStore.serverClock.serverNowMillis()).run()
                return@launch
            }
            panel.loader.begin(channel.id, false)
            GuideProgramPanel.requestPrograms(panel, list, getGuideEmptyMessage(), channel.id, 0)
        }
    }

    // ---- channels ----

    fun onChannelFocus(channel: StreamItem, position: Int) {
        if (channelNavigator.paused || movingChannelId >= 0) return
        previewJob?.cancel(null)
        if (channel.id != previewChannel?.id) previewJob = launch { previsualizarCanal(channel) }
    }

    fun onChannelClick(channel: StreamItem, position: Int) {
        if (movingChannelId >= 0) {
            finishMoving()
        } else if (previewChannel?.id == channel.id && isPlaying(channel)) {
            openFullscreenPlayer()
        } else {
            tuneChannel(channel, true)
        }
    }

    /** The channel's menu; its favourite entry is this screen's, the rest go to ActionDispatcher. */
    fun onChannelMenu(channel: StreamItem, anchor: View) {
        val others = unnamed.ActionDispatcher(this, channel, 16.toByte())
        ProgramText.showItemMenu(anchor, channel.favorite, selectedCategory == "*favoritos", true, object : ObjectTransformer {
            override fun apply2(value: Any?): Any? {
                if ((value as Enum<*>).ordinal == 2) saveFavorite(channel) else others.apply2(value)
                return unnamed.UnitValue.INSTANCE
            }
        })
    }

    fun isPlaying(channel: StreamItem): Boolean {
        val current = StreamPlayer.currentChannel
        return current != null && current.live && current.itemId == channel.id
    }

    /** Previews channel: it plays in the preview, its guide shows (tune: even when it is the same). */
    fun selectChannel(channel: StreamItem, tune: Boolean = false) {
        if (!tune && previewChannel?.id == channel.id) return
        requestPlayback(channel)
    }

    /** Plays channel in the preview (after the PIN when it asks for it). */
    fun tuneChannel(channel: StreamItem, fromList: Boolean) {
        requestPlayback(channel)
        if (!fromList) scrollToChannel(channel, channelsAdapter.items.indexOfFirst { it.id == channel.id })
    }

    fun requestPlayback(channel: StreamItem) {
        AppUtils.requirePin(this, PinStore.matchesItemRuleNow(channel), ValueSupplier(2.toByte()), tarea { playChannel(channel) })
    }

    /** Plays channel in the preview, remembers it for the list and shows its guide. */
    fun playChannel(channel: StreamItem) {
        if (!rememberChannel(channel)) return
        previewChannel = channel
        currentChannelId = channel.id
        guideChannel = channel
        updatePreviewName(channel)
        channelsAdapter.setPlayingPosition(channelsAdapter.items.indexOfFirst { it.id == channel.id })
        loadGuide(channel)
        updateButtons()
    }

    fun playSelectedChannel() {
        val channel = previewChannel ?: return
        if (isPlaying(channel)) openFullscreenPlayer() else requestPlayback(channel)
    }

    fun hasSelection(): Boolean {
        val channel = previewChannel ?: return false
        return !isPlaying(channel)
    }

    fun openFullscreenPlayer() {
        val current = StreamPlayer.currentChannel ?: return
        stopped = true
        startActivity(Intent(this, VivoCompletoActivity::class.java)
            .putExtra("categoria", selectedCategory ?: "*todos").putExtra("id", current.itemId))
    }

    fun scrollToChannel(channel: StreamItem, index: Int) {
        if (index >= 0) channelsList.scrollAndFocusPosition(index)
    }

    /** Plays the channel the list played last (the typed number 0). */
    fun tryPlayLastChannel(): Boolean {
        val entry = AppState.currentList ?: return false
        val id = getSharedPreferences("ajustes", 0).getLong("canal:" + entry.id, -1L)
        val channel = channelsAdapter.items.firstOrNull { it.id == id }  ?: return false
        sincronizarCanalLater(channel)
        return true
    }

    private fun sincronizarCanalLater(channel: StreamItem) {
        launch { sincronizarCanal(channel) }
    }

    fun requestCurrentChannel() {
        val current = StreamPlayer.currentChannel?.takeIf { it.live } ?: return
        val entry = AppState.currentList ?: return
        resumeJob?.cancel(null)
        resumeJob = Coroutines.launch(scope, null, bloque(ChannelSelectJob(current.itemId, this, entry.id)), 3)
    }

    fun setPlaying(playing: Boolean) {
        if (!playing) {
            previewChannel = null
            channelsAdapter.setPlayingPosition(-1)
        }
        updateButtons()
    }

    // ---- the preview ----

    fun updatePreview() {
        val preview = previewVivo ?: return
        if (StreamPlayer.player != null && preview.player.player != StreamPlayer.player) preview.player.player = StreamPlayer.player
        val current = StreamPlayer.currentChannel
        previewName.text = if (current != null && current.live) current.displayName ?: current.name else ""
    }

    fun updatePreviewName(channel: StreamItem) {
        previewName.text = channel.name
    }

    /** Nothing plays: the preview shows its cover and the guide panel the focused channel. */
    fun resetPreview() {
        previewChannel = null
        guideChannel = null
        guide?.hide()
        updatePreview()
        updateButtons()
    }

    /** The channel that plays was shown in the list's preview again (its name and guide). */
    fun updateCategoryChannel() {
        val channel = previewChannel
        channelsAdapter.setPlayingPosition(if (channel == null) -1 else channelsAdapter.items.indexOfFirst { it.id == channel.id })
    }

    // ---- the guide of the previewed channel ----

    private fun loadGuide(channel: StreamItem) {
        val account = AppState.currentAccount() ?: return
        guideJob?.cancel(null)
        guide?.loader?.begin(channel.id, true)
        guideJob = launch { vivoLoadSuspend(true, account, channel, null, this) }
    }

    /** The programmes of the previewed channel arrived. */
    fun markGuideReady(list: List<*>?) {
        val channel = guideChannel ?: return
        channelGuide?.let { if (it.item?.id == channel.id) it.bind(channel, list ?: emptyList<Any>(), unnamed.SecureStore.serverClock.serverNowMillis(), false) }
    }

    /** The text the guide panel shows when the channel has no programmes. */
    fun getGuideEmptyMessage(): Int = if (favoriteShown) R.string.guia_sin_programacion else R.string.listas_guia_actualizando

    /** The guide panel shows channel's empty view: its "seen" line follows the channel. */
    fun updateGuideSelection(channel: StreamItem) {
        guideChannel = channel
        guide?.updateSeenTime()
    }

    /** Shows the guide of channel: the guide screen on TV, the channel's guide panel on phones. */
    fun showGuide(channel: StreamItem, focus: Boolean) {
        val panel = channelGuide ?: return
        panel.show(channel)
        channelsList.visibility = View.INVISIBLE
        guideChannel = channel
        val account = AppState.currentAccount() ?: return
        launch {
            val programs = ContentCache.loadWithShortCache(account, channel, null)
            panel.bind(channel, programs ?: emptyList<Any>(), unnamed.SecureStore.serverClock.serverNowMillis(), true)
            if (focus) (panel.items.firstOrNull() as View?)?.requestFocus()
        }
    }

    /** Back from the channel's guide panel to the channels (focusing them when focus is set). */
    fun showGuideChannels(focus: Boolean) {
        channelGuide?.hide()
        channelsList.visibility = View.VISIBLE
        if (focus) focusChannelList()
    }

    fun focusChannelList() {
        if (channelsAdapter.items.isEmpty()) categoriesList.scrollAndFocusPosition(categoriesList.recordada)
        else channelsList.scrollAndFocusPosition(channelsList.recordada.coerceIn(0, channelsAdapter.items.size - 1))
    }

    fun focusGuideIfNeeded() {
        val panel = channelGuide ?: return
        if (panel.isEmpty()) focusChannelList() else (panel.items.firstOrNull() as View?)?.requestFocus()
    }

    // ---- favourites, their order and hiding ----

    fun saveFavorite(channel: StreamItem) {
        val entry = AppState.currentList ?: return
        Coroutines.launch(scope, null, bloque(FavoriteToggleAction(0.toByte(), channel, this, entry.id)), 3)
    }

    /** Moves the channel being moved one place up (or down) in the favourites' order. */
    fun moveChannel(down: Boolean) {
        val items = ArrayList(channelsAdapter.items)
        val index = items.indexOfFirst { it.id == movingChannelId }
        val target = if (down) index + 1 else index - 1
        if (index < 0 || target < 0 || target >= items.size) return
        java.util.Collections.swap(items, index, target)
        FavoriteList.update(channelsAdapter, items)
        channelsAdapter.setMovingId(movingChannelId)
        channelsList.scrollAndFocusPosition(target)
    }

    /** Ends a move and keeps the new order of the favourites. */
    fun finishMoving() {
        val entry = AppState.currentList
        val order = channelsAdapter.items.map { it.id }
        movingChannelId = -1L
        savedOrder = null
        channelNavigator.setPaused(false)
        channelsAdapter.setMovingId(-1L)
        findViewById<View>(R.id.barra_mover)!!.visibility = View.GONE
        if (entry != null) launch { withContext(Dispatchers.IO) { saveFavoriteOrder(entry.id, order) } }
        updateButtons()
    }

    private fun saveFavoriteOrder(listId: String, order: List<Long>) {
        val db = repository.writableDatabase
        db.beginTransaction()
        try {
            order.forEachIndexed { index, id ->
                db.execSQL("UPDATE favorito SET orden = ? WHERE lista = ? AND tipo = ? AND id = ?",
                    arrayOf<Any>(index, listId, ContentType.VIVO.code.toInt(), id))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Asks before hiding channel, then onConfirm hides it. */
    fun confirmHide(channel: StreamItem, onConfirm: Task) {
        askHideChannel(channel, onConfirm)
    }

    /** Hides channel in the list and shows the channels without it. */
    fun hideChannel(channel: StreamItem) {
        val entry = AppState.currentList ?: return
        HiddenItems.INSTANCE.hide(channel, entry.id)
        Toast.makeText(this, R.string.canal_oculto_aviso, Toast.LENGTH_SHORT).show()
        FavoriteList.update(channelsAdapter, channelsAdapter.items.filter { it.id != channel.id })
    }

    // ---- typed channel numbers ----

    fun submitTypedChannel() {
        val text = typed
        typed = ""
        val number = text.toIntOrNull() ?: return
        val entry = AppState.currentList ?: return
        typingJob?.cancel(null)
        typingJob = launch { NumberEntryTask(this, number, text, entry.id).run() }
    }

    /** While a favourite is being moved, up and down move it (the list does not move the focus). */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (movingChannelId >= 0 && event.action == KeyEvent.ACTION_DOWN &&
            (event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            moveChannel(event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && movingChannelId < 0) {
            if (typed.length >= 5) typed = ""
            typed += (keyCode - KeyEvent.KEYCODE_0)
            ProgramText.applyEllipsizedText(tecleado, typed, true)
            val entry = AppState.currentList
            typingJob?.cancel(null)
            typingJob = if (entry != null) Coroutines.launch(scope, null, bloque(NumberInputCoroutine(this, typed, typed.toInt(), entry.id)), 3) else null
            submitJob?.cancel(null)
            submitJob = launch { VivoSetupTask(this, 3.toByte()).run() }
            return true
        }
        when (keyCode) {
            KeyEvent.KEYCODE_GUIDE -> {
                VivoAction(this, 11.toByte()).execute()
                return true
            }
            KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_INFO -> {
                currentFocus?.performLongClick()
                return true
            }
            KeyEvent.KEYCODE_BOOKMARK -> {
                previewChannel?.let { saveFavorite(it) }
                return true
            }
            // RIGHT from a category goes to its channels (the remembered row), not to what lies beside the row.
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (categoriesList.hasFocus() && channelsAdapter.items.isNotEmpty()) {
                focusChannelList()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when {
            tecleado.visibility == View.VISIBLE -> {
                typed = ""
                tecleado.visibility = View.GONE
                (tecleado.parent as? View)?.visibility = View.GONE
            }
            movingChannelId >= 0 -> {
                val before = savedOrder
                finishMoving()
                if (before != null) {
                    FavoriteList.update(channelsAdapter, before.mapNotNull { id -> channelsAdapter.items.firstOrNull { it.id == id } })
                    AppState.currentList?.let { entry -> launch { withContext(Dispatchers.IO) { saveFavoriteOrder(entry.id, before) } } }
                }
            }
            channelGuide?.isEmpty() == false -> showGuideChannels(true)
            channelsList.hasFocus() -> categoriesList.scrollAndFocusPosition(categoriesList.recordada)
            else -> super.onBackPressed()
        }
    }

    // ---- the buttons ----

    fun isTvLayout(): Boolean = isTvDevice()

    fun getChannelSorter(): Ordenador = sorter

    /** The sort button shows with the channels, the guide button while a channel is previewed. */
    fun updateButtons() {
        sortButton.visibility = if (movingChannelId < 0 && channelsAdapter.items.isNotEmpty()) View.VISIBLE else View.GONE
        sortButton.setText(if (sorter.order == ChannelOrder.AZ) R.string.orden_az else R.string.orden_por_defecto)
        guideIconButton.visibility = if (movingChannelId < 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.barra_mover)!!.visibility = if (movingChannelId >= 0 && !isTvLayout()) View.VISIBLE else View.GONE
        previewName.visibility = if (previewChannel != null) View.VISIBLE else View.GONE
    }

    /** The list's channels in the order chosen (the sorter's). */
    fun sortChannels(channels: List<StreamItem>): List<StreamItem> = sorter.sort(channels)

    /** The hidden channels of the list. */
    fun hiddenChannels(listId: String): Set<Long> = HiddenItems.getItems(listId).items.map { (it as ItemRef2).id }.toSet()

    fun replaceItems(list: List<StreamItem>, id: Long, items: List<*>): Int {
        FavoriteList.update(channelsAdapter, list)
        return maxOf(0, list.indexOfFirst { it.id == id })
    }

    fun updateInfo() {
        updateCategoryHeader()
        updateButtons()
    }

    fun refreshMarks() {
        channelsAdapter.refresh()
    }
}
