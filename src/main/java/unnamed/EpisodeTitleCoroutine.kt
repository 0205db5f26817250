/*
 * Builds an info card for an episode shown in the player, with its title, season and episode
 * labels, duration, description and artwork. It then hands the card to gestorCartel and preloads
 * its image. EpisodeTitleCoroutine is the job that EpisodeHelper launches for the next episode.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.nucleo.ui.ReproductorActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun Episode.cargarTituloEpisodio(
    session: ReproductorActivity,
    serie: ActivityConfig,
    tagEpisodio: String,
    episodioAnterior: Episode?,
    nombreSerie: String,
    anoSerie: Long,
) {
    val maestro = session.gestorCartel
    // Si la imagen del episodio no es remota, la carátula se busca aparte.
    val caratulaRemota = imageUrl?.takeIf { it.startsWith("http") }
    // Only an image that is not http triggers the separate cover lookup, which runs off the main
    // thread.
    val caratula = if (caratulaRemota != null) "" else withContext(Dispatchers.IO) {
        session.esperarCaratulaTmdb(nombreSerie, anoSerie)
    }
    // The lookup can take time, so the result is dropped if the card now belongs to another
    // item.
    if (maestro.channelKey != serie.key) return

    val titulo = EpisodeHelper.episodeTitle(tagEpisodio, this)
    // Season 0 or below means specials, and a season change from the previous episode uses the
    // season-start wording.
    val textoInfo = if (season <= 0) session.getString(R.string.temporada_especiales)
    else if (episodioAnterior != null && episodioAnterior.season != season) session.getString(R.string.final_empieza_temporada, season)
    else session.getString(R.string.temporada, season)
    val textoSecundario = session.getString(R.string.final_episodio, episodeNumber)
    val etiquetaTemporada = textoInfo.uppercase(session.resources.configuration.locales[0])
    val etiquetaEpisodio = textoSecundario.uppercase(session.resources.configuration.locales[0])
    val textoInfoFormateado = SpannableStringBuilder(etiquetaTemporada).apply {
        // Without a title, the episode label becomes the main text, so it is only appended here,
        // after a space that carries a density-scaled marker span.
        if (titulo != null) {
            append(' ')
            val porUno = session.resources.displayMetrics.density
            setSpan(MarkerSpan(porUno), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(etiquetaEpisodio)
        }
    }

    val r = NextEpisodeInfo()
    r.title = titulo ?: textoSecundario
    r.subtitle = DateTimeFormatUtils.formatDuration(session.resources, runtime)
    r.description = (description ?: "").trim()
    r.heading = textoInfoFormateado
    // A remote image wins; otherwise the looked-up cover is used.
    r.imageUrl = caratulaRemota ?: caratula

    maestro.nextEpisode = r
    val url = r.imageUrl
    if (!url.isNullOrEmpty()) {
        val ancho: Int = session.resources.getDimensionPixelSize(R.dimen.final_foto_ancho)
        TmdbImageLoader.loadBitmap(url, ancho, true, false)
    }
}

/** The job that makes the next episode's card (next, after current, of the series in config). */
class EpisodeTitleCoroutine(
    val next: Episode,
    val activity: ReproductorActivity,
    val config: ActivityConfig,
    val seriesTitle: String,
    val current: Episode?,
    val profileId: String?,
    val seriesId: Long,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        next.cargarTituloEpisodio(activity, config, seriesTitle, current, seriesTitle, seriesId)
    }
}
