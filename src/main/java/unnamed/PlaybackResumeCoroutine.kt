/*
 * Both functions work out which series episode the play button should offer once saved watch
 * progress is loaded. Each waits up to a second on the pending job, then loads progress on IO into
 * progreso, and picks an episode with EpisodeProgress.nextUnwatched. A season jump happens when
 * forzar is set or desdeId differs from that episode. DetalleActivity has two view paths, one
 * through adaptadorEpisodios and one through navegador, and both end by joining a late job
 * before DetalleActivity.sincronizarProgreso. The phone version only sets indice and cargando
 * before calling cargarDetalle.
 */
package unnamed

import android.view.View
import android.widget.TextView
import app.nucleo.celular.FichaCelularActivity
import app.nucleo.ui.DetalleActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolucion de REANUDACION de una serie en el detalle: que capitulo reproducir (el siguiente
 * pendiente del seguimiento, o el primero), su posicion guardada y el estado de los botones.
 */
internal suspend fun DetalleActivity.reanudarSerie(
    pendiente: Job?, serie: EpisodeResult, forzar: Boolean, desdeId: Long?, reproId: String,
) {
    /** Se espera como mucho 1 s a la carga previa; si no acaba, se espera entera al final. */
    val cargaTerminada = if (pendiente == null) {
        true
    } else {
        // withTimeoutOrNull returns null on timeout, so cargaTerminada is false only when the job
        // was still running after 1 s; the timeout cancels the join, not the job, which is joined
        // again at the end.
        withTimeoutOrNull(1_000L) { pendiente.join() } != null
    }
    // Both branches below read progreso, so it must be assigned before any view work.
    progreso = withContext(Dispatchers.IO) { DetalleActivity.progresoDe(repository, reproId, serie.episodes) }

    if (this.navegador == null) {
        adaptadorEpisodios.progress = progreso
        val actual = this.serie
        adaptadorEpisodios.episodioActualId = if (actual != null) {
            val siguiente = if (EpisodeProgress.allWatched(actual.episodes, progreso)) {
                null
            } else {
                EpisodeProgress.nextUnwatched(actual.episodes, progreso)
            }
            siguiente?.id ?: -1L
        } else -1L
        val elegido = this.serie?.let { EpisodeProgress.nextUnwatched(it.episodes, progreso) }
        // Example: forzar false, desdeId 42 and chosen id 42 gives only a refresh; chosen id 57
        // jumps seasons. A null choice compares -1 against desdeId.
        if (!forzar && (desdeId == null || (elegido?.id ?: -1L) == desdeId)) {
            adaptadorEpisodios.notifyDataSetChanged()
        } else {
            // With nothing chosen, the season comes from EpisodeProgress.firstEpisode (0 without
            // one) and no episode id is passed.
            this.seleccionarTemporada(elegido?.season ?: (EpisodeProgress.firstEpisode(serie)?.season ?: 0), elegido?.id)
        }
        val cq = elegido?.let { progreso[it.id] as LongArray? }
        /** Hay posicion guardada y el capitulo no esta casi terminado. */
        val enCurso = cq != null && cq[0].toLong() > 0L &&
            !ItemUtils.isWatched(cq[0].toLong(), cq[1].toLong())
        val serieVista = this.serie?.let { EpisodeProgress.allWatched(it.episodes, progreso) } ?: false
        val botonReproducir: TextView = this.findViewById(R.id.reproducir)!!
        // A fully watched series wins over a chosen episode, and the plain reproducir text is the
        // last fallback.
        val textoBoton = when {
            serieVista -> this.getString(R.string.ver_de_nuevo)
            elegido != null -> ResourceFormatter.getString(
                this, R.string.continuar,
                MessageText.concatPair(elegido.season, elegido.number, "T", ":E"))
            else -> this.getString(R.string.reproducir)
        }
        // Long divided by Float gives a Float: posicion 300 and duracion 1200 give 0.25. A zero
        // duration gives null, so no fraction is drawn.
        val progresoBoton = if (enCurso) {
            val duracion = cq!![1]
            if (duracion.toLong() > 0L) cq[0].toLong() / duracion.toFloat() else null
        } else null
        AppUtils.setPlayButton(botonReproducir, textoBoton, serieVista, progresoBoton)
        this.findViewById<TextView>(R.id.desde_principio)!!.text = if (elegido != null) {
            ResourceFormatter.getString(this, R.string.desde_principio_episodio,
                MessageText.concatPair(elegido.season, elegido.number, "T", ":E"))
        } else {
            this.getString(R.string.desde_principio)
        }
        this.mostrarDesdePrincipio(enCurso)
        this.iniciada = true

        cargador.publish(item.id.toString(), true)
        // The progress is synced again (sincronizarProgreso) only when the first wait timed out;
        // a job that finished in time skips this.
        if (!cargaTerminada) {
            if (pendiente != null) {
                pendiente.join()
            }
            DetalleActivity.sincronizarProgreso(this, null, elegido?.id ?: -1L, 3)
        }
        return
    }
    val elegido = this.serie?.let { EpisodeProgress.nextUnwatched(it.episodes, progreso) }
    // && binds tighter than ||, so forzar alone, or a desdeId differing from the chosen id (or
    // -1), asks for a jump.
    val saltar = forzar || desdeId != null && (elegido?.id ?: -1L) != desdeId
    val serieVista = this.serie?.let { EpisodeProgress.allWatched(it.episodes, progreso) } ?: false
    // The start episode falls back to EpisodeProgress.firstEpisode when the series is fully
    // watched or nothing is pending.
    val inicial = if (serieVista || elegido == null) {
        EpisodeProgress.firstEpisode(serie)
    } else elegido
    val manager = this.navegador
    if (manager != null) {
        manager.watchProgress = progreso
        manager.preselectedEpisode = inicial
        if (manager.seasons.isNotEmpty()) {
            // A negative selectedSeason always forces selection, and focus inside the list blocks
            // a jump the user did not make.
            if (manager.selectedSeason >= 0 && (!saltar || manager.episodeList.hasFocus())) {
                /** Sin salto pedido (o con el foco ya en la lista): solo se refresca. */
                // The rows are bound again in place, so the focused one keeps the focus.
                AdapterUtils.notifyItemsUnchanged(manager.episodeAdapter)
                AdapterUtils.notifyItemsUnchanged(manager.seasonAdapter)
                manager.refreshDetails()
            } else {
                // The season of inicial is used only if it is in seasons; otherwise the first
                // season is selected.
                val clavada = inicial?.season
                    ?.takeIf { it in manager.seasons } ?: manager.seasons.first()
                manager.lastPositionBySeason.clear()
                manager.selectSeason(manager.seasons.indexOf(clavada))
            }
        }
    }
    /** Progreso guardado */
    val cq = elegido?.let { progreso[it.id] as LongArray? }
    // With no saved entry both values are 0, so hayProgreso is false.
    val pos = cq?.get(0)?.toLong() ?: 0L
    val dur = cq?.get(1)?.toLong() ?: 0L
    val hayProgreso = !serieVista && pos > 0L && !ItemUtils.isWatched(pos, dur)
    // Position and duration are stored on the activity even when hayProgreso is false.
    this.conAvance = hayProgreso
    this.tiempoInicio = pos
    this.tiempoFin = dur

    /** Prefijo del botón a partir del capítulo a reproducir.*/
    val etContinuar = inicial?.let {
        ResourceFormatter.getString(this, R.string.video_capitulo, it.season, it.number)
    }
    val botonReproducir: TextView = this.findViewById(R.id.reproducir)!!
    val textoBoton = when {
        serieVista -> this.getString(R.string.ver_de_nuevo)
        // serie_continuar needs a chosen episode; when only firstEpisode supplied inicial,
        // serie_reproducir is used.
        etContinuar != null && elegido != null -> ResourceFormatter.getString(
            this, R.string.serie_continuar, etContinuar)
        etContinuar != null -> ResourceFormatter.getString(
            this, R.string.serie_reproducir, etContinuar)
        else -> this.getString(R.string.reproducir)
    }
    // dur > 0 keeps the division below from dividing by zero.
    val moverAlGuardado = this.conAvance && dur > 0L
    /** Capitulo actual**/
    this.textoExtra = if (moverAlGuardado && elegido != null) {
        // The header title is passed to TitleFormatter.titulo; a null result falls back to the
        // serie_capitulo text, and " - " separates it from the time text.
        val tituloCapitulo = TitleFormatter.titulo(
            this.findViewById<TextView>(R.id.titulo)!!.text.toString(), elegido)
        (tituloCapitulo ?: ResourceFormatter.getString(
            this, R.string.serie_capitulo, elegido.number)) + " - "
    } else ""
    // Example: pos 600 and dur 2400 show 0.25 with textoExtra plus the remaining time
    // (TextSpanHelper.formatRemainingTime); otherwise the bar gets null and empty text.
    mostrarProgreso(botonReproducir, textoBoton, serieVista,
        if (moverAlGuardado) pos.toFloat() / dur else null,
        if (moverAlGuardado) textoExtra + TextSpanHelper.formatRemainingTime(this, pos, dur) else "")
    this.mostrarDesdePrincipio(this.conAvance)
    this.iniciada = true

    cargador.publish(item.id.toString(), true)
    // Same ending as the other path: only a job still running after the 1 s wait is joined before
    // the progress sync.
    if (cargaTerminada) return
    if (pendiente != null) {
        pendiente.join()
    }
    DetalleActivity.sincronizarProgreso(this, null, elegido?.id ?: -1L, 3)
}

/** The play button with its progress fraction, and the remaining-time text under it. */
private fun DetalleActivity.mostrarProgreso(boton: TextView, texto: String, vista: Boolean, fraccion: Float?, quedan: String) {
    TextSpanHelper.bindButton(boton, texto, vista, fraccion)
    val linea = findViewById<TextView>(R.id.quedan)!!
    linea.text = quedan
    linea.visibility = if (quedan.isEmpty()) View.GONE else View.VISIBLE
}

/** La misma resolucion en la ficha del movil. */
internal suspend fun FichaCelularActivity.reanudarSerie(
    pendiente: Job?, serie: EpisodeResult, forzar: Boolean, desdeId: Long?, reproId: String,
) {
    // Unlike the detail screen, the result of the wait is not kept, and progress is not synced
    // again afterwards.
    if (pendiente != null) {
        withTimeoutOrNull(1_000L) { pendiente.join() }
    }
    extras = withContext(Dispatchers.IO) { DetalleActivity.progresoDe(CatalogDatabase.obtain(this@reanudarSerie), reproId, serie.episodes) }
    // Episodes come straight from serie here, not from a current-series field.
    val elegido = EpisodeProgress.nextUnwatched(serie.episodes, extras)
    // Same precedence as above: forzar, or a desdeId not matching the chosen id (or -1), sets the
    // start season.
    if (forzar || desdeId != null && (elegido?.id ?: -1L) != desdeId) {
        this.indice = elegido?.season ?: (EpisodeProgress.firstEpisode(serie)?.season ?: 0)
    }
    // Fully watched gives ver_de_nuevo; otherwise the chosen episode, then the first episode, then
    // plain reproducir.
    val textoBoton = if (!EpisodeProgress.allWatched(serie.episodes, extras)) {
        if (elegido == null) {
            val primero = EpisodeProgress.firstEpisode(serie)
            if (primero != null) {
                ResourceFormatter.getString(this, R.string.serie_reproducir, this.tituloCapitulo(primero))
            } else {
                this.getString(R.string.reproducir)
            }
        } else {
            ResourceFormatter.getString(this, R.string.serie_continuar, this.tituloCapitulo(elegido))
        }
    } else {
        this.getString(R.string.ver_de_nuevo)
    }
    // The flag is set before cargarDetalle, which runs the load only when cargando is set.
    this.cargando = true
    this.cargarDetalle()
}
