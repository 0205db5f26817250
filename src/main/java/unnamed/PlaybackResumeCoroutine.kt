/*
 * Both functions work out which series episode the play button should offer once saved watch
 * progress is loaded. Each waits up to a second on the pending job, then loads progress on IO into
 * progresoCapitulos, and picks an episode with siguientePendiente. A season jump happens when
 * forzar is set or desdeId differs from that episode. DetalleActivity has two view paths, one
 * through episodiosAdapter and one through serieController, and both end by joining a late job
 * before loadSerieSources. The phone version only sets temporadaInicial and progresoListo before
 * calling actualizarBotones.
 */
package unnamed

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
    pendiente: Job?, serie: seriesInfo, forzar: Boolean, desdeId: Long?, reproId: String,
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
    // Both branches below read progresoCapitulos, so it must be assigned before any view work.
    progresoCapitulos = withContext(Dispatchers.IO) { cargarProgreso(reproId, serie) }

    if (!this.usesEmbeddedList) {
        episodiosAdapter.progreso = progresoCapitulos
        val actual = serieActual
        episodiosAdapter.episodioActualId = if (actual != null) {
            val siguiente = if (Executors2.todosVistos(actual.capitulos, progresoCapitulos)) {
                null
            } else {
                Executors2.siguientePendiente(actual.capitulos, progresoCapitulos)
            }
            siguiente?.idcapitulo ?: -1L
        } else -1L
        val elegido = serieActual?.let { Executors2.siguientePendiente(it.capitulos, progresoCapitulos) }
        // Example: forzar false, desdeId 42 and chosen id 42 gives only a refresh; chosen id 57
        // jumps seasons. A null choice compares -1 against desdeId.
        if (!forzar && (desdeId == null || (elegido?.idcapitulo ?: -1L) == desdeId)) {
            VistaUtils.refrescar(episodiosAdapter)
        } else {
            // With nothing chosen, the season comes from primeraTemporada and no episode id is
            // passed.
            this.limitToSeason(elegido?.temporada ?: Executors2.primeraTemporada(serie), elegido?.idcapitulo)
        }
        val cq = elegido?.let { progresoCapitulos[it.idcapitulo] }
        /** Hay posicion guardada y el capitulo no esta casi terminado. */
        val enCurso = cq != null && cq.posicion.toLong() > 0L &&
            !Progreso.isNearEnd(cq.posicion.toLong(), cq.duracion.toLong())
        val serieVista = serieActual?.let { Executors2.todosVistos(it.capitulos, progresoCapitulos) } ?: false
        val botonReproducir: TextView = this.findViewById(R.id.reproducir)
        // A fully watched series wins over a chosen episode, and the plain reproducir text is the
        // last fallback.
        val textoBoton = when {
            serieVista -> this.getString(R.string.ver_de_nuevo)
            elegido != null -> ResourceFormatter.getString(
                this, R.string.continuar,
                EpisodioFormato.etiqueta(elegido.temporada, elegido.capitulo, "T", ":E"))
            else -> this.getString(R.string.reproducir)
        }
        // Long divided by Float gives a Float: posicion 300 and duracion 1200 give 0.25. A zero
        // duration gives null, so no fraction is drawn.
        val progresoBoton = if (enCurso) {
            val duracion = cq!!.duracion
            if (duracion.toLong() > 0L) cq.posicion.toLong() / duracion.toFloat() else null
        } else null
        BotonReproducir.setPlayButton(botonReproducir, textoBoton, serieVista, progresoBoton)
        this.findViewById<TextView>(R.id.desde_principio).text = if (elegido != null) {
            ResourceFormatter.getString(this, R.string.desde_principio_episodio,
                EpisodioFormato.etiqueta(elegido.temporada, elegido.capitulo, "T", ":E"))
        } else {
            this.getString(R.string.desde_principio)
        }
        this.setEnCurso(enCurso)
        this.cargarLaSerie = true

        detalleModelo().cargarEstado(item.id)
        // Sources are reloaded here only when the first wait timed out; a job that finished in
        // time skips this.
        if (!cargaTerminada) {
            if (pendiente != null) {
                pendiente.join()
            }
            DetalleActivity.loadSerieSources(this, null, elegido?.idcapitulo ?: -1L, 3)
        }
        return
    }
    val elegido = serieActual?.let { Executors2.siguientePendiente(it.capitulos, progresoCapitulos) }
    // && binds tighter than ||, so forzar alone, or a desdeId differing from the chosen id (or
    // -1), asks for a jump.
    val saltar = forzar || desdeId != null && (elegido?.idcapitulo ?: -1L) != desdeId
    val serieVista = serieActual?.let { Executors2.todosVistos(it.capitulos, progresoCapitulos) } ?: false
    // The start episode falls back to primerCapitulo when the series is fully watched or nothing
    // is pending.
    val inicial = if (serieVista || elegido == null) {
        Executors2.primerCapitulo(serie)
    } else elegido
    val manager = this.serieController
    if (manager != null) {
        manager.progreso = progresoCapitulos
        manager.episodioInicial = inicial
        if (manager.temporadas.isNotEmpty()) {
            // A negative temporadaActual always forces selection, and focus inside the list blocks
            // a jump the user did not make.
            if (manager.temporadaActual >= 0 && (!saltar || manager.lista.hasFocus())) {
                /** Sin salto pedido (o con el foco ya en la lista): solo se refresca. */
                VistaUtils.refrescar(manager.capitulosAdapter)
                VistaUtils.refrescar(manager.temporadasAdapter)
                manager.actualizarFoco()
            } else {
                // The season of inicial is used only if it is in temporadas; otherwise the first
                // season is selected.
                val clavada = inicial?.temporada
                    ?.takeIf { it in manager.temporadas } ?: manager.temporadas.first()
                manager.cache.clear()
                manager.seleccionarTemporada(manager.temporadas.indexOf(clavada))
            }
        }
    }
    /** Progreso guardado */
    val cq = elegido?.let { progresoCapitulos[it.idcapitulo] }
    // With no saved entry both values are 0, so hayProgreso is false.
    val pos = cq?.posicion?.toLong() ?: 0L
    val dur = cq?.duracion?.toLong() ?: 0L
    val hayProgreso = !serieVista && pos > 0L && !Progreso.isNearEnd(pos, dur)
    // Position and duration are stored on the activity even when hayProgreso is false.
    this.tieneProgreso = hayProgreso
    this.serieProgresoPos = pos
    this.serieProgresoDur = dur

    /** Prefijo del botón a partir del capítulo a reproducir.*/
    val etContinuar = inicial?.let {
        ResourceFormatter.getString(this, R.string.video_capitulo, it.temporada, it.capitulo)
    }
    val botonReproducir: TextView = this.findViewById(R.id.reproducir)
    val textoBoton = when {
        serieVista -> this.getString(R.string.ver_de_nuevo)
        // serie_continuar needs a chosen episode; when only primerCapitulo supplied inicial,
        // serie_reproducir is used.
        etContinuar != null && elegido != null -> ResourceFormatter.getString(
            this, R.string.serie_continuar, etContinuar)
        etContinuar != null -> ResourceFormatter.getString(
            this, R.string.serie_reproducir, etContinuar)
        else -> this.getString(R.string.reproducir)
    }
    configurarBoton(botonReproducir, textoBoton, serieVista)
    // dur > 0 keeps the division below from dividing by zero.
    val moverAlGuardado = this.tieneProgreso && dur > 0L
    /** Capitulo actual**/
    this.serieLeyendaProgreso = if (moverAlGuardado && elegido != null) {
        // The header title is passed to tituloCapitulo; a null result falls back to the
        // serie_capitulo text, and " - " separates it from the time text.
        val tituloCapitulo = tituloCapitulo(
            this.findViewById<TextView>(R.id.titulo).text.toString(), elegido)
        (tituloCapitulo ?: ResourceFormatter.getString(
            this, R.string.serie_capitulo, elegido.capitulo)) + " - "
    } else ""
    // Example: pos 600 and dur 2400 show 0.25 with the legend plus textoProgreso; otherwise the
    // bar gets null and empty text.
    mostrarProgreso(this.vistaProgreso(),
        if (moverAlGuardado) pos.toFloat() / dur else null,
        if (moverAlGuardado) serieLeyendaProgreso + textoProgreso(this, pos, dur) else "")
    this.setEnCurso(this.tieneProgreso)
    this.cargarLaSerie = true

    detalleModelo().cargarEstado(item.id)
    // Same ending as the other path: only a job still running after the 1 s wait is joined before
    // sources load.
    if (cargaTerminada) return
    if (pendiente != null) {
        pendiente.join()
    }
    DetalleActivity.loadSerieSources(this, null, elegido?.idcapitulo ?: -1L, 3)
}

/** La misma resolucion en la ficha del movil. */
internal suspend fun FichaCelularActivity.reanudarSerie(
    pendiente: Job?, serie: seriesInfo, forzar: Boolean, desdeId: Long?, reproId: String,
) {
    // Unlike the detail screen, the result of the wait is not kept, and sources are not reloaded
    // afterwards.
    if (pendiente != null) {
        withTimeoutOrNull(1_000L) { pendiente.join() }
    }
    progresoCapitulos = withContext(Dispatchers.IO) { cargarProgreso(reproId, serie) }
    // Episodes come straight from serie here, not from a current-series field.
    val elegido = Executors2.siguientePendiente(serie.capitulos, progresoCapitulos)
    // Same precedence as above: forzar, or a desdeId not matching the chosen id (or -1), sets the
    // start season.
    if (forzar || desdeId != null && (elegido?.idcapitulo ?: -1L) != desdeId) {
        this.temporadaInicial = elegido?.temporada ?: Executors2.primeraTemporada(serie)
    }
    // Fully watched gives ver_de_nuevo; otherwise the chosen episode, then primerCapitulo, then
    // plain reproducir.
    val textoBoton = if (!Executors2.todosVistos(serie.capitulos, progresoCapitulos)) {
        if (elegido == null) {
            val primero = Executors2.primerCapitulo(serie)
            if (primero != null) {
                ResourceFormatter.getString(this, R.string.serie_reproducir, this.textoCapitulo(primero))
            } else {
                this.getString(R.string.reproducir)
            }
        } else {
            ResourceFormatter.getString(this, R.string.serie_continuar, this.textoCapitulo(elegido))
        }
    } else {
        this.getString(R.string.ver_de_nuevo)
    }
    // The flag is set before actualizarBotones so the button update sees progress as loaded.
    this.progresoListo = true
    this.actualizarBotones()
}
