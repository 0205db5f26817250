/*
 * Immutable record of one playback outage that can be turned into compact JSON, compared and
 * printed. toJson writes every field under a short Spanish key, leaves out the optional ones when
 * they are null, empty, false or not positive, and passes the error and server text through the
 * given ObjectTransformer. equals and hashCode cover all eighteen fields, and nullable fields
 * match when both are null. A JSONException raised while building is rethrown unchanged through
 * sneakyThrow, so callers of toJson need not catch it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A single playback outage entry. */
public final class CutoffEvent extends StatsEvent {
    public final String station;
    public final int channel;
    public final long timestamp;
    public final long elapsedS;
    public final long sinceLastS;
    public final String cause;
    public final String error;     // nullable
    public final Integer httpStatus; // nullable
    public final String server;
    public final long bufferMs;
    public final JSONObject tvNetwork; // nullable
    public final String internet;      // nullable
    public final String endReason;
    public final long hardMs;
    public final int attempts;
    public final boolean userRetry;
    public final int spent;
    public final int rescues;

    public CutoffEvent(String station, int channel, long timestamp, long elapsedS, long sinceLastS,
            String cause, String error, Integer httpStatus, String server, long bufferMs,
            JSONObject tvNetwork, String internet, String endReason, long hardMs, int attempts,
            boolean userRetry, int spent, int rescues) {
        this.station = station;
        this.channel = channel;
        this.timestamp = timestamp;
        this.elapsedS = elapsedS;
        this.sinceLastS = sinceLastS;
        this.cause = cause;
        this.error = error;
        this.httpStatus = httpStatus;
        this.server = server;
        this.bufferMs = bufferMs;
        this.tvNetwork = tvNetwork;
        this.internet = internet;
        this.endReason = endReason;
        this.hardMs = hardMs;
        this.attempts = attempts;
        this.userRetry = userRetry;
        this.spent = spent;
        this.rescues = rescues;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    /** True when this outage ended as "no_volvio". */
    @Override
    public final boolean isNoReturn() {
        // The comparison is a literal string match, and a null endReason throws
        // NullPointerException here, so events must be built with a non-null end reason.
        return endReason.equals("no_volvio");
    }

    @Override
    public final JSONObject toJson(ObjectTransformer maps) {
        try {
            JSONObject o = new JSONObject();
            o.put("e", "corte");
            o.put("s", station);
            o.put("c", channel);
            o.put("t", timestamp);
            o.put("a_los_s", elapsedS);
            o.put("desde_anterior_s", sinceLastS);
            o.put("causa", cause);
            // The error text is written only when present, and it is written in the form the
            // transformer returns, not the raw string.
            if (error != null) o.put("error", maps.transform(error));
            // The boxed status is unboxed to a plain int so the JSON holds a number.
            if (httpStatus != null) o.put("http", (int) httpStatus);
            // An empty server string leaves the key out, but server itself is dereferenced without
            // a null check, so it must be non-null.
            if (!server.isEmpty()) o.put("servidor", maps.transform(server));
            o.put("colchon_ms", bufferMs);
            if (tvNetwork != null) o.put("red_tv", tvNetwork);
            if (internet != null) o.put("internet", internet);
            o.put("termino", endReason);
            o.put("duro_ms", hardMs);
            o.put("intentos", attempts);
            // Only a true value is written, so a reader must treat a missing key as false.
            if (userRetry) o.put("reintento_usuario", true);
            o.put("gastados", spent);
            // Zero or negative rescue counts leave the key out entirely.
            if (rescues > 0) o.put("rescates", rescues);
            return o;
        } catch (JSONException e) {
            // sneakyThrow is declared to return RuntimeException only so this throw statement
            // compiles; the call itself throws the original JSONException.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CutoffEvent)) return false;
        CutoffEvent e = (CutoffEvent) other;
        // station, cause and endReason are compared with equals on this instance, so they must be
        // non-null; the nullable fields go through equalsNullSafe.
        return station.equals(e.station)
                && channel == e.channel
                && timestamp == e.timestamp
                && elapsedS == e.elapsedS
                && sinceLastS == e.sinceLastS
                && cause.equals(e.cause)
                && AppUtils.equalsNullSafe(error, e.error)
                && AppUtils.equalsNullSafe(httpStatus, e.httpStatus)
                && AppUtils.equalsNullSafe(server, e.server)
                && bufferMs == e.bufferMs
                && AppUtils.equalsNullSafe(tvNetwork, e.tvNetwork)
                && AppUtils.equalsNullSafe(internet, e.internet)
                && endReason.equals(e.endReason)
                && hardMs == e.hardMs
                && attempts == e.attempts
                && userRetry == e.userRetry
                && spent == e.spent
                && rescues == e.rescues;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain over the same fields equals compares, with each nullable
        // field adding 0 when it is null.
        int r = station.hashCode();
        r = 31 * r + channel;
        r = 31 * r + Long.hashCode(timestamp);
        r = 31 * r + Long.hashCode(elapsedS);
        r = 31 * r + Long.hashCode(sinceLastS);
        r = 31 * r + cause.hashCode();
        r = 31 * r + (error == null ? 0 : error.hashCode());
        r = 31 * r + (httpStatus == null ? 0 : httpStatus.hashCode());
        r = 31 * r + server.hashCode();
        r = 31 * r + Long.hashCode(bufferMs);
        r = 31 * r + (tvNetwork == null ? 0 : tvNetwork.hashCode());
        r = 31 * r + (internet == null ? 0 : internet.hashCode());
        r = 31 * r + endReason.hashCode();
        r = 31 * r + Long.hashCode(hardMs);
        r = 31 * r + attempts;
        r = 31 * r + Boolean.hashCode(userRetry);
        r = 31 * r + spent;
        r = 31 * r + rescues;
        return r;
    }

    @Override
    public final String toString() {
        // The labels are camel-case forms of the JSON keys, and null fields print as the text
        // "null".
        return "Corte(s=" + station + ", c=" + channel + ", t=" + timestamp
                + ", aLosS=" + elapsedS + ", desdeAnteriorS=" + sinceLastS
                + ", causa=" + cause + ", error=" + error
                + ", http=" + httpStatus + ", servidor=" + server
                + ", colchonMs=" + bufferMs + ", redTv=" + tvNetwork
                + ", internet=" + internet + ", termino=" + endReason
                + ", duroMs=" + hardMs + ", intentos=" + attempts
                + ", reintentoUsuario=" + userRetry + ", gastados=" + spent
                + ", rescates=" + rescues + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves with its real checked type
        // and no declaration is needed.
        throw (T) thrown;
    }
}
