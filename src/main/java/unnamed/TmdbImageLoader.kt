/*
 * Loads remote images into ImageViews through an in-memory bitmap cache keyed by URL plus target
 * width, and shares downloads so that views asking for the same image at once wait on one task.
 * load checks the view's tags and memory, shows a placeholder or an earlier size of the same URL,
 * then launches a coroutine that awaits fetchAsync, which runs fetchAndDecode on a limited IO
 * dispatcher. fetchAndDecode narrows image-server URLs to an adequate width, downloads, samples
 * and scales the bitmap, and reports each outcome to diskCache. Two view tags record what each
 * view shows or is loading, and trimUnusedEntries reads them to evict unused bitmaps.
 */
package unnamed

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.widget.ImageView
import com.xenoplayer.tv.R
import java.io.IOException
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import okhttp3.Request

object TmdbImageLoader {

    /** The loader itself, as Java callers reach it. */
    @JvmField
    val instance = this

    /** Ámbito por defecto para las cargas cuando la vista no pertenece a una BaseActivity */
    private val imageScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Non-crossfade downloads run here, at most four at a time.
     */
    internal val decodeDispatcher = Dispatchers.IO.limitedParallelism(4)

    /**
     * Crossfade downloads get their own pool of at most two, so they never take slots from the
     * non-crossfade loads.
     */
    internal val loadDispatcher = Dispatchers.IO.limitedParallelism(2)

    /** Ámbito de las descargas compartidas entre vistas */
    private val loadScope = CoroutineScope(SupervisorJob())

    /** Descargas en curso, para no pedir ni decodificar dos veces la misma imagen */
    private val pendingLoads = HashMap<String, Deferred<Bitmap?>>()

    private val decoderPool by lazy { HttpClient.getClients().main.transport }

    private val crossfadeDecoderPool by lazy { HttpClient.getClients().main.transport }

    private val mutex = Mutex()

    /**
     * Tracks failures per URL and per host; load and fetchAndDecode consult isBlocked before
     * requesting, and fetchAndDecode records each failure or success here.
     */
    private val diskCache = LinkRewriter { HttpClient.getClients().main.transport }
    /**
     * Must be assigned before load, getCached or loadBitmap run, or the first access throws; only
     * trimUnusedEntries checks isInitialized. App sets it when the process starts.
     */
    lateinit var memoryCache: android.util.LruCache<String, Bitmap>

    /** Última clave de caché cargada para cada URL */
    @JvmField
    val urlKeys = HashMap<String, String>()

    /**
     * Views that currently show a loaded bitmap; weak keys let discarded views drop out without an
     * explicit remove, and trimUnusedEntries scans this set.
     */
    internal val placeholderViews = WeakHashMap<ImageView, Boolean>()

    /**
     * The backdrop is cached beside its source bitmap under this derived key, so trimUnusedEntries
     * can keep both together.
     */
    fun backdropKey(url: String) = "$url#fondo"

    /**
     * Indica si la proporción del bitmap difiere en más de un 12 % de la proporción pedida.
     */
    @JvmStatic
    fun isAspectMismatch(bitmap: Bitmap, aspectRatio: Float): Boolean {
        // A non-positive ratio means no shape was requested, so no backdrop is ever made.
        if (aspectRatio <= 0f || bitmap.width <= 0 || bitmap.height <= 0) return false
        val bitmapAspect = bitmap.width.toFloat() / bitmap.height
        // Taking the larger of both quotients makes the test symmetric; for a 1000×1500 poster
        // (0.667) in a 16:9 slot (1.778) the factor is about 2.67, well over the limit.
        val factor = maxOf(bitmapAspect / aspectRatio, aspectRatio / bitmapAspect)
        return factor > 1.12f
    }

    // Busca en memoria la imagen del tamaño pedido y, si se permite, la última cargada de esa URL
    @JvmStatic
    fun getCached(capacity: Int, thumbUrl: String, crossfade: Boolean): Bitmap? {
        if (!thumbUrl.startsWith("http")) return null
        // An exact hit for this width wins over any other size.
        memoryCache[metaKey(capacity, thumbUrl)]?.let { return it }
        if (crossfade) {
            // With crossfade any width cached for the URL is accepted, so the result may be
            // smaller or larger than capacity.
            synchronized(urlKeys) { urlKeys[thumbUrl] }?.let { return memoryCache[it] }
        }
        return null
    }

    /**
     * Devuelve el fondo para bitmaps cuya proporción no encaja, creándolo y guardándolo en memoria si hace falta.
     */
    internal fun getAlternateBitmap(key: String, bitmap: Bitmap, aspectRatio: Float): Bitmap? {
        // Returns null, meaning no backdrop, whenever the shapes already fit.
        if (!isAspectMismatch(bitmap, aspectRatio)) return null
        memoryCache[backdropKey(key)]?.let { return it }
        val bk = if (isAspectMismatch(bitmap, aspectRatio)) crearBackdrop(bitmap) else null
        // Stored under the derived key so later calls for the same source reuse it instead of
        // rebuilding.
        if (bk != null) memoryCache.put(backdropKey(key), bk)
        return bk
    }

    /** The same as getCached, under the name the player's info panel uses. */
    @JvmStatic
    fun cachedImage(capacity: Int, thumbUrl: String, crossfade: Boolean): Bitmap? = getCached(capacity, thumbUrl, crossfade)

    /**
     * load as Java calls it: the mask marks the arguments left at their defaults, which are the
     * zero values passed, so it changes nothing; a load from Java never crossfades. onLoaded is a Kotlin
     * function or the app's own one (ObjectTransformer, as the detail screen passes).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun load(
        imagen: ImageView, thumbUrl: String, capacity: Int, opaque: Boolean, placeholderResId: Int,
        placeholder: Drawable?, cornerRadius: Float, aspectRatio: Float, onLoaded: Any?, mask: Int
    ) = load(imagen, thumbUrl, capacity, opaque, placeholderResId, placeholder, cornerRadius, false, aspectRatio,
        (onLoaded as? ObjectTransformer)?.let { f -> { bitmap: Bitmap -> f.apply2(bitmap); Unit } } ?: onLoaded as ((Bitmap) -> Unit)?)

    /**
     * A backdrop for a bitmap whose shape does not fit its slot: the image shrunk to a few pixels
     * and stretched back (a cheap blur), darkened, to fill the slot behind the whole image.
     */
    internal fun crearBackdrop(bitmap: Bitmap): Bitmap? = try {
        val small = Bitmap.createScaledBitmap(bitmap, 12, maxOf(1, 12 * bitmap.height / maxOf(1, bitmap.width)), true)
        val blurred = Bitmap.createScaledBitmap(small, maxOf(1, bitmap.width / 4), maxOf(1, bitmap.height / 4), true)
        if (small !== blurred) small.recycle()
        val copy = if (blurred.isMutable) blurred else blurred.copy(Bitmap.Config.ARGB_8888, true).also { blurred.recycle() }
        android.graphics.Canvas(copy).drawColor(0x73000000)
        copy
    } catch (_: OutOfMemoryError) {
        null
    }

    /** Guarda el bitmap en memoria y recuerda su clave para la URL */
    internal fun putInCache(thumbUrl: String, key: String, bitmap: Bitmap) {
        memoryCache.put(key, bitmap)
        // Only the most recent key per URL is kept; a later load at another width replaces it.
        synchronized(urlKeys) { urlKeys[thumbUrl] = key }
    }

    /**
     * Carga la imagen de [thumbUrl] en [imagen], desde memoria o descargándola en segundo plano.
     */
    fun load(
        imagen: ImageView,
        thumbUrl: String,
        capacity: Int,
        opaque: Boolean,
        placeholderResId: Int = 0,
        placeholder: Drawable? = null,
        cornerRadius: Float = 0f,
        crossfade: Boolean = false,
        aspectRatio: Float = 0f,
        onLoaded: ((Bitmap) -> Unit)? = null
    ) {
        // The cache key ties URL and width together, so the same URL at 300 and 500 pixels gives
        // two entries.
        val metaKey = metaKey(capacity, thumbUrl)

        // Las URL que no son http muestran directamente el marcador
        if (!thumbUrl.startsWith("http")) {
            // Cancels any earlier load so it cannot later overwrite the placeholder.
            imagen.clearTags()
            (placeholder as? ChannelCardDrawable)?.setPressed(false)
            if (placeholder != null) imagen.setImageDrawable(placeholder)
            else imagen.setImageResource(placeholderResId)
            return
        }

        // La vista ya muestra esta misma imagen
        val prevMeta = imagen.getTag(R.id.tag_imagen_puesta) as? BitmapTag
        // All of key, radius, ratio and the tag's own match on the view must agree before the work
        // is skipped; a change in any of them redraws.
        if (prevMeta != null
            && metaKey == prevMeta.metaKey
            && cornerRadius == prevMeta.cornerRadius
            && aspectRatio == prevMeta.aspectRatio
            && prevMeta.matches(imagen)
        ) {
            // Si la caché la expulsó, se vuelve a guardar
            if (memoryCache[metaKey] == null) putInCache(thumbUrl, metaKey, prevMeta.bitmap)
            onLoaded?.invoke(prevMeta.bitmap)
            return
        }

        // Ya hay una carga activa para esta misma imagen
        val prevLoad = imagen.getTag(R.id.tag_imagen) as? LoadingTag
        // A caller with onLoaded never joins a running job, because that job would not invoke the
        // new callback; the old job is cancelled below and a fresh one started.
        if (prevLoad != null && prevLoad.job.isActive
            && metaKey == prevLoad.metaKey
            && cornerRadius == prevLoad.cornerRadius
            && aspectRatio == prevLoad.aspectRatio
            && onLoaded == null
        ) return

        // Cancelling the old job stops a stale result from painting into a recycled view; the
        // shared download itself keeps running in loadScope for other waiters.
        imagen.clearTags()

        memoryCache[metaKey]?.let { cached ->
            val contingency = getAlternateBitmap(metaKey, cached, aspectRatio)
            // A memory hit is shown at once with no fade, since previous is null.
            imagen.showBitmap(cached, cornerRadius, null, contingency)
            imagen.setTag(R.id.tag_imagen_puesta, BitmapTag(metaKey, cornerRadius, aspectRatio,
                imagen.drawable, cached))
            placeholderViews.put(imagen, true)
            onLoaded?.invoke(cached)
            return
        }

        // Mientras se descarga, se muestra la última imagen cargada de esta URL si existe
        var shown = false
        val fallbackKey = if (crossfade) synchronized(urlKeys) { urlKeys[thumbUrl] } else null
        val fallback = fallbackKey?.let { memoryCache[it] }
        val fadeDrawable: Drawable
        if (fallback != null) {
            imagen.showBitmap(fallback, cornerRadius, null, getAlternateBitmap(fallbackKey!!, fallback, aspectRatio))
            onLoaded?.invoke(fallback)
            shown = true
            // A fallback at least three quarters of the requested width is kept and no download
            // starts; with capacity 400, anything 300 pixels wide or more ends here.
            if (fallback.width >= capacity * 3 / 4) return
            // The already-shown fallback becomes the start of the crossfade when the full bitmap
            // arrives.
            fadeDrawable = imagen.drawable
        } else {
            // URL bloqueada por fallos recientes: solo el marcador
            if (diskCache.isBlocked(thumbUrl)) {
                (placeholder as? ChannelCardDrawable)?.setPressed(false)
                if (placeholder != null) imagen.setImageDrawable(placeholder)
                else imagen.setImageResource(placeholderResId)
                return
            }
            // A ChannelCardDrawable placeholder is flagged pressed while loading; every path that
            // finishes the load clears the flag.
            fadeDrawable = if (placeholder is ChannelCardDrawable) {
                placeholder.setPressed(true)
                placeholder
            } else RoundedCardDrawable(cornerRadius)
            imagen.setImageDrawable(fadeDrawable)
        }

        // Walks the ContextWrapper chain to the first BaseActivity and launches in its scope;
        // views with no such activity fall back to imageScope.
        val scope = imagen.context.let { initialContext ->
            var ctx: android.content.Context? = initialContext
            var foundScope: CoroutineScope = this@TmdbImageLoader.imageScope
            while (ctx is ContextWrapper) {
                if (ctx is BaseActivity) {
                    foundScope = ctx.scope
                    break
                }
                ctx = ctx.baseContext
            }
            foundScope
        }
        // Main.immediate keeps the view updates after the download on the main thread.
        val newJob = scope.launch(Dispatchers.Main.immediate) {
            val bitmap = fetchAsync(thumbUrl, capacity, opaque, crossfade)

            if (bitmap != null) {
                // Cached before display so other views and later binds hit memory.
                putInCache(thumbUrl, metaKey, bitmap)
                val contingency = getAlternateBitmap(metaKey, bitmap, aspectRatio)
                (placeholder as? ChannelCardDrawable)?.setPressed(false)
                imagen.showBitmap(bitmap, cornerRadius, fadeDrawable, contingency)
                imagen.setTag(R.id.tag_imagen_puesta, BitmapTag(metaKey, cornerRadius, aspectRatio,
                    imagen.drawable, bitmap))
                placeholderViews.put(imagen, true)
                onLoaded?.invoke(bitmap)
            } else if (!shown) {
                (placeholder as? ChannelCardDrawable)?.setPressed(false)
                if (placeholder != null) imagen.setImageDrawable(placeholder)
                else imagen.setImageResource(placeholderResId)
            }
        }

        // Recorded so a repeat call can recognise this job, and clearTags can cancel it.
        imagen.setTag(R.id.tag_imagen, LoadingTag(metaKey, cornerRadius, aspectRatio, newJob))
    }

    /** Descarga compartida: las peticiones simultáneas de la misma clave esperan a la misma tarea */
    suspend fun fetchAsync(
        thumbUrl: String, capacity: Int, opaque: Boolean, crossfade: Boolean
    ): Bitmap? {
        // Crossfade requests get a distinct key, so they never share a task with non-crossfade
        // requests that run on the other dispatcher.
        val metaKey = if (crossfade) "$thumbUrl@$capacity!" else "$thumbUrl@$capacity"
        // getOrPut under the lock guarantees one Deferred per key, even when several threads ask
        // at once.
        return synchronized(pendingLoads) {
            pendingLoads.getOrPut(metaKey) {
                // LAZY start means the task begins only when the first caller awaits it.
                loadScope.async(
                    if (crossfade) loadDispatcher 
                    else decodeDispatcher, 
                    CoroutineStart.LAZY
                ) {
                    // The finally removes the entry however the task ends, so a later request
                    // after completion or failure starts a new download.
                    try { fetchAndDecode(thumbUrl, capacity, opaque, crossfade) }
                    finally { synchronized(pendingLoads) { pendingLoads.remove(metaKey) } }
                }
            }
        }.await()
    }

    /**
     * Devuelve la imagen desde memoria o la descarga y la guarda.
     */
    suspend fun loadBitmap(
        thumbUrl: String, capacity: Int, opaque: Boolean, crossfade: Boolean
    ): Bitmap? {
        val metaKey = "$thumbUrl@$capacity"
        // A memory hit, including any cached width when crossfade is set, avoids the network.
        getCached(capacity, thumbUrl, crossfade)?.let { return it }

        if (!thumbUrl.startsWith("http")) return null

        // The result is cached under the plain key, so load at the same width finds it later.
        val bitmap = fetchAsync(thumbUrl, capacity, opaque, true)
        if (bitmap != null) putInCache(thumbUrl, metaKey, bitmap)
        return bitmap
    }

    // ── Iconos archivo ──

    /**
     * Descarga y decodifica la imagen, registrando los fallos de la URL.
     */
    private fun fetchAndDecode(
        thumbUrl: String, capacity: Int, opaque: Boolean, crossfade: Boolean
    ): Bitmap? {
        // A blocked URL returns null without touching the network.
        if (diskCache.isBlocked(thumbUrl)) return null
        val t0 = SystemClock.elapsedRealtime()

        try {
            val client = if (crossfade) crossfadeDecoderPool else decoderPool
            
            // TMDB sirve tamaños menores cambiando el segmento de ancho de la URL
            val webCapa = resizeTmdbUrl(capacity, thumbUrl)

            val request = Request.Builder().url(webCapa).build()
            val call = client.newCall(request)

            return call.execute().use { response ->
                if (response.isSuccessful) {
                    // Se rechazan respuestas de más de 32 MB
                    if ((response.body!!.contentLength()) > 33554432L) {
                        diskCache.registerFailure(413, thumbUrl)
                        return@use null
                    }
                    val bitmap = response.body!!.source().decodeSampled(capacity, opaque)
                    if (bitmap == null) {
                        diskCache.registerFailure(415, thumbUrl)
                        return@use null
                    }
                    
                    // Descarga correcta: se borran los fallos anotados
                    synchronized(diskCache) {
                        // Clearing the URL's failures and its host count under the diskCache lock
                        // keeps them consistent with the failure paths.
                        diskCache.fallos.remove(thumbUrl)
                        diskCache.hosts[LinkRewriter.hostKey(thumbUrl)]?.count = 0
                    }
                    return@use bitmap
                }
                diskCache.registerFailure(response.code, thumbUrl)
                null
            }
        } catch (e: IOException) {
            val elapsed = SystemClock.elapsedRealtime() - t0
            synchronized(diskCache) {
                // Network errors block the URL for 30000 ms; a call that took 2000 ms or longer is
                // also passed to markSlow.
                diskCache.blockFor(30000L, thumbUrl)
                if (elapsed >= 2000L) diskCache.markSlow(thumbUrl)
            }
            return null
        } catch (_: Exception) {
            // Other exceptions, such as a malformed URL, are recorded with code 0.
            diskCache.registerFailure(0, thumbUrl)
            return null
        } catch (_: OutOfMemoryError) {
            // Halving the memory cache frees room for later decodes; this load still fails.
            memoryCache.trimToSize(memoryCache.maxSize() / 2)
            return null
        }
    }

    /**
     * Cambia el ancho de una URL de TMDB por el menor de [tmdbWidths] que cubra [capacity],
     * si es menor que el ancho pedido en la URL.
     */
    private fun resizeTmdbUrl(capacity: Int, thumbUrl: String): String {
        // Non-matching URLs are returned unchanged.
        val match = tmdbImagePattern.find(thumbUrl) ?: return thumbUrl
        val original = match.groupValues[1]
        // "original" counts as unbounded, so it is always narrowed when a listed width covers
        // capacity.
        val planetatorio = if (original == "original") Int.MAX_VALUE
        else tmdbWidthPattern.find(original)?.groupValues?.get(1)?.toIntOrNull() ?: return thumbUrl
        // If capacity exceeds the largest listed width the URL is kept as is; capacity 900 keeps
        // it.
        val tallaCorporal = tmdbWidths.firstOrNull { it >= capacity } ?: return thumbUrl
        // Replaces only when smaller: original with capacity 300 becomes w342, while w185 with
        // capacity 300 stays, since 185 is below 342.
        return if (planetatorio > tallaCorporal) {
            thumbUrl.replaceRange(match.groups[1]!!.range, "w$tallaCorporal")
        } else thumbUrl
    }

    private val tmdbWidths = intArrayOf(185, 342, 500, 780)
    private val tmdbImagePattern = Regex("image\\.tmdb\\.org/t/p/(original|w\\d+[^/]*)/")
    private val tmdbWidthPattern = Regex("^w(\\d+)")

    /**
     * Decodifica la imagen submuestreada y, si sigue siendo más ancha que [capacity], la escala.
     */
    private fun okio.BufferedSource.decodeSampled(capacity: Int, opaque: Boolean): Bitmap? {
        val maxBounds = 262144L
        // Se leen solo los primeros bytes para conocer las dimensiones sin consumir la fuente
        val peekSource = peek()
        // Reading through the peek source buffers bytes without consuming the real source, which
        // the full decode reads from the start.
        peekSource.request(maxBounds)
        val available = minOf(peekSource.buffer.size, maxBounds)
        if (available <= 0L) return null
        val peekBuffer = okio.Buffer()
        // At most maxBounds bytes are copied; headers beyond that leave outWidth unset and the
        // method returns null.
        peekSource.buffer.copyTo(peekBuffer, 0L, available)

        val boundsOpts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeStream(peekBuffer.inputStream(), null, boundsOpts)
        if (boundsOpts.outWidth <= 0) return null
        
        val decodificadorConfig = BitmapFactory.Options().apply {
            // Mayor potencia de dos que deja el ancho en al menos capacity
            var sample = 1
            // Doubles while the halved width still reaches capacity: width 2000 at capacity 300
            // gives 2, then 4, and stops at 8 because 250 is below 300, so decoding yields about
            // 500 pixels.
            while (capacity > 0 && boundsOpts.outWidth / (sample * 2) >= capacity) sample *= 2
            inSampleSize = sample
            inPreferredConfig =
                if (opaque || boundsOpts.outMimeType == "image/jpeg") Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888
        }
        
        val bitmap = BitmapFactory.decodeStream(inputStream(), null, decodificadorConfig) ?: return null
        
        // Scales only when over ten percent wider than capacity; the 500-pixel result above (5000
        // > 3300) becomes 300 wide, while 320 pixels (3200) is kept.
        return if (capacity > 0 && bitmap.width * 10L > capacity * 11L) {
            val scaledHeight = maxOf(1, (capacity * bitmap.height.toLong() / bitmap.width).toInt())
            // The sampled bitmap is recycled only when a new one was created; if scaling runs out
            // of memory the unscaled bitmap is returned.
            try { Bitmap.createScaledBitmap(bitmap, capacity, scaledHeight, true).also { if (it !== bitmap) bitmap.recycle() } }
            catch (_: OutOfMemoryError) { bitmap }
        } else bitmap
    }

    /** Cancela la carga pendiente de la vista y borra sus marcas */
    fun ImageView.clearTags() {
        (getTag(R.id.tag_imagen) as? LoadingTag)?.job?.cancel()
        setTag(R.id.tag_imagen, null)
        setTag(R.id.tag_imagen_puesta, null)
        // Dropping the view here keeps trimUnusedEntries from counting its old bitmap as in use.
        placeholderViews.remove(this)
    }

    /** Muestra el bitmap, redondeado o con fondo si hace falta, con fundido desde [previous] si lo hay */
    internal fun ImageView.showBitmap(
        bitmap: Bitmap, cornerRadius: Float, previous: Drawable?, backdrop: Bitmap?
    ) {
        // Without rounding or backdrop the bitmap is set directly, with no fade even if previous
        // is given.
        if (cornerRadius <= 0f && backdrop == null) {
            setImageBitmap(this@TmdbImageLoader.run { bitmap })
            return
        }
        val rounded = RoundedImageDrawable(bitmap, cornerRadius, backdrop)
        if (previous == null) {
            setImageDrawable(rounded)
        } else {
            (android.graphics.drawable.TransitionDrawable(arrayOf(previous, rounded))).apply {
                isCrossFadeEnabled = true
                setImageDrawable(this)
                // Crossfades over 150 ms from previous to the new drawable.
                startTransition(150)
            }
        }
    }

    /**
     * Libera de la memoria todo lo que no muestran las vistas visibles.
     */
    @JvmStatic
    fun trimUnusedEntries() {
        if (!::memoryCache.isInitialized) return
        val snapshot = memoryCache.snapshot()
        val enUso = HashSet<String>()
        // Se recorre una copia de las vistas, no el mapa débil
        placeholderViews.keys.toList().forEach { iv ->
            val meta = iv.getTag(R.id.tag_imagen_puesta) as? BitmapTag ?: return@forEach
            // Detached views, or views whose tag no longer matches their content, do not protect
            // their bitmaps.
            if (iv.isAttachedToWindow && meta.matches(iv)) {
                enUso.add(meta.metaKey)
                // A displayed bitmap's backdrop is kept along with it.
                enUso.add(backdropKey(meta.metaKey))
            }
        }
        // Every key not in use is removed, including bitmaps no view has shown yet.
        for (key in snapshot.keys) { if (key !in enUso) memoryCache.remove(key) }
    }

    private fun metaKey(capacity: Int, thumbUrl: String) = "$thumbUrl@$capacity"
}

/** What a view shows: the bitmap loaded under a key with a shape, and the drawable it set. */
internal class BitmapTag(
    val metaKey: String, val cornerRadius: Float, val aspectRatio: Float,
    val drawable: Drawable?, val bitmap: Bitmap
) {
    /** Still true while the view shows the drawable this tag was made for. */
    fun matches(view: ImageView) = view.drawable === drawable
}

/** A load running for a view: its key, its shape and the job that paints the result. */
private class LoadingTag(val metaKey: String, val cornerRadius: Float, val aspectRatio: Float, val job: kotlinx.coroutines.Job)
