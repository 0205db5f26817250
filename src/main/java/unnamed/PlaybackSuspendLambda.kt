/*
 * Implements a family of coroutine bodies in one class: caseIndex picks which of eleven bodies m
 * runs, and continuation and receiver hold what that body captured. invoke builds a fresh instance
 * through create and runs it, and create copies the captured values into a new instance with the same
 * caseIndex, taking the invocation argument as receiver for cases 0 and 2. Each body is a two-step
 * state machine: on first entry it sets resumed and makes one suspending call, returning the
 * suspended marker if that call suspends. On re-entry it reads the call's outcome from result and
 * finishes. Bodies 4 to 10 then push the loaded data into activities, StreamCache or views.
 */
package unnamed

import android.view.View
import android.widget.TextView

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.withContext

import app.nucleo.celular.FichaCelularActivity
import app.nucleo.ui.DetalleActivity
import app.nucleo.ui.VivoActivity

import com.xenoplayer.tv.R

// Several suspend lambdas share this class; caseIndex selects which body runs.
class PlaybackSuspendLambda : TaggedNode {
    /**
     * Set true just before the body's suspending call, so that when m runs again after a
     * suspension it takes the resume branch and reads the outcome from result instead of repeating
     * the call.
     */
    @JvmField
    var resumed: Boolean = false

    /**
     * Fixed at construction; values 0 to 9 select their own body, any other value runs the
     * category body in the else branch, and create always rebuilds with the same index.
     */
    @JvmField
    val caseIndex: Byte

    /**
     * The object a body captured at creation, cast per case: a block in 0, a transform argument in
     * 1, a holder of flows in 2, a collector in 3, an activity in 4, a String in 5, 6 and 10, a
     * list in 7 and a StreamItem in 8.
     */
    @JvmField
    val continuation: Any?

    @JvmField
    var receiver: Any? = null

    /**
     * Used by the cases that carry a captured receiver along with the continuation.
     */
    constructor(receiver: Any?, continuation: Any?, completion: Continuation?, caseIndex: Byte) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.continuation = continuation
    }

    /**
     * Leaves receiver null; cases 0 and 2 fill it from the invocation argument in create.
     */
    constructor(continuation: Any?, completion: Continuation?, caseIndex: Byte) : super(2, completion) {
        this.caseIndex = caseIndex
        this.continuation = continuation
    }

    /**
     * Creates this call's instance through create, then starts it by running m with UnitValue.INSTANCE as the first
     * result; the cast holds because create only ever returns PlaybackSuspendLambda instances.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation, value) as PlaybackSuspendLambda).m(UnitValue.INSTANCE)

    /**
     * Only cases 0 and 2 use value, storing it as the copy's receiver; the other cases ignore
     * value and copy the receiver captured earlier, and every copy starts with resumed false.
     */
    override fun create(completion: Continuation, value: Any?): Continuation = when (caseIndex.toInt()) {
        0 -> PlaybackSuspendLambda(continuation, completion, 0.toByte()).also { it.receiver = value }
        1 -> PlaybackSuspendLambda(receiver, continuation, completion, 1.toByte())
        2 -> PlaybackSuspendLambda(continuation, completion, 2.toByte()).also { it.receiver = value }
        3 -> PlaybackSuspendLambda(receiver, continuation, completion, 3.toByte())
        4 -> PlaybackSuspendLambda(receiver, continuation, completion, 4.toByte())
        5 -> PlaybackSuspendLambda(receiver, continuation, completion, 5.toByte())
        6 -> PlaybackSuspendLambda(receiver, continuation, completion, 6.toByte())
        7 -> PlaybackSuspendLambda(receiver, continuation, completion, 7.toByte())
        8 -> PlaybackSuspendLambda(receiver, continuation, completion, 8.toByte())
        9 -> PlaybackSuspendLambda(receiver, continuation, completion, 9.toByte())
        else -> PlaybackSuspendLambda(receiver, continuation, completion, 10.toByte())
    }

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? = m(result.exceptionOrNull()?.let { FailureResult(it) } ?: result.getOrNull())

    @Suppress("UNCHECKED_CAST")
    fun m(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        // Call results are compared with suspended by identity; returning it from m tells the
        // caller that this body has paused and will be run again later.
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (caseIndex.toInt()) {
            0 -> {
                val scope = receiver as kotlinx.coroutines.CoroutineScope?
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val block = continuation as kotlin.jvm.functions.Function2<Any?, Any?, Any?>
                    // receiver is cleared before the block runs, so this instance no longer holds
                    // the scope while the block may be paused.
                    receiver = null
                    resumed = true
                    if (block.invoke(scope, this) === suspended) {
                        return suspended
                    }
                }
                unit
            }
            1 -> {
                val value: Any?
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                    value = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val flow = receiver as Flow<Any?>
                    val transform = continuation as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>
                    resumed = true
                    // Whatever the collection returns, including the suspended marker, is returned
                    // unchanged, so no separate suspension check is needed here.
                    value = suspend {
                        flow.collectIndexed { index, item -> suspendCoroutineUninterceptedOrReturn<Any?> { transform.invoke(index, item, it) } }
                    }.startCoroutineUninterceptedOrReturn(this)
                }
                value
            }
            2 -> {
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = receiver as ProducerScope<Any?>
                    val merge = continuation as VariantFlow
                    resumed = true
                    // One collector is built for the whole call and shared by every per-flow
                    // child, so values from all flows in merge.delegate reach the same collector.
                    val collector = FlowCollector<Any?> { scope.send(it) }
                    // Each flow gets its own case-3 instance, launched in scope; this
                    // body itself makes no suspending call and returns unit after the loop.
                    for (flow in merge.delegate as Iterable<Flow<Any?>>) {
                        Coroutines.launch(scope, null, PlaybackSuspendLambda(flow, collector, null, 3.toByte()), 3)
                    }
                }
                unit
            }
            // Body used by the children created in case 2: it collects one flow into the shared
            // collector.
            3 -> {
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val flow = receiver as Flow<Any?>
                    val collector = continuation as FlowCollector<Any?>
                    resumed = true
                    if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                unit
            }
            4 -> {
                val activity = continuation as DetalleActivity
                val playback = receiver as Account
                val value: Any?
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                    value = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The series is fetched by the activity's item id; after a suspension the
                    // loaded EpisodeResult arrives through result instead.
                    val seriesId = activity.item.id
                    resumed = true
                    value = suspend { StreamCache.fetchSeries(playback, seriesId) }.startCoroutineUninterceptedOrReturn(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                val episodio = value as EpisodeResult?
                val task = ActivityTask(activity, episodio, playback, 4.toByte())
                // The task holding activity, episode and playback is stored on the activity before
                // the loader publishes the same item id with true.
                activity.cargaPendiente = task
                val watchedLoader = activity.cargador
                watchedLoader.publish(activity.item.id.toString(), true)
                unit
            }
            5 -> {
                val activity = receiver as DetalleActivity
                val value: Any?
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                    value = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val listId = continuation as String
                    val id = activity.item.id
                    resumed = true
                    value = suspend {
                        withContext(Dispatchers.IO) { activity.repository.loadProgress(listId, activity.tipo, MathUtils.singletonList(id))[id] }
                    }.startCoroutineUninterceptedOrReturn(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // A null result counts as no saved progress: position and serieDur both become 0,
                // so hasResume and showQuedan are false and the label depends only on terminado.
                val cq = value as LongArray?
                val position = if (cq != null) cq[0] else 0L
                val serieDur = if (cq != null) cq[1] else 0L
                val terminado = ItemUtils.isWatched(position, serieDur)
                val hasResume = position > 0L && !terminado
                // showQuedan also needs serieDur above 0, which keeps the progress division below
                // from dividing by zero. Example: position 600000 and serieDur 1200000, not
                // finished, give hasResume and showQuedan true and a progress of 0.5.
                val showQuedan = hasResume && serieDur > 0L
                // hasResume is checked before terminado, so a started, unfinished item always gets
                // the continue label.
                val labelText = activity.getString(
                    when {
                        hasResume -> R.string.continuar_solo
                        terminado -> R.string.ver_de_nuevo
                        else -> R.string.reproducir
                    }
                )
                // With the ficha panel, the values are also kept on the activity and the label,
                // progress and remaining text go on the button and the quedan view; without it, the button and the
                // quedan view are set directly.
                if (activity.modoTv) {
                    activity.tiempoInicio = position
                    activity.tiempoFin = serieDur
                    activity.conAvance = hasResume
                    val boton = activity.findViewById<TextView>(R.id.reproducir)!!
                    val progress = if (showQuedan) position.toFloat() / serieDur else null
                    val quedanText = if (showQuedan) TextSpanHelper.formatRemainingTime(activity, position, serieDur) else ""
                    TextSpanHelper.bindButton(boton, labelText, terminado, progress)
                    val quedan = activity.findViewById<TextView>(R.id.quedan)!!
                    quedan.text = activity.textoExtra + quedanText
                    // Shown only with something to say: an empty line would leave a gap in the card.
                    quedan.visibility = if (quedan.length() > 0) View.VISIBLE else View.GONE
                } else {
                    val btn = activity.findViewById<TextView>(R.id.reproducir)!!
                    val progressQ = if (showQuedan) position.toFloat() / serieDur else null
                    TextSpanHelper.bindButton(btn, labelText, terminado, progressQ)
                    val quedan = activity.findViewById<TextView>(R.id.quedan)!!
                    // The quedan text is rewritten only when it is shown; when hidden, the view is
                    // set to GONE and keeps its old text.
                    if (showQuedan) {
                        quedan.text = TextSpanHelper.formatRemainingTime(activity, position, serieDur)
                    }
                    quedan.visibility = if (showQuedan) View.VISIBLE else View.GONE
                }
                activity.mostrarDesdePrincipio(hasResume)
                activity.iniciada = true
                // The last meta is reapplied only when the panel exists and a value is set.
                if (activity.modoTv) {
                    val metaWidth = activity.ultimaMeta
                    if (metaWidth != null) activity.actualizarMeta(metaWidth.second as Int, metaWidth.first as MovieInfo, metaWidth.third as Boolean)
                }
                activity.cargador.publish(activity.item.id.toString(), true)
                unit
            }
            6 -> {
                val activity = receiver as FichaCelularActivity
                val value: Any?
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                    value = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Looks up saved progress for the String key on the IO dispatcher like case 5,
                    // using a TaskContinuation with selector 5.
                    val task = TaskContinuation(activity, continuation as String, null, 5.toByte())
                    resumed = true
                    value = Coroutines.withContext(Dispatchers.IO, task, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                val cq = value as LongArray?
                val position = if (cq != null) cq[0] else 0L
                val serieDur = if (cq != null) cq[1] else 0L
                ItemUtils.isWatched(position, serieDur)
                activity.iniciada = true
                activity.getVista()
                throw NullPointerException()
            }
            7 -> {
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Passes key and list to StreamCache.prefetchMissing and finishes with unit
                    // once it returns.
                    val key = receiver as String
                    val list = continuation as List<StreamItem>
                    resumed = true
                    if (suspend { StreamCache.prefetchMissing(key, list) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                unit
            }
            8 -> {
                if (!resumed) {
                    ResultUtils.throwOnFailure(result)
                }
                // On resume, result goes to throwOnFailure inside the try, so anything thrown there also
                // runs the cleanup in the catch; on first entry it is passed outside, before any
                // load starts.
                try {
                    if (resumed) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        val playback = receiver as Account
                        val itemStream = continuation as StreamItem
                        val type = itemStream.type
                        val id = itemStream.id
                        resumed = true
                        if (suspend { StreamCache.loadOnce(playback, type, id) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                } catch (desde: Throwable) {
                    // The catch repeats the success-path cleanup and then rethrows, so
                    // StreamCache.loading is reset and a waiting load is replayed whether
                    // loadOnce completes or throws.
                    StreamCache.loading = false
                    val rezagada = StreamCache.queuedRequest
                    // queuedRequest is cleared before the waiting request is handled, so that
                    // request is taken only once.
                    StreamCache.queuedRequest = null
                    if (rezagada != null) {
                        // requestDetails starts the waiting request only if it is not blocked in
                        // StreamCache.blockedUntil; otherwise it is dropped, since queuedRequest is
                        // already null.
                        StreamCache.requestDetails(rezagada)
                    }
                    throw desde
                }
                StreamCache.loading = false
                val rezagada = StreamCache.queuedRequest
                StreamCache.queuedRequest = null
                if (rezagada != null) {
                    StreamCache.requestDetails(rezagada)
                }
                unit
            }
            9 -> {
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val flow = receiver as Flow<Any?>
                    // The block is wrapped in a collector and the flow is collected into it; case 2
                    // uses a collector that sends to its channel.
                    val block = continuation as kotlin.jvm.functions.Function2<Any?, Any?, Any?>
                    val collector = FlowCollector<Any?> { item -> suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(item, it) } }
                    resumed = true
                    if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                unit
            }
            else -> {
                val cat = continuation as String
                val activity = receiver as VivoActivity
                val value: Any?
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                    value = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val task = TaskContinuation(activity, cat, null, 16.toByte())
                    resumed = true
                    value = Coroutines.withContext(Dispatchers.IO, task, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The result is a pair: pair.first is the category list and pair.second is the load time
                // stored in categoryLoadedAt.
                val pair = value as ValuePair
                val list = pair.first as List<CategoryItem>
                activity.categoryLoadedAt = (pair.second as Number).toLong()
                // Focus is read before the adapter is refilled, and it is moved to the chosen row
                // at the end only if the category list held it at this point.
                val hadFocus = activity.cats.hasFocus()
                activity.categoriesAdapter.setItems(list)
                CategoryItem.saveCategories(activity, cat, ContentType.VIVO, list)
                activity.esqueletoCats.visibility = View.GONE
                // Reselect the remembered category, else recent ones when non-empty, else "*todos".
                val current = activity.selectedCategory ?: "*recientes"
                val idxExact = list.indexOfFirst {
                    it.id == current && (activity.selectedCategory != null || it.count > 0)
                }.takeIf { it >= 0 }
                val idxFinal = idxExact ?: list.indexOfFirst { it.id == "*todos" }
                activity.cats.scrollToIndex(idxFinal)
                // selectedCategory is cleared before selectCategory is called with the chosen
                // name.
                activity.selectedCategory = null
                activity.selectCategory(list[idxFinal].id)
                if (hadFocus) {
                    activity.cats.scrollAndFocusPosition(idxFinal)
                }
                unit
            }
        }
    }
}
