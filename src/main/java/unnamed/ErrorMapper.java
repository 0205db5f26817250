/*
 * Turns failure reports into an EventType and packages the result as a DiagnosedFailure.
 * mapErrorKind handles a single failure kind string: it sends HTTP codes to mapHttpStatus, and it
 * sends thrown exceptions to classifyThrowable and then mapFailureKind. buildResult makes three
 * passes over a list of per-server ConnectionAttempt records. The first pass looks at account failures
 * ranked by RANKED_FIRST, the second at HTTP codes from servers without a valid answer ranked by
 * RANKED_SECOND, and the last combines the final network fault with the device connectivity state.
 * Every path of buildResult ends in createResult, which fills the failure fields from the chosen
 * record and its position.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

/**
 * Traduce fallos de descarga, de HTTP y de red a un {@link EventType} y arma el
 * {@link DiagnosedFailure} correspondiente.
 */
public abstract class ErrorMapper {

    /** Estado de cuenta vencida. */
    private static final String STATUS_EXPIRED = "expired";

    /**
     * Accepts only a trimmed string that is exactly four digits, dash, two digits, dash, two
     * digits; null or any other shape returns null. The result is midnight of that day in the
     * default time zone, as epoch milliseconds.
     */
    public static Long parseDate(String date) {
        Pattern pattern = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})");
        Match match;
        if (date == null) {
            match = null;
        } else {
            String full = TextUtils2.trim(date).toString();
            if (full == null) {
                match = null;
            } else {
                Matcher matcher = pattern.matcher(full);
                if (!matcher.matches()) {
                    match = null;
                } else {
                    match = new Match(matcher, full);
                }
            }
        }
        if (match == null) return null;

        // Group 0 is the whole match, so groups 1 to 3 are year, month and day.
        int year = Integer.parseInt((String) ((IterableAdapter) match.groups()).get(1));
        int month = Integer.parseInt((String) ((IterableAdapter) match.groups()).get(2));
        int day = Integer.parseInt((String) ((IterableAdapter) match.groups()).get(3));
        Calendar cal = Calendar.getInstance();
        // clear() zeroes every field first, so the hours, minutes, seconds and milliseconds of the
        // current time do not leak into the result.
        cal.clear();
        // Calendar months are zero-based, so a parsed month of 05 is set as 4.
        cal.set(year, month - 1, day);
        return cal.getTimeInMillis();
    }

    /**
     * kind must be non-null, because a switch on a String throws on null; unknown kinds fall to
     * SERVIDOR_OTRO. httpStatus matters only for "rechazada" and "servidor", while cause and
     * networkFault matter only for "red" and "lenta".
     */
    public static EventType mapErrorKind(String kind, Integer httpStatus, Throwable cause, Clock networkFault, boolean tlsFromClock) {
        switch (kind) {
            case "cortada":
            case "no_es_guia":
            case "vacia":
            case "demasiado":
                return EventType.LISTA_INVALIDA;
            case "sin_lugar":
                return EventType.SIN_ESPACIO;
            case "rechazada":
                // Only 403 gives PROHIBIDA; any other code, or no code, counts as INCORRECTA.
                return httpStatus != null && httpStatus == 403 ? EventType.PROHIBIDA : EventType.INCORRECTA;
            case "red":
            case "lenta":
                // The exception chain is first reduced to a NetworkType2 and then crossed with the
                // connectivity state read from networkFault.
                NetworkType2 fault = classifyThrowable(cause);
                return mapFailureKind(fault, networkFault, tlsFromClock);
            case "servidor":
                EventType fromHttp = null;
                if (httpStatus != null) {
                    // Redirect codes are kept away from mapHttpStatus here, so 302 gives
                    // SERVIDOR_OTRO rather than REDIRECCION.
                    if (300 <= httpStatus && httpStatus < 400) {
                        fromHttp = EventType.SERVIDOR_OTRO;
                    } else {
                        fromHttp = mapHttpStatus(httpStatus);
                    }
                }
                // A null status falls back to SERVIDOR_FALLO; mapHttpStatus itself never returns
                // null.
                return fromHttp != null ? fromHttp : EventType.SERVIDOR_FALLO;
            case "no_encontrada":
                return EventType.NO_ENCONTRADA;
            case "insegura":
                return EventType.INSEGURA;
            default:
                return EventType.SERVIDOR_OTRO;
        }
    }

    /**
     * Checks run from specific codes to broad ranges, so their order matters. 503 hits NO_RESPONDE
     * before the 5xx range could give SERVIDOR_FALLO, and 418 reaches the 4xx range and gives
     * CUENTA_OTRO. Any code outside 300 to 599, such as 200, gives SERVIDOR_OTRO.
     */
    public static EventType mapHttpStatus(int httpStatus) {
        if (300 <= httpStatus && httpStatus < 400) return EventType.REDIRECCION;
        if (httpStatus == 401) return EventType.INCORRECTA;
        if (httpStatus == 403) return EventType.PROHIBIDA;
        if (httpStatus == 404 || httpStatus == 410) return EventType.NO_ENCONTRADA;
        if (httpStatus == 423) return EventType.BLOQUEADA;
        if (httpStatus == 429) return EventType.LIMITE;
        if (httpStatus == 451) return EventType.RESTRINGIDA_LEGAL;
        // These certificate-related codes must stay ahead of the 5xx catch-all below, or 525 and
        // 526 would become SERVIDOR_FALLO.
        if (httpStatus == 495 || httpStatus == 496 || httpStatus == 497 || httpStatus == 525 || httpStatus == 526)
            return EventType.INSEGURA;
        if (httpStatus == 509) return EventType.ANCHO_BANDA;
        // Timeout and gateway codes count as the server not responding; this includes 520 to 524
        // but not 525, which was already taken above.
        if (httpStatus == 408 || httpStatus == 502 || httpStatus == 503 || httpStatus == 504 || (520 <= httpStatus && httpStatus < 525))
            return EventType.NO_RESPONDE;
        if (500 <= httpStatus && httpStatus < 600) return EventType.SERVIDOR_FALLO;
        if (400 <= httpStatus && httpStatus < 500) return EventType.CUENTA_OTRO;
        return EventType.SERVIDOR_OTRO;
    }

    /**
     * records must hold ConnectionAttempt items. The first pass that yields a candidate decides the
     * result, so an account failure always beats an HTTP code, and an HTTP code always beats a
     * network fault.
     */
    public static DiagnosedFailure buildResult(List records, Clock config, boolean faultFromClock, long capturedAt, Long videoId) {
        List servers = records;
        // An empty list leaves total null, so the failure carries no server count.
        Integer total = servers.size() > 0 ? Integer.valueOf(servers.size()) : null;

        Triple outcome;

        // Primero: fallos de cuenta (estado, auth0, rechazo HTTP); gana el de menor posición en RANKED_FIRST.
        IndexedIterable indexed1 = CollectionHelpers.withIndex(servers);
        ArrayList candidates = new ArrayList();
        Iterator it = indexed1.iterator();
        while (true) {
            IndexedIterator indexedIt = (IndexedIterator) it;
            if (!indexedIt.delegate.hasNext()) break;
            IndexedValue iv = (IndexedValue) indexedIt.next();
            int index = iv.index;
            ConnectionAttempt r = (ConnectionAttempt) iv.value;
            EventType kind = null;

            {
                Integer httpStatus = r.httpStatus;
                String kind2 = r.result;
                // Switching on hashCode and then calling equals keeps a colliding string from
                // matching. r.result must be non-null or hashCode throws, and kinds other than these
                // three yield no candidate in this pass.
                switch (kind2.hashCode()) {
                    case -892481550:
                        if (kind2.equals("status")) {
                            String lower = r.statusMessage != null
                                    ? TextUtils2.trim(r.statusMessage).toString().toLowerCase(Locale.ROOT)
                                    : null;
                            // The status is trimmed and lower-cased with Locale.ROOT, so " Expired
                            // " still counts as a lapsed account; a null status gives
                            // CUENTA_ESTADO.
                            kind = ObjectUtils.equal(lower, STATUS_EXPIRED) ? EventType.CUENTA_VENCIDA : EventType.CUENTA_ESTADO;
                        }
                        break;
                    case 93181832:
                        if (kind2.equals("auth0")) {
                            kind = EventType.INCORRECTA;
                        }
                        break;
                    case 879357353:
                        if (kind2.equals("rechazo_http")) {
                            if (httpStatus != null && httpStatus == 401) {
                                kind = EventType.INCORRECTA;
                            } else if (httpStatus != null && httpStatus == 403) {
                                kind = EventType.PROHIBIDA;
                            } else if (httpStatus != null && httpStatus == 404) {
                                kind = EventType.INCORRECTA;
                            } else if (httpStatus != null && httpStatus == 410) {
                                kind = EventType.INCORRECTA;
                            } else if (httpStatus != null) {
                                // Other codes keep their mapped kind only if its category is
                                // CUENTA; otherwise the record still counts as CUENTA_OTRO, so any
                                // rejected request becomes an account candidate.
                                EventType mapped = mapHttpStatus(httpStatus);
                                kind = mapped.category == MenuSection.CUENTA ? mapped : null;
                                if (kind == null) kind = EventType.CUENTA_OTRO;
                            } else {
                                kind = EventType.CUENTA_OTRO;
                            }
                        }
                        break;
                }
            }
            // Each candidate keeps the kind, the record and the record's zero-based position in
            // records.
            outcome = kind != null ? new Triple(kind, r, index) : null;

            if (outcome != null) candidates.add(outcome);
        }
        Iterator it2 = candidates.iterator();
        if (it2.hasNext()) {
            outcome = (Triple) it2.next();
            if (it2.hasNext()) {
                Object firstKind = outcome.first;
                // A kind missing from RANKED_FIRST ranks 99, after every listed kind. Only a
                // strictly lower rank replaces the current pick, so among equal ranks the earliest
                // record wins. Example: PROHIBIDA at rank 3 followed by CUENTA_VENCIDA at rank 0
                // ends with CUENTA_VENCIDA.
                int firstIndex = RANKED_FIRST.indexOf(firstKind);
                if (firstIndex < 0) firstIndex = 99;
                do {
                    Triple next = (Triple) it2.next();
                    Object nextKind = next.first;
                    int nextIndex = RANKED_FIRST.indexOf(nextKind);
                    if (nextIndex < 0) nextIndex = 99;
                    if (firstIndex > nextIndex) {
                        outcome = next;
                        firstIndex = nextIndex;
                    }
                } while (it2.hasNext());
            }
        } else {
            outcome = null;
        }
        if (outcome != null) {
            return createResult(capturedAt, total, videoId, (EventType) outcome.first, (ConnectionAttempt) outcome.second, ((Number) outcome.third).intValue());
        }

        // Después: servidores que no dieron respuesta válida, por su código HTTP y el orden de RANKED_SECOND.
        IndexedIterable indexed2 = CollectionHelpers.withIndex(servers);
        ArrayList candidates2 = new ArrayList();
        Iterator it3 = indexed2.iterator();
        while (true) {
            IndexedIterator indexedIt = (IndexedIterator) it3;
            if (!indexedIt.delegate.hasNext()) break;
            IndexedValue iv = (IndexedValue) indexedIt.next();
            int index = iv.index;
            ConnectionAttempt r = (ConnectionAttempt) iv.value;
            EventType kind = null;

            // Only records of kind "sin_respuesta" that carry an HTTP status take part here; the
            // others are left to the network pass.
            if (ObjectUtils.equal(r.result, "sin_respuesta")) {
                Integer httpStatus = r.httpStatus;
                if (httpStatus != null) {
                    int code = httpStatus;
                    // A success code without a usable answer is treated as a missing resource, the
                    // same as 404.
                    if (200 <= code && code < 300) {
                        kind = EventType.NO_ENCONTRADA;
                    } else if (code == 404) {
                        kind = EventType.NO_ENCONTRADA;
                    } else {
                        kind = mapHttpStatus(code);
                    }
                }
            }
            outcome = kind != null ? new Triple(kind, r, index) : null;

            if (outcome != null) candidates2.add(outcome);
        }
        Iterator it4 = candidates2.iterator();
        if (it4.hasNext()) {
            outcome = (Triple) it4.next();
            if (it4.hasNext()) {
                Object firstKind = outcome.first;
                // Uses the same selection rule as the account pass but with RANKED_SECOND. So
                // LIMITE from a 429 beats NO_RESPONDE from a 503 whatever the record order.
                int firstIndex = RANKED_SECOND.indexOf(firstKind);
                if (firstIndex < 0) firstIndex = 99;
                do {
                    Triple next = (Triple) it4.next();
                    Object nextKind = next.first;
                    int nextIndex = RANKED_SECOND.indexOf(nextKind);
                    if (nextIndex < 0) nextIndex = 99;
                    if (firstIndex > nextIndex) {
                        outcome = next;
                        firstIndex = nextIndex;
                    }
                } while (it4.hasNext());
            }
        } else {
            outcome = null;
        }
        if (outcome != null) {
            return createResult(capturedAt, total, videoId, (EventType) outcome.first, (ConnectionAttempt) outcome.second, ((Number) outcome.third).intValue());
        }

        // Por último: se toma el último intento con fallo de red y se clasifica según la red del cliente.
        NetworkType2 networkFault = NetworkType2.OTRA;
        ConnectionAttempt lastResult = null;
        IndexedValue lastAttempted = null;
        // Scans every record and keeps the last one that has a network fault, so later attempts
        // override earlier ones.
        Iterator it5 = CollectionHelpers.withIndex(servers).iterator();
        while (true) {
            IndexedIterator indexedIt = (IndexedIterator) it5;
            if (!indexedIt.delegate.hasNext()) break;
            Object candidate = indexedIt.next();
            if (((ConnectionAttempt) ((IndexedValue) candidate).value).networkType != null) {
                lastAttempted = (IndexedValue) candidate;
            }
        }
        // If no record has a network fault, the fault stays OTRA and the result gets no record and
        // position -1.
        if (lastAttempted != null) {
            ConnectionAttempt reference = (ConnectionAttempt) lastAttempted.value;
            NetworkType2 reason = reference != null ? reference.networkType : null;
            networkFault = reason != null ? reason : NetworkType2.OTRA;
        }
        // The fault type is crossed with the connectivity state. faultFromClock decides whether a
        // certificate date problem is blamed on the device clock.
        EventType failureKind = mapFailureKind(networkFault, config, faultFromClock);

        return createResult(capturedAt, total, videoId, failureKind,
                lastAttempted != null ? (ConnectionAttempt) lastAttempted.value : lastResult,
                lastAttempted != null ? lastAttempted.index : -1);
    }

    /**
     * A null result leaves the HTTP status, detail and server empty. The channel is always LISTA.
     */
    public static final DiagnosedFailure createResult(long capturedAt, Integer total, Long videoId, EventType kind, ConnectionAttempt result, int index) {
        Integer httpStatus = result != null ? result.httpStatus : null;

        String term = result != null ? result.type : null;

        // Position is zero-based and attempt is one-based: index 2 becomes attempt 3, and -1 gives
        // no attempt.
        Integer attempt = index >= 0 ? Integer.valueOf(index + 1) : null;

        String serverId = result != null ? result.server : null;
        // A server of "?" is treated the same as no server.
        String server = (serverId != null && !serverId.equals("?")) ? serverId : null;

        Long remainingMs = null;
        // A remaining time is computed only for CUENTA_VENCIDA. expiresAt is multiplied by 1000,
        // so 1500 becomes 1500000, and zero or negative values give no value from expiresAt.
        if (kind == EventType.CUENTA_VENCIDA) {
            Number exp = result != null ? result.expiresAt : null;
            if (exp != null) {
                remainingMs = exp.longValue() > 0 ? Long.valueOf(exp.longValue() * 1000) : null;
            }
            if (remainingMs == null && videoId != null && videoId.longValue() > 0) remainingMs = videoId;
        } else {
            remainingMs = null;
        }

        return new DiagnosedFailure(
                kind,
                capturedAt,
                EventSource.LISTA,
                httpStatus,
                null,
                term,
                attempt,
                total,
                server,
                remainingMs,
                null,
                null,
                7184);
    }

    /**
     * Builds a failure directly from an exception, using only the exception class's simple name as
     * the detail, so its message is not carried; throwable must be non-null. sequence goes into
     * the slot that createResult fills with the server, and attempt, total and remaining time stay
     * empty.
     */
    public static final DiagnosedFailure createErrorResult(long capturedAt, Throwable throwable, String sequence, EventType kind, Integer httpStatus) {
        String simpleName = throwable.getClass().getSimpleName();
        return new DiagnosedFailure(kind, capturedAt, EventSource.LISTA,
                httpStatus,
                null,
                simpleName,
                null,
                null,
                sequence,
                null,
                null,
                null,
                7888);
    }

    /**
     * Combina el fallo de red detectado con el estado de conectividad del dispositivo.
     * Los casos siguen el orden de declaración de {@link ConnectionStatus} y {@link NetworkType2}.
     */
    public static EventType mapFailureKind(NetworkType2 failureKind, Clock clock, boolean faultFromClock) {
        // A certificate date fault with faultFromClock set is blamed on the clock before the
        // connectivity state is even read.
        if (failureKind == NetworkType2.TLS_FECHA && faultFromClock) return EventType.HORA;
        // The cases rely on ConnectionStatus ordinals, so reordering or inserting constants in
        // that enum silently changes the mapping. States 0 to 4 decide alone and ignore
        // failureKind; only states 5 and 6 look at the fault itself.
        switch (((ConnectionStatus) clock.getValue()).ordinal()) {
            case 0:
                return EventType.SIN_RED;
            case 1:
                return EventType.PORTAL;
            case 2:
                return EventType.DNS;
            case 3:
                return EventType.TIEMPO;
            case 4:
                return faultFromClock ? EventType.HORA : EventType.CERTIFICADO;
            case 5:
            case 6:
                // These inner cases use NetworkType2 ordinals. Ordinals 3 and 4 give HORA or
                // INSEGURA depending on faultFromClock, and any ordinal past 5 ends in
                // Unreachable.fail.
                switch (failureKind.ordinal()) {
                    case 0:
                    case 1:
                        return EventType.NO_RESPONDE;
                    case 2:
                        return EventType.DNS_SERVIDOR;
                    case 3:
                    case 4:
                        return faultFromClock ? EventType.HORA : EventType.INSEGURA;
                    case 5:
                        return EventType.NO_RESPONDE;
                    default:
                        Diagnostics.noWhenBranchMatched();
                        return null;
                }
            default:
                Diagnostics.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Walks the cause chain from the outer exception inward, at most 8 levels deep, and returns on
     * the first decisive type. Certificate date errors and unknown hosts win wherever they appear.
     * Connection refusal and interrupted I/O count only if no SSLException was seen further out.
     */
    public static NetworkType2 classifyThrowable(Throwable cause) {
        boolean sawTls = false;
        Throwable cur = cause;
        int depth = 0;
        while (cur != null && (depth++ < 8)) {
            if (cur instanceof CertificateExpiredException || cur instanceof CertificateNotYetValidException) {
                return NetworkType2.TLS_FECHA;
            }
            if (cur instanceof CertPathValidatorException) {
                CertPathValidatorException.Reason reason = ((CertPathValidatorException) cur).getReason();
                if (reason == CertPathValidatorException.BasicReason.EXPIRED || reason == CertPathValidatorException.BasicReason.NOT_YET_VALID) {
                    return NetworkType2.TLS_FECHA;
                }
            } else if (cur instanceof SSLException) {
                sawTls = true;
            } else if (cur instanceof UnknownHostException) {
                return NetworkType2.DNS;
            } else if (cur instanceof ConnectException || cur instanceof NoRouteToHostException) {
                // Example: an SSLException wrapping a ConnectException gives TLS, while a bare
                // ConnectException gives RECHAZO.
                if (!sawTls) return NetworkType2.RECHAZO;
            } else if (cur instanceof InterruptedIOException && !sawTls) {
                return NetworkType2.TIEMPO;
            }
            Throwable c = cur.getCause();
            // A cause that returns itself would loop forever, so it ends the walk.
            cur = (c == null || c == cur) ? null : c;
        }
        // A chain with no decisive type gives TLS if an SSLException appeared, and OTRA otherwise;
        // a null cause gives OTRA.
        return sawTls ? NetworkType2.TLS : NetworkType2.OTRA;
    }

    /** Categorías de fallo. */
    public static final List SOURCES = Lists.listOf(MenuSection.RED, MenuSection.SERVIDOR, MenuSection.CUENTA,
            MenuSection.CANAL, MenuSection.TV);

    /** Prioridad de los fallos de cuenta; gana el de menor posición. */
    public static final List RANKED_FIRST = Lists.listOf(EventType.CUENTA_VENCIDA,
            EventType.CUENTA_ESTADO,
            EventType.INCORRECTA,
            EventType.PROHIBIDA,
            EventType.CUENTA_OTRO);

    /** Prioridad de los fallos por código HTTP de servidores sin respuesta válida; gana el de menor posición. */
    public static final List RANKED_SECOND = Lists.listOf(EventType.LIMITE,
            EventType.ANCHO_BANDA,
            EventType.BLOQUEADA,
            EventType.RESTRINGIDA_LEGAL,
            EventType.INSEGURA,
            EventType.NO_RESPONDE,
            EventType.SERVIDOR_FALLO,
            EventType.REDIRECCION,
            EventType.NO_ENCONTRADA,
            EventType.CUENTA_OTRO,
            EventType.SERVIDOR_OTRO,
            EventType.INCORRECTA,
            EventType.PROHIBIDA);
}
