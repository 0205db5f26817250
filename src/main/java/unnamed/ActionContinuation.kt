/*
 * Runs one of a set of suspendable actions chosen by label, covering favorite toggles, background
 * lookups, guide and category refreshes, a guarded sync step and a forwarder that skips repeated
 * values. Each constructor fixes a kind and stores its inputs in owner, target and extra, and what
 * those fields hold differs from kind to kind. d builds a fresh copy through k with the given
 * completion and runs m on that copy, so the instance that d is called on only serves as a
 * template. For most kinds, m runs twice. The first pass starts the work and sets started. If the
 * call returns COROUTINE_SUSPENDED, m returns it at once. The second pass then takes the outcome
 * from its value argument.
 */
package unnamed

import android.widget.Toast

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.sync.Mutex

import app.nucleo.ui.BuscarActivity
import app.nucleo.ui.DetalleActivity
import app.nucleo.ui.InicioActivity
import app.nucleo.ui.ReproductorActivity
import app.nucleo.ui.VivoActivity
import app.nucleo.ui.VodActivity

import com.xenoplayer.tv.R

/**
 * Suspend block shared by several screens; [label] selects the action that runs.
 */
class ActionContinuation : TaggedNode {

    /**
     * Fixed at construction and read by both k and m to pick the branch. Any value outside 0 to 14
     * is handled as kind 15.
     */
    @JvmField
    val label: Byte

    /**
     * Holds a different input for each kind: an item, an activity, a view, a job or the captured
     * value. Kind 10 reuses it to hold the mutex across a suspension, and kind 6 clears it before
     * calling its action.
     */
    @JvmField
    var owner: Any? = null
    /**
     * Usually holds a query string or the main payload of the kind, such as a request, a flow,
     * details or a list entry.
     */
    @JvmField
    val extra: Any?
    @JvmField
    var target: Any? = null

    // Set once the block has suspended; kinds 13 and 14 never suspend and carry their own flag here.
    @JvmField
    var started: Boolean = false

    /**
     * Builds kind 13. The key goes into target, and the flag goes into started, where m reads it
     * to decide whether to load a second list.
     */
    constructor(completion: Continuation?, activity: VivoActivity?, query: String?, key: String?, flag: Boolean) : super(2, completion) {
        label = 13
        owner = activity
        extra = query
        started = flag
        target = key
    }

    /**
     * Builds kind 10 from only the request. m later fills owner and target with the mutex and the
     * request so that both are still there after resuming.
     */
    constructor(request: Any?, completion: Continuation?) : super(2, completion) {
        label = 10
        extra = request
    }

    /**
     * Builds kind 8, the favorite toggle on the player screen. The item goes into owner and the
     * activity into target.
     */
    constructor(activity: ReproductorActivity?, item: StreamItem?, query: String?, completion: Continuation?) : super(2, completion) {
        label = 8
        target = activity
        owner = item
        extra = query
    }

    /**
     * Builds kind 9. The session goes into target, and m hands it to the lookup block.
     */
    constructor(activity: ReproductorActivity?, query: String?, session: ActivityConfig?, completion: Continuation?) : super(2, completion) {
        label = 9
        owner = activity
        extra = query
        target = session
    }

    /**
     * Builds kind 14. The flag goes into started and is passed straight to updateFavorite, so it
     * never means the block has suspended.
     */
    constructor(activity: VodActivity?, query: String?, item: StreamItem?, flag: Boolean, completion: Continuation?) : super(2, completion) {
        label = 14
        target = activity
        extra = query
        owner = item
        started = flag
    }

    /**
     * Generic two-value form: first goes to target and second to extra, with owner left null.
     * Kinds 2 and 6 use this form and have owner filled in by k.
     */
    constructor(first: Any?, second: Any?, completion: Continuation?, kind: Byte) : super(2, completion) {
        label = kind
        target = first
        extra = second
    }

    /**
     * Generic form used by kinds 4 and 15. The item goes into owner, and k rebuilds these kinds
     * with the same field positions.
     */
    constructor(first: Any?, second: Any?, item: StreamItem?, completion: Continuation?, kind: Byte) : super(2, completion) {
        label = kind
        target = first
        extra = second
        owner = item
    }

    /**
     * Generic three-value form: first goes to owner, second to target and third to extra. k passes
     * owner, target and extra back in that order, so each field keeps its place in the copy.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation?, kind: Byte) : super(2, completion) {
        label = kind
        owner = first
        target = second
        extra = third
    }

    /**
     * Starts a run by making a copy for the given completion and running m on it with UnitValue.INSTANCE as the
     * initial value. The template instance is never run itself, so its started flag stays
     * untouched.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation, value) as ActionContinuation).m(UnitValue.INSTANCE)

    /**
     * Rebuilds an instance of the same kind around a new completion by casting the stored fields
     * back into constructor arguments. started is copied only for kinds 13 and 14, where it
     * carries data, so every other copy starts its first pass.
     */
    override fun create(completion: Continuation, value: Any?): Continuation {
        return when (label.toInt()) {
            0 -> ActionContinuation(owner, target, extra, completion, 0)
            1 -> ActionContinuation(owner, target, extra, completion, 1)
            2 -> {
                val copy = ActionContinuation(target, extra, completion, 2)
                // For kind 2, the value given to d becomes owner and is read in m as the scope the
                // producer is built from.
                copy.owner = value
                copy
            }
            3 -> ActionContinuation(owner, target, extra, completion, 3)
            4 -> ActionContinuation(target, extra, owner as StreamItem?, completion, 4)
            5 -> ActionContinuation(owner, target, extra, completion, 5)
            6 -> {
                val copy = ActionContinuation(target, extra, completion, 6)
                // For kind 6, the value given to d becomes the item that is compared with
                // holder.last.
                copy.owner = value
                copy
            }
            7 -> ActionContinuation(target, extra, completion, 7)
            8 -> ActionContinuation(target as ReproductorActivity?, owner as StreamItem?, extra as String?, completion)
            9 -> ActionContinuation(owner as ReproductorActivity?, extra as String?, target as ActivityConfig?, completion)
            10 -> ActionContinuation(extra, completion)
            11 -> ActionContinuation(owner, target, extra, completion, 11)
            12 -> ActionContinuation(owner, target, extra, completion, 12)
            13 -> ActionContinuation(completion, owner as VivoActivity?, extra as String?, target as String?, started)
            14 -> ActionContinuation(target as VodActivity?, extra as String?, owner as StreamItem?, started, completion)
            else -> ActionContinuation(target, extra, owner as StreamItem?, completion, 15)
        }
    }

    /**
     * Runs the selected kind. In the branches below, the started flag tells the first pass from
     * the resumed one. On the resumed pass, value carries the result of the call that suspended.
     */
    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? = m(result.exceptionOrNull()?.let { FailureResult(it) } ?: result.getOrNull())

    fun m(value: Any?): Any? {
        when (label.toInt()) {
            0 -> {
                val item = owner as StreamItem
                val activity = target as BuscarActivity
                val result: Any?
                if (started) {
                    ResultUtils.throwOnFailure(value)
                    result = value
                } else {
                    ResultUtils.throwOnFailure(value)
                    val block = SearchCoroutine(activity, extra as String, item, null, 0)
                    started = true
                    // If this call completes without suspending, the favorite flag is used right
                    // away in the same pass.
                    result = Coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block, this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                val favorite = result as Boolean
                item.favorite = favorite
                activity.vista.refreshCards()
                // For example, a result of true marks the item, refreshes the view and shows
                // favorito_agregado, while false shows favorito_quitado.
                Toast.makeText(
                    activity, if (favorite) R.string.favorito_agregado else R.string.favorito_quitado, Toast.LENGTH_SHORT
                ).show()
                return UnitValue.INSTANCE
            }

            1 -> {
                val result: Any?
                if (started) {
                    ResultUtils.throwOnFailure(value)
                    result = value
                } else {
                    ResultUtils.throwOnFailure(value)
                    val block = ActionCoroutine(owner as NoSignalView, null, 2)
                    started = true
                    result = Coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block, this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                val status = result as ConnectionStatus
                // The result is applied only while the view's active check holds and this failure
                // is still PlaybackRegistry.current. Otherwise the branch ends with no effect.
                if ((owner as NoSignalView).active.invoke() as Boolean) {
                    if (StreamPlayer.currentStatus === target as PlaybackFailure?) {
                        val mediaTarget = ErrorMapper.mapFailureKind(NetworkType2.OTRA, ValueSupplier2(status, 1), false)
                        val view = owner as NoSignalView
                        // The view is rebound only when the new target is a different object from
                        // the one it already shows.
                        if (mediaTarget !== view.motivo) {
                            view.bind(mediaTarget, extra as ContentKind)
                        }
                        val failure = target as PlaybackFailure?
                        // Only report when the failure differs from the last one reported.
                        if (failure == null || failure !== view.failure) {
                            view.failure = failure
                            val key = mediaTarget.code
                            if (ReportStore.isReporting()) {
                                synchronized(ReportStore.INSTANCE) {
                                    // isEnabled is checked again inside the lock because it may
                                    // have changed since the unlocked check. pending is set even
                                    // when the filter rejects the key and no count is added.
                                    if (ReportStore.isReporting()) {
                                        val counters = ReportStore.currentReport
                                        if (MetricsCollector.codePattern.matches(key)) {
                                            counters.recordError(key, 1, "")
                                        }
                                        ReportStore.dirty = true
                                    }
                                }
                            }
                            // Records the problem with the current time and the video kind,
                            // copying the player message, host and users in use and total from the failure where
                            // there is one.
                            ProblemHolder.add(
                                DiagnosedFailure(
                                    mediaTarget,
                                    System.currentTimeMillis(),
                                    EventSource.VIDEO,
                                    failure?.video?.http,
                                    failure?.media3,
                                    null,
                                    null,
                                    null,
                                    failure?.hostPort,
                                    null,
                                    failure?.usersInUse,
                                    failure?.usersTotal,
                                    true
                                )
                            )
                        }
                        return UnitValue.INSTANCE
                    }
                }
                return UnitValue.INSTANCE
            }

            2 -> {
                if (started) {
                    ResultUtils.throwOnFailure(value)
                } else {
                    ResultUtils.throwOnFailure(value)
                    val scope = owner as kotlinx.coroutines.CoroutineScope
                    val collector = target as kotlinx.coroutines.flow.FlowCollector<Any?>
                    val flow = extra as kotlinx.coroutines.flow.Flow<Any?>
                    // Builds a producer around the stored flow, starts it in a context derived
                    // from the captured scope, then hands it to the collector. The block ends once
                    // that hand-off returns or resumes.
                    val producer = flow.produceIn(scope)
                    started = true
                    val result = suspend { collector.emitAll(producer) }.startCoroutineUninterceptedOrReturn(this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                return UnitValue.INSTANCE
            }

            3 -> {
                val activity = target as DetalleActivity
                if (started) {
                    ResultUtils.throwOnFailure(value)
                } else {
                    ResultUtils.throwOnFailure(value)
                    val job = owner as Job
                    started = true
                    // Waits for the stored job to finish. The details in extra are shown only
                    // after it does, and the loading state is cleared first.
                    if (suspend { job.join() }.startCoroutineUninterceptedOrReturn(this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                activity.ocultarEsqueletos()
                (extra as MovieDetails).let { activity.mostrarDetalle(it.info, it.seasonCount) }
                return UnitValue.INSTANCE
            }

            4 -> {
                val activity = target as InicioActivity
                val result: Any?
                if (started) {
                    ResultUtils.throwOnFailure(value)
                    result = value
                } else {
                    ResultUtils.throwOnFailure(value)
                    val block = PlaybackCheckTask(activity, extra as String, owner as StreamItem, null, 0)
                    started = true
                    result = Coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block, this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                Toast.makeText(
                    activity,
                    if (result as Boolean) R.string.favorito_agregado else R.string.favorito_quitado,
                    Toast.LENGTH_SHORT
                ).show()
                // The screen is reloaded after the toast, whichever way the flag went.
                activity.refrescarEstadoAvisos()
                return UnitValue.INSTANCE
            }

            5 -> {
                val row = owner as InfoRow
                val result: Any?
                if (started) {
                    ResultUtils.throwOnFailure(value)
                    result = value
                } else {
                    ResultUtils.throwOnFailure(value)
                    val block = TaskContinuation(extra as ListEntry, null, 11)
                    started = true
                    result = Coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block, this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                // A null status adds no rows.
                val status = result as DownloadState?
                val panel = target as DiagnosticsPanel
                if (status != null) {
                    // For example, with hasta at 0 and ultimaBajada set, only the guide row and
                    // the updated row are added.
                    val until = status.hasta
                    if (until > 0L) {
                        val date = DateTimeFormatUtils.formatDate(panel.context, until)
                        val time = DateTimeFormatUtils.formatShortDate(until)
                        row.showMessage(R.string.diag_hasta, "$date $time")
                    }
                    // The guide row is added whenever a status exists, even when both timestamps
                    // are zero.
                    row.showMessage(R.string.diag_con_guia, DateTimeFormatUtils.formatCount(status.conGuia.toLong()))
                    val updated = status.ultimaBajada
                    if (updated > 0L) {
                        row.showMessage(R.string.diag_actualizada, panel.formatDateTime(updated))
                    }
                }
                return UnitValue.INSTANCE
            }

            6 -> {
                val holder = target as Holder
                val item = owner
                if (started) {
                    ResultUtils.throwOnFailure(value)
                } else {
                    ResultUtils.throwOnFailure(value)
                    // Forward only values that differ from the last one seen.
                    if (item != holder.value) {
                        holder.value = item
                        val action = extra as BinaryCallback
                        // owner is cleared before the call, so this instance no longer holds the
                        // item while the action runs. The action receives this instance as its
                        // completion.
                        owner = null
                        started = true
                        if (action.apply(item, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                    }
                }
                return UnitValue.INSTANCE
            }

            7 -> {
                val activity = target as ReproductorActivity
                val result: Any?
                if (started) {
                    ResultUtils.throwOnFailure(value)
                    result = value
                } else {
                    ResultUtils.throwOnFailure(value)
                    val block = TaskContinuation(activity, extra as String, null, 12)
                    started = true
                    result = Coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block, this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                @Suppress("UNCHECKED_CAST")
                activity.results = result as List<StreamItem>
                val size = activity.channelAdapter.channels.size
                // The size is passed only when the shown key matches the search key, and null is
                // passed otherwise.
                val count = if (activity.nombreMostrado == activity.nombrePedido) size else null
                activity.updateCountLabel(count)
                return UnitValue.INSTANCE
            }

            8 -> {
                val item = owner as StreamItem
                val id = item.id
                val activity = target as ReproductorActivity
                // The guard is cleared whether the toggle succeeds or fails.
                val favorite = try {
                    val result: Any?
                    if (started) {
                        ResultUtils.throwOnFailure(value)
                        result = value
                    } else {
                        ResultUtils.throwOnFailure(value)
                        val block = { _: Any?, _: Any? -> activity.getGestor().toggleFavorite(item, extra as String) }
                        started = true
                        result = Coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block, this)
                        // Returning COROUTINE_SUSPENDED here leaves the try block without reaching
                        // the catch, so updatingFavorite stays set until the resumed pass
                        // finishes.
                        if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                    }
                    result as Boolean
                } catch (e: Throwable) {
                    activity.updatingFavorite = false
                    throw e
                }
                activity.updatingFavorite = false
                val adapter = activity.channelAdapter
                item.favorite = favorite
                val current = activity.canalActual
                // The new flag is copied to every object with the same id: the current item, each
                // matching playlist entry and each matching adapter row. Matching adapter rows
                // also have their index passed to adapter.notifyItemChanged.
                if (current != null && current.id == id) {
                    current.favorite = favorite
                }
                for (entry in activity.lista) {
                    if (entry.id == id) {
                        entry.favorite = favorite
                    }
                }
                (adapter.channels as List<StreamItem>).forEachIndexed { index, entry ->
                    if (entry.id == id) {
                        entry.favorite = favorite
                        adapter.notifyItemChanged(index)
                    }
                }
                activity.favoriteButton?.refresh()
                val shown = activity.canalActual
                if (shown != null && shown.id == id) {
                    // The on-screen mark is changed only if the toggled item is still the one
                    // being shown.
                    activity.vistaMarca().setFavorite(favorite)
                }
                Toast.makeText(
                    activity, if (favorite) R.string.favorito_agregado else R.string.favorito_quitado, Toast.LENGTH_SHORT
                ).show()
                return UnitValue.INSTANCE
            }

            9 -> {
                val activity = owner as ReproductorActivity
                val result: Any?
                if (started) {
                    ResultUtils.throwOnFailure(value)
                    result = value
                } else {
                    ResultUtils.throwOnFailure(value)
                    val block = VodLoadTask(activity, extra as String, target as ActivityConfig, null, 10)
                    started = true
                    result = Coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block, this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                // When the lookup returns null, nothing is opened. Otherwise the item's protection
                // state and a player action are passed on together with a fallback.
                val item = result as StreamItem?
                if (item != null) {
                    val locked = PinStore.matchesItemRuleNow(item)
                    val action = object : Task { override fun invoke(): Any? = activity.startPlayback(item) }
                    AppUtils.requirePin(activity, locked, ValueSupplier(2), action)
                }
                return UnitValue.INSTANCE
            }

            10 -> {
                val mutex: Mutex
                val request: Any?
                if (started) {
                    request = target
                    // On resume, the mutex and request come from owner and target, which were
                    // saved before the suspending call so that they would still be there.
                    mutex = owner as Mutex
                    ResultUtils.throwOnFailure(value)
                } else {
                    ResultUtils.throwOnFailure(value)
                    mutex = SyncManager.mutex
                    request = extra
                    owner = mutex
                    target = request
                    started = true
                    if (suspend { mutex.lock(null) }.startCoroutineUninterceptedOrReturn(this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                // SyncManager.process runs only after mutex.c has completed. The finally block
                // makes e(null) run whether process returns or throws.
                try {
                    SyncManager.process(request)
                } finally {
                    mutex.unlock(null)
                }
                return UnitValue.INSTANCE
            }

            11 -> {
                val session = target as ActivityConfig
                val activity = owner as VivoActivity
                val item: StreamItem
                if (!started) {
                    ResultUtils.throwOnFailure(value)
                    // Known channels are taken from memory; others are looked up in the background.
                    val known = (activity.channelList.items as List<StreamItem>).firstOrNull { it.id == session.itemId }
                    if (known != null) {
                        item = known
                    } else {
                        val block = VodLoadTask(activity, extra as String, session, null, 12)
                        started = true
                        val result = Coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block, this)
                        if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                        // A null lookup result ends the block without opening anything.
                        item = result as StreamItem? ?: return UnitValue.INSTANCE
                    }
                } else {
                    ResultUtils.throwOnFailure(value)
                    // started is set only on the lookup path, so a resumed pass always carries
                    // that lookup's result, which may be null.
                    item = value as StreamItem? ?: return UnitValue.INSTANCE
                }
                val locked = PinStore.matchesItemRuleNow(item)
                val action = object : Task { override fun invoke(): Any? = activity.playChannel(item) }
                AppUtils.requirePin(activity, locked, ValueSupplier(2), action)
                return UnitValue.INSTANCE
            }

            12 -> {
                val entry = owner as ListEntry
                val activity = target as VivoActivity
                val result: Any?
                if (started) {
                    ResultUtils.throwOnFailure(value)
                    result = value
                } else {
                    ResultUtils.throwOnFailure(value)
                    val block = TaskContinuation(entry, extra as Account, null, 15)
                    started = true
                    result = Coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block, this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                val favorite = result as Boolean
                val currentKey = AppState.currentAccount()?.entry?.id
                // Nothing changes unless the current session is still on this entry and the flag
                // differs from what is shown. For example, a repeated true while true is already
                // shown does nothing.
                if (currentKey == entry.id && favorite != activity.favoriteShown) {
                    activity.favoriteShown = favorite
                    val selected = activity.guia.currentKeyIfVisible()
                    // The guide row is refreshed only when the selected guide key is the current
                    // channel. The pending key and action are set before the rows are updated.
                    if (selected != null && selected == activity.guideChannel?.id) {
                        val guide = activity.guia
                        val color = activity.getGuideEmptyMessage()
                        guide.currentKey = selected
                        guide.pendingTask = ProgramListTask(guide, guide.items, color, SecureStore.instance.serverNowMillis())
                        guide.loader.begin(selected, false)
                        guide.loader.publish(selected.toString(), true)
                    }
                }
                return UnitValue.INSTANCE
            }

            13 -> {
                ResultUtils.throwOnFailure(value)
                val activity = owner as VivoActivity
                val source = activity.repository
                val query = extra as String
                // The favorites list is turned into a set, while the second list is loaded only
                // when the flag is true and is null otherwise. Both are returned together as a
                // single pair.
                val followed = CatalogDatabase.query(source, query, ContentType.VIVO, "*favoritos", 0, null, null, 8).toHashSet()
                val second = if (started) CatalogDatabase.query(activity.repository, query, ContentType.VIVO, target as String, 0, null, null, 24) else null
                return ValuePair(followed, second)
            }

            14 -> {
                ResultUtils.throwOnFailure(value)
                (target as VodActivity).repository.updateFavorite(extra as String, owner as StreamItem, started)
                return UnitValue.INSTANCE
            }

            else -> {
                val item = owner as StreamItem?
                val playback = target as Account
                val entry = playback.entry
                val activity = extra as VodActivity
                val adapter = activity.adaptadorGrilla
                val state = activity.adaptadorCategorias
                val result: Any?
                if (started) {
                    ResultUtils.throwOnFailure(value)
                    result = value
                } else {
                    ResultUtils.throwOnFailure(value)
                    val key = entry.id
                    val block = { _: Any?, _: Any? ->
                        ValuePair(activity.construirCategorias(key), item?.let { activity.repository.getItem(key, it.type, it.id) })
                    }
                    started = true
                    result = Coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block, this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                // The pair carries the fresh category list and the refreshed copy of the item,
                // which may be null.
                val pair = result as ValuePair
                @Suppress("UNCHECKED_CAST")
                val categories = pair.first as List<CategoryItem>
                val fresh = pair.second as StreamItem?
                val selectedKey = state.selectedId
                // When special is true, selectedKey equals one of the two literals, which is why
                // the non-null assertions below hold.
                val special = selectedKey == "*seguir" || selectedKey == "*favoritos"
                // If the list is equal to the current one, the branch skips the rebuild and either
                // opens the special category or syncs the item and reloads the category.
                if (categories != state.items) {
                    val index = categories.indexOfFirst { it.id == selectedKey }
                    if (index >= 0) {
                        // Rebuild the category list and keep focus and selection on the same keys.
                        val rememberedKey = if (activity.listaCategorias.hasFocus()) {
                            // The focused key is read before setCategories, because recordada is
                            // an index into the old list.
                            (state.items.getOrNull(activity.listaCategorias.recordada) as CategoryItem?)?.id
                        } else {
                            null
                        }
                        state.setItems(categories)
                        val strip = activity.franja
                        val shown = strip.boundItem
                        val shownCategory = shown as? CategoryItem
                        if (shownCategory != null) {
                            val match = categories.firstOrNull { it.id == shownCategory.id }
                            if (match != null && match != shownCategory) {
                                strip.show(match)
                            }
                        }
                        activity.actualizarCabecera()
                        // For example, with the new list [C, A, B], selected key B and C focused
                        // before the change, recordada becomes 2 and the focus moves to position
                        // 0. A remembered key that is no longer in the list also moves the focus
                        // to 0.
                        activity.listaCategorias.recordada = index
                        if (rememberedKey != null) {
                            val cats = activity.listaCategorias
                            val position = categories.indexOfFirst { it.id == rememberedKey }
                            cats.v0(if (position < 0) 0 else position)
                        }
                        if (special) {
                            activity.cambiarCategoria(selectedKey!!)
                        } else {
                            // The item's flag and its adapter row are updated only when the fresh
                            // copy disagrees with it.
                            if (item != null && fresh != null && item.favorite != fresh.favorite) {
                                item.favorite = fresh.favorite
                                val position = adapter.items.indexOf(item)
                                if (position >= 0) {
                                    adapter.notifyItemChanged(position)
                                }
                            }
                            state.selectedId?.let { activity.cambiarCategoria(it) }
                        }
                        return UnitValue.INSTANCE
                    }
                    // When the selected key is missing from the new list, the screen is reloaded
                    // from the playback result instead of being patched in place.
                    activity.categoriaActual = null
                    activity.cargarLista(playback)
                } else if (special) {
                    activity.cambiarCategoria(selectedKey!!)
                } else {
                    if (item != null && fresh != null && item.favorite != fresh.favorite) {
                        item.favorite = fresh.favorite
                        val position = adapter.items.indexOf(item)
                        if (position >= 0) {
                            adapter.notifyItemChanged(position)
                        }
                    }
                    state.selectedId?.let { activity.cambiarCategoria(it) }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
