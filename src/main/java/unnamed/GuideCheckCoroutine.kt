/*
 * Three suspend helpers that finish background work and then apply the result to a screen or to
 * app state. probeGuide runs a guide sync and, if the activity is still on the guide-probing step,
 * either closes the flow with a success message or reopens the address entry with an error.
 * loadCatalogAccount looks up the live item for a start time, loads the account, and either starts
 * a download or flags the account in preferences. loadSeriesSeasons loads a season map on the IO
 * dispatcher and applies it only if the controller still shows the series it was started for.
 */
package unnamed

import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import app.nucleo.ui.AgregarListaActivity
import com.xenoplayer.tv.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prueba la guía indicada y, según el resultado, termina la actividad o vuelve a pedir la dirección
 * mostrando el error.
 */
internal suspend fun probeGuide(
    sp: ListEntry,
    prefKey: String,
    pending: String?,
    activity: AgregarListaActivity
) {
    // The elapsed-realtime clock is monotonic, so changing the wall clock during the sync cannot
    // distort the timeout check below.
    val startTime = SystemClock.elapsedRealtime()

    val ef = GuideUpdater
    val ta = GuideRequest(SourceType.OTRA, prefKey, prefKey)
    val md2 = ef.syncWithTimeout(sp, ta, pending)

    // The probe job reference is cleared as soon as the sync returns, whatever the outcome.
    activity.trabajoGuia = null

    // Sin resultado tras 35 minutos: la guía tarda demasiado
    val timedOut = if (md2 == null) {
        val elapsed = SystemClock.elapsedRealtime() - startTime
        elapsed >= 2100000L
    } else {
        false
    }

    // If the user left the probing step while the sync ran, the result is dropped and nothing is
    // shown.
    if (activity.pasoActual == ActivityState.PROBANDO_GUIA) {
        val string: String? = when {
            // Errors are checked before channels. Any code other than the three listed falls to
            // the generic message, so "vacia" gives agregar_guia_no_es but an unknown code gives
            // agregar_guia_no_bajo.
            md2 != null && md2.error.isNotEmpty() -> {
                when (md2.error) {
                    "sin_lugar" -> {
                        val str = activity.getString(R.string.agregar_guia_sin_lugar)
                        str
                    }
                    "no_es_guia", "vacia" -> {
                        val str = activity.getString(R.string.agregar_guia_no_es)
                        str
                    }
                    else -> {
                        val str = activity.getString(R.string.agregar_guia_no_bajo)
                        str
                    }
                }
            }
            // A sync with no error but zero channels still counts as a failure.
            md2 != null && md2.channelCount == 0 -> {
                val str = activity.getString(R.string.agregar_guia_sin_canales)
                str
            }
            else -> {
                // Sin mensaje de error
                null
            }
        }

        // A null string covers two cases: a sync with channels, or no result at all.
        if (string == null) {
            activity.guiaPendiente = null
            // With no result and no timeout, message stays null, so no toast is shown and the
            // activity just finishes.
            val message: String? = when {
                timedOut -> {
                    val str = activity.getString(R.string.agregar_guia_tarda)
                    str
                }
                md2 != null -> {
                    // The plural form follows channelCount, and the same count is formatted for
                    // display.
                    val str = activity.resources.getQuantityString(
                        R.plurals.agregar_guia_bien,
                        md2.channelCount,
                        DateTimeFormatUtils.formatCount(md2.channelCount.toLong())
                    )
                    str
                }
                else -> null
            }
            if (message != null) {
                Toast.makeText(activity, message, android.widget.Toast.LENGTH_LONG).show()
            }
            val sg = activity.servidorCelular
            // Without servidorCelular or a message, the activity closes at once. Otherwise it
            // switches to BIEN and posts DelayedAction after 4000 ms.
            if (sg == null || message == null) {
                activity.finish()
            } else {
                activity.pasoActual = ActivityState.BIEN
                sg.state = DoneState(message, "")
                activity.cuerpo.postDelayed({ activity.finish() }, 4000L)
            }
        } else {
            // On failure the guide is restored from sp first. Then the error appears either as a
            // failure state tagged DIRECCION with a toast, or by reopening the address field with
            // a notice.
            activity.restaurarGuia(sp)
            val sg = activity.servidorCelular
            if (sg != null) {
                sg.state = FailureInfo(string, "", "", "DIRECCION")
                activity.mostrarCelular(true)
                Toast.makeText(activity, string, android.widget.Toast.LENGTH_LONG).show()
            } else {
                activity.mostrarCampo(SettingKey.DIRECCION, ActivityState.GUIA)
                activity.mostrarAviso(string)
            }
        }
    }
}

/**
 * The launchable block of these helpers: AgregarListaActivity's guide probe (list, address, pending
 * guide, activity) or DispatchFunction's channel cure (list, channel id, preferences, key).
 */
class GuideCheckCoroutine(
    val list: ListEntry, val second: Any?, val third: Any?, val fourth: Any?, completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fourth is AgregarListaActivity) probeGuide(list, second as String, third as String?, fourth)
        else loadCatalogAccount(list, second as Long, third as SharedPreferences, fourth as String, scope)
    }
}

/**
 * Baja el catálogo en vivo de la cuenta; si el panel no la acepta, la marca como inútil.
 */
internal suspend fun loadCatalogAccount(
    sp: ListEntry,
    startTime: Long,
    prefs: SharedPreferences,
    prefKey: String,
    scope: CoroutineScope
) {
    val catalog = CatalogDatabase.obtain(AppState.app)
    val listId = sp.listId
    // pn may be null, in which case the category name falls back to an empty string.
    val pn = catalog.getItem(listId, ContentType.VIVO, startTime)
    val s1 = if (pn != null) {
        catalog.getCategoryName(sp.listId, ContentType.VIVO, pn.category)
    } else null
    val string = s1 ?: ""

    val ws = try {
        val d = AppState.app
        AccountLoader.resolveServer(d, sp)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.i("Biblioteca", "cura: el panel no aceptó la cuenta (${e.javaClass.simpleName}): no se baja nada")
        // The flag key is prefKey plus ":inutil", for example "cuenta1:inutil". The early return
        // means no download starts.
        prefs.edit().putBoolean(prefKey + ":inutil", true).apply()
        return
    }

    val appState = AppState2.instance
    val al = CacheManager(pn, string)
    appState.request(sp, true)
}

/**
 * Carga el mapa de temporadas en segundo plano y lo aplica solo si el controlador
 * sigue en la misma serie.
 */
internal suspend fun loadSeriesSeasons(
    controller: EpisodeListController,
    startTime: Long,
    prefKey: String,
    list: ArrayList<Any>
) {
    val io = Dispatchers.IO

    val result = try {
        // Any throwable from the task other than cancellation becomes FailedInit, which leads to a
        // null map below.
        val result = withContext(io) { CatalogDatabase.obtain(controller.activity).loadProgress(prefKey, ContentType.EPISODIO, list) }
        result
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // On exception, result is wrapped in FailedInit
        FailureResult(e)
    }

    // A result that is not a Map also gives null.
    val map = if (result is FailureResult) null else result as? Map<*, *>

    // startTime serves as a series id. If the controller moved to another series meanwhile, the
    // stale map is discarded and no progress is reported.
    if (controller.currentSeriesId == startTime) {
        if (map != null) {
            controller.pendingSeasonId = startTime
            controller.emptySeasonMap = map
            if (controller.isVisible()) {
                controller.adapter.notifyDataSetChanged()
            }
        }
        (controller.lazyView.value as ProgressReporter).report(startTime)
    }
}
