/*
 * Looks up stream URLs, request headers, episode lists and catchup links for an account by
 * querying the shared CatalogDatabase held in the static helper field, which must be set before
 * any lookup method runs. Every lookup keys on the account's list id plus a content type and item
 * id, and gets back a ValuePair whose first element is the URL and whose second is a JSON string
 * of headers. Static helpers copy a downloaded list to a file with throttled progress, a size cap
 * and stop/cancel checks, and classify gzip/zlib failures found in an exception's cause chain.
 */
package unnamed;

import android.database.Cursor;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.DataFormatException;
import java.util.zip.ZipException;

import org.json.JSONObject;

public final class PlaylistSource implements SourceContract {
    public static final PlaylistSource INSTANCE = new PlaylistSource();

    public static final ConcurrentHashMap streams = new ConcurrentHashMap<>();
    public static volatile CatalogDatabase helper;
    public static final LazyValue cacheSpec;

    public static CatalogDatabase getHelper() {
        // The volatile field is read once into a local so that the null check and the return see
        // the same value. Every lookup below uses the result directly, so they all rely on helper
        // having been set first.
        CatalogDatabase d = helper;
        if (d == null) {
            Logger2.error("FuenteM3u.iniciar no se llamó");
            return null;
        }
        return d;
    }

    static {
        cacheSpec = new LazyValue(new ConfigProvider((byte) 15));
    }

    /**
     * Recorre la cadena de causas (hasta 8) buscando un error de gzip/zlib. Un EOFException de ZLIB devuelve
     * {@code statusFinal}.
     */
    public static boolean isRecoverableGzipError(IOException e, boolean statusFinal) {
        Throwable c = e;
        int hops = 0;
        // At most 8 throwables are visited. EOFException is an IOException, so a zlib EOF whose
        // message matches the CRC-style pattern returns true before the ZLIB test. Example:
        // "Unexpected end of ZLIB input stream" fails the pattern and so returns statusFinal.
        while (c != null && hops++ < 8) {
            if (c instanceof ZipException || c instanceof DataFormatException) return true;
            String m = c.getMessage();
            if (m == null) m = "";
            if (c instanceof IOException && (gzipErrorPattern.containsMatchIn(m) || m.equals("gzip finished without exhausting source"))) return true;
            if (c instanceof EOFException && StringUtils.contains(m, "ZLIB", false)) return statusFinal;
            Throwable next = c.getCause();
            // A throwable that names itself as its cause ends the walk instead of looping.
            c = (next == null || next == c) ? null : next;
        }
        return false;
    }

    public static final PatternMatcher gzipErrorPattern = new PatternMatcher(
            "^(ID1ID2|FHCRC|CRC|ISIZE): actual 0x");

    /**
     * Copia el stream a {@code destino} reportando progreso. Lanza {@link NoSpaceException} si no se puede abrir o escribir
     * el archivo, {@link StopException} si {@code stopFlag} da verdadero y {@link CancellationException} si
     * {@code cancelFlag} da falso.
     */
    public static void downloadTo(InputStream input, File destino, Task cancelFlag, Task stopFlag, AtomicLong avanceAtom,
                                  CompositeFunction reportar) throws IOException {
        // Progress is reset before the first read so observers never see a value left over from an
        // earlier download.
        avanceAtom.set(0);
        long bajado = 0;
        try (FileOutputStream out = new FileOutputStream(destino)) {
            byte[] buf = new byte[65536];
            long lastReport = 0;
            int n;
            while ((n = input.read(buf)) >= 0) {
                // Every write failure becomes NoSpaceException, whatever its real cause.
                try { out.write(buf, 0, n); } catch (IOException nospc) { throw new NoSpaceException(); }
                bajado += n;
                avanceAtom.set(bajado);
                // The cap is 209,715,200 bytes and is checked after the chunk is written, so the
                // file can grow by up to one 64 KiB buffer past it before the throw.
                if (bajado > 200L * 1024 * 1024) throw new IOException("la lista pesa más de lo razonable");
                // Cancellation is checked before stop, so when both apply CancellationException
                // wins.
                if (!(Boolean) cancelFlag.get()) throw new CancellationException("bajada cancelada");
                if ((Boolean) stopFlag.get()) throw new StopException();
                long now = System.nanoTime();
                // Reports are throttled to one every 500 ms. Because lastReport starts at 0 and
                // nanoTime has an arbitrary origin, whether the first chunk reports is not fixed.
                if (now - lastReport > 500_000_000L) { lastReport = now; reportar.transform(bajado); }
            }
        } catch (FileNotFoundException notFound) {
            // This catches FileNotFoundException thrown anywhere in the block, including by the
            // FileOutputStream constructor when the destination cannot be opened.
            throw new NoSpaceException();
        }
        // Reporte final con el total para no perder el último tramo.
        reportar.transform(bajado);
    }

    @Override
    public final String getMovieUrl(Account account, long movieId, String label) {
        // label is not used. A missing row and a null URL both yield an empty string.
        ValuePair pair = getHelper().getStreamInfo(account.listEntry.id, ContentType.PELICULA, movieId);
        String url;
        if (pair != null) {
            url = (String) pair.first;
        } else {
            url = null;
        }
        return url == null ? "" : url;
    }

    @Override
    public final String getEpisodeUrl(Account account, Episode episode) {
        CatalogDatabase db = getHelper();
        String listId = account.listEntry.id;
        // Argument order differs from getStreamInfo: the episode id comes first, then the list id.
        ValuePair pair = db.getEpisodeStream(episode.id, listId);
        String url;
        if (pair != null) {
            url = (String) pair.first;
        } else {
            url = null;
        }
        return url == null ? "" : url;
    }

    @Override
    public final StreamResult getStreamLink(Account account, GuideEntry program) {
        account.getClass();
        // Only programs that pass isCached go on; a channel without a URL also gives null.
        if (!isCached(program)) return null;
        String url = (String) ListUtils.firstOrNull(getUrls(account, program.channelId));
        if (url != null) {
            // Solo se sirve el enlace si el template de catchup arma una URL válida.
            String fmt = program.catchupFormat, kw = program.catchupSource;
            // The window from two minutes ago to one minute ago is only a probe that checks the
            // template builds a URL; the built URL is discarded.
            long nowMs = System.currentTimeMillis(), startMs = nowMs - 120_000, endMs = nowMs - 60_000;
            if (CatchupUtils.buildCatchupUrl(url, fmt, kw, startMs, endMs, nowMs) != null)
                return new StreamLink(url, fmt, kw);
        }
        return null;
    }

    @Override
    public final List getGroups(Account account, long contentType) {
        account.getClass();
        return SharedEmptyList.i;
    }

    @Override
    public final EpisodeResult getEpisodes(Account cuenta, long seriesId, boolean reload) {
        cuenta.getClass();
        String id = cuenta.listEntry.id;
        id.getClass();
        // The cursor is closed by try-with-resources. A null title, ext or logo column throws
        // NullPointerException.
        try (Cursor c = getHelper().getReadableDatabase().rawQuery("SELECT id, temporada, numero, titulo, ext, logo FROM episodio WHERE lista = ? AND serie = ? ORDER BY temporada, numero, id", new String[]{id, String.valueOf(seriesId)})) {
            List<Episode> items = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                items.add(new Episode(c.getLong(0), c.getInt(1), c.getInt(2), Objects.requireNonNull(c.getString(3)), Objects.requireNonNull(c.getString(4)), 0, Objects.requireNonNull(c.getString(5)), "", "", 0));
            }
            List<Integer> seasons = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(items, 10));
            for (Episode it : items) seasons.add(it.season);
            // Seasons are gathered in query order, which sorts by season first.
            return new EpisodeResult(new MovieInfo(), ListUtils.distinct(seasons), items);
        }
    }

    @Override
    public final boolean isCached(GuideEntry program) {
        // Both a positive catchup day count and a supported format/source pair are required.
        return program.catchupDays > 0 && CatchupUtils.isCatchupSupported(program.catchupFormat, program.catchupSource);
    }

    @Override
    public final List getUrls(Account account, long channelId) {
        account.getClass();
        ValuePair e = getHelper().getStreamInfo(account.listEntry.id, ContentType.VIVO, channelId);
        // Yields a list of zero or one URL.
        return ArrayUtils.listOfNotNull(e != null ? (String) e.first : null);
    }

    @Override
    public final Map getHeaders(Account account, ContentType contentType, long streamId) {
        account.getClass();
        ListEntry entry = account.listEntry;
        String headersJson = null;
        // For SERIE the stream id is treated as an episode id; every other type goes through
        // getStreamInfo with that type.
        switch (contentType) {
            case SERIE:
                {
                    ValuePair stream = getHelper().getEpisodeStream(streamId, entry.id);
                    if (stream != null) headersJson = (String) stream.second;
                    break;
                }
            default:
                {
                    ValuePair stream = getHelper().getStreamInfo(entry.id, contentType, streamId);
                    if (stream != null) headersJson = (String) stream.second;
                    break;
                }
        }
        if (headersJson == null) headersJson = "";
        // El User-Agent propio de la lista viaja bajo X-Xeno-Agente.
        String agent = entry.userAgent;
        Map extras = SharedEmptyMap.i;
        // With an empty list agent, out starts as a copy of SharedEmptyMap.i; otherwise it starts with only
        // the agent header.
        Map base = agent.length() == 0
                ? extras
                : Collections.singletonMap("X-Xeno-Agente", agent);
        Map out = new LinkedHashMap(base);
        if (headersJson.length() != 0) {
            try {
                JSONObject object = new JSONObject(headersJson);
                Iterator<String> keys = object.keys();
                SequenceIterable keySequence = new SequenceIterable(new IteratorSequence(keys, (byte) 2));
                Map parsed = new LinkedHashMap();
                for (Iterator it = keySequence.iterator(); it.hasNext();) {
                    Object key = it.next();
                    // optString returns non-string JSON values in their string form.
                    parsed.put(key, object.optString((String) key));
                }
                // extras is replaced only once the whole object has been read, so on a parse error
                // it stays SharedEmptyMap.i. Example: agent "A" and JSON {"User-Agent":"B","Referer":"r"}
                // give {X-Xeno-Agente: B, Referer: r}, because the JSON agent overwrites the
                // list's.
                extras = parsed;
            } catch (Exception ignored) {
                // JSON inválido: sin headers extra.
            }
        }
        for (Object o : extras.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            String k = (String) e.getKey(), v = (String) e.getValue();
            // "!drm" es una marca interna, no un header real.
            if (AppUtils.equalsNullSafe(k, "!drm")) continue;
            if (StringUtils2.equalsIgnoreCase(k, "User-Agent")) out.put("X-Xeno-Agente", v);
            else out.put(k, v);
        }
        return out;
    }

    @Override
    public final MovieInfo getSubtitles(Account cuenta, long channelId, boolean attachedOnly) {
        cuenta.getClass();
        // Always returns a fresh empty default, whatever the channel or flag.
        return new MovieInfo();
    }

    /** Canal en vivo cuyo JSON de headers lleva la marca "!drm". */
    @Override
    public final boolean isDrm(Account account, long channelId) {
        account.getClass();
        ValuePair r = getHelper().getStreamInfo(account.listEntry.id, ContentType.VIVO, channelId);
        // The check is a plain substring search on the raw JSON text, so the quoted token counts
        // wherever it appears.
        return r != null && r.second != null && StringUtils.contains((String) r.second, "\"!drm\"", false);
    }
}
