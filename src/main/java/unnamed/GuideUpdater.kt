/*
 * Keeps XMLTV program guides for each playlist in a local database. Update requests are queued per
 * list, and one consumer loop drains them: for each list it builds the guide sources, checks each
 * against a backoff schedule, then downloads, parses and either commits or rolls back. Callers
 * enqueue through requestUpdate or syncWithTimeout, which merge into pendingUpdates and wake
 * processQueue through the conflated updateChannel, so processQueue must be running in some
 * coroutine for any work to happen. Reads go through getDatabase and a per-list ChannelInfoCache
 * of time shifts, which storeSources invalidates. appContext must be assigned before any database
 * access, and enabled must be true for requests to be accepted.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.HttpUrl.Companion.toHttpUrlOrNull

// Gestiona la bajada de guías XMLTV. Cada lista tiene una cola de
// actualización con backoff.
object GuideUpdater {
    /** The updater under the name some callers use. */
    @JvmField val instance: GuideUpdater = this


    /**
     * Must be assigned before getDatabase, getCacheDir or getLanguages are called; isContextSet
     * checks this so public reads can return empty results instead of throwing.
     */
    @JvmField var appContext: Context? = null
    /**
     * When null, processRequest returns early (its waiters are still completed by its finally
     * block), and channel and playlist lookups fall back to empty.
     */
    @JvmField var dbHelper: CatalogDatabase? = null
    /**
     * Gate for requestUpdate and syncWithTimeout; while false, both return without queuing
     * anything.
     */
    @Volatile var enabled: Boolean = false
    /**
     * Read in SystemClock.elapsedRealtime terms by awaitBeforeRefresh to space guide downloads
     * after a sync.
     */
    var lastSyncElapsed: Long = 0L

    // Minutos entre intentos de actualización.
    val retryMinutes = longArrayOf(15, 30, 60, 120, 240, 480, 720)
    /**
     * The SupervisorJob keeps one failed delayed re-request from cancelling the others, and the
     * empty handler drops any exception those launched coroutines throw.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })
    val dispatcher = Executors.newSingleThreadExecutor { runnable -> Thread(runnable) }.asCoroutineDispatcher()

    /**
     * Incremented each time storeSources actually writes, so observers of refreshCountView can
     * reload programs.
     */
    val refreshCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val refreshCountView: StateFlow<Int> = refreshCount
    /**
     * Holds the ids of lists that have a source download in progress; processRequest adds and
     * removes the id around each refreshGuide call.
     */
    val pendingSet: MutableStateFlow<Set<String>> = MutableStateFlow(emptySet())
    val pendingSetView: StateFlow<Set<String>> = pendingSet
    /** The same ids, under the name the settings screens read. */
    @JvmField val inProgress: StateFlow<Set<String>> = pendingSet
    /**
     * Keyed by list id and guarded by synchronizing on the map itself. Because it keeps insertion
     * order and re-putting an existing key does not move it, a list that is requested again keeps
     * its place in line.
     */
    val pendingUpdates: LinkedHashMap<String, RequestState> = LinkedHashMap()

    // Canal que despierta la cola de actualización.
    val updateChannel: Channel<Unit> = Channel(Channel.CONFLATED)

    /**
     * Last source signature written per list by storeSources. It lives only in memory, so after a
     * restart the first storeSources call for a list always writes.
     */
    @JvmField val signatures = ConcurrentHashMap<String, String>()

    /**
     * Per-list shift and archive data, reused while its signature still matches the current
     * time-shift settings.
     */
    @JvmField val channelCache = ConcurrentHashMap<String, ChannelInfoCache>()

    /**
     * Records one guide failure for diagnostics and never throws: any error while building the
     * record is swallowed so a refresh is not interrupted by its own logging.
     */
    fun logFailure(
        source: GuideRequest,
        reason: String,
        error: Exception
    ) {
        try {
            // Only these three exception types carry a status code; every other error is recorded
            // with a null code.
            val code = when (error) {
                is GuideResponseException -> error.code
                is GuideException -> error.code
                is GuideServerException -> error.statusCode
                else -> null
            }

            // Details are included only when settings exist and reportDetails is set; a null state
            // counts as false.
            val situation = ServerSync.license.value as SituationState?
            val reportDetails = situation != null && situation.badDate

            val mapped = ErrorMapper.mapErrorKind(reason, code, error, ConfigProvider(18), reportDetails)
            val time = System.currentTimeMillis()
            val exceptionName = error.javaClass.simpleName
            val httpUrl = source.url.toHttpUrlOrNull()
            // Kept as host and port only, for example "example.org:8080", so the query string with
            // credentials is not part of the record; an unparsable URL gives a null host.
            val host = if (httpUrl != null) "${httpUrl.host}:${httpUrl.port}" else null

            DiagnosticPrefs.recordDiagnostic(
                DiagnosedFailure(mapped, time, EventSource.GUIA, code, null, exceptionName, null, null, host, null, null, null, 0)
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns an empty set until appContext is set, and readOr supplies the empty set as its
     * fallback value.
     */
    fun getStoredIds(entry: ListEntry): Set<String> {
        if (isContextSet()) {
            val db = getDatabase()
            return db.readOr(emptySet<String>(), ReadSourceTask(db, entry.id, 4))
        }
        return emptySet()
    }

    fun getCacheDir(): File = appContext!!.cacheDir

    /**
     * Builds the time-shift and archive tables for one list, or returns the cached copy when the
     * shift settings and guide options are unchanged. Example: guideShift 2 and playlist
     * timeShift 3 give a defaultShift of 5, while a channel with its own timeShift of -1 gets 1,
     * because the playlist shift is not added for channels with their own value.
     */
    fun getChannelCache(entry: ListEntry): ChannelInfoCache {
        val listId = entry.id
        val type = entry.type
        val guideShift = ChoicePrefs.getSchedule(listId)
        // Any change to the list's guide shift changes this string and forces a rebuild.
        val signature = "$guideShift"

        channelCache[listId]?.let {
            if (it.signature == signature) return it
        }
        val listDb = dbHelper
        // A database error is treated like an empty list, which yields a cache with only the
        // default shift.
        val channels = try {
            listDb?.channelsById(listId)
        } catch (e: SQLiteException) {
            null
        } ?: emptyMap()

        // Playlist data exists only for M3U lists, so Xtream lists never include a playlist shift.
        val playlist = if (type == PlaylistType.M3U && listDb != null) {
            try {
                listDb.playlistInfo(listId)
            } catch (e: SQLiteException) {
                null
            }
        } else null

        val baseShift = guideShift
        val defaultShift = (playlist?.timeShift ?: 0) + baseShift

        val shifts = HashMap<Long, Int>()
        val archiveDays = HashMap<Long, Int>()

        // Each server type has its own rule for which channels count as archived; only matching
        // channels get an entry in archiveDays.
        val archiveFilter: (GuideEntry) -> Boolean = when (type) {
            PlaylistType.XTREAM -> { channel -> channel.archiveDays > 0 }
            else -> { channel -> channel.catchupDays > 0 && CatchupUtils.isCatchupSupported(channel.catchupFormat, channel.catchupSource) }
        }

        for ((channelId, channel) in channels) {
            channel.timeShift?.let { shifts[channelId] = it.toInt() + baseShift }
            if (archiveFilter(channel)) {
                archiveDays[channelId] = channel.archiveDays
            }
        }

        return ChannelInfoCache(signature, defaultShift, shifts, archiveDays).also {
            channelCache[listId] = it
        }
    }

    /**
     * Writes the channel-to-source mapping for a list, but skips the write when nothing relevant
     * has changed since the last call. The signature joins the channel count, the last
     * live-content change and each source's storedAt, for example "3:0|a=0|b=5"; a new download
     * raises storedAt and so forces a rewrite.
     */
    fun storeSources(
        entry: ListEntry,
        channels: List<GuideEntry>,
        sources: List<GuideRequest>
    ) {
        val db = getDatabase()
        val listId = entry.id
        val records = db.listSources(listId).map { it as SourceRecord }.associateBy { it.key }

        val sb = StringBuilder()
        sb.append(channels.size)
        sb.append(':')
        sb.append(dbHelper?.lastChange(ContentType.VIVO, listId) ?: 0L)
        for (source in sources) {
            sb.append('|')
            sb.append(source.key)
            sb.append('=')
            sb.append(records[source.key]?.downloadedAt ?: 0L)
        }
        val signature = sb.toString()

        // An unchanged signature means the stored mapping already matches, so the cache is not
        // invalidated and refreshCount is not incremented.
        if (signatures[listId] == signature) return

        val writeDb = getDatabase()
        val keyItems = ArrayList(channels.map { CrossRef(it.id, it.name, it.epgId) })
        val keys = ArrayList(sources.map { it.key })
        writeDb.readOr(0, ChannelTask(writeDb, listId, keys, keyItems, 1))
        signatures[listId] = signature
        // Dropped so that the next getChannelCache call rebuilds its table against the newly
        // written data.
        channelCache.remove(listId)
        refreshCount.value++
    }

    fun isContextSet(): Boolean {
        return appContext != null
    }

    /**
     * Summarizes a list's guide state. It returns all-zero stats when no context is set, so it is
     * callable before initialization.
     */
    fun getStats(entry: ListEntry, guideUrl: String?): ResultStats {
        val listId = entry.id
        if (!isContextSet()) return ResultStats(0, 0L, emptyMap(), false, 0L, 0L)

        val sources = buildSources(entry, guideUrl)
        val records = getDatabase().listSources(listId).map { it as SourceRecord }.associateBy { it.key }
        val countsDb = getDatabase()
        val counts: Map<String, Int> = countsDb.readOr(emptyMap(), ReadSourceTask(countsDb, listId, 1))

        // Counts are added per source type only for keys among the current sources, while total
        // below sums every stored count, including keys that are no longer sources.
        val programasPorTipo = HashMap<SourceType, Int>()
        for (source in sources) {
            counts[source.key]?.let {
                programasPorTipo[source.type] = (programasPorTipo[source.type] ?: 0) + it
            }
        }

        val programasPorCentinela = ArrayList<SourceRecord>()
        for (source in sources) {
            records[source.key]?.let { programasPorCentinela.add(it) }
        }

        val total = counts.values.sum()
        val channelsDb = getDatabase()
        val channelTotal: Long = channelsDb.readOr(0L, ReadSourceTask(channelsDb, listId, 2))
        // Any source whose last check left a non-empty status marks the list as having errors; the
        // timestamps are the latest across all current sources, or 0 when none has a record.
        val hasErrors = programasPorCentinela.any { it.error.isNotEmpty() }

        val lastChecked = programasPorCentinela.maxOfOrNull { it.attemptAt } ?: 0L
        val lastUpdated = programasPorCentinela.maxOfOrNull { it.downloadedAt } ?: 0L

        return ResultStats(total, channelTotal, programasPorTipo, hasErrors, lastChecked, lastUpdated)
    }

    /** What the diagnostics show of a list's guide: until when it has programmes, its channels, when it came; null before initialization. */
    @JvmStatic
    fun inspect(entry: ListEntry, guideUrl: String?): DownloadState {
        if (!isContextSet()) return DownloadState(0, 0L, emptyMap<SourceType, Int>(), false, 0L, 0L)
        val stats = getStats(entry, guideUrl)
        val keys = buildSources(entry, guideUrl).map { it.key }.toSet()
        val until = getDatabase().listSources(entry.id).map { it as SourceRecord }.filter { it.key in keys }.maxOfOrNull { it.validUntil } ?: 0L
        return DownloadState(stats.channels.toInt(), until, stats.programsByType, stats.hasErrors, stats.lastChecked, stats.lastUpdated)
    }

    /** The list's guide jobs: its queued request and, while one runs, its id. */
    @JvmStatic
    fun activeJobs(entry: ListEntry): Collection<Any> {
        val queued: List<Any> = synchronized(pendingUpdates) { listOfNotNull(pendingUpdates[entry.id]) }
        return if (entry.id in pendingSet.value) queued + entry.id else queued
    }

    /** The days (local midnights) from today to the end of the kept guide that no source of the list covers. */
    @JvmStatic
    fun missingDates(entry: ListEntry, guideUrl: String?): Collection<Long> {
        if (!isContextSet()) return emptyList()
        val keys = buildSources(entry, guideUrl).map { it.key }.toSet()
        val records = getDatabase().listSources(entry.id).map { it as SourceRecord }.filter { it.key in keys }
        val now = System.currentTimeMillis()
        val day = java.util.Calendar.getInstance().apply {
            timeInMillis = now
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }
        val missing = ArrayList<Long>()
        while (day.timeInMillis <= now + 478_800_000L) {
            val start = day.timeInMillis
            day.add(java.util.Calendar.DAY_OF_MONTH, 1)
            if (records.none { it.validFrom < day.timeInMillis && it.validUntil > start }) missing.add(start)
        }
        return missing
    }

    /**
     * Collects every guide URL for a list from three origins: the provider guides, the user's
     * other provider, and a built-in source (the M3U header URLs, or the Xtream xmltv.php
     * endpoint). It then orders them by the list's guide order preference and drops repeated URLs.
     */
    fun buildSources(entry: ListEntry, guideUrl: String?): ArrayList<GuideRequest> {
        val listId = entry.id
        val type = entry.type
        val playlist = if (type == PlaylistType.M3U) {
            try {
                dbHelper?.playlistInfo(listId)
            } catch (e: SQLiteException) {
                null
            }
        } else null

        val order = ChoicePrefs.getChoice(entry)
        val otherUrl = ChoicePrefs.getOtherProvider(listId)

        // Blank provider URLs are dropped and the rest are trimmed; the URL itself also serves as
        // the source key.
        val providerSources = if (entry.lockedOnly) emptyList() else entry.providers.map { it.toString() }.filter { StringUtils.hasContent(it) }.map {
            val trimmed = it.trim()
            GuideRequest(SourceType.PROVEEDOR, trimmed, trimmed)
        }

        val otherSources = listOfNotNull(
            otherUrl.trim().takeIf { StringUtils.hasContent(it) }?.let { GuideRequest(SourceType.OTRA, it, it) }
        )

        val builtinSources = when (type) {
            PlaylistType.M3U -> {
                val headerUrls = playlist?.guideUrls?.map { it.toString() } ?: emptyList()
                headerUrls.filter { StringUtils.hasContent(it) }.map {
                    val trimmed = it.trim()
                    GuideRequest(SourceType.CABECERA, trimmed, trimmed)
                }
            }
            PlaylistType.XTREAM -> {
                val username = entry.username
                // A blank or null guideUrl falls back to the list's first server; with no server,
                // no Xtream source is added.
                val server = guideUrl?.takeIf { !it.isBlank() } ?: entry.servers.firstOrNull()?.toString()
                listOfNotNull(
                    server?.let {
                        val apiPath = it.trim().trimEnd('/') + "/xmltv.php"
                        val apiUrl = apiPath.toHttpUrlOrNull()
                        if (apiUrl != null) {
                            val httpUrl = apiUrl.newBuilder()
                                .addQueryParameter("username", username)
                                .addQueryParameter("password", entry.password)
                                .build()
                            // No Xtream source is made without a username. Its key is built from
                            // the list id and username rather than the URL, so the stored state
                            // for this source stays keyed the same way even when the server or
                            // password in the URL changes.
                            if (username.isNotEmpty()) GuideRequest(SourceType.XTREAM, httpUrl.toString(), "xtream:$listId:$username") else null
                        } else null
                    }
                )
            }
        }

        // The list's own guide puts the built-in source first, the provider's puts provider guides
        // first and the built-in last, and another address puts that one first.
        val ordered = when (order) {
            ErrorKind.PROVEEDOR -> providerSources + otherSources + builtinSources
            ErrorKind.OTRA -> otherSources + providerSources + builtinSources
            else -> builtinSources + providerSources + otherSources
        }

        // Sin direcciones repetidas, se queda la primera según el orden elegido.
        val seenUrls = HashSet<String>()
        val result = ArrayList<GuideRequest>()
        for (source in ordered) {
            // Only the URL is compared, so two origins pointing at the same address keep the
            // earlier one's type and key.
            if (seenUrls.add(source.url)) {
                result.add(source)
            }
        }
        return result
    }

    // ======================================================================
    // BARRIO: DATABASE & UTILITIES
    // ======================================================================

    @JvmStatic
    fun getDatabase(): GuiaDatabase {
        val context = appContext!!
        GuiaDatabase.instance?.let { return it }
        // Double-checked creation: the unlocked read above serves the common case, and this second
        // check under the lock stops two threads from each building an instance.
        synchronized(GuiaDatabase.lock) {
            val existing = GuiaDatabase.instance
            if (existing != null) return existing
            val applicationContext = context.applicationContext
            val database = GuiaDatabase(applicationContext)
            try {
                // Opening eagerly surfaces a damaged file now. A full disk is ignored here and the
                // instance is kept; this catch must come before the SQLiteException catch because
                // SQLiteFullException is a subclass of it.
                database.writableDatabase
            } catch (e: SQLiteFullException) {
            } catch (e: SQLiteException) {
                ErrorLogs.logWarning("BaseGuia", "guia.db no abre: se borra", e)
                try {
                    database.close()
                } catch (ignored: Exception) {
                }
                // After the unreadable file is deleted, the same instance is still published, so
                // its next open creates a fresh guia.db.
                SQLiteDatabase.deleteDatabase(applicationContext.getDatabasePath("guia.db"))
            }
            GuiaDatabase.instance = database
            return database
        }
    }

    /**
     * Lists the languages from the device's configured locales, followed by the default locale's
     * language, with duplicates removed and first-seen order kept; the parser receives this list.
     */
    fun getLanguages(): List<String> {
        val result = ArrayList<String>(2)
        val locales = appContext!!.resources.configuration.locales
        for (index in 0 until locales.size()) {
            result.add(locales[index].language)
        }
        result.add(Locale.getDefault().language)
        return result.distinct()
    }

    // ======================================================================
    // BARRIO: GUIDE DOWNLOAD WORK
    // ======================================================================

    suspend fun downloadGuide(
        entry: ListEntry,
        source: GuideRequest,
        download: GuideResult,
        record: SourceRecord?,
        keys: CacheSet,
        archiveDays: Int
    ) {
        val clock = ServerSync.clock
        // Requires at least 32 MiB free in the cache directory; otherwise UnsupportedOperation is
        // thrown, which refreshGuide reports as "sin_lugar".
        if (getCacheDir().usableSpace < 32 * 1024 * 1024) {
            throw UnsupportedOperation()
        }

        val now = clock.now()
        // Programas que se guardan: los días de archivo hacia atrás y algo más de cinco días hacia delante.
        val keepRange = (now - maxOf(1, minOf(archiveDays, 7)) * 86_400_000L - 46_800_000L)..(now + 478_800_000L)
        val context = coroutineContext

        val writer = try {
            getDatabase().createGeneration(entry.id, source.key)
        } catch (e: SQLiteFullException) {
            throw UnsupportedOperation()
        }
        // The channel keys from collectKeys must be set before parsing so the writer can match
        // guide channels to the list.
        writer.cache = keys

        var committed = false
        try {
            try {
                val nanoTime = System.nanoTime()
                val (result, truncated) = FileInputStream(download.file).use { stream ->
                    val (reader, mainStream, innerStreams) = ServerSync.openXml(stream)
                    val parsed = GuideParser(writer, keepRange.first, keepRange.last, getLanguages())
                        .parse(reader, ContextCheck(context, 1))
                    // The guide counts as truncated if the outer stream ended early or any inner
                    // stream reports truncation.
                    parsed to (mainStream.endedEarly || innerStreams.any { it.truncated })
                }

                // A guide is cut when its stream was truncated or when it is XMLTV that the parser
                // did not finish.
                val cut = truncated || (result.isXmltv && !result.finished)
                val hadData = record != null && record.downloadedAt > 0L && record.channelCount > 0

                // The checks run in this order. Non-XMLTV content is rejected unless truncation
                // may explain it; a cut guide with nothing saved is rejected; a cut guide or an
                // empty guide is also rejected when earlier complete data exists, so those cases
                // roll back instead of being committed.
                if (!result.isXmltv && !truncated) throw GuideParseException("lo que lleg\u00f3 no es una gu\u00eda XMLTV")
                if (result.savedPrograms == 0 && cut) throw GuideCutException()
                if (cut && hadData) throw GuideCutException()
                if (result.programs == 0 && hadData) throw GuideEmptyException("la gu\u00eda lleg\u00f3 vac\u00eda")

                // A cut guide that got past the checks is still committed, with status "cortada"
                // and empty etag and lastModified, so the next download sends no conditional
                // headers and fetches the full file again.
                writer.finish(
                    if (cut) "" else download.etag,
                    if (cut) "" else download.lastModified,
                    clock.now(),
                    if (cut) "cortada" else ""
                )
                // Set only after finish returns, so an exception thrown inside finish still
                // triggers the rollback below.
                committed = true

                Log.i("GuiaListas",
                    "gu\u00eda ${source.key}: ${result.channels} canales (${result.listedChannels} de la lista), " +
                    "${result.savedPrograms} de ${result.programs} programas, " +
                    "${result.skipped} malos, ${result.unknownZones} zonas mal, " +
                    "${(System.nanoTime() - nanoTime) / 1_000_000} ms" +
                    if (cut) ", cortada" else "")
            } catch (e: SQLiteFullException) {
                throw UnsupportedOperation()
            }
        } catch (e: Throwable) {
            // Runs for every failure, including cancellation, and then rethrows, so callers always
            // see the original error.
            if (!committed) {
                // Deshace la guía a medio escribir.
                val owner = writer.database
                try {
                    if (writer.transactionOpen) {
                        writer.db.endTransaction()
                        writer.transactionOpen = false
                    }
                } catch (ignored: Exception) {
                }
                try {
                    writer.insertChannel.close()
                    writer.insertProgram.close()
                } catch (ignored: Exception) {
                }
                // The writer is unregistered before purgeIncomplete runs, and failures while
                // ending the transaction or closing statements are ignored so that the purge still
                // happens.
                owner.sessionIds.remove(writer.genId)
                try {
                    owner.removeStaleGenerations()
                } catch (error: SQLiteException) {
                    ErrorLogs.logWarning("BaseGuia", "no se pudo borrar una gu\u00eda a medias", error)
                } catch (error: IllegalStateException) {
                    ErrorLogs.logWarning("BaseGuia", "guia.db cerrada", error)
                }
            }
            throw e
        }
    }

    /**
     * Completes every waiter for a request. processRequest can call this twice for the same
     * request; completing an already completed CompletableDeferred has no effect.
     */
    fun notifyDone(request: RequestState) {
        for (waiter in request.waiters) {
            waiter.complete(Unit)
        }
    }

    // ======================================================================
    // BARRIO: PUBLIC API — Cache Reads
    // ======================================================================

    fun getPrograms(
        entry: ListEntry,
        channelId: Long,
        from: Long,
        to: Long
    ): List<ProgramEntry>? {
        // Returns null both before initialization and when the channel has no programs in the
        // range.
        if (!isContextSet()) return null
        val db = getDatabase()
        val listId = entry.id
        val cache = getChannelCache(entry)
        // A channel without its own shift uses the list default from getChannelCache.
        val shift = cache.shifts[channelId] ?: cache.defaultShift
        val programs: Map<Long, List<ProgramEntry>> =
            db.readOr(emptyMap(), ProgramLoader(db, listOf(channelId), listId, Offsets { shift }, from, to))
        return programs[channelId]
    }

    fun getProgramsMap(
        entry: ListEntry,
        channelIds: Collection<Long>,
        from: Long,
        to: Long
    ): Map<Long, List<ProgramEntry>> {
        if (!isContextSet()) return emptyMap()
        val cache = getChannelCache(entry)
        val db = getDatabase()
        // The shift lambda is looked up per channel id, so channels with and without their own
        // shift can be read in one query.
        return db.readOr(
            emptyMap(),
            ProgramLoader(db, channelIds, entry.id, Offsets { id -> cache.shifts[id] ?: cache.defaultShift }, from, to)
        )
    }

    /**
     * Builds the match keys for the writer: cleaned channel names go in one set, and the
     * normalized EPG id and normalized name both go in the id set. Values that clean or normalize
     * to empty are skipped.
     */
    fun collectKeys(channels: List<GuideEntry>): CacheSet {
        val names = HashSet<String>()
        val ids = HashSet<String>()

        for (channel in channels) {
            val cleanName = TextUtil.clean(channel.name)
            if (cleanName.isNotEmpty()) {
                names.add(cleanName)
            }
            val normalizedId = TextUtil.normalize(channel.epgId)
            if (normalizedId.isNotEmpty()) {
                ids.add(normalizedId)
            }
            val normalizedName = TextUtil.normalize(channel.name)
            if (normalizedName.isNotEmpty()) {
                ids.add(normalizedName)
            }
        }
        return CacheSet(names, ids)
    }

    // ======================================================================
    // BARRIO: REFRESH LOGIC
    // ======================================================================

    @JvmStatic
    fun requestUpdate(entry: ListEntry, guideUrl: String?, force: Boolean) {
        // Merges with any pending request for the same list: a new guideUrl replaces the old one
        // only when it is non-null, force stays true once set, and currentKey and waiters carry
        // over.
        if (!enabled) return
        synchronized(pendingUpdates) {
            val previous = pendingUpdates[entry.id]
            pendingUpdates[entry.id] = RequestState(
                entry,
                guideUrl ?: previous?.guideUrl,
                force || (previous != null && previous.force),
                previous?.currentKey,
                previous?.waiters ?: emptyList()
            )
        }
        // trySend on a conflated channel never suspends, and repeated wakeups collapse into one.
        updateChannel.trySend(Unit)
    }

    /**
     * Downloads and stores one guide source and records the result. Failures are converted into a
     * status stored through markChecked rather than thrown; only cancellation propagates.
     */
    suspend fun refreshGuide(
        entry: ListEntry,
        source: GuideRequest,
        record: SourceRecord?,
        keys: CacheSet,
        archiveDays: Int,
        guideUrl: String?
    ) {
        val clock = ServerSync.clock
        val startedAt = clock.now()

        try {
            val context = coroutineContext
            val url = source.url
            val cacheDir = getCacheDir()
            val userAgent = entry.userAgent
            // Conditional headers are sent only when guide data was stored before; otherwise both
            // are empty, which forces a full download.
            val stored = (record?.downloadedAt ?: 0L) > 0L
            val etag = if (stored) record?.etag ?: "" else ""
            val lastModified = if (stored) record?.lastModified ?: "" else ""

            val result = GuideDownloader.fetch(
                url, cacheDir, userAgent, etag, lastModified,
                source.type == SourceType.XTREAM,
                ContextCheck(context, 0),
                ConfigProvider(17)
            )
            when (result) {
                is NotModifiedResult -> getDatabase().saveEntry(entry.id, source.key, startedAt, "")
                is GuideResult -> {
                    try {
                        if (result.serverDate > 0L) {
                            val serverDate = result.serverDate
                            val serverDateAt = result.serverDateAt
                            // The server time and its local reference are written together under
                            // the clock's lock, so readers never see a mismatched pair.
                            synchronized(clock) {
                                if (serverDate > 0L) {
                                    ServerSync.serverTime = serverDate
                                    ServerSync.serverTimeAt = serverDateAt
                                }
                            }
                        }
                        downloadGuide(entry, source, result, record, keys, archiveDays)
                        DiagnosticPrefs.clearIfFixed(EventSource.GUIA)
                    } finally {
                        // The downloaded temporary file is deleted whether or not parsing and
                        // storing succeeded.
                        result.file.delete()
                    }
                }
            }
        } catch (e: CancellationException) {
            // Must come before the Exception catch, because CancellationException is itself an
            // Exception and would otherwise be recorded as an "error" failure.
            throw e
        } catch (e: RetryAtException) {
            // The wait is clamped between 1 and 30 minutes. Example: a retryAt 10 s away waits 60
            // s, and one 2 hours away waits 30 minutes. This path does not call markChecked.
            val wait = (e.retryAt - System.currentTimeMillis()).coerceIn(60_000L, 1_800_000L)
            scope.launch {
                delay(wait)
                requestUpdate(entry, guideUrl, false)
            }
        } catch (e: RequeueException) {
            // Requeues right away in a separate coroutine; the re-request is merged into
            // pendingUpdates and handled after the current request finishes.
            scope.launch { requestUpdate(entry, guideUrl, false) }
        } catch (e: ReloadException) {
            scope.launch { requestUpdate(entry, guideUrl, false) }
        } catch (e: Exception) {
            // The branch order matters: SocketTimeoutException is checked before IOException
            // because it is a subclass, so slow servers are reported as "lenta" rather than "red".
            val reason = when (e) {
                is GuideException -> "no_encontrada"
                is GuideResponseException -> "rechazada"
                is GuideServerException -> "servidor"
                is GuideDownloadException, is UnsupportedOperation, is SQLiteFullException -> "sin_lugar"
                is GuideLimitException -> "demasiado"
                is SslRejectException -> "insegura"
                is GuideParseException -> "no_es_guia"
                is GuideCutException -> "cortada"
                is GuideEmptyException -> "vacia"
                is SocketTimeoutException -> "lenta"
                is IOException -> "red"
                else -> "error"
            }
            Log.i("GuiaListas", "la gu\u00eda ${source.key} no se pudo actualizar: $reason")
            getDatabase().saveEntry(entry.id, source.key, startedAt, reason)
            logFailure(source, reason, e)
        } catch (e: OutOfMemoryError) {
            Log.w("GuiaListas", "la gu\u00eda ${source.key} no entra en la memoria")
            // Running out of memory is stored with the same "demasiado" reason as an oversized
            // guide.
            getDatabase().saveEntry(entry.id, source.key, startedAt, "demasiado")
            logFailure(source, "demasiado", GuideLimitException("la gu\u00eda no entra en la memoria"))
        }
    }

    /**
     * Handles one queued list. It prunes stale source states, refreshes each due source in order,
     * then stores the channel-source mapping. Waiters are always released by the finally block,
     * even on early return or failure.
     */
    suspend fun processRequest(request: RequestState) {
        try {
            val entry = request.list
            val db = dbHelper ?: return

            val channels = try {
                db.guideChannels(entry.id)
            } catch (e: SQLiteException) {
                emptyList()
            }
            val sources = buildSources(entry, request.guideUrl)
            // Stored states for sources that are no longer built are dropped before anything is
            // downloaded.
            getDatabase().keepSources(entry.id, sources.map { it.key })

            if (channels.isNotEmpty()) {
                val keys = collectKeys(channels)
                // Uses the largest archive depth among the list's channels, or 0 with no channels;
                // downloadGuide clamps it to between 1 and 7 days.
                val archiveDays = channels.maxOfOrNull { it.archiveDays } ?: 0
                var first = true

                for (source in sources) {
                    if (!coroutineContext.isActive) return

                    val record = getDatabase().findSource(entry.id, source.key)
                    // The source a syncWithTimeout caller is waiting for skips the due check, the
                    // pre-refresh wait and the spacing delay.
                    val isCurrent = source.key == request.currentKey
                    if (!isCurrent) {
                        val now = ServerSync.clock.now()
                        // Un minuto si se fuerza; con fallos, backoff según retryMinutes;
                        // tras una bajada buena, 12 horas.
                        val due = if (record == null) {
                            true
                        } else {
                            val sinceCheck = now - record.attemptAt
                            when {
                                // A checkedAt in the future, for example after a clock change,
                                // always counts as due.
                                sinceCheck < 0L -> true
                                request.force -> sinceCheck >= 60_000L
                                record.failures > 0 ->
                                    sinceCheck >= retryMinutes[(record.failures - 1).coerceIn(0, 6)] * 60_000L
                                record.downloadedAt != 0L -> {
                                    val sinceUpdate = now - record.downloadedAt
                                    // A successful download is refreshed only after 12 hours, or
                                    // immediately when updatedAt lies in the future.
                                    !(0L <= sinceUpdate && sinceUpdate < 43_200_000L)
                                }
                                else -> sinceCheck >= retryMinutes[0] * 60_000L
                            }
                        }
                        if (!due) continue
                    }

                    if (!request.force && !isCurrent) {
                        awaitBeforeRefresh()
                    }
                    // Spaces consecutive downloads within one list by 5 s; the first source of a
                    // request is not delayed.
                    if (!first && !isCurrent) {
                        delay(5_000L)
                    }

                    pendingSet.update { it + entry.id }
                    try {
                        refreshGuide(entry, source, record, keys, archiveDays, request.guideUrl)
                    } finally {
                        pendingSet.update { it - entry.id }
                    }
                    if (isCurrent) {
                        // Releases a syncWithTimeout caller as soon as its source is done, without
                        // waiting for the list's other sources.
                        notifyDone(request)
                    }
                    first = false
                }
            }

            // Runs even when the list has no channels, so the mapping and signature still follow
            // the current source set.
            storeSources(entry, channels, sources)
        } finally {
            notifyDone(request)
        }
    }

    /**
     * The single consumer loop, which never returns on its own. Each wakeup drains pendingUpdates
     * oldest first, and a request added during processing is picked up in the same drain.
     */
    suspend fun processQueue() {
        while (true) {
            updateChannel.receive()
            while (true) {
                val request = synchronized(pendingUpdates) {
                    val next = pendingUpdates.entries.firstOrNull()
                    if (next == null) {
                        null
                    } else {
                        pendingUpdates.remove(next.key)
                        next.value
                    }
                } ?: break

                try {
                    processRequest(request)
                } catch (e: CancellationException) {
                    // Cancellation ends the loop; any other failure of a request is logged and the
                    // queue moves on.
                    throw e
                } catch (e: Throwable) {
                    Log.w("GuiaListas", "la gu\u00eda de una lista fall\u00f3 (${e.javaClass.simpleName})")
                }
            }
        }
    }

    // Espera mientras el indicador siga activo, hasta que pasen 3 s sin que vuelva a activarse.
    suspend fun pollWhileEnabled() {
        val busy = AppState2.syncingFlow
        if (busy.value != true) return
        busy.first { it != true }
        while (withTimeoutOrNull(3_000L) { busy.first { it == true } } != null) {
            busy.first { it != true }
        }
    }

    /**
     * Queues an update that treats source as current and suspends until that source is done or 35
     * minutes (2,100,000 ms) pass. It returns the source's fresh state, or null on timeout or when
     * updates are disabled.
     */
    suspend fun syncWithTimeout(
        entry: ListEntry,
        source: GuideRequest,
        guideUrl: String?
    ): SourceRecord? {
        if (!enabled) return null
        val done = CompletableDeferred<Unit>()
        synchronized(pendingUpdates) {
            val previous = pendingUpdates[entry.id]
            pendingUpdates[entry.id] = RequestState(
                entry,
                guideUrl ?: previous?.guideUrl,
                previous != null && previous.force,
                source.key,
                (previous?.waiters ?: emptyList()) + done
            )
        }
        updateChannel.trySend(Unit)
        val finished = withTimeoutOrNull(2_100_000L) { done.await() }
        if (finished != null) {
            // The state is read off the caller's thread on Dispatchers.IO.
            return withContext(Dispatchers.IO) { getDatabase().findSource(entry.id, source.key) }
        }
        return null
    }

    // Deja al menos 20 s desde la última sincronización antes de bajar otra guía.
    suspend fun awaitBeforeRefresh() {
        // Example: a sync 5 s ago leaves a 15 s wait, while a sync more than 20 s ago gives a
        // negative value and no delay.
        val wait = 20_000L - (SystemClock.elapsedRealtime() - lastSyncElapsed)
        if (wait > 0L) delay(wait)
        // Then waits until the licence is active and the library's loading has settled off.
        ServerSync.status.first { it is ActivaConfigHolder }
        pollWhileEnabled()
    }
}

/** What came down is not an XMLTV guide. */
class GuideParseException(message: String) : java.io.IOException(message)

/** The guide came down cut before its end. */
class GuideCutException : java.io.IOException("la gu\u00eda lleg\u00f3 cortada")

/** The guide came down without a single programme. */
class GuideEmptyException(message: String) : java.io.IOException(message)

/** A newer request for the same guide came in while this one ran: it goes back to the queue. */
class RequeueException : RuntimeException()

/** The list's guide sources changed while the guide ran: it is asked for again. */
class ReloadException : RuntimeException()

/** Where a list's guide comes from: the provider's catalogue, an address the person set, the M3U header or the Xtream panel. */
enum class SourceType { PROVEEDOR, OTRA, CABECERA, XTREAM }

/** One guide source of a list: where it comes from, its address and its key (the address serves as key, the Xtream panel's is list and user). */
data class GuideRequest(@JvmField val type: SourceType, @JvmField val url: String, @JvmField val key: String) {
    @JvmField
    val source: String = key
}

/** A list's queued guide update: its guide address, whether it is forced, the source a caller waits for and who waits. */
class RequestState(
    @JvmField val list: ListEntry,
    @JvmField val guideUrl: String?,
    @JvmField val force: Boolean,
    @JvmField val currentKey: String?,
    @JvmField val waiters: List<CompletableDeferred<Unit>>
)

/** A list's guide shifts in minutes (its default and each channel's own) and its channels' archive days. */
class ChannelInfoCache(
    @JvmField val signature: String,
    @JvmField val defaultShift: Int,
    @JvmField val shifts: Map<Long, Int>,
    @JvmField val archiveDays: Map<Long, Int>
)

/** A list's guide as the settings show it: programmes, linked channels, programmes per source type, errors and when it was last checked and updated. */
class ResultStats(
    @JvmField val programs: Int,
    @JvmField val channels: Long,
    @JvmField val programsByType: Map<SourceType, Int>,
    @JvmField val hasErrors: Boolean,
    @JvmField val lastChecked: Long,
    @JvmField val lastUpdated: Long
)

/** Whether the coroutine of a guide job is still active (kind 0 the download, 1 the parse). */
class ContextCheck(private val context: CoroutineContext, private val kind: Int) : CancelCheck2 {
    override fun invoke(): Any = context.isActive
}

/** A guide server asked to be asked again later, at retryAt (wall clock). */
class RetryAtException(@JvmField val retryAt: Long) : java.io.IOException("la gu\u00eda pide esperar")

/** The minutes a channel's programmes are moved by, per channel id. */
private class Offsets(private val shift: (Long) -> Int) : ObjectTransformer {
    override fun apply2(value: Any?): Any = shift(value as Long)
}

@Suppress("UNCHECKED_CAST")
private fun <T> GuiaDatabase.readOr(fallback: T, task: Task): T = runSafely(fallback, task) as T
