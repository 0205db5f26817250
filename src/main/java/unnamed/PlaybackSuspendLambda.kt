/*
 * Implements a family of coroutine bodies in one class: caseIndex picks which of eleven bodies m
 * runs, and continuation and receiver hold what that body captured. d builds a fresh instance
 * through k and runs it, and k copies the captured values into a new instance with the same
 * caseIndex, taking the invocation argument as receiver for cases 0 and 2. Each body is a two-step
 * state machine: on first entry it sets resumed and makes one suspending call, returning the
 * suspended marker if that call suspends. On re-entry it reads the call's outcome from result and
 * finishes. Bodies 4 to 10 then push the loaded data into activities, StreamCache or views.
 */
package unnamed

import android.view.View
import android.widget.TextView

import app.nucleo.celular.FichaCelularActivity
import app.nucleo.ui.DetalleActivity
import app.nucleo.ui.VivoActivity

import com.xenoplayer.tv.R

// Several suspend lambdas share this class; caseIndex selects which body runs.
class PlaybackSuspendLambda : qm1, yb0<Any?, Any?, Any?> {
    /**
     * Set true just before the body's suspending call, so that when m runs again after a
     * suspension it takes the resume branch and reads the outcome from result instead of repeating
     * the call.
     */
    @JvmField
    var resumed: Boolean = false

    /**
     * Fixed at construction; values 0 to 9 select their own body, any other value runs the
     * category body in the else branch, and k always rebuilds with the same index.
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
    constructor(receiver: Any?, continuation: Any?, completion: ir<Any?>?, caseIndex: Byte) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.continuation = continuation
    }

    /**
     * Leaves receiver null; cases 0 and 2 fill it from the invocation argument in k.
     */
    constructor(continuation: Any?, completion: ir<Any?>?, caseIndex: Byte) : super(2, completion) {
        this.caseIndex = caseIndex
        this.continuation = continuation
    }

    /**
     * Creates this call's instance through k, then starts it by running m with er1.a as the first
     * result; the cast holds because k only ever returns PlaybackSuspendLambda instances.
     */
    @Suppress("UNCHECKED_CAST")
    override fun d(value: Any?, completion: Any?): Any? =
        (k(completion as ir<Any?>, value) as PlaybackSuspendLambda).m(er1.a)

    /**
     * Only cases 0 and 2 use value, storing it as the copy's receiver; the other cases ignore
     * value and copy the receiver captured earlier, and every copy starts with resumed false.
     */
    override fun k(completion: ir<Any?>, value: Any?): ir<er1> = when (caseIndex.toInt()) {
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

    @Suppress("UNCHECKED_CAST")
    override fun m(result: Any?): Any? {
        val unit = er1.a
        // Call results are compared with suspended by identity; returning it from m tells the
        // caller that this body has paused and will be run again later.
        val suspended = hs.COROUTINE_SUSPENDED
        return when (caseIndex.toInt()) {
            0 -> {
                val scope = receiver as gs?
                if (resumed) {
                    cu.p0(result)
                } else {
                    cu.p0(result)
                    val block = continuation as yb0<Any?, Any?, Any?>
                    // receiver is cleared before the block runs, so this instance no longer holds
                    // the scope while the block may be paused.
                    receiver = null
                    resumed = true
                    if (block.d(scope, this) === suspended) {
                        return suspended
                    }
                }
                unit
            }
            1 -> {
                val value: Any?
                if (resumed) {
                    cu.p0(result)
                    value = result
                } else {
                    cu.p0(result)
                    val flow = receiver as d90<Any?>
                    val transform = zi(continuation as ib0<Any?, Any?, Any?, Any?>, null, 1.toByte())
                    resumed = true
                    // Whatever pf.m returns, including the suspended marker, is returned
                    // unchanged, so no separate suspension check is needed here.
                    value = pf.m(flow, transform, this)
                }
                value
            }
            2 -> {
                if (resumed) {
                    cu.p0(result)
                } else {
                    cu.p0(result)
                    val scope = receiver as w51<Any?>
                    val merge = continuation as pm<Any?>
                    resumed = true
                    // One collector is built for the whole call and shared by every per-flow
                    // child, so values from all flows in merge.j reach the same collector.
                    val collector = i11(scope, 1.toByte())
                    // Each flow gets its own case-3 instance, handed to qq1.N with scope; this
                    // body itself makes no suspending call and returns unit after the loop.
                    for (flow in merge.j as Iterable<d90<Any?>>) {
                        qq1.N(scope, null, PlaybackSuspendLambda(flow, collector, null, 3.toByte()), 3)
                    }
                }
                unit
            }
            // Body used by the children created in case 2: it collects one flow into the shared
            // collector.
            3 -> {
                if (resumed) {
                    cu.p0(result)
                } else {
                    cu.p0(result)
                    val flow = receiver as d90<Any?>
                    val collector = continuation as i11
                    resumed = true
                    if (flow.a(collector, this) === suspended) {
                        return suspended
                    }
                }
                unit
            }
            4 -> {
                val activity = continuation as DetalleActivity
                val playback = receiver as PlaybackResult
                val value: Any?
                if (resumed) {
                    cu.p0(result)
                    value = result
                } else {
                    cu.p0(result)
                    // The series is fetched by the activity's item id; after a suspension the
                    // loaded EpisodeResult arrives through result instead.
                    val seriesId = activity.item.id
                    resumed = true
                    value = StreamCache.fetchSeries(playback, seriesId, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                val episodio = value as EpisodeResult
                val task = ActivityTask(activity, episodio, playback, 4.toByte())
                // The task holding activity, episode and playback is stored on the activity before
                // watchedLoader.load is called for the same item id with true.
                activity.pendingRequest = task
                val watchedLoader = activity.watchedLoader
                watchedLoader.load(activity.item.id, true)
                unit
            }
            5 -> {
                val activity = receiver as DetalleActivity
                val value: Any?
                if (resumed) {
                    cu.p0(result)
                    value = result
                } else {
                    cu.p0(result)
                    val lookup = ProgressLookupLambda(activity, continuation as String, null, 1.toByte())
                    resumed = true
                    value = qq1.r0(xv.k, lookup, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // A null result counts as no saved progress: position and serieDur both become 0,
                // so hasResume and showQuedan are false and the label depends only on terminado.
                val cq = value as cq1<*, *, *>?
                val position = if (cq != null) (cq.i as Number).toLong() else 0L
                val serieDur = if (cq != null) (cq.j as Number).toLong() else 0L
                val terminado = Base64Utils.isFinished(position, serieDur)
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
                // progress and remaining text go through jn0; without it, the button and the
                // quedan view are set directly.
                if (activity.hasFichaPanel) {
                    activity.lastSyncMs = position
                    activity.lastSyncDurationMs = serieDur
                    activity.hasTerminated = hasResume
                    jn0.setPlayReplayLabel(activity.findViewById<TextView>(R.id.reproducir), labelText, terminado)
                    val progress = if (showQuedan) position.toFloat() / serieDur else null
                    val quedanText = if (showQuedan) jn0.formatRemainingTime(activity, position, serieDur) else ""
                    jn0.setClickListeners(activity.metaState, progress, quedanText)
                } else {
                    val btn = activity.findViewById<TextView>(R.id.reproducir)
                    val progressQ = if (showQuedan) position.toFloat() / serieDur else null
                    AppUtils.setPlayButton(btn, labelText, terminado, progressQ)
                    val quedan = activity.findViewById<TextView>(R.id.quedan)
                    // The quedan text is rewritten only when it is shown; when hidden, the view is
                    // set to GONE and keeps its old text.
                    if (showQuedan) {
                        quedan.text = AppUtils.remainingText(activity, position, serieDur)
                    }
                    quedan.visibility = if (showQuedan) View.VISIBLE else View.GONE
                }
                activity.setRestartVisible(hasResume)
                activity.skipProgress = true
                // metaWidth is reapplied only when the panel exists and a value is set.
                if (activity.hasFichaPanel) {
                    val metaWidth = activity.metaWidth
                    if (metaWidth != null) activity.setMetaText(metaWidth.j, metaWidth.i, metaWidth.k)
                }
                activity.getItemViewModel().update(activity.item.id)
                unit
            }
            6 -> {
                val activity = receiver as FichaCelularActivity
                val value: Any?
                if (resumed) {
                    cu.p0(result)
                    value = result
                } else {
                    cu.p0(result)
                    // Looks up saved progress for the String key with the same qq1.r0 call shape
                    // as case 5, using a TaskContinuation with selector 5.
                    val task = TaskContinuation(activity, continuation as String, null, 5.toByte())
                    resumed = true
                    value = qq1.r0(xv.k, task, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                val cq = value as cq1<*, *, *>?
                val position = if (cq != null) (cq.i as Number).toLong() else 0L
                val serieDur = if (cq != null) (cq.j as Number).toLong() else 0L
                Base64Utils.isFinished(position, serieDur)
                activity.iniciada = true
                activity.getVista()
                throw NullPointerException()
            }
            7 -> {
                if (resumed) {
                    cu.p0(result)
                } else {
                    cu.p0(result)
                    // Passes key and list to StreamCache.prefetchMissing and finishes with unit
                    // once it returns.
                    val key = receiver as String
                    val list = continuation as List<String?>
                    resumed = true
                    if (StreamCache.prefetchMissing(key, list, this) === suspended) {
                        return suspended
                    }
                }
                unit
            }
            8 -> {
                if (!resumed) {
                    cu.p0(result)
                }
                // On resume, result goes to cu.p0 inside the try, so anything thrown there also
                // runs the cleanup in the catch; on first entry it is passed outside, before any
                // load starts.
                try {
                    if (resumed) {
                        cu.p0(result)
                    } else {
                        val playback = receiver as PlaybackResult
                        val itemStream = continuation as StreamItem
                        val type = itemStream.type
                        val id = itemStream.id
                        resumed = true
                        if (StreamCache.loadContent(playback, type, id, this, 8) === suspended) {
                            return suspended
                        }
                    }
                } catch (desde: Throwable) {
                    // The catch repeats the success-path cleanup and then rethrows, so
                    // StreamCache.loading is reset and a waiting load is replayed whether
                    // loadContent completes or throws.
                    StreamCache.loading = false
                    val rezagada = StreamCache.pendingLoads
                    // pendingLoads is cleared before the waiting request is handled, so that
                    // request is taken only once.
                    StreamCache.pendingLoads = null
                    if (rezagada != null) {
                        // The waiting request is started only if shouldLoad accepts it against
                        // StreamCache.blockedUntil; otherwise it is dropped, since pendingLoads is
                        // already null.
                        if (StreamCache.shouldLoad(rezagada, StreamCache.blockedUntil)) {
                            StreamCache.startLoad(rezagada)
                        }
                    }
                    throw desde
                }
                StreamCache.loading = false
                val rezagada = StreamCache.pendingLoads
                StreamCache.pendingLoads = null
                if (rezagada != null) {
                    if (StreamCache.shouldLoad(rezagada, StreamCache.blockedUntil)) {
                        StreamCache.startLoad(rezagada)
                    }
                }
                unit
            }
            9 -> {
                if (resumed) {
                    cu.p0(result)
                } else {
                    cu.p0(result)
                    val flow = receiver as d90<Any?>
                    // The block is wrapped in an i11 with selector 0 and the flow is collected
                    // into it; case 2 uses selector 1 for its collector.
                    val collector = i11(continuation as yb0<Any?, Any?, Any?>, 0.toByte())
                    resumed = true
                    if (flow.a(collector, this) === suspended) {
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
                    cu.p0(result)
                    value = result
                } else {
                    cu.p0(result)
                    val task = TaskContinuation(activity, cat, null, 16.toByte())
                    resumed = true
                    value = qq1.r0(xv.k, task, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The result is a pair: pair.i is the category list and pair.j is the load time
                // stored in categoryLoadedAt.
                val pair = value as jz0<*, *>
                val list = pair.i as List<Tuple>
                activity.categoryLoadedAt = (pair.j as Number).toLong()
                // Focus is read before the adapter is refilled, and it is moved to the chosen row
                // at the end only if the category list held it at this point.
                val hadFocus = activity.cats.hasFocus()
                activity.categoriesAdapter.setItems(list)
                CategoryItem.saveCategories(activity, cat, ContentType.VIVO, list)
                activity.esqueletoCats.visibility = View.GONE
                // Reselect the remembered category, else recent ones when non-empty, else "*todos".
                val current = activity.selectedCategory ?: "*recientes"
                val idxExact = list.indexOfFirst {
                    it.nombre == current && (activity.selectedCategory != null || it.contador > 0)
                }.takeIf { it >= 0 }
                val idxFinal = idxExact ?: list.indexOfFirst { it.nombre == "*todos" }
                activity.cats.scrollToIndex(idxFinal)
                // selectedCategory is cleared before selectCategory is called with the chosen
                // name.
                activity.selectedCategory = null
                activity.selectCategory(list[idxFinal].nombre)
                if (hadFocus) {
                    activity.cats.scrollAndFocusPosition(idxFinal)
                }
                unit
            }
        }
    }
}
