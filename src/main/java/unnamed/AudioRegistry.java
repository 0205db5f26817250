/*
 * Wraps every request passed down an interceptor chain, strips internal marker headers and, for
 * configured servers, credential headers, then sends the request and follows up to five redirects
 * itself. Live requests first pass an account-pause check and a connection-slot wait. Before each
 * hop the host is looked up in the shared blockTracker penalty table: a host still penalized is
 * refused, a connect failure on a redirect target extends its penalty, and any answer from it
 * clears the penalty. Responses feed pause verdicts, per-host timing stats and slot release, and a
 * live response that turns out to be an M3U8 playlist is rejected. loadState restores the penalty
 * table from saved text.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Backoff global por host para los servidores que no aceptan conexiones. */
public final class AudioRegistry implements Interceptor {
    /**
     * Shared instance; all state sits in static fields, so every chain using any instance sees the
     * same penalties and timestamps.
     */
    public static final AudioRegistry INSTANCE = new AudioRegistry();

    /** elapsedRealtime del último inicio o fin de un intento de conexión. */
    public static volatile long lastAttemptTime = 0;
    
    /** elapsedRealtime de inicio del pedido que espera turno o sigue una redirección; 0 si no hay. */
    public static volatile long inFlightStartTime = 0;

    /**
     * Called with the original URL and the new host each time the loop starts a redirected hop;
     * when null nobody is notified.
     */
    public static volatile FunctionRef listener = null;

    /**
     * Overwritten at the start of every intercept, so it holds only the most recent call.
     */
    public static volatile HttpCall lastRequest;

    /** Primer segmento de ruta de los pedidos VOD (películas/series). */
    public static final Set vodTypes = ArrayUtils2.toSet(new String[]{"movie", "series"});

    /** Estado de castigos compartido por host. */
    public static final CacheManager blockTracker = new CacheManager((byte) 0);

    /**
     * Removed when a request goes to a configured server, and on a redirect that leaves the
     * original scheme, host and port.
     */
    public static final List sensitiveHeaders = Lists.listOf(new String[]{"Cookie", "Authorization", "Proxy-Authorization"});

    @Override
    public final Response intercept(Chain chain) {
        try {
            HttpCall reqCall = chain.call;
            lastRequest = reqCall;
            HttpRequest oldReq = chain.request;
            // vivo makes the response go through the playlist check even when the URL is not a
            // live segment.
            boolean vivo = oldReq.headers.get("X-Xeno-Vivo") != null;
            boolean isSecurePlayer = oldReq.headers.get("X-Xeno-Segura") != null;
            // The list's own user agent, which the app carries under X-Xeno-Agente.
            String agente = oldReq.headers.get("X-Xeno-Agente");
            boolean shouldStrip;

            // A request marked X-Xeno-Segura over plain HTTP always loses the sensitive headers;
            // otherwise they are stripped only when the target matches a configured server.
            if (!isSecurePlayer || oldReq.url.isHttps) {
                // Solo se quitan las cabeceras sensibles si el destino es uno de los servidores configurados
                HttpUrl requestUrl = oldReq.url;

                List hosts;
                try {
                    hosts = ServerConfig.loadServers();
                } catch (ConfigLoadException e) {
                    // If the server list cannot be loaded, the comma-separated baseUrl is split
                    // and used instead.
                    hosts = TextUtils2.split(ServerConfig.baseUrl, new char[]{','}, 6);
                }

                shouldStrip = false;
                Iterator it = hosts.iterator();
                while (it.hasNext()) {
                    String candidate = TextUtils2.trimmed((String) it.next()).toString();
                    HttpUrl candidateHost = null;
                    try {
                        HttpUrlBuilder builder = new HttpUrlBuilder();
                        builder.parse(null, candidate);
                        candidateHost = builder.build();
                    } catch (IllegalArgumentException e) {
                        // entrada que no es una URL válida: se ignora
                    }
                    // Entries that do not parse or whose host differs from the request's are
                    // skipped.
                    if (candidateHost == null || !ObjectUtils.equalsNullSafe(candidateHost.host, requestUrl.host)) {
                        continue;
                    }
                    // The same host and port matches outright; the same host on another port also
                    // matches unless it is a loopback name, e.g. a configured server.test:8080
                    // matches server.test:443, but localhost:8080 does not match localhost:9000.
                    if (candidateHost.port == requestUrl.port) {
                        shouldStrip = true;
                        break;
                    }
                    String h = candidateHost.host;
                    if (!ObjectUtils.equalsNullSafe(h, "localhost") && !ObjectUtils.equalsNullSafe(h, "127.0.0.1") && !ObjectUtils.equalsNullSafe(h, "::1") && !ObjectUtils.equalsNullSafe(h, "[::1]")) {
                        shouldStrip = true;
                        break;
                    }
                }
            } else {
                shouldStrip = true;
            }

            HttpRequest req = oldReq;
            // The request is rebuilt only when something changes; the marker headers are always
            // removed before it leaves, the list's agent going out as User-Agent.
            if (shouldStrip || isSecurePlayer || oldReq.headers.get("X-Xeno-Vivo") != null || agente != null) {
                RequestBuilder builder2 = oldReq.toBuilder();
                ((HeaderList) builder2.cacheControl).removeHeader("X-Xeno-Vivo");
                ((HeaderList) builder2.cacheControl).removeHeader("X-Xeno-Segura");
                ((HeaderList) builder2.cacheControl).removeHeader("X-Xeno-Agente");
                if (agente != null) builder2.setHeader("User-Agent", agente);
                if (shouldStrip) {
                    for (String h : (List<String>) sensitiveHeaders) {
                        ((HeaderList) builder2.cacheControl).removeHeader(h);
                    }
                }
                req = builder2.build();
            }

            PanelThrottle loggingInterceptor = PanelThrottle.INSTANCE;
            HttpUrl url = req.url;
            // Only URLs that parseLiveCredentials recognises yield a user and password; all others
            // skip the pause gate.
            ValuePair creds = PanelThrottle.streamCredentials(url);
            if (creds != null) {
                String user = (String) creds.first;
                String pass = (String) creds.second;
                // A tick time still in the future marks this request as asked for by hand; it is
                // reset to 0 on every live request, so it applies once.
                boolean vodPedido = System.currentTimeMillis() < PanelThrottle.lastTickMillis;
                PanelThrottle.lastTickMillis = 0L;
                // Ordinal 0 lets the request go, 2 runs a probe synchronously before sending, 1
                // applies the per-minute limit below, and any other value fails an assertion.
                int ordinal = PanelThrottle.state.getStatus(user, pass).ordinal();
                if (ordinal == 0) {
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        HttpUrl probeUrl = PanelThrottle.buildProbeUrl(url, pass, (String) url.pathSegments.get(2));
                        PanelThrottle.finishProbe(user, probeUrl, PanelThrottle.probe(probeUrl, new PreferenceReader((byte) 6)), false);
                    } else {
                        Diagnostics.throwAssertion();
                        return null;
                    }
                } else {
                    PlaybackRateLimiter playbackRateLimiter = PanelThrottle.state;
                    // Con la cuenta en pausa solo sale un pedido a mano por minuto
                    boolean denied = false;
                    // Under the limiter lock: unless the status is ACTIVA the request goes; an
                    // automatic request is denied; a manual one passes only if this user's last
                    // recorded pass is at least 60000 ms old, e.g. passes at 0 and 60000 but not
                    // at 59999, and its time is then recorded.
                    synchronized (playbackRateLimiter) {
                        if (playbackRateLimiter.getStatus(user, pass) != LicenseStatus.ACTIVA) {
                        } else if (!vodPedido) {
                            denied = true;
                        } else {
                            long ahora = ((Number) playbackRateLimiter.clock.get()).longValue();
                            Object lastFailObj = playbackRateLimiter.failures.get(user);
                            Long ultimo = (Long) (lastFailObj);
                            if (ultimo != null && ahora - ultimo < 60000L) {
                                denied = true;
                            } else {
                                playbackRateLimiter.failures.put(user, ahora);
                            }
                        }
                    }
                    if (denied) {
                        String str = vodPedido ? "pedido a mano" : "automático";
                        LogTag logTag = ErrorLogs.helper;
                        PanelThrottle.hostPort(url);
                        Log.i("PanelRitmo", "video " + str + " a … negado: la cuenta está en pausa");
                        long j = PanelThrottle.state.getPauseUntil(user);
                        // The exception carries the time returned by getPauseUntil for this user.
                        throw new AccountPausedException(j, "video negado: la cuenta está en pausa");
                    }
                    LogTag logTag = ErrorLogs.helper;
                    PanelThrottle.hostPort(url);
                    Log.i("PanelRitmo", "video pedido a mano a … durante la pausa: sale (uno por minuto)");
                }
            }

            HttpUrl originalRequestUrl = req.url;
            HashMap slotsKey = ConnectionSlotManager.connectionsByUser;
            // Live segment requests wait for a connection slot; the finally clears
            // inFlightStartTime only if no later request has overwritten it.
            if (ConnectionSlotManager.isLiveSegmentRequest(originalRequestUrl)) {
                LongRef ref = new LongRef();
                ref.value = SystemClock.elapsedRealtime();
                inFlightStartTime = ref.value;
                lastAttemptTime = ref.value;
                try {
                    ResetListener resetListener = new ResetListener(ref, (byte) 15);
                    long slotWaitTime = ConnectionSlotManager.waitForSlot(req.url, reqCall, resetListener);
                    // lastAttemptTime is refreshed after the wait only when the wait actually took
                    // time.
                    if (slotWaitTime > 0) lastAttemptTime = SystemClock.elapsedRealtime();
                } finally {
                    if (inFlightStartTime == ref.value) inFlightStartTime = 0;
                }
            }

            HttpUrl liveUrl3 = req.url;
            ValuePair liveCreds = PanelThrottle.streamCredentials(liveUrl3);
            if (liveCreds != null) {
                String u = (String) liveCreds.first;
                String p = (String) liveCreds.second;
                // Solo toma el candado del estado del panel
                synchronized (PanelThrottle.state) { }
            }

            HttpRequest httpRequest = req;
            int hops = 0;
            String hostPortKey = null;
            Long restanteMs;
            
            // Each pass sends httpRequest once; it starts as req and is replaced by each redirect
            // target, and the loop ends by returning, throwing, or breaking when the host is still
            // penalized.
            while (true) {
                HttpUrl url6 = httpRequest.url;
                String hostname = url6.host;
                int port = url6.port;
                // hostPortKey names the current hop for stats, logs and exceptions.
                hostPortKey = HashUtils.joinHostPort(hostname, ":", port);
                boolean isRedirect = httpRequest != req;
                if (isRedirect) {
                    FunctionRef listener = AudioRegistry.listener;
                    if (listener != null) listener.invoke(req.url, hostname);
                }
                CacheManager castigos = AudioRegistry.blockTracker;
                long now = SystemClock.elapsedRealtime();
                long lockedMs = 0;
                // For movie or series paths the penalty ends at most VOD_CASTIGO_S seconds after
                // it began, e.g. since 0, until 600000 and a 120 s limit give an effective end of
                // 120000.
                if (CollectionUtils.containsItem(vodTypes, CollectionUtils.firstElement(req.url.pathSegments))) {
                    EmptyValue limits = EmptyValue.instance;
                    lockedMs = EmptyValue.instance.getLimit(LimitKey.VOD_CASTIGO_S) * 1000L;
                }
                restanteMs = null;
                // restanteMs stays null when the host has no record or its effective end has
                // passed.
                synchronized (castigos) {
                    PenaltyRecord e = (PenaltyRecord) ((LruCache2) castigos.first).get(hostname);
                    if (e != null) {
                        long efectivo = e.until;
                        if (lockedMs > 0) efectivo = Math.min(efectivo, e.last + lockedMs);
                        if (now < efectivo) restanteMs = efectivo - now;
                    }
                }
                if (restanteMs != null) break;
                now = SystemClock.elapsedRealtime();
                lastAttemptTime = now;
                // A redirect hop marks its own start; the finally clears inFlightStartTime only if
                // it still holds this hop's value.
                if (isRedirect) inFlightStartTime = now;
                Response resp;
                try {
                    // Redirect hops and the first hop go through the chain's proceed.
                    resp = chain.proceed(httpRequest);
                } catch (Exception caught) {
                    // proceed puede lanzar IOException sin declararla; solo esa se trata aqui
                    if (!(caught instanceof IOException)) throw caught;
                    IOException e = (IOException) caught;
                    // A canceled call rethrows without touching any penalty.
                    if (reqCall.canceled) throw e;
                    // Only connect-level failures count: refused, no route, or a timeout whose
                    // message contains connect in any case; read timeouts and other IO errors are
                    // rethrown unchanged.
                    boolean fallo = (e instanceof ConnectException || e instanceof NoRouteToHostException || (e instanceof SocketTimeoutException && e.getMessage() != null && TextUtils2.contains(e.getMessage(), "connect", true)));
                    if (!fallo) throw e;

                    // On the first hop the failure is only passed to ServerPenaltyStore.recordPenalty; the
                    // blockTracker backoff applies to redirect targets.
                    if (!isRedirect) {
                        ServerPenaltyStore.recordPenalty(hostname);
                        throw e;
                    }
                    CacheManager and = AudioRegistry.blockTracker;
                    // recordAttempt returns the penalty length in ms; the logged minutes round up,
                    // e.g. 60001 ms logs as 2 min.
                    long ms = and.recordAttempt(SystemClock.elapsedRealtime(), hostname);
                    ServerPenaltyStore.recordPenalty(hostname);
                    ServerPenaltyStore.savePenalties();
                    LogTag logTag = ErrorLogs.helper;
                    int attempts = and.getAttempts(hostname);
                    long minutes = (ms + 59999L) / 60000L;
                    Log.i("Desvios", "… no acepta conexiones (" + e.getClass().getSimpleName() + ", vez " + attempts + "): castigado " + minutes + " min");

                    // The reason name tells no route, connect timeout and refusal apart.
                    String nombre = e instanceof NoRouteToHostException ? "sin_ruta" : (e instanceof SocketTimeoutException ? "no_contesta" : "rechaza");
                    throw new BlockedConnectionException(hostPortKey, nombre, e);
                } finally {
                    lastAttemptTime = SystemClock.elapsedRealtime();
                    if (isRedirect && inFlightStartTime == now) inFlightStartTime = 0;
                }

                if (isRedirect) {
                    // A redirect target that answered at all loses its penalty, and saved
                    // penalties are rewritten only when an entry was actually removed.
                    if (castigos.getAttempts(hostname) > 0) {
                        LogTag logTag2 = ErrorLogs.helper;
                        Log.i("Desvios", "… volvió a aceptar conexiones: se olvida el castigo");
                    }
                    boolean removed;
                    synchronized (castigos) {
                        removed = ((LruCache2) castigos.first).remove(hostname) != null;
                    }
                    if (removed) {
                        ServerPenaltyStore.savePenalties();
                    }
                }
                
                // Error statuses count against the host, except 404 and 410.
                if (resp.code >= 400 && resp.code != 404 && resp.code != 410) ServerPenaltyStore.recordPenalty(hostname);

                // A 404 on the first hop of a live URL runs the pause evaluation with a probe;
                // PAUSA pauses the account unless a resume is pending for that user, CAIDA only
                // logs which cause applies.
                if (!isRedirect && resp.code == 404) {
                    PanelThrottle veredicto = PanelThrottle.INSTANCE;
                    HttpUrl reqUrl = req.url;
                    ValuePair vCreds = PanelThrottle.streamCredentials(reqUrl);
                    PauseOutcome resultado;
                    if (vCreds == null) {
                        resultado = PauseOutcome.NADA;
                    } else {
                        String u = (String) vCreds.first;
                        String p = (String) vCreds.second;
                        HttpUrl probeUrl = PanelThrottle.buildProbeUrl(reqUrl, p, (String) reqUrl.pathSegments.get(2));
                        resultado = PanelThrottle.state.evaluateResponse(u, p, new ProbeTask(probeUrl, (byte) 0));
                        if (resultado == PauseOutcome.PAUSA && PanelThrottle.pendingResumes.get(u) == null) {
                            veredicto.pauseAccount(u, reqUrl, probeUrl, "404 del video y de player_api");
                        }
                        if (resultado == PauseOutcome.CAIDA) {
                            LogTag hostPort = ErrorLogs.helper;
                            PanelThrottle.hostPort(reqUrl);
                            boolean representaCaida = PanelThrottle.state.isOutOfSchedule(p);
                            String motivo = representaCaida ? "gestión dice que la cuenta venció o se apaga ahora" : "sin un pedido al panel que anduviera en 60 min";
                            Log.i("PanelRitmo", "404 del video de …: no es un bloqueo (" + motivo + ")");
                        }
                    }
                    // With PAUSA the response is closed and replaced by AccountPausedException;
                    // the pause end stays 0 when parseCredentials finds no user.
                    if (resultado == PauseOutcome.PAUSA) {
                        resp.close();
                        HttpUrl reqUrl2 = req.url;
                        ValuePair parsed = PanelThrottle.parseCredentials(reqUrl2);
                        long j2 = 0;
                        if (parsed != null) {
                            String user = (String) parsed.first;
                            j2 = PanelThrottle.state.getPauseUntil(user);
                        }
                        throw new AccountPausedException(j2, "404 del video con la cuenta bloqueada");
                    }
                }

                // A 2xx or 3xx first hop on a live URL records a success for the user when
                // isAllowed accepts the password.
                if (!isRedirect && resp.code >= 200 && resp.code < 400) {
                    PanelThrottle veredicto = PanelThrottle.INSTANCE;
                    HttpUrl urlVivo = req.url;
                    ValuePair liveCredsRed = PanelThrottle.streamCredentials(urlVivo);
                    if (liveCredsRed != null) {
                        String u = (String) liveCredsRed.first;
                        String p = (String) liveCredsRed.second;
                        if (PanelThrottle.state.isAllowed(p)) {
                            PanelThrottle.state.recordSuccess(u);
                        }
                    }
                }
                
                if (!isRedirect) {
                    DispatchFunction handlers = Handlers.handler;
                    int code = resp.code;
                    Handlers.dispatch(code, req.url);
                }

                String location = Response.header(resp, "Location");
                boolean intentarDeRedireccion = false;
                // Only 300–303, 307 and 308 with a Location header are followed, and only while
                // hops is under 5; after the fifth hop the redirect response itself is returned.
                switch (resp.code) {
                    case 300: case 301: case 302: case 303: case 307: case 308:
                        intentarDeRedireccion = location != null && hops < 5;
                        break;
                }
                if (intentarDeRedireccion) {
                    HttpUrl url9 = httpRequest.url;
                    HttpUrlBuilder rb2;
                    try {
                        rb2 = new HttpUrlBuilder();
                        // Location is resolved against the current hop's URL, so relative values
                        // work; an unparseable one returns the redirect response unchanged.
                        rb2.parse(url9, location);
                    } catch (IllegalArgumentException e2) {
                        rb2 = null;
                    }
                    HttpUrl httpUrl = rb2 != null ? rb2.build() : null;
                    if (httpUrl == null) return resp;
                    resp.close();
                    RequestBuilder builder3 = httpRequest.toBuilder();
                    builder3.name = httpUrl;
                    // The check is against the original request; once the headers are removed on a
                    // hop they stay removed, since each builder starts from the previous hop's
                    // request.
                    boolean calificar = sameHostAndPort(req.url, httpUrl);
                    if (!calificar) {
                        for (String h : (List<String>) AudioRegistry.sensitiveHeaders) {
                            ((HeaderList) builder3.cacheControl).removeHeader(h);
                        }
                    }
                    httpRequest = builder3.build();
                    hops++;
                    continue;
                }

                HttpUrl url10 = req.url;
                // Playlist detection tries content type and path first; media and image types skip
                // the body; other types peek at the first 16 bytes without consuming it; a failed
                // peek counts as not a playlist.
                boolean esParaMedir = vivo || ConnectionSlotManager.isLiveSegmentRequest(url10);
                boolean esEspacioM3u8 = false;
                if (esParaMedir) {
                    int code = resp.code;
                    if (code >= 200 && code < 300) {
                        String contentType = Response.header(resp, "Content-Type");
                        HttpUrl url2 = resp.request.url;
                        if (isPlaylistResponse(url10, url2, resp.code, contentType, vivo, null)) {
                            esEspacioM3u8 = true;
                        } else {
                            String lowerType = null;
                            if (contentType != null) {
                                String value = TextUtils2.trimmed(TextUtils2.beforeChar(contentType, ';')).toString();
                                if (value != null) lowerType = value.toLowerCase(Locale.ROOT);
                            }
                            String mime = lowerType != null ? lowerType : "";
                            boolean isMediaOrImage = StringUtils.startsWith(mime, "video/", false) || 
                                                   StringUtils.startsWith(mime, "audio/", false) ||
                                                   StringUtils.startsWith(mime, "image/", false);
                            if (!isMediaOrImage) {
                                try {
                                    byte[] prefix = resp.peekBody(16L).bytes();
                                    esEspacioM3u8 = isPlaylistResponse(url10, url2, resp.code, contentType, vivo, prefix);
                                } catch (Exception e4) {
                                    if (!(e4 instanceof IOException)) throw e4;
                                    esEspacioM3u8 = false;
                                }
                            }
                        }
                    }
                }
                // A playlist where a live segment was expected is closed and rejected with its
                // final URL.
                if (esEspacioM3u8) {
                    String stringLink = resp.request.url.url;
                    resp.close();
                    throw new RejectedResponseException(stringLink);
                }
                // elapsed runs from the last hop's send time, so it covers only that hop;
                // requestMs runs from PlaybackMetrics2.requestTime.
                long elapsed = SystemClock.elapsedRealtime() - now;
                LogTag logTag3 = ErrorLogs.helper;
                long requestMs = SystemClock.elapsedRealtime() - PlaybackMetrics2.requestTime;
                String message = HashUtils.formatElapsed(HashUtils.formatTimed(elapsed, "servidor … en ", "ms ("), requestMs, "ms desde que se abrió)");
                String label = PlaybackMetrics2.label;
                // The current label is masked in the log message.
                if (label.length() != 0) message = StringUtils.replace(message, "«" + label + "»", "«…»");
                Log.i("Medidas", message);
                Object statsLock = StatsTracker.INSTANCE;
                // Under the StatsTracker lock the host becomes the current key, its count grows by
                // one and elapsed is added to its totalBytes.
                synchronized (statsLock) {
                    StatsTracker.aplazar();
                    StatsTracker.currentKey = hostPortKey;
                    StatsTracker.tiempo = SystemClock.elapsedRealtime();
                    StatsTracker.cambios = true;
                    PlaybackStats stats = StatsTracker.getStats(hostPortKey);
                    stats.count += 1;
                    stats.totalBytes += elapsed;
                }
                StatsManager statsManager = StatsManager.INSTANCE;
                StatsManager.recordTag(hostPortKey);
                // When resp.isSuccessful() holds for a live segment, its slot release is scheduled 10000 ms
                // later under a fresh number from pendingRequests.
                if (resp.isSuccessful()) {
                    HashMap slotsKey2 = ConnectionSlotManager.connectionsByUser;
                    HttpUrl url11 = req.url;
                    if (ConnectionSlotManager.isLiveSegmentRequest(url11)) {
                        ConnectionSlotManager.scheduleRelease(url11, ConnectionSlotManager.pendingRequests.incrementAndGet(), 10000L);
                    }
                }
                return resp;
            }

            // El host sigue castigado: no se le conecta
            long restante = restanteMs.longValue();
            LogTag logTag = ErrorLogs.helper;
            // Reached only through the break; minutes round up, e.g. 1 ms remaining logs as 1 min.
            Log.i("Desvios", "el pedido va a …, castigado " + (restante + 59999L) / 60000L + " min más: no se le conecta");
            throw new BlockedConnectionException(hostPortKey, "castigado", null);
        } catch (Throwable thrown) {
            // Any Throwable, including checked IOException, leaves unchanged through sneakyThrow
            // instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds blockTracker from text split into lines and then on ';'. A five-field line starting
     * with c restores a penalty when attempts is positive, both wall times parse, the penalty
     * began under 14 days ago and the host is not already present. A three-field line starting
     * with a restores a last-visit time. Wall-clock times are converted to elapsedRealtime; all
     * other lines are ignored.
     */
    public static void loadState(String saved) {
        CacheManager tracker = blockTracker;
        long now = SystemClock.elapsedRealtime();
        long wallNow = System.currentTimeMillis();
        synchronized (tracker) {
            LineIterator lines = new LineIterator(saved);
            while (lines.hasNext()) {
                String line = (String) lines.next();
                List parts = TextUtils2.split(line, new char[]{';'}, 6);
                if (parts.size() == 5 && ObjectUtils.equalsNullSafe(parts.get(0), "c") && ((String)parts.get(1)).length() > 0) {
                    Integer attemptsInt = NumberParser.parseIntOrNull((String)parts.get(2));
                    Integer n = attemptsInt != null && attemptsInt.intValue() > 0 ? attemptsInt : null;
                    if (n != null) {
                        int attempts = n.intValue();
                        Long untilWallMillisObj = NumberParser.parseLongOrNull((String)parts.get(3));
                        long untilWallMillis = untilWallMillisObj != null ? untilWallMillisObj.longValue() : Long.MIN_VALUE;
                        if (untilWallMillisObj != null) {
                            Long sinceWallMillisObj = NumberParser.parseLongOrNull((String)parts.get(4));
                            long sinceWallMillis = sinceWallMillisObj != null ? sinceWallMillisObj.longValue() : Long.MIN_VALUE;
                            if (sinceWallMillisObj != null) {
                                long saveAgeMillis = wallNow - sinceWallMillis;
                                if (saveAgeMillis < 14L * 86400000L && !((LruCache2) tracker.first).containsKey(parts.get(1))) {
                                    // Remaining time is clamped to 0..TIMEOUTS[2], e.g. an end
                                    // 300000 ms after wallNow gives now+300000, while a past end
                                    // gives now, so only the attempt count survives.
                                    long remainingMillis = MathUtils.clamp(untilWallMillis - wallNow, 0L, CacheManager.TIMEOUTS[2]);
                                    // A since time in the future counts as age 0.
                                    long ageMillis = saveAgeMillis >= 0 ? saveAgeMillis : 0;
                                    ((LruCache2) tracker.first).put(parts.get(1), new PenaltyRecord(attempts, now + remainingMillis, now - ageMillis));
                                }
                            }
                        }
                    }
                } else if (parts.size() == 3 && ObjectUtils.equalsNullSafe(parts.get(0), "a") && ((String)parts.get(1)).length() > 0) {
                    Long visitWallMillisObj = NumberParser.parseLongOrNull((String)parts.get(2));
                    long visitWallMillis = visitWallMillisObj != null ? visitWallMillisObj.longValue() : Long.MIN_VALUE;
                    if (visitWallMillisObj != null) {
                        long ageMillis = wallNow - visitWallMillis;
                        // A visit time in the future counts as age 0.
                        if (ageMillis >= 0) {}
                        else ageMillis = 0;
                        if (ageMillis < 14L * 86400000L) {
                            HashMap map = (LruCache2) tracker.second;
                            Long lastVisit = (Long) ((LruCache2) tracker.second).get(parts.get(1));
                            // When the host already has an entry, the later of the two times is
                            // kept.
                            long lastVisitVal = lastVisit != null ? Math.max(lastVisit.longValue(), now - ageMillis) : Math.max(Long.MIN_VALUE, now - ageMillis);
                            map.put(parts.get(1), lastVisitVal);
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for a 2xx live request whose final path ends with .m3u8, whose content type
     * contains mpegurl, or, when prefijo is given, whose bytes after an optional UTF-8 BOM and
     * whitespace begin with #EXTM3U; a null prefijo lets callers skip reading the body.
     */
    public static boolean isPlaylistResponse(HttpUrl peticion, HttpUrl destinoFinal, int status, String contentType, boolean vivo, byte[] prefijo) {
        boolean aplica = vivo || ConnectionSlotManager.isLiveSegmentRequest(peticion);
        if (!aplica) return false;
        if (status < 200 || status >= 300) return false;
        // The path comes from the final URL, so a redirect target ending in .m3u8 counts.
        String ruta = destinoFinal.encodedPath();
        String lowerType = null;
        if (contentType != null) {
            String value = TextUtils2.trimmed(TextUtils2.beforeChar(contentType, ';')).toString();
            if (value != null) lowerType = value.toLowerCase(Locale.ROOT);
        }
        String tipoMime = lowerType != null ? lowerType : "";
        if (!TextUtils2.contains(tipoMime, "mpegurl", false) && !StringUtils.endsWithIgnoreCase(ruta, ".m3u8", true)) {
            if (prefijo == null) return false;
            // Se salta el BOM de UTF-8 y los espacios iniciales antes de buscar la cabecera
            int i = 0;
            if (prefijo.length >= 3 && prefijo[0] == -17 && prefijo[1] == -69 && prefijo[2] == -65) i = 3;
            while (i < prefijo.length && (prefijo[i] == 32 || prefijo[i] == 9 || prefijo[i] == 13 || prefijo[i] == 10)) i++;
            byte[] m3u8 = "#EXTM3U".getBytes(Charsets.UTF_8);
            // With a 16-byte prefix, at most 9 leading bytes may come before the 7-byte marker.
            if (prefijo.length - i < m3u8.length) return false;
            int length = m3u8.length;
            for (int j = 0; j < length; j++) {
                if (prefijo[i + j] != m3u8[j]) return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Scheme is compared too, so an http to https redirect on the same host counts as a different
     * origin.
     */
    public static boolean sameHostAndPort(HttpUrl a, HttpUrl b) {
        return ObjectUtils.equalsNullSafe(a.scheme, b.scheme) &&
                ObjectUtils.equalsNullSafe(a.host, b.host) &&
                a.port == b.port;
    }

    /**
     * Never returns normally; the return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
