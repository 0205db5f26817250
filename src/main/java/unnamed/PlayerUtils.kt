/*
 * Collects stateless helpers the player calls from several places. They parse catalog JSON into a
 * MovieInfo: optFirstString feeds getRuntimeMinutes, parseRating, normalizeNameList,
 * videoQualityLabel and parseBitrate. Other helpers read AAC headers bit by bit, parse HTTP status
 * lines and media types, style a SubtitleView, compute colour contrast, and decode two
 * length-prefixed JSON payloads checked with SHA-256. The only shared mutable state is the
 * captionStyle and LAST_SUBTITLE_MODE pair, a cache that applySubtitleStyle rebuilds when the
 * preferred mode changes. Two members work with coroutines: resumeCancellableWith either
 * dispatches a continuation or runs it inline on a thread event loop, and firstMatching stops a
 * Flow early by throwing FlowAbort.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import androidx.core.view.ViewCompat
import com.xenoplayer.tv.R
import org.json.JSONArray
import org.json.JSONObject
import sun.misc.Unsafe
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.net.ProtocolException
import java.security.MessageDigest
import java.text.DecimalFormatSymbols
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.resumeCancellableWith
import okhttp3.Protocol
import java.util.concurrent.CancellationException

object PlayerUtils {
    /**
     * Cached style built by applySubtitleStyle for the mode held in LAST_SUBTITLE_MODE. Both are
     * written together, so the cache is reused only while the mode stays the same.
     */
    var captionStyle: CaptionStyleCompat? = null
    var LAST_SUBTITLE_MODE: SubtitleStyle? = null

    /**
     * Indexed by the 4-bit sampling frequency index. readSamplingFrequency reads only entries
     * 0..12; index 15 means an explicit 24-bit rate follows, and 13 and 14 are rejected.
     */
    val aacSampleRates = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

    /**
     * Maps the 4-bit channel configuration (0..15) to a channel count, for example configuration 7
     * gives 8 channels. Entries of -1 make parseAudioSpecificConfig throw a malformed error.
     */
    val aacChannelConfigs = intArrayOf(0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1)

    @JvmField val UNDEFINED_STATE = MarkerSymbol("UNDEFINED", 4.toByte())
    @JvmField val REUSABLE_CLAIMED_STATE = MarkerSymbol("REUSABLE_CLAIMED", 4.toByte())
    @JvmField val NO_OWNER = MarkerSymbol("NO_OWNER", 4.toByte())

    val SUPPORTED_SPAN_CLASSES: Array<Class<*>> = arrayOf(
        ForegroundColorSpan::class.java,
        BackgroundColorSpan::class.java,
        TypefaceSpan::class.java,
        AbsoluteSizeSpan::class.java,
        RelativeSizeSpan::class.java,
    )

    /**
     * Derives a runtime in minutes by trying three sources in turn, and returns 0 when none gives
     * a positive number.
     */
    @JvmStatic
    fun getRuntimeMinutes(item: JSONObject): Int {
        // duration_secs wins when it parses as a positive whole number, rounded to the nearest
        // minute: 5430 s gives (5430 + 30) / 60 = 91.
        val secs = optFirstString(item, "duration_secs").toLongOrNull()?.takeIf { it > 0 }
        if (secs != null) return ((secs + 30) / 60L).toInt()
        val text = optFirstString(item, "duration").trim()
        val m = run {
            if (text.isEmpty()) return@run 0
            if (text.contains(':')) {
                // Any non-numeric part makes the whole block yield 0 through the run label, so
                // text like "1:xx" falls through to the run-time keys below.
                val p = text.split(':').map { it.trim().toIntOrNull() ?: return@run 0 }
                when (p.size) {
                    // With two parts, a first part below 5 is read as hours:minutes, otherwise as
                    // minutes:seconds with the seconds rounded: "1:45" gives 105 and "95:40" gives
                    // 96.
                    2 -> if (p[0] < 5) p[0] * 60 + p[1] else p[0] + if (p[1] >= 30) 1 else 0
                    // Three parts are read as h:m:s with the seconds rounded, so "1:32:30" gives
                    // 93.
                    3 -> p[0] * 60 + p[1] + if (p[2] >= 30) 1 else 0
                    else -> 0
                }
            } else {
                // Without colons, only the first NUMBER_REGEX match counts; if there is no match
                // the result is 0.
                val mm = MovieInfo.NUMBER_REGEX.find(text)?.value?.toIntOrNull() ?: return@run 0
                // Values above 300 with no "min" in the text are taken as seconds and rounded:
                // "5400" gives 90, while "320 min" stays 320.
                if (mm > 300 && !text.lowercase().contains("min")) (mm + 30) / 60 else mm
            }
        }
        if (m > 0) return m
        // Last fallback: the first number in episode_run_time or runtime, taken as minutes with no
        // range check.
        val rt = MovieInfo.NUMBER_REGEX.find(optFirstString(item, "episode_run_time", "runtime"))?.value
        return rt?.toIntOrNull() ?: 0
    }

    /**
     * Returns 1 when the compacted server name contains titleCore (at least 3 chars). Otherwise
     * each token in requiredLong that is not a literal substring must get a grade: 2 for a word
     * within one edit, or 3 for a shared 4-char prefix on tokens of five or more letters. One
     * ungraded token makes the result 0; otherwise the highest grade is returned. An empty
     * requiredLong gives 0.
     */
    @JvmStatic
    fun fuzzyMatchScore(serverNorm: String, titleCore: String, requiredLong: List<String>, scratch: StringBuilder): Int {
        // scratch is cleared first so the caller's earlier content cannot leak into the match.
        // Compaction drops spaces and repeated letters, so "the  matrixx" becomes "thematrix".
        scratch.setLength(0); appendCompacted(serverNorm, scratch)
        if (titleCore.length >= 3 && scratch.indexOf(titleCore) >= 0) return 1
        var best = 0
        for (token in requiredLong) {
            if (serverNorm.contains(token)) continue
            val tokenLength = token.length
            val longEnough = tokenLength >= 5
            var matched = 0
            // Tokens shorter than 4 chars that are not literal substrings are never graded, so
            // they force a result of 0.
            if (tokenLength >= 4) {
                // Escaneo manual de los tokens separados por espacio sin asignarlos a una
                // lista: recorre el índice del siguiente espacio in situ.
                val end = serverNorm.length
                var s = 0
                // indexOf returns -1 for the last word, so that word ends at end; then s becomes
                // end + 1 and the loop stops. Empty words from doubled spaces are skipped by the
                // len > 0 test.
                while (s <= end) {
                    var sp = serverNorm.indexOf(' ', s)
                    if (sp < 0) sp = end
                    val len = sp - s
                    if (len > 0) {
                        // Only words whose length differs from the token by at most one can be one
                        // edit away.
                        if ((len - tokenLength) in -1..1) {
                            // Distancia de edición como máximo 1: igualdad, borrado, inserción,
                            // sustitución o transposición de dos letras vecinas.
                            var prefix = 0
                            // prefix counts the chars shared from the start; the rest is compared
                            // by tailMatches after skipping the single differing position.
                            while (prefix < len && prefix < tokenLength && serverNorm[s + prefix] == token[prefix]) prefix++
                            val close = when {
                                prefix == len && prefix == tokenLength -> true
                                // A word one char longer means an extra letter. "matrixx" against
                                // "matrix" gives prefix 6, then tailMatches compares two empty
                                // tails and returns true.
                                len > tokenLength -> tailMatches(s + prefix + 1, s + len, prefix, serverNorm, token)
                                len < tokenLength -> tailMatches(s + prefix, s + len, prefix + 1, serverNorm, token)
                                // For equal lengths, first try a substitution: skip one char in
                                // both word and token.
                                tailMatches(s + prefix + 1, s + len, prefix + 1, serverNorm, token) -> true
                                // Then try swapping two neighbouring letters. "amtrix" against
                                // "matrix" gives prefix 0; 'a' and 'm' are crossed, and the tails
                                // from index 2 must be equal.
                                prefix + 1 < tokenLength && serverNorm[s + prefix] == token[prefix + 1] &&
                                    serverNorm[s + prefix + 1] == token[prefix] ->
                                    tailMatches(s + prefix + 2, s + len, prefix + 2, serverNorm, token)
                                else -> false
                            }
                            if (close) {
                                // A close word ends the scan for this token with grade 2, even if
                                // an earlier word had set grade 3.
                                matched = 2; break
                            }
                        }
                        // Checked on every word of the right length range, including after a
                        // failed close test, so a later word can still raise the grade to 3.
                        if (longEnough && len >= 4 && serverNorm.regionMatches(s, token, 0, 4)) matched = 3
                    }
                    s = sp + 1
                }
            }
            if (matched == 0) return 0
            if (matched > best) best = matched
        }
        return best
    }

    /**
     * Returns true when text[from, to) equals token from tokenFrom to its end. Because the lengths
     * must agree exactly, a span that is too short or too long gives false without comparing
     * chars.
     */
    @JvmStatic
    fun tailMatches(from: Int, to: Int, tokenFrom: Int, text: String, token: String): Boolean {
        if (to - from == token.length - tokenFrom) {
            var i = from
            var j = tokenFrom
            while (i < to) {
                if (text[i] != token[j]) return false
                i++
                j++
            }
            return true
        }
        return false
    }

    /**
     * Puts a score on a 0–10 scale. rating is used as is in (0, 10], or divided by ten in (10,
     * 100], so 78 gives 7.8. Otherwise rate is treated as a score out of 5 and doubled, so 4.5
     * gives 9.0. Returns null when neither fits.
     */
    @JvmStatic
    fun parseRating(rating: String, rate: String): Double? {
        val a = parseLeadingDecimal(rating)?.let { if (it > 10.0 && it <= 100.0) it / 10.0 else it }
        if (a != null && a > 0 && a <= 10.0) return a
        val b = parseLeadingDecimal(rate)
        if (b != null && b > 0 && b <= 5.0) return b * 2.0
        return null
    }

    @JvmStatic
    fun parseLeadingDecimal(text: String): Double? {
        // A minus after leading whitespace returns null at once. The regex then runs on the
        // untrimmed text, and commas become dots, so "7,5" gives 7.5.
        val t = text.trimStart { it.isWhitespace() }; if (t.isNotEmpty() && t.startsWith('-')) return null
        return MovieInfo.DECIMAL_REGEX.find(text)?.value?.replace(',', '.')?.toDoubleOrNull()
    }

    /**
     * Builds the language filter menu: automatic, then "-" (subtitles only), then Spanish with a
     * code that depends on the track type, English and Portuguese. If currentFilter is not already
     * an entry's text, one extra entry is appended so the current choice stays visible and
     * indexOfCode can select it.
     */
    @JvmStatic
    fun buildLanguageOptions(type: TrackType, currentFilter: String?): ArrayList<Etiqueta> {
        val options = arrayListOf(Etiqueta(R.string.idioma_automatico, 4, null, null))
        if (type == TrackType.SUBTITULOS) {
            options.add(Etiqueta(R.string.idioma_sin_subtitulos, 4, "-", null))
        }
        options.add(Etiqueta(R.string.idioma_espanol, 4, if (type == TrackType.AUDIO) "LATINO" else "ESPANOL", null))
        options.add(Etiqueta(R.string.idioma_ingles, 4, "INGLES", null))
        options.add(Etiqueta(R.string.idioma_portugues, 4, "otro:pt", null))
        if (currentFilter == null) return options
        if (options.any { it.text == currentFilter }) return options
        val extra = when {
            currentFilter == "LATINO" -> Etiqueta(R.string.pista_espanol_latino, 4, currentFilter, null)
            currentFilter == "ESPANOL" -> Etiqueta(R.string.idioma_espanol_sin_region, 4, currentFilter, null)
            currentFilter == "ESPANA" -> Etiqueta(R.string.pista_espanol_espana, 4, currentFilter, null)
            currentFilter == "forzados" -> Etiqueta(R.string.subtitulos_solo_forzados, 4, currentFilter, null)
            // "otro:" codes show the language name in the display locale, for example "otro:fr"
            // gives "French" in English. The raw code is used when Locale has no name for it.
            currentFilter.startsWith("otro:") -> currentFilter.substringAfter("otro:").let { code ->
                Etiqueta(
                    0,
                    2,
                    currentFilter,
                    Locale.forLanguageTag(code).getDisplayLanguage(Locale.getDefault(Locale.Category.DISPLAY)).takeIf { it.isNotEmpty() } ?: code)
            }

            else -> Etiqueta(0, 2, currentFilter, currentFilter)
        }
        options.add(extra)
        return options
    }

    /**
     * Splits a status line into protocol, three-digit code and message. The code starts at index 9
     * for HTTP/1.x lines and at index 4 for any other line. Any deviation throws ProtocolException
     * with the whole line. "HTTP/1.1 404 Not Found" gives HTTP_1_1, 404 and "Not Found"; "HTTP/1.0
     * 200" gives an empty message.
     */
    @JvmStatic
    fun parseStatusLine(line: String): ParsedStatusLine {
        var protocol = Protocol.HTTP_1_0
        val codeStart: Int
        if (line.startsWith("HTTP/1.")) {
            // Index 8 must be the space after the minor version digit.
            if (line.length < 9 || line[8] != ' ') {
                throw ProtocolException("Unexpected status line: $line")
            }
            // Only minor versions 0 and 1 are accepted.
            when (line[7] - '0') {
                0 -> {}
                1 -> protocol = Protocol.HTTP_1_1
                else -> throw ProtocolException("Unexpected status line: $line")
            }
            codeStart = 9
        } else {
            if (!line.startsWith("")) {
                throw ProtocolException("Unexpected status line: $line")
            }
            codeStart = 4
        }
        // Three chars are needed for the code.
        if (line.length < codeStart + 3) {
            throw ProtocolException("Unexpected status line: $line")
        }
        val code = try {
            line.substring(codeStart, codeStart + 3).toInt()
        } catch (e: NumberFormatException) {
            throw ProtocolException("Unexpected status line: $line")
        }
        val message = if (line.length > codeStart + 3) {
            // After the code there must be either the end of the line or one space before the
            // message.
            if (line[codeStart + 3] != ' ') {
                throw ProtocolException("Unexpected status line: $line")
            }
            line.substring(codeStart + 4)
        } else {
            ""
        }
        return ParsedStatusLine(protocol, code, message, 5.toByte())
    }

    /**
     * Returns the first capture group of SEASON_REGEX as an Int, or 0 when there is no match or
     * the group is not numeric.
     */
    @JvmStatic
    fun parseSeasonNumber(text: String): Int = MovieInfo.SEASON_REGEX.find(text)?.let { it.groupValues[1].toIntOrNull() } ?: 0

    /**
     * Reads an AudioSpecificConfig from gb in bitstream order, so each read depends on the bit
     * position the previous one left. The fields are object type, sampling frequency and channel
     * configuration, plus an SBR block and optional type-specific fields.
     */
    @JvmStatic
    fun parseAudioSpecificConfig(gb: ParsableBitArray, existsSbr: Boolean): AudioSpecificConfig {
        var audioObjectType = gb.readBits(5)
        // The escape value 31 extends the type with 6 more bits plus 32, so bits 31 then 000010
        // give type 34.
        if (audioObjectType == 31) audioObjectType = gb.readBits(6) + 32

        var sampleRate = readSamplingFrequency(gb)
        var channelConfiguration = gb.readBits(4)
        // The codec string uses the object type read first, before the SBR branch below replaces
        // audioObjectType.
        val codecs = StringHelpers.join("mp4a.40.", audioObjectType)

        val sbrPresentFlag = (audioObjectType == 5 || audioObjectType == 29)

        // Types 5 and 29 carry an extension sampling frequency that replaces the first rate,
        // followed by the underlying object type. Only type 22 reads another channel configuration
        // here.
        if (sbrPresentFlag) {
            sampleRate = readSamplingFrequency(gb)

            audioObjectType = gb.readBits(5)
            if (audioObjectType == 31) {
                audioObjectType = gb.readBits(6) + 32
            }
            if (audioObjectType == 22) {
                channelConfiguration = gb.readBits(4)
            }
        }

        // When existsSbr is true, the type-specific fields are walked only to validate them;
        // unlisted object types throw.
        if (existsSbr) {
            when (audioObjectType) {
                1, 2, 3, 4, 6, 7, 17, 19, 20, 21, 22, 23 -> {
                    if (gb.readBit()) Logger.warn("", "Unexpected frameLengthFlag = 1")
                    // A set dependsOnCoreCoder bit is followed by a 14-bit coreCoderDelay, which
                    // is skipped.
                    if (gb.readBit()) gb.skipBits(14)
                    val extensionFlag = gb.readBit()
                    // Channel configuration 0 is not supported here and throws.
                    if (channelConfiguration == 0) { throw UnsupportedOperationException() }
                    if (audioObjectType == 6 || audioObjectType == 20) { gb.skipBits(3) }
                    if (extensionFlag) {
                        if (audioObjectType == 22) { gb.skipBits(16) }
                        if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) { gb.skipBits(3) }
                        gb.skipBits(1) // extensionFlag3
                    }
                    when (audioObjectType) {
                        17, 19, 20, 21, 22, 23 -> {
                            val epConfig = gb.readBits(2)
                            // epConfig values 2 and 3 are rejected; 0 and 1 pass.
                            if (epConfig == 2 || epConfig == 3) { throw VorbisFormatException.unsupported("Unsupported epConfig: $epConfig") }
                        }
                    }
                }
                else -> throw VorbisFormatException.unsupported("Unsupported audio object type: $audioObjectType")
            }
        }

        // channelConfiguration has 4 bits, so it always indexes inside the 16-entry table; the -1
        // entries throw below.
        val channelCount = aacChannelConfigs[channelConfiguration]
        if (channelCount == -1) {
            throw VorbisFormatException.malformed(null, null)
        }

        return AudioSpecificConfig(sampleRate, channelCount, codecs)
    }

    @Throws(VorbisFormatException::class)
    @JvmStatic
    fun readSamplingFrequency(gb: ParsableBitArray): Int {
        val frequencyIndex = gb.readBits(4)
        return if (frequencyIndex == 15) {
            if (gb.bitsLeft() < 24) {
                throw VorbisFormatException.malformed(null, "AAC header insufficient data")
            }
            gb.readBits(24)
        } else {
            if (frequencyIndex < 13) {
                aacSampleRates[frequencyIndex]
            } else {
                throw VorbisFormatException.malformed(null, "AAC header wrong Sampling Frequency Index")
            }
        }
    }

    @Throws(IOException::class)
    @JvmStatic
    fun readAll(reader: Reader): String {
        val writer = StringWriter()
        val buffer = CharArray(8192)
        var read = reader.read(buffer)
        while (read >= 0) {
            writer.write(buffer, 0, read)
            read = reader.read(buffer)
        }
        return writer.toString()
    }

    @JvmStatic
    @JvmName("saveViewMargins")
    fun captureMargins(view: View) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val margins = MarginSet(params.marginStart, params.topMargin, params.marginEnd, params.bottomMargin)
        ViewMargins.attach(view, margins)
        ViewCompat.requestApplyInsets(view)
    }

    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    @JvmName("resumeWithDispatched")
    fun resumeCancellableWith(target: kotlin.coroutines.Continuation<Any?>, result: kotlin.Result<Any?>) {
        if (target is DispatchedContinuation) {
            val dispatched = target
            val dispatcher = dispatched.dispatcher
            val delegate = dispatched.continuation
            val failure = result.exceptionOrNull()
            // A failure is wrapped in CompletedExceptionally, so the single stored state holds
            // either the value or the error.
            val state: Any? = if (failure == null) result.getOrNull() else CompletedExceptionally(failure, false)
            if (safeIsDispatchNeeded(dispatcher, delegate.context)) {
                // state and resumeMode are set before dispatch so the task finds them when it
                // runs.
                dispatched.state = state
                dispatched.resumeMode = 1
                safeDispatch(dispatcher, delegate.context, dispatched)
                return
            }
            val eventLoop = ThreadRegistry.getOrCreate()
            if (eventLoop.counters >= 4294967296L) {
                // Ya hay un bucle sin despachar en marcha: se encola en él.
                dispatched.state = state
                dispatched.resumeMode = 1
                eventLoop.enqueueTask(dispatched)
            } else {
                // acquire is paired with release on both the normal path and the fatal-error path,
                // so the loop's count stays balanced.
                eventLoop.acquire(true)
                try {
                    val job = delegate.context.get(Job)
                    // If the job is already cancelled, the continuation resumes with the job's
                    // cancellation exception instead of result.
                    if (job != null && !job.isActive) {
                        dispatched.resumeWith(kotlin.Result.failure(job.getCancellationException()))
                    } else {
                        val countOrElement = dispatched.countOrElement
                        val context = delegate.context
                        // The thread context elements are installed only for the duration of
                        // resumeWith and restored in finally, even if it throws.
                        val oldValue = ResultUtils.updateThreadContext(context, countOrElement)
                        try {
                            delegate.resumeWith(result)
                        } finally {
                            ResultUtils.restoreThreadContext(context, oldValue)
                        }
                    }
                    // Runs any tasks that were queued on this loop while the continuation ran.
                    while (eventLoop.runNextTask()) {}
                } catch (e: Throwable) {
                    try {
                        dispatched.handleFatalException(e)
                    } catch (e2: Throwable) {
                        eventLoop.release(true)
                        throw e2
                    }
                }
                eventLoop.release(true)
            }
            return
        }
        target.resumeCancellableWith(result)
    }

    @JvmStatic
    @JvmName("dispatchSafely")
    fun safeDispatch(dispatcher: CoroutineDispatcher, context: unnamed.CoroutineContext, runnable: Runnable) {
        try {
            dispatcher.dispatch(context, runnable)
        } catch (e: Throwable) {
            throw DispatcherException(e, dispatcher, context)
        }
    }

    @JvmStatic
    @JvmName("isDispatchNeeded")
    fun safeIsDispatchNeeded(dispatcher: CoroutineDispatcher, context: unnamed.CoroutineContext): Boolean {
        try {
            return dispatcher.isDispatchNeeded(context)
        } catch (e: Throwable) {
            throw DispatcherException(e, dispatcher, context)
        }
    }

    @JvmStatic
    fun mapJavaToKotlinName(javaName: String): String? = when (javaName) {
        "java.lang.Object" -> "Any"
        "java.lang.String" -> "String"
        "java.lang.CharSequence" -> "CharSequence"
        "java.lang.Throwable" -> "Throwable"
        "java.lang.Cloneable" -> "Cloneable"
        "java.lang.Number" -> "Number"
        "java.lang.Comparable" -> "Comparable"
        "java.lang.Enum" -> "Enum"
        "java.lang.annotation.Annotation" -> "Annotation"
        "java.lang.Iterable" -> "Iterable"
        "java.util.Iterator" -> "Iterator"
        "java.util.Collection" -> "Collection"
        "java.util.List" -> "List"
        "java.util.Set" -> "Set"
        "java.util.ListIterator" -> "ListIterator"
        "java.util.Map" -> "Map"
        "java.util.Map\$Entry" -> "Entry"
        "kotlin.jvm.internal.StringCompanionObject" -> "Companion"
        "kotlin.jvm.internal.EnumCompanionObject" -> "Companion"
        "kotlin.jvm.internal.BooleanCompanionObject" -> "Companion"
        "kotlin.jvm.internal.CharCompanionObject" -> "Companion"
        "kotlin.jvm.internal.ByteCompanionObject" -> "Companion"
        "kotlin.jvm.internal.ShortCompanionObject" -> "Companion"
        "kotlin.jvm.internal.IntCompanionObject" -> "Companion"
        "kotlin.jvm.internal.FloatCompanionObject" -> "Companion"
        "kotlin.jvm.internal.LongCompanionObject" -> "Companion"
        "kotlin.jvm.internal.DoubleCompanionObject" -> "Companion"
        "kotlin.jvm.functions.Function0" -> "Function0"
        "kotlin.jvm.functions.Function1" -> "Function1"
        "kotlin.jvm.functions.Function2" -> "Function2"
        "kotlin.jvm.functions.Function3" -> "Function3"
        "kotlin.jvm.functions.Function4" -> "Function4"
        "kotlin.jvm.functions.Function5" -> "Function5"
        "kotlin.jvm.functions.Function6" -> "Function6"
        "kotlin.jvm.functions.Function7" -> "Function7"
        "kotlin.jvm.functions.Function8" -> "Function8"
        "kotlin.jvm.functions.Function9" -> "Function9"
        "kotlin.jvm.functions.Function10" -> "Function10"
        "kotlin.jvm.functions.Function11" -> "Function11"
        "kotlin.jvm.functions.Function12" -> "Function12"
        "kotlin.jvm.functions.Function13" -> "Function13"
        "kotlin.jvm.functions.Function14" -> "Function14"
        "kotlin.jvm.functions.Function15" -> "Function15"
        "kotlin.jvm.functions.Function16" -> "Function16"
        "kotlin.jvm.functions.Function17" -> "Function17"
        "kotlin.jvm.functions.Function18" -> "Function18"
        "kotlin.jvm.functions.Function19" -> "Function19"
        "kotlin.jvm.functions.Function20" -> "Function20"
        "kotlin.jvm.functions.Function21" -> "Function21"
        "kotlin.jvm.functions.Function22" -> "Function22"
        "java.lang.Character" -> "Char"
        "java.lang.Byte" -> "Byte"
        "java.lang.Short" -> "Short"
        "java.lang.Integer" -> "Int"
        "java.lang.Float" -> "Float"
        "java.lang.Long" -> "Long"
        "java.lang.Double" -> "Double"
        "java.lang.Boolean" -> "Boolean"
        "char" -> "Char"
        "byte" -> "Byte"
        "short" -> "Short"
        "int" -> "Int"
        "float" -> "Float"
        "long" -> "Long"
        "double" -> "Double"
        "boolean" -> "Boolean"
        else -> null
    }

    @JvmStatic
    fun unescapeBackslashes(text: String): String {
        if ('\\' !in text) return text
        val t = MovieInfo.SPACE_ESCAPE_REGEX.replace(text, " ")
        return MovieInfo.ESCAPED_CHAR_REGEX.replace(t, "$1")
    }

    @JvmStatic
    fun optFirstString(item: JSONObject, vararg keys: String): String {
        for (key in keys) {
            val raw = item.opt(key)?.takeIf { it != JSONObject.NULL }

            val text = when (raw) {
                null -> ""
                is JSONArray -> buildList {
                    for (i in 0 until raw.length()) {
                        val element = raw.opt(i)
                        val part = when (element) {
                            is String, is Number -> element.toString().trim()
                            // Objetos o arrays anidados se descartan.
                            else -> null
                        }
                        if (part != null) add(part)
                    }
                }.filter { it.isNotEmpty() }.joinToString(", ")

                // Un JSONObject directo se salta; otra clave puede tener algo útil.
                is JSONObject -> ""
                else -> unescapeBackslashes(raw.toString()).trim()
            }

            // The placeholder check uses a lowercased copy, but the text is returned with its
            // original case.
            if (text.isNotEmpty() && text.lowercase() !in MovieInfo.PLACEHOLDER_VALUES) {
                return text
            }
        }
        return ""
    }

    @JvmStatic
    fun formatOneDecimal(value: Double): String {
        val round = Math.round(value * 10.0)
        val decimalSeparator = DecimalFormatSymbols.getInstance(Locale.getDefault(Locale.Category.FORMAT))
            .decimalSeparator
        return "" + round / 10L + decimalSeparator + round % 10L
    }

    @JvmStatic
    @JvmName("applyStyle")
    fun applySubtitleStyle(view: SubtitleView) {
        val mode = AppPreferences.getSubtitleStyle()
        var style = captionStyle
        if (style == null || LAST_SUBTITLE_MODE != mode) {
            val typeface = FontLoader.get(view.context, FontWeight.SEMI)
            // The two mode flags choose the foreground colour, the background colour and the
            // edge-type argument; the window colour is 0.
            val yellow = mode == SubtitleStyle.AMARILLO || mode == SubtitleStyle.AMARILLO_FONDO
            val background = mode == SubtitleStyle.FONDO || mode == SubtitleStyle.AMARILLO_FONDO
            style = CaptionStyleCompat(
                if (yellow) -7859 else -1,
                if (background) -1090519040 else 0,
                0,
                if (background) 0 else 2,
                -16777216,
                typeface,
            )
            captionStyle = style
            LAST_SUBTITLE_MODE = mode
        }
        view.setStyle(style)
        view.setFractionalTextSize(AppPreferences.subtitleSize().fraction)
        view.setBottomPaddingFraction(0.11f)
        // Embedded styles are applied but embedded font sizes are not, so the size from the
        // preference takes effect.
        view.setApplyEmbeddedStyles(true)
        view.setApplyEmbeddedFontSizes(false)
    }

    @JvmStatic
    fun videoQualityLabel(video: JSONObject?): String {
        val height = video?.optString("height")?.toIntOrNull() ?: 0
        val width = video?.optString("width")?.toIntOrNull() ?: 0
        if (height <= 0 && width <= 0) return ""

        // Each threshold is met by either dimension, so a wide but short frame is classed by its
        // width.
        val qualityLabel = when {
            height >= 2000 || width >= 3800 -> ""
            height >= 1000 || width >= 1900 -> ""
            height >= 700 || width >= 1270 -> ""
            else -> ""
        }
        return qualityLabel
    }

    @JvmStatic
    fun linearizeChannel(channel: Int): Double {
        val value = channel / 255.0
        if (value <= 0.03928) {
            return value / 12.92
        }
        return Math.pow((value + 0.055) / 1.055, 2.4)
    }

    @JvmStatic
    fun checkSelfPermissionCompat(context: Context, permission: String): Int {
        val myPid = android.os.Process.myPid()
        val myUid = android.os.Process.myUid()
        var packageName: String? = context.packageName
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1
        }
        val op = AppOpsManager.permissionToOp(permission) ?: return 0
        if (packageName == null) {
            val packagesForUid = context.packageManager.getPackagesForUid(myUid)
            if (packagesForUid == null || packagesForUid.isEmpty()) {
                return -1
            }
            packageName = packagesForUid[0]
        }
        val mode: Int
        // This is true when packageName came from the context itself, not from getPackagesForUid.
        if (android.os.Process.myUid() == myUid && context.packageName == packageName) {
            if (Build.VERSION.SDK_INT >= 29) {
                val appOps = context.getSystemService(AppOpsManager::class.java)
                val callingUid = Binder.getCallingUid()
                // From API 29 the op is checked first for the calling uid, then for this uid and
                // opPackageName. A missing AppOpsManager counts as mode 1, which leads to -2.
                var checked = if (appOps == null) 1 else appOps.checkOpNoThrow(op, callingUid, packageName)
                if (checked == 0) {
                    val opPackageName = context.opPackageName
                    checked = appOps?.checkOpNoThrow(op, myUid, opPackageName) ?: 1
                }
                mode = checked
            } else {
                // Below API 29, and in the branch below, the op is noted through
                // noteProxyOpNoThrow instead of just checked.
                mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
            }
        } else {
            mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
        }
        return if (mode != 0) -2 else 0
    }

    @JvmStatic
    fun closeQuietly(source: DataSource?) {
        if (source != null) {
            try {
                source.close()
            } catch (e: IOException) {
            }
        }
    }

    @JvmStatic
    fun concatLongArrays(vararg arrays: LongArray): LongArray {
        var total = 0L
        for (array in arrays) {
            total += array.size.toLong()
        }
        val size = total.toInt()
        Checks.argument(total, "the total number of elements (%s) in the arrays must fit in an int", total == size.toLong())
        val result = LongArray(size)
        var position = 0
        for (array in arrays) {
            System.arraycopy(array, 0, result, position, array.size)
            position += array.size
        }
        return result
    }

    @JvmStatic
    fun parseMovieInfo(item: JSONObject?): MovieInfo {
        if (item == null) return MovieInfo()

        val releaseDate = optFirstString(item, "releasedate", "releaseDate", "release_date", "", "premiered")
        val plotRaw = optFirstString(item, "plot", "description", "overview")
        val cover = optFirstString(item, "movie_image", "cover_big", "cover")
        // The year is the first YEAR_REGEX match in the release date, then in the year key, else
        // "".
        val year = MovieInfo.YEAR_REGEX.find(releaseDate)?.value
            ?: MovieInfo.YEAR_REGEX.find(optFirstString(item, "year"))?.value ?: ""
        val durationMinutes = getRuntimeMinutes(item)
        val genre = normalizeNameList(optFirstString(item, "genre", "genres"))
        val cast = normalizeNameList(optFirstString(item, "cast", "actors"))
        val director = normalizeNameList(optFirstString(item, "director", "directors"))
        val country = normalizeNameList(optFirstString(item, "country"))
        val rating = parseRating(optFirstString(item, "rating"), optFirstString(item, ""))
        val mpaaRaw = optFirstString(item, "mpaa_rating", "age", "certification")
        // An age of "0" is stored as empty.
        val age = if (mpaaRaw == "0") "" else mpaaRaw
        val originalTitle = optFirstString(item, "o_name", "original_name", "original_title")
        val qualityLabel = videoQualityLabel(item.optJSONObject("video"))
        val bitrate = parseBitrate(item)

        // Primer enlace http de backdrop_path o, si no hay, de backdrop.
        var fanart = ""
        for (key in arrayOf("backdrop_path", "backdrop")) {
            val raw = item.opt(key)
            // Array entries go through optString; objects, numbers and other values under these
            // keys yield nothing. Only a value starting with "http" after unescaping and trimming
            // is accepted.
            val list = when (raw) {
                is JSONArray -> (0 until raw.length()).map { raw.optString(it) }
                is String -> listOf(raw)
                else -> emptyList()
            }
            val link = list.map { unescapeBackslashes(it).trim() }.firstOrNull { it.startsWith("http") }
            if (link != null) { fanart = link; break }
        }

        return MovieInfo(
            plot = plotRaw,
            cover = cover,
            releaseDate = releaseDate,
            year = year,
            durationMinutes = durationMinutes,
            genre = genre,
            cast = cast,
            director = director,
            country = country,
            rating = rating,
            age = age,
            originalTitle = originalTitle,
            qualityLabel = qualityLabel,
            bitrate = bitrate,
            fanart = fanart,
        )
    }

    @JvmStatic
    @JvmName("parseSignedPayload")
    fun decodeSealedState(bytes: ByteArray): ValuePair? {
        if (bytes.size >= 36) {
            // Cabecera: longitud big-endian, cuerpo JSON y SHA-256 de cabecera + cuerpo.
            val length = ((bytes[0].toInt() and 0xff) shl 24) or ((bytes[1].toInt() and 0xff) shl 16) or
                ((bytes[2].toInt() and 0xff) shl 8) or (bytes[3].toInt() and 0xff)
            // A length with its top bit set is negative and fails length >= 2; adding 36 as a Long
            // keeps a length near Int.MAX_VALUE from overflowing the bound check.
            if (length >= 2 && length + 36L <= bytes.size) {
                val digest = MessageDigest.getInstance("SHA-256")
                val bodyEnd = length + 4
                if (MessageDigest.isEqual(digest.digest(Arrays.copyOf(bytes, bodyEnd)), bytes.copyOfRange(bodyEnd, length + 36))) {
                    try {
                        val json = JSONObject(String(bytes, 4, length, Charsets.UTF_8))
                        val seal = json.getString("sello")
                        val owned = json.getJSONArray("tengo")
                        val items = (0 until owned.length()).map { owned.getString(it) }
                        val revision = json.getLong("")
                        val born = json.getLong("nacio")
                        // revision must be at least 1, nacio at least 0, sello a valid id and
                        // tengo at most 32 entries; any invalid entry below also gives null.
                        if (json.getInt("") == 1 && revision >= 1L && born >= 0L && DeviceIdentity.isValidId(seal) && items.size <= 32) {
                            if (items.any { !DeviceIdentity.isValidId(it) }) return null
                            return ValuePair(revision, WatchData(born, seal, items))
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun decodeClockSnapshot(bytes: ByteArray): ValuePair? {
        if (bytes.size >= 36) {
            val length = ((bytes[0].toInt() and 0xff) shl 24) or ((bytes[1].toInt() and 0xff) shl 16) or
                ((bytes[2].toInt() and 0xff) shl 8) or (bytes[3].toInt() and 0xff)
            if (length >= 2 && length + 36L <= bytes.size) {
                val digest = MessageDigest.getInstance("SHA-256")
                val bodyEnd = length + 4
                if (MessageDigest.isEqual(digest.digest(Arrays.copyOf(bytes, bodyEnd)), bytes.copyOfRange(bodyEnd, length + 36))) {
                    try {
                        val json = JSONObject(String(bytes, 4, length, Charsets.UTF_8))
                        val revision = json.getLong("")
                        // encendidos is required and must not be negative; revision must be at
                        // least 1.
                        val powerOns = json.getInt("encendidos")
                        if (json.getInt("") == 1 && revision >= 1L && powerOns >= 0) {
                            val hour: Long? = if (json.has("hora")) json.getLong("hora") else null
                            // hora is optional, but when present it must be positive and then
                            // elapsed_hora and aparato are required. Without hora both are stored
                            // as 0, and the boot fields are null when absent.
                            if (hour == null || hour > 0L) {
                                val snapshot = ScheduleData(
                                    hour,
                                    if (hour != null) json.getLong("elapsed_hora") else 0L,
                                    if (hour != null) json.getLong("aparato") else 0L,
                                    powerOns,
                                    if (json.has("boot_id")) json.getString("boot_id") else null,
                                    if (json.has("boot_count")) json.getInt("boot_count") else null,
                                    if (json.has("elapsed")) json.getLong("elapsed") else null,
                                )
                                return ValuePair(revision, snapshot)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun contrastRatio(first: Int, second: Int): Double {
        val a = relativeLuminance(first)
        val b = relativeLuminance(second)
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05)
    }

    @JvmStatic
    @JvmName("sanitizeLabel")
    fun appendPrintable(current: String, extra: String): String {
        var text = current
        for (ch in extra) {
            if (text.length >= 60) {
                break
            }
            // Sin tabuladores ni saltos de línea; sin espacios al inicio ni repetidos.
            if (ch != '\t' && ch != '\n' && ch != '\r' && (ch != ' ' || text.isNotEmpty() && !text.endsWith(' '))) {
                text += ch
            }
        }
        return text
    }

    @JvmStatic
    @JvmName("firstOrSuspend")
    suspend fun firstMatching(flow: Flow<Any?>, predicate: suspend (Any?) -> Boolean): Any? {
        val found = Ref.ObjectRef<Any?>()
        found.element = CoreSymbols.NULL
        val collector = MatchingCollector(predicate, found, 1.toByte())
        try {
            flow.collect(collector)
        } catch (e: FlowAbort) {
            // Only this collector's own abort is absorbed; aborts from other collectors propagate.
            // ensureActive still rethrows if the calling coroutine was itself cancelled.
            if (e.owner !== collector) throw e
            coroutineContext.ensureActive()
        }
        val value = found.element
        if (value === CoreSymbols.NULL) {
            throw NoSuchElementException("Expected at least one element matching the predicate")
        }
        return value
    }

    @JvmStatic
    fun parseMediaType(text: String): MediaTypeValue? {
        val matcher = MediaTypeValue.TYPE_SUBTYPE.matcher(text)
        if (matcher.lookingAt()) {
            val locale = Locale.US
            matcher.group(1).lowercase(locale)
            matcher.group(2).lowercase(locale)
            val parameters = ArrayList<String?>()
            val parameter = MediaTypeValue.PARAMETER.matcher(text)
            var end = matcher.end()
            while (end < text.length) {
                parameter.region(end, text.length)
                if (!parameter.lookingAt()) {
                    throw IllegalArgumentException("Parameter is not formatted correctly: \"${text.substring(end)}\" for: \"$text\"")
                }
                val name = parameter.group(1)
                // A parameter match without a name only moves end forward.
                if (name == null) {
                    end = parameter.end()
                    continue
                }
                var value = parameter.group(2)
                // The alternative value in group 3 is used when group 2 is absent. A group 2 value
                // in single quotes loses them only when longer than 2 chars, so "''" stays as is.
                if (value == null) {
                    value = parameter.group(3)
                } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                    value = value.substring(1, value.length - 1)
                }
                parameters.add(name)
                parameters.add(value)
                end = parameter.end()
            }
            return MediaTypeValue(text, parameters.toTypedArray())
        }
        // When there is no type/subtype, Failures.illegalArgument receives the text and null is
        // returned.
        Failures.illegalArgument(text, "No subtype found for: \"")
        return null
    }

    @JvmStatic
    fun protocolFromName(name: String): Protocol? {
        if (name == "http/1.0") return Protocol.HTTP_1_0
        if (name == "http/1.1") return Protocol.HTTP_1_1
        if (name == "h2_prior_knowledge") return Protocol.H2_PRIOR_KNOWLEDGE
        if (name == "") return Protocol.HTTP_2
        if (name == "spdy/3.1") return Protocol.SPDY_3
        if (name == "quic") return Protocol.QUIC
        Failures.unexpected("Unexpected protocol: $name")
        return null
    }

    @JvmStatic
    @JvmName("boxedClass")
    fun boxedJavaClass(reference: ClassReference2): Class<*> {
        val cls = reference.jClass
        if (cls.isPrimitive) {
            when (cls.name) {
                "double" -> return java.lang.Double::class.java
                "int" -> return java.lang.Integer::class.java
                "byte" -> return java.lang.Byte::class.java
                "char" -> return java.lang.Character::class.java
                "long" -> return java.lang.Long::class.java
                "void" -> return java.lang.Void::class.java
                "boolean" -> return java.lang.Boolean::class.java
                "float" -> return java.lang.Float::class.java
                "short" -> return java.lang.Short::class.java
            }
        }
        return cls
    }

    @JvmStatic
    fun longHashCode(value: Long): Int = (value xor value.ushr(32)).toInt()

    @JvmStatic
    fun appendCompacted(text: String, out: StringBuilder) {
        var previous = '\u0000'
        for (ch in text) {
            // Sin espacios y sin letras repetidas seguidas.
            if (ch != ' ' && (ch != previous || !Character.isLetter(ch))) {
                out.append(ch)
                previous = ch
            }
        }
    }

    @JvmStatic
    fun parseBitrate(item: JSONObject?): Int {
        val kbps = item?.let { optFirstString(it, "bitrate").toDoubleOrNull() } ?: return 0
        return if (kbps in 50.0..200000.0) kbps.toInt() else 0
    }

    @JvmStatic
    @JvmName("getPreferredLanguage")
    fun preferredLanguage(type: TrackType): String? {
        if (type == TrackType.AUDIO) {
            return AppPreferences.prefs.getString("audio_preferido", null)
        }
        return AppPreferences.prefs.getString("subtitulos_preferidos", null)
    }

    @JvmStatic
    fun normalizeNameList(raw: String): String =
        raw.split(*charArrayOf()).map { it.trim() }.filter { it.isNotEmpty() }.distinct().joinToString(", ")

    @JvmStatic
    fun relativeLuminance(color: Int): Double {
        val red = linearizeChannel(color shr 16 and 0xff) * 0.2126
        val green = linearizeChannel(color shr 8 and 0xff) * 0.7152 + red
        return linearizeChannel(color and 0xff) * 0.0722 + green
    }

    @JvmStatic
    @JvmName("indexOfLanguage")
    fun indexOfCode(code: String?, options: ArrayList<Etiqueta>): Int {
        val index = options.indexOfFirst { it.text == code }
        if (index < 0) {
            return 0
        }
        return index
    }
}

/** Marks that no element was found yet. */
private object CoreSymbols {
    val NULL = MarkerSymbol("NULL", 4.toByte())
}

/** Keeps the first element that matches and then stops the flow. */
private class MatchingCollector(
    val predicate: suspend (Any?) -> Boolean,
    val found: Ref.ObjectRef<Any?>,
    val kind: Byte,
) : FlowCollector<Any?> {
    /**
     * On the first match the value is stored and FlowAbort is thrown. Because it is a
     * CancellationException, collect stops without reading further elements.
     */
    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            found.element = value
            throw FlowAbort(this)
        }
    }
}

/** Thrown to stop a flow once its owner has what it needs. */
private class FlowAbort(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
