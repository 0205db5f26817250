/*
 * Throttles and guards per-account requests to a panel that serves /player_api.php and /xmltv.php,
 * working as an interceptor in the HTTP chain and as static helpers around the shared
 * PlaybackRateLimiter in state. intercept reads the username query parameter and only acts on
 * accounts stored by rememberAccount. For those it reserves a slot in a 60 s window through
 * acquireSlot, sends the request, and feeds the outcome back: a 2xx records success, a 429 blocks
 * the account, and a 404 may start a pause. While a pause is active, later calls throw
 * AccountPausedException. A pause ends through a SONDA-tagged probe to player_api.php, which skips
 * all throttling; it runs from the lazy scheduler, from retryNow, or inline in intercept.
 * pendingResumes keeps one scheduled probe per account, probeRunning lets one runPauseProbe work
 * at a time, and finishProbe clears the pause and notifies listeners.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PanelThrottle implements Interceptor {

    public static volatile long lastTickMillis;

    public static final PanelThrottle INSTANCE = new PanelThrottle();

    private static final String TAG = "PanelRitmo";

    /**
     * Shared limiter state. Methods copy it into a local and lock that object, so one operation
     * reads and writes a single instance even if the volatile field is reassigned meanwhile.
     */
    public static volatile PlaybackRateLimiter state = new PlaybackRateLimiter(null, 7);

    /**
     * Lazily supplies the ScheduledExecutorService that scheduleResume uses to run resume probes.
     */
    public static final LazyValue scheduler;

    /**
     * Maps an account to the probe URL of its scheduled resume. putIfAbsent keeps at most one per
     * account. finishProbe removes the entry, and so does scheduleResume when scheduling fails.
     */
    public static final ConcurrentHashMap pendingResumes;

    /**
     * Callbacks that receive an AccountPausedEvent from finishProbe when notify is set.
     * Copy-on-write lets finishProbe iterate while other threads register.
     */
    public static final CopyOnWriteArrayList listeners;

    /**
     * Guard used by runPauseProbe to allow only one probe at a time.
     */
    public static final AtomicBoolean probeRunning;

    static {
        ValueSupplier executorSupplier = new ValueSupplier((byte) 0);
        scheduler = new LazyValue(executorSupplier);
        pendingResumes = new ConcurrentHashMap<>();
        listeners = new CopyOnWriteArrayList<>();
        probeRunning = new AtomicBoolean(false);
    }

    @Override
    public final Response2 intercept(Chain chain) {
        try {
            HttpRequest request = chain.request;
            // A null username means the path is not player_api.php or xmltv.php, or the parameter
            // is missing. Such requests, and those for accounts not remembered, pass through
            // untouched.
            String user = usernameOf(request.url);
            if (user == null) {
                return chain.proceed(request);
            } else if (!state.isAllowed(user)) {
                return chain.proceed(request);
            } else {
                // The urgency comes from the request tag and defaults to NECESARIO. SONDA requests
                // bypass the pause check and the window, so a probe is never stopped by the pause
                // it is testing.
                Requirement urgency = Requirement.class.cast(request.tags.get(Requirement.class));
                if (urgency == null) {
                    urgency = Requirement.NECESARIO;
                }
                if (urgency == Requirement.SONDA) {
                    return chain.proceed(request);
                } else {
                    String password = request.url.queryParameter("password");
                    HttpUrl probe = buildProbeUrl(request.url, user, password);
                    // Status is looked up with the username passed as both arguments.
                    LicenseStatus status = state.getStatus(user, user);
                    // 0: sigue sin más; 1: la cuenta está en pausa; 2: se sondea primero y después sigue
                    switch (status.ordinal()) {
                        case 0:
                        case 2:
                            if (status.ordinal() == 2) {
                                // Probes synchronously through this same chain. finishProbe,
                                // without listener notification, then clears the pause before the
                                // real request is sent.
                                finishProbe(user, probe, probe(probe, new TaskDispatcher(chain, (byte) 29)), false);
                            }
                            // May block for up to about 65 s, or throw PanelBlockedException for
                            // an optional request that finds no room.
                            acquireSlot(chain, user, user, urgency, request.url);
                            // The response is kept in a Holder that is also handed to
                            // NetworkFetchTask. The value returned below is whatever the box holds
                            // after evaluateResponse, not necessarily the response received here.
                            Holder box = new Holder();
                            Response2 response = chain.proceed(request);
                            box.value = response;
                            if (response.isSuccessful()) {
                                state.recordSuccess(user);
                            } else if (response.code == 429) {
                                hostPort(request.url);
                                Log.i(TAG, "429 del panel de \u2026: la cuenta deja de contar como sana");
                                state.block(user);
                            } else if (response.code == 404) {
                                // True only for player_api.php with no action parameter, which is
                                // the plain account query.
                                boolean seReporta = StringUtils2.endsWith(request.url.encodedPath(), "/player_api.php", false) && request.url.queryParameter("action") == null;
                                PauseOutcome evaluacion = state.evaluateResponse(user, user, new NetworkFetchTask(seReporta, box, probe, chain, user, user));
                                if (evaluacion == PauseOutcome.PAUSA) {
                                    String objeto = user;
                                    // Only the first 404 that pauses an account logs and schedules
                                    // a resume. pauseAccount also guards with putIfAbsent.
                                    if (pendingResumes.get(objeto) == null) {
                                        pauseAccount(objeto, request.url, probe, "404 de player_api".concat(seReporta ? "" : " y de la consulta sin acci\u00f3n"));
                                    }
                                    Response2 response2 = (Response2) box.value;
                                    // The response is closed before the exception replaces it,
                                    // because the caller never receives it.
                                    response2.close();
                                    throw new AccountPausedException(state.getPauseUntil(user));
                                }
                                // CAIDA is only logged. The 404 response is still returned to the
                                // caller.
                                if (evaluacion == PauseOutcome.CAIDA) {
                                    hostPort(request.url);
                                    boolean fueFueraDeHorario = state.isOutOfSchedule(user);
                                    StringBuilder motivo = new StringBuilder();
                                    motivo.append("404 del panel de \u2026: no es un bloqueo (");
                                    if (fueFueraDeHorario) {
                                        motivo.append("gesti\u00f3n dice que la cuenta venci\u00f3 o se apaga ahora");
                                    } else {
                                        motivo.append("sin un pedido al panel que anduviera en 60 min");
                                    }
                                    motivo.append(")");
                                    Log.i(TAG, motivo.toString());
                                }
                            }
                            return (Response2) box.value;
                        case 1:
                            // A paused account's request never reaches the network; the caller
                            // gets the pause end time in the exception.
                            hostPort(request.url);
                            Log.i(TAG, "pedido a \u2026 negado: la cuenta est\u00e1 en pausa");
                            throw new AccountPausedException(state.getPauseUntil(user));
                        default:
                            Diagnostics.throwAssertion();
                            return null;
                    }
                }
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions from proceed and waitTurn unchanged, even though
            // intercept declares none.
            throw sneakyThrow(t);
        }
    }

    /**
     * Adds an account to the throttled set. Empty names are ignored. A name already present is not
     * re-added, so it keeps its position. At 50 entries, the first element in iteration order is
     * removed to make room for the 51st.
     */
    public static void rememberAccount(String account) {
        PlaybackRateLimiter r = state;
        synchronized (r) {
            if (account.length() != 0 && !r.allowed.contains(account)) {
                if (r.allowed.size() >= 50) {
                    r.allowed.remove(ListUtils.firstOf(r.allowed));
                }
                r.allowed.add(account);
            }
        }
    }

    public static String hostPort(HttpUrl url) {
        return TextJoiner.join(url.host, ":", url.port);
    }

    // Minutos que faltan, redondeados hacia arriba; nunca menos de 1.
    public static int minutesUntil(PanelThrottle panelThrottle, long timeUntilMillis) {
        // Rounds up to whole minutes. For example, 61 000 ms left gives (61000 + 59999) / 60000 =
        // 2. A deadline already past, or 0, gives zero or less and is raised to 1.
        int minutes = (int) ((timeUntilMillis - System.currentTimeMillis() + 59999L) / 60000L);
        return minutes < 1 ? 1 : minutes;
    }

    public static String usernameOf(HttpUrl url) {
        if (!StringUtils2.endsWith(url.encodedPath(), "/player_api.php", false)
                && !StringUtils2.endsWith(url.encodedPath(), "/xmltv.php", false)) {
            return null;
        }
        // Returns null when the username parameter is absent.
        return url.queryParameter("username");
    }

    // Como parseCredentials, pero las listas .m3u8 no cuentan.
    public static ValuePair streamCredentials(HttpUrl httpUrl) {
        // Takes the last path segment, or null when the path has no segments.
        String name = (String) ListUtils.lastOf(httpUrl.pathSegments);
        if (name == null) {
            return PanelThrottle.parseCredentials(httpUrl);
        }

        return StringUtils2.endsWith(name, ".m3u8", false) ? null : PanelThrottle.parseCredentials(httpUrl);
    }

    /**
     * Saca la cuenta de la ruta de una URL de Xtream: /live, /movie y /series con 4 segmentos, o
     * /timeshift con 6. El segundo segmento va como usuario y también como clave.
     */
    public static ValuePair parseCredentials(HttpUrl url) {
        HttpUrl httpUrl = url;
        ArrayList segments = httpUrl.pathSegments;
        boolean seguroXtream = false;
        // For example, /live/u/p/1.ts splits into four segments starting with live and yields (u,
        // u). /timeshift/u/p/60/t/1.ts yields the same pair from six segments.
        if (segments.size() == 4) {
            Object fila = segments.get(0);
            if (ArrayUtils2.asList(new String[]{"live", "movie", "series"}).contains(fila)) {
                seguroXtream = true;
            }
        }
        if (!seguroXtream) {
            if (segments.size() != 6) {
                return null;
            }
            if (!AppUtils.equalsNullSafe(segments.get(0), "timeshift")) {
                return null;
            }
        }

        String usuario = (String) segments.get(1);
        Object clave = segments.get(1);
        return new ValuePair(usuario, clave);
    }

    // Pide la URL como sonda; devuelve el código de respuesta o null si no hubo respuesta.
    public static Integer probe(HttpUrl probeUrl, ObjectTransformer task) {
        ObjectTransformer task2 = task;
        Map conMetaDatos = new LinkedHashMap();
        // The probe carries an empty header list and no body.
        HeaderList bicicletas = new HeaderList((byte) 1);
        Map sellosPorClase = conMetaDatos;
        if (sellosPorClase.isEmpty()) {
            sellosPorClase = new LinkedHashMap();
        }
        // Tagging the probe SONDA makes intercept send it straight through, without a slot or a
        // pause check.
        Object sello = Requirement.class.cast(Requirement.SONDA);

        sellosPorClase.put(Requirement.class, sello);
        Headers headers = bicicletas.toHeaders();
        byte[] cuerpoVacio = ByteArrays.EMPTY;
        Map metaDatosInmutables = sellosPorClase;
        // The map always holds the one tag just added, so the unmodifiable-copy branch is the one
        // taken.
        if (metaDatosInmutables.isEmpty()) {
            metaDatosInmutables = EmptyMap.INSTANCE;
        } else {
            metaDatosInmutables = Collections.unmodifiableMap(new LinkedHashMap(metaDatosInmutables));
        }
        HttpRequest petSonda = new HttpRequest(probeUrl, "GET", headers, null, metaDatosInmutables);
        try {
            // The task executes the request and returns its status code. An IOException means no
            // response and yields null; any other exception is rethrown as is.
            return (Integer) task2.apply(petSonda);
        } catch (Exception e) {
            if (e instanceof IOException) {
                return null;
            }
            throw sneakyThrow(e);
        }
    }

    // Corre una sola sonda a la vez; si ya hay otra corriendo, esta no sale.
    public static void runPauseProbe(PanelThrottle panelThrottle, String accountId, HttpUrl probeUrl, int notifyListeners) {
        // Bit 4 of the flags selects listener notification. retryNow passes 8, which does not set
        // it.
        boolean disparar = (notifyListeners & 4) != 0;
        PreferenceReader ejecutor = new PreferenceReader((byte) 7);
        AtomicBoolean running = probeRunning;
        // If another probe is already running, this call returns without probing.
        if (!running.compareAndSet(false, true)) {
            state.getPauseUntil(accountId);
            return;
        }
        try {
            // A pause end of 0 means the account is not paused, so nothing is probed.
            if (state.getPauseUntil(accountId) != 0) {
                PlaybackRateLimiter r = state;
                synchronized (r) {
                    long ahoraLen = ((Number) r.clock.get()).longValue();

                    // Stamps scheduleCache with the limiter clock, so retryNow's 10 s spacing also
                    // counts this probe.
                    r.scheduleCache.put(accountId, Long.valueOf(ahoraLen));
                }
                Integer num = probe(probeUrl, ejecutor);
                // While getStatus still reports ACTIVA, a probe with no answer or a 404 leaves the
                // pause in place and skips finishProbe.
                if (state.getStatus(accountId, accountId) == LicenseStatus.ACTIVA && (num == null || num.intValue() == 404)) {
                    hostPort(probeUrl);
                    Object respuesta = num == null ? "sin respuesta" : num;
                    int minutos = minutesUntil(panelThrottle, state.getPauseUntil(accountId));
                    Log.i(TAG, "pausa de la cuenta de \u2026: la sonda dio " + respuesta + ", sigue (faltan " + minutos + " min)");
                    return;
                }
                finishProbe(accountId, probeUrl, num, disparar);
            }
        } finally {
            // Releases the guard even when the probe throws, so later probes can run.
            running.set(false);
        }
    }

    /**
     * Clears the pause both in memory and in storage, then decides the outcome from the probe
     * code. A 404 wipes the account's success times, so it counts as down, and recovered is false.
     * Any other result, including null, counts as recovered, and a 2xx also records a success. For
     * example, 503 gives recovered true with no success recorded.
     */
    public static void finishProbe(String accountId, HttpUrl probeUrl, Integer probeStatus, boolean notify) {
        boolean recovered;
        PlaybackRateLimiter r = state;
        synchronized (r) {
            r.pauseUntil.put(accountId, 0L);

            r.storage.write(0L, "pausa|".concat(accountId));
            if (probeStatus != null && probeStatus.intValue() == 404) {
                r.successTimes.put(accountId, 0L);
                r.lastSuccessSaved.put(accountId, 0L);
                r.storage.write(0L, "exito|".concat(accountId));
                recovered = false;
            } else {
                if (probeStatus != null && new IntSpan(200, 299, 1).contains(probeStatus)) {
                    r.recordSuccess(accountId);
                }
                recovered = true;
            }
        }
        // Removed after the lock is released, so a later pause can schedule a new resume.
        pendingResumes.remove(accountId);
        hostPort(probeUrl);
        String desenlace = recovered ? "vuelve a la normalidad" : "ya no es un bloqueo pasajero: cuenta ca\u00edda";
        Log.i(TAG, "pausa de la cuenta de \u2026: sale, la sonda dio "
                + String.valueOf(probeStatus == null ? "sin respuesta" : probeStatus) + " (" + desenlace + ")");
        if (notify) {
            AccountPausedEvent evento = new AccountPausedEvent(accountId, hostPort(probeUrl), recovered);
            for (ObjectTransformer oyente : (CopyOnWriteArrayList<ObjectTransformer>) listeners) {
                // Each listener runs in its own try, so one failing listener does not stop the
                // rest.
                try {
                    oyente.apply(evento);
                } catch (Exception e) {
                    ErrorLogs.logWarning(TAG, "un oyente fall\u00f3", e);
                }
            }
        }
    }

    /**
     * Keeps the scheme, host and port. The path stays as is if it already ends in player_api.php.
     * A path ending in xmltv.php gets its sibling, so /a/xmltv.php becomes /a/player_api.php. Any
     * other path is replaced by /player_api.php.
     */
    public static HttpUrl buildProbeUrl(HttpUrl url, String username, String password) {
        HttpUrlBuilder builder = url.newBuilder();
        String encodedPath = url.encodedPath();
        String novaRuta = "/player_api.php";
        if (StringUtils2.endsWith(encodedPath, "/player_api.php", false)) {
            novaRuta = url.encodedPath();
        } else if (StringUtils2.endsWith(url.encodedPath(), "/xmltv.php", false)) {
            novaRuta = kotlin.text.StringsKt.removeSuffix(url.encodedPath(), "xmltv.php").concat("player_api.php");
        }
        builder.setEncodedPath(novaRuta);

        // Drops every original query parameter, so the probe carries only username and password. A
        // null password becomes an empty value.
        builder.queryNamesAndValues = null;
        builder.addQueryParameter("username", username);
        builder.addQueryParameter("password", password == null ? "" : password);
        return builder.build();
    }

    // Programa la sonda que saca la pausa; espera como mucho 60 s.
    public static void scheduleResume(String account, HttpUrl probeUrl, long pauseUntil) {
        // For example, a pause ending in 5 min schedules the probe after 60 s, while a pause
        // already over schedules it with no delay. A later probe that leaves the pause in place
        // decides what happens next.
        long millis = pauseUntil - System.currentTimeMillis();
        if (millis < 0) {
            millis = 0;
        }
        long minDelay = Math.min(60000L, millis);
        try {
            LazyValue executor = scheduler;

            ((ScheduledExecutorService) executor.getValue()).schedule(new BackgroundTask(account, probeUrl, (byte) 2), minDelay, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // If the executor cannot be obtained or rejects the task, the pending entry is dropped
            // so a later pause can try again.
            pendingResumes.remove(account);
        }
    }

    public final void pauseAccount(String account, HttpUrl url, HttpUrl probeUrl, String reason) {
        long pauseUntil = state.getPauseUntil(account);
        hostPort(url);
        Log.i(TAG, "pausa de la cuenta de \u2026: entra por " + minutesUntil(this, pauseUntil) + " min (" + reason + ")");
        // The pause is logged every time, but a resume is scheduled only if none is pending for
        // the account.
        if (pendingResumes.putIfAbsent(account, probeUrl) != null) {
            return;
        }
        scheduleResume(account, probeUrl, pauseUntil);
    }

    /**
     * Returns the minutes left on a stream URL's account pause. The result is 0 when the URL does
     * not parse, is not a Xtream stream path, or the status is not ACTIVA; otherwise it is at
     * least 1.
     */
    public final int pauseMinutesLeft(String url) {
        HttpUrl httpUrl = null;
        try {
            HttpUrlBuilder builder = new HttpUrlBuilder();
            builder.parse(null, url);
            httpUrl = builder.build();
        } catch (IllegalArgumentException e) {
        }
        if (httpUrl == null) {
            return 0;
        }
        ValuePair pair = parseCredentials(httpUrl);
        if (pair == null) {
            return 0;
        }
        String user = (String) pair.first;
        String second = (String) pair.second;
        LicenseStatus status = state.getStatus(user, second);

        if (status != LicenseStatus.ACTIVA) {
            return 0;
        }
        return minutesUntil(this, state.getPauseUntil(user));
    }

    // Retoma las pausas que quedaron de antes y devuelve hasta cuándo dura la más larga.
    public final long pausedUntil(ListEntry entry) {
        // Accounts not in the throttled set report 0 and schedule nothing.
        boolean found = state.isAllowed(entry.account);
        long j = 0;
        if (found) {
            long pauseUntil = 0;
            long currentTimeMillis = System.currentTimeMillis();
            for (Object next : entry.hosts) {
                HttpUrl httpUrl2 = null;
                try {
                    HttpUrlBuilder builder = new HttpUrlBuilder();
                    // Each host string gets /player_api.php appended. Hosts that fail to parse are
                    // skipped.
                    builder.parse(null, (String) next + "/player_api.php");
                    httpUrl2 = builder.build();
                } catch (IllegalArgumentException e) {
                }
                if (httpUrl2 == null) {
                    continue;
                }
                String username = entry.account;
                // The pause is keyed by account, not host, so every host reads the same value. The
                // first parsable host schedules the resume, and the rest find it in
                // pendingResumes.
                long pauseUntil2 = state.getPauseUntil(username);
                if (pauseUntil2 > currentTimeMillis) {
                    pauseUntil = Math.max(pauseUntil, pauseUntil2);
                    if (!pendingResumes.containsKey(username)) {
                        hostPort(httpUrl2);
                        Log.i(TAG, "pausa de la cuenta de \u2026: sigue (de antes de abrir la app), faltan "
                                + minutesUntil(this, pauseUntil2) + " min");
                        HttpUrl probeUrl = buildProbeUrl(httpUrl2, entry.account, entry.password);
                        // putIfAbsent covers a resume scheduled by another thread since the
                        // containsKey check.
                        if (pendingResumes.putIfAbsent(username, probeUrl) == null) {
                            scheduleResume(username, probeUrl, pauseUntil2);
                        }
                    }
                }
            }
            j = pauseUntil;
        }
        return j;
    }

    // Sondea ya una cuenta en pausa, no más de una vez cada 10 s.
    public final void retryNow(ListEntry entry) {
        if (state.isAllowed(entry.account)) {
            for (Object next : entry.hosts) {
                HttpUrl httpUrl = null;
                try {
                    HttpUrlBuilder builder = new HttpUrlBuilder();
                    builder.parse(null, (String) next + "/player_api.php");
                    httpUrl = builder.build();
                } catch (IllegalArgumentException e) {
                }
                if (httpUrl != null) {
                    String username = entry.account;
                    // Only an account whose pause is still in the future is probed.
                    if (state.getPauseUntil(username) > System.currentTimeMillis()) {
                        PlaybackRateLimiter r = state;
                        synchronized (r) {
                            long longCache = ((Number) r.clock.get()).longValue();
                            Long longCache2 = (Long) r.scheduleCache.get(username);
                            // Spacing check against the limiter clock. For example, a last probe
                            // at 1000 with now at 9000 gives 8000 < 10000, so the retry is
                            // dropped.
                            if (longCache2 != null && longCache - ((long) longCache2) < 10000) {
                                return;
                            }
                            r.scheduleCache.put(username, Long.valueOf(longCache));
                        }
                        hostPort(httpUrl);
                        Log.i(TAG, "pausa de la cuenta de \u2026: sonda en el acto (Reintentar)");
                        // Only the first parsable host is probed, and flag 8 does not enable
                        // listener notification.
                        runPauseProbe(this, username, buildProbeUrl(httpUrl, entry.account, entry.password), 8);
                        return;
                    }
                }
            }
        }
    }

    // Espera de a 100 ms para poder cortar si la llamada se cancela.
    public static void waitTurn(long timeMillis, Chain chain) throws InterruptedIOException {
        long remaining = timeMillis;
        while (remaining > 0) {
            // Cancellation is checked before each slice of at most 100 ms, so 250 ms sleeps 100,
            // 100, then 50.
            if (chain.call.canceled) {
                Diagnostics.throwIo("Canceled");
                break;
            }
            long step = Math.min(remaining, 100L);
            try {
                Thread.sleep(step);
                remaining -= step;
            } catch (InterruptedException e) {
                // Restores the interrupt flag before turning the interruption into an
                // InterruptedIOException.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("interrumpido esperando su turno en el panel");
            }
        }
    }

    /**
     * Pide un turno en la ventana de 60 s de la cuenta: hasta 20 pedidos (12 si es opcional), con 1 s
     * entre uno y otro. Lo necesario espera lugar hasta 65 s; lo opcional se saltea si no lo hay.
     */
    public static void acquireSlot(final Chain chain, final String account, final String limitKey,
                                   final Requirement urgency, final HttpUrl url) {
        try {
            long startTimeMs = System.currentTimeMillis();
            while (true) {
                PlaybackRateLimiter r = state;
                Coroutines plan;
                synchronized (r) {
                    // Accounts not in the throttled set, and probes, get a no-argument
                    // TimeoutSignal and reserve no slot.
                    if (!r.isAllowed(limitKey)) {
                        plan = new TimeoutSignal();
                    } else if (urgency == Requirement.SONDA) {
                        plan = new TimeoutSignal();
                    } else {
                        long now = ((Number) r.clock.get()).longValue();
                        HashMap requestTimes = r.cache;
                        TaskDeque requests = (TaskDeque) requestTimes.get(account);
                        if (requests == null) {
                            requests = new TaskDeque();
                            requestTimes.put(account, requests);
                        }
                        // Drops timestamps at least 60 s old, so the deque holds only the current
                        // sliding window.
                        while (!requests.isEmpty() && now - ((Number) requests.first()).longValue() >= 60000L) {
                            requests.removeFirst();
                        }
                        int opcional = urgency == Requirement.OPCIONAL ? 1 : 0;
                        int limite = opcional != 0 ? 12 : 20;
                        if (requests.size() >= limite) {
                            if (urgency == Requirement.NECESARIO) {
                                // Waits until the oldest entry leaves the window, plus 1 ms. For
                                // example, with the oldest at 10000 and now at 55000, it waits
                                // 10000 + 60000 − 55000 + 1 = 15001 ms.
                                plan = new SlotWait(Math.max(1L, ((Number) requests.first()).longValue() + 60000L - now + 1L));
                            } else {
                                plan = new NamedValue(requests.size() + " pedidos en 60 s (lo opcional llega a " + limite + ")");
                            }
                        } else {
                            Long next = (Long) r.timeCache.get(account);
                            // timeCache holds the earliest time the next request may go out, so
                            // the slot time is the later of now and that value.
                            long proximoPermitido = Math.max(now, next != null ? next.longValue() : 0L);
                            long waitMillis = proximoPermitido - now;
                            // An optional request gives up rather than wait more than 1.2 s for
                            // its turn.
                            if (opcional != 0 && waitMillis > 1200L) {
                                plan = new NamedValue("el turno queda a " + waitMillis + " ms (lo opcional espera hasta 1200)");
                            } else {
                                // Reserves the slot under the lock: the next turn moves 1 s past
                                // this one, and the slot time, possibly in the future, joins the
                                // window. For example, now 5000 and next 5600 gives a 600 ms wait,
                                // and the next turn becomes 6600.
                                r.timeCache.put(account, Long.valueOf(1000L + proximoPermitido));
                                requests.addLast(Long.valueOf(proximoPermitido));
                                plan = new TimeoutSignal(waitMillis);
                            }
                        }
                    }
                }
                if (plan instanceof TimeoutSignal) {
                    // Sleeps outside the lock, so other threads can reserve later slots meanwhile.
                    waitTurn(((TimeoutSignal) plan).timeoutMs, chain);
                    return;
                }
                if (plan instanceof NamedValue) {
                    hostPort(url);
                    Log.i(TAG, "pedido opcional salteado a \u2026: ".concat(((NamedValue) plan).name));
                    throw new PanelBlockedException("pedido opcional salteado: sin lugar en la ventana");
                }
                if (plan instanceof SlotWait) {
                    long remaining = ((SlotWait) plan).waitMillis;
                    if (chain.call.canceled) {
                        Diagnostics.throwIo("Canceled");
                        return;
                    }
                    // After 65 s of waiting overall, it returns without reserving a slot and the
                    // request proceeds anyway.
                    if (System.currentTimeMillis() - startTimeMs >= 65000L) {
                        return;
                    }
                    // Waits at most 200 ms, then loops to recompute the plan, since other threads
                    // or window expiry may have freed room.
                    waitTurn(Math.min(remaining, 200L), chain);
                } else {
                    Diagnostics.throwAssertion();
                    return;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Relanza cualquier excepción sin tener que declararla.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t); the method
        // never returns.
        throw (T) thrown;
    }
}
