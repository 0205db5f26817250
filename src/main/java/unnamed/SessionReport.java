/*
 * Holds the metrics of one playback session in final fields and turns them into a flat JSON object
 * tagged "sesion" with short Spanish keys. The constructor only stores its arguments, but it first
 * forces contentInfo, videoCode and audioCode to be non-null so toJson can read them without
 * checks. toJson passes the list, panel, name, category, codec codes, server entries, decoder and
 * audio error through the caller's ObjectTransformer. Counters, flags, ids and reasons are written
 * as stored. Optional values are left out instead of being written as null. equals, hashCode and
 * toString cover every field, and getTimestamp reports the session start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Resumen de una sesión de reproducción; toJson arma el evento "sesion".
public final class SessionReport extends BaseStatsEvent {
    public final String sessionId;
    public final long startTime;
    public final long endTime;
    /**
     * When true, toJson also writes corte_abierto from cutOpen. Complete sessions never carry that
     * key.
     */
    public final boolean partial;
    public final EventInfo contentInfo;
    /**
     * May be null, in which case arranque_ms is omitted from the JSON.
     */
    public final Long startupMs;
    public final long watchedSeconds;
    /**
     * May be null, in which case termino is omitted.
     */
    public final String endReason;
    public final boolean loadingOnLeave;
    public final int cuts;
    public final long cutMs;
    public final int microCuts;
    public final boolean cutOpen;
    public final int reconnections;
    public final int splices;
    public final int slowdowns;
    public final int userLoads;
    public final long userLoadMs;
    public final int retries;
    public final String videoCode;
    public final String audioCode;
    public final int lost;
    /**
     * Both buffer figures may be null, and each one missing leaves its colchon key out of the
     * JSON.
     */
    public final Long bufferAvgMs;
    public final Long bufferMinMs;
    /**
     * servers is transformed entry by entry. serversS is sent only when it has exactly one value
     * per server, so positions in the two arrays correspond.
     */
    public final List servers;
    public final ArrayList serversS;
    /**
     * May be null, which drops every dec, familia, hz and audio error key from the JSON.
     */
    public final Payload decision;
    public final int shown;

    /**
     * Stores the arguments as given. The lists are kept by reference, so later changes by the
     * caller show up in this report.
     */
    public SessionReport(String sessionId, long startTime, long endTime, boolean partial, EventInfo contentInfo, Long startupMs, long watchedSeconds, String endReason, boolean loadingOnLeave, int cuts, long cutMs, int microCuts, boolean cutOpen, int reconnections, int splices, int slowdowns, int userLoads, long userLoadMs, int retries, String videoCode, String audioCode, int lost, Long bufferAvgMs, Long bufferMinMs, List servers, ArrayList serversS, Payload decision, int shown) {
        super();
        // Calling getClass on null throws NullPointerException, so these three arguments must be
        // non-null. toJson relies on this when it reads contentInfo fields and calls length() on
        // both codes.
        contentInfo.getClass();
        videoCode.getClass();
        audioCode.getClass();
        this.sessionId = sessionId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.partial = partial;
        this.contentInfo = contentInfo;
        this.startupMs = startupMs;
        this.watchedSeconds = watchedSeconds;
        this.endReason = endReason;
        this.loadingOnLeave = loadingOnLeave;
        this.cuts = cuts;
        this.cutMs = cutMs;
        this.microCuts = microCuts;
        this.cutOpen = cutOpen;
        this.reconnections = reconnections;
        this.splices = splices;
        this.slowdowns = slowdowns;
        this.userLoads = userLoads;
        this.userLoadMs = userLoadMs;
        this.retries = retries;
        this.videoCode = videoCode;
        this.audioCode = audioCode;
        this.lost = lost;
        this.bufferAvgMs = bufferAvgMs;
        this.bufferMinMs = bufferMinMs;
        this.servers = servers;
        this.serversS = serversS;
        this.decision = decision;
        this.shown = shown;
    }

    /**
     * The event is timestamped at session start. The end time appears only in the fin field.
     */
    @Override
    public final long getTimestamp() {
        return this.startTime;
    }

    @Override
    public final JSONObject toJson(ObjectTransformer objectTransformer) {
        try {
            // Fails immediately with NullPointerException if no transformer is passed.
            objectTransformer.getClass();
            JSONObject json = new JSONObject();
            json.put("e", "sesion");
            json.put("s", this.sessionId);
            json.put("t", this.startTime);
            json.put("fin", this.endTime);
            boolean isPartial = this.partial;
            json.put("parcial", isPartial);
            EventInfo eventInfo = this.contentInfo;
            String type = eventInfo.type;
            String category = eventInfo.category;
            json.put("tipo", type);
            json.put("lista", objectTransformer.apply2(eventInfo.list));
            json.put("panel", objectTransformer.apply2(eventInfo.panel));
            json.put("contenido", eventInfo.content);
            // Adult content replaces the name and category: only adulto=true is written, so
            // neither nombre nor categoria appears.
            if (eventInfo.adult) {
                json.put("adulto", true);
            } else {
                json.put("nombre", objectTransformer.apply2(eventInfo.name));
                // An empty category is skipped rather than sent as an empty value.
                if (category.length() > 0) {
                    json.put("categoria", objectTransformer.apply2(category));
                }
            }
            Number startup = this.startupMs;
            if (startup != null) {
                json.put("arranque_ms", startup.longValue());
            }
            // watched seconds and the counters below are written even when zero, unlike the
            // optional keys.
            json.put("visto_s", this.watchedSeconds);
            String reason = this.endReason;
            if (reason != null) {
                json.put("termino", reason);
            }
            // Written only when true, so the key is absent rather than false otherwise.
            if (this.loadingOnLeave) {
                json.put("cargando_al_irse", true);
            }
            json.put("cortes", this.cuts);
            json.put("cortado_ms", this.cutMs);
            json.put("microcortes", this.microCuts);
            // For example, a report with partial=false and cutOpen=true writes no corte_abierto
            // key.
            if (isPartial) {
                json.put("corte_abierto", this.cutOpen);
            }
            json.put("reconexiones", this.reconnections);
            json.put("empalmes", this.splices);
            json.put("bajadas_velocidad", this.slowdowns);
            json.put("cargas_usuario", this.userLoads);
            json.put("cargas_usuario_ms", this.userLoadMs);
            json.put("reintentos", this.retries);
            String video = this.videoCode;
            // Empty codec codes are skipped. The constructor's null checks mean length() cannot
            // throw here.
            if (video.length() > 0) {
                json.put("video", objectTransformer.apply2(video));
            }
            String audio = this.audioCode;
            if (audio.length() > 0) {
                json.put("audio", objectTransformer.apply2(audio));
            }
            json.put("perdidos", this.lost);
            json.put("mostrados", this.shown);
            Number bufferAvg = this.bufferAvgMs;
            if (bufferAvg != null) {
                json.put("colchon_prom_ms", bufferAvg.longValue());
            }
            Number bufferMin = this.bufferMinMs;
            if (bufferMin != null) {
                json.put("colchon_min_ms", bufferMin.longValue());
            }
            List serverList = this.servers;
            // Sizes the output list through CollectionUtils.sizeOrDefault, with 10 as the default
            // argument. Each server is then transformed in iteration order, which keeps indexes
            // aligned with serversS.
            ArrayList transformedServers = new ArrayList(CollectionUtils.sizeOrDefault(serverList, 10));
            Iterator it = serverList.iterator();
            while (it.hasNext()) {
                transformedServers.add(objectTransformer.apply2(it.next()));
            }
            json.put("servidores", new JSONArray(transformedServers));
            // For example, servers [a, b] with serversS [12, 30] sends both arrays. An empty
            // server list, or serversS with one or three values, drops servidores_s.
            ArrayList serverSeconds = this.serversS;
            // Solo se mandan si hay uno por servidor.
            if (serverSeconds.size() == serverList.size() && !serverList.isEmpty()) {
                json.put("servidores_s", new JSONArray(serverSeconds));
            }
            // Inside the decision block, null strings and booleans and non-positive integers are
            // omitted. dec_elegido is the only key that is always written.
            Payload payload = this.decision;
            if (payload != null) {
                String decoder = payload.decoder;
                if (decoder != null) {
                    json.put("dec", objectTransformer.apply2(decoder));
                }
                Boolean software = payload.software;
                if (software != null) {
                    json.put("dec_sw", software.booleanValue());
                }
                String mode = payload.mode;
                if (mode != null) {
                    json.put("dec_modo", mode);
                }
                json.put("dec_elegido", payload.chosen);
                int family = payload.family;
                if (family > 0) {
                    json.put("familia", family);
                }
                int requestedHz = payload.requestedHz;
                if (requestedHz > 0) {
                    json.put("hz_pedido", requestedHz);
                }
                int hz = payload.hz;
                if (hz > 0) {
                    json.put("hz", hz);
                }
                // audio_error is considered only when the count is positive. For example,
                // audioErrors 0 with a non-null audioError writes neither key.
                int audioErrors = payload.audioErrors;
                if (audioErrors > 0) {
                    json.put("audio_errores", audioErrors);
                    String audioError = payload.audioError;
                    if (audioError != null) {
                        json.put("audio_error", objectTransformer.apply2(audioError));
                    }
                }
            }
            return json;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Compares every field. sessionId is compared with equals directly, so it is expected to be
     * non-null. The other references go through AppUtils.equalsNullSafe, and servers and serversS
     * are compared as lists.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SessionReport) && this.sessionId.equals(((SessionReport) obj).sessionId) && this.startTime == ((SessionReport) obj).startTime && this.endTime == ((SessionReport) obj).endTime && this.partial == ((SessionReport) obj).partial && AppUtils.equalsNullSafe(this.contentInfo, ((SessionReport) obj).contentInfo) && AppUtils.equalsNullSafe(this.startupMs, ((SessionReport) obj).startupMs) && this.watchedSeconds == ((SessionReport) obj).watchedSeconds && AppUtils.equalsNullSafe(this.endReason, ((SessionReport) obj).endReason) && this.loadingOnLeave == ((SessionReport) obj).loadingOnLeave && this.cuts == ((SessionReport) obj).cuts && this.cutMs == ((SessionReport) obj).cutMs && this.microCuts == ((SessionReport) obj).microCuts && this.cutOpen == ((SessionReport) obj).cutOpen && this.reconnections == ((SessionReport) obj).reconnections && this.splices == ((SessionReport) obj).splices && this.slowdowns == ((SessionReport) obj).slowdowns && this.userLoads == ((SessionReport) obj).userLoads && this.userLoadMs == ((SessionReport) obj).userLoadMs && this.retries == ((SessionReport) obj).retries && AppUtils.equalsNullSafe(this.videoCode, ((SessionReport) obj).videoCode) && AppUtils.equalsNullSafe(this.audioCode, ((SessionReport) obj).audioCode) && this.lost == ((SessionReport) obj).lost && AppUtils.equalsNullSafe(this.bufferAvgMs, ((SessionReport) obj).bufferAvgMs) && AppUtils.equalsNullSafe(this.bufferMinMs, ((SessionReport) obj).bufferMinMs) && this.servers.equals(((SessionReport) obj).servers) && this.serversS.equals(((SessionReport) obj).serversS) && AppUtils.equalsNullSafe(this.decision, ((SessionReport) obj).decision) && this.shown == ((SessionReport) obj).shown;
        }
        return true;
    }

    /**
     * Folds the same fields as equals, in the same order, with multiplier 31 through the Strings
     * helpers. Null boxed values and a null decision each contribute 0, so reports that are equal
     * hash alike.
     */
    @Override
    public final int hashCode() {
        int base = Strings.hashBoolean(Strings.hashLong(Strings.hashLong(this.sessionId.hashCode() * 31, 31, this.startTime), 31, this.endTime), 31, this.partial);
        int withContent = (this.contentInfo.hashCode() + base) * 31;
        Long startup = this.startupMs;
        int withWatched = Strings.hashLong((withContent + (startup == null ? 0 : startup.hashCode())) * 31, 31, this.watchedSeconds);
        String reason = this.endReason;
        int withLoading = Strings.hashBoolean((withWatched + (reason == null ? 0 : reason.hashCode())) * 31, 31, this.loadingOnLeave);
        int withCutMs = Strings.hashLong(Strings.hashInt(this.cuts, withLoading, 31), 31, this.cutMs);
        int withCutOpen = Strings.hashBoolean(Strings.hashInt(this.microCuts, withCutMs, 31), 31, this.cutOpen);
        int withReconnections = Strings.hashInt(this.reconnections, withCutOpen, 31);
        int withSplices = Strings.hashInt(this.splices, withReconnections, 31);
        int withSlowdowns = Strings.hashInt(this.slowdowns, withSplices, 31);
        int withUserLoadMs = Strings.hashLong(Strings.hashInt(this.userLoads, withSlowdowns, 31), 31, this.userLoadMs);
        int withCodes = Strings.hashString(Strings.hashString(Strings.hashInt(this.retries, withUserLoadMs, 31), 31, this.videoCode), 31, this.audioCode);
        int withLost = Strings.hashInt(this.lost, withCodes, 31);
        Long bufferAvg = this.bufferAvgMs;
        int withBufferAvg = (withLost + (bufferAvg == null ? 0 : bufferAvg.hashCode())) * 31;
        Long bufferMin = this.bufferMinMs;
        int withBufferMin = (withBufferAvg + (bufferMin == null ? 0 : bufferMin.hashCode())) * 31;
        int withServers = (this.servers.hashCode() + withBufferMin) * 31;
        int withServersS = (this.serversS.hashCode() + withServers) * 31;
        Payload payload = this.decision;
        int withDecision = (withServersS + (payload != null ? payload.hashCode() : 0)) * 31;
        return Integer.hashCode(this.shown) + withDecision;
    }

    /**
     * Produces a debug string such as Sesion(s=..., t=..., fin=...). Unlike toJson, it prints null
     * fields and raw values without the transformer.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Sesion(s=");
        sb.append(this.sessionId);
        sb.append(", t=");
        sb.append(this.startTime);
        sb.append(", fin=");
        sb.append(this.endTime);
        sb.append(", parcial=");
        sb.append(this.partial);
        sb.append(", que=");
        sb.append(this.contentInfo);
        sb.append(", arranqueMs=");
        sb.append(this.startupMs);
        sb.append(", vistoS=");
        sb.append(this.watchedSeconds);
        sb.append(", termino=");
        sb.append(this.endReason);
        sb.append(", cargandoAlIrse=");
        sb.append(this.loadingOnLeave);
        sb.append(", cortes=");
        sb.append(this.cuts);
        sb.append(", cortadoMs=");
        sb.append(this.cutMs);
        sb.append(", microcortes=");
        sb.append(this.microCuts);
        sb.append(", corteAbierto=");
        sb.append(this.cutOpen);
        sb.append(", reconexiones=");
        sb.append(this.reconnections);
        sb.append(", empalmes=");
        sb.append(this.splices);
        sb.append(", bajadasVelocidad=");
        sb.append(this.slowdowns);
        sb.append(", cargasUsuario=");
        sb.append(this.userLoads);
        sb.append(", cargasUsuarioMs=");
        sb.append(this.userLoadMs);
        sb.append(", reintentos=");
        sb.append(this.retries);
        Strings.appendFields(sb, ", video=", this.videoCode, ", audio=", this.audioCode);
        sb.append(", perdidos=");
        sb.append(this.lost);
        sb.append(", colchonPromMs=");
        sb.append(this.bufferAvgMs);
        sb.append(", colchonMinMs=");
        sb.append(this.bufferMinMs);
        sb.append(", servidores=");
        sb.append(this.servers);
        sb.append(", servidoresS=");
        sb.append(this.serversS);
        sb.append(", dec=");
        sb.append(this.decision);
        sb.append(", mostrados=");
        sb.append(this.shown);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Throws the given Throwable as is. The unchecked generic cast lets checked exceptions leave
     * methods that do not declare them. The return type exists only so callers can write throw
     * rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
