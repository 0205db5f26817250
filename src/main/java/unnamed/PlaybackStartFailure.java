/*
 * Records one failed playback start as a stats event and turns it into JSON for reporting. toJson
 * writes the event name, session, time, duration and attempts every time, and adds each other
 * field only when it is present. The error and server text go through the given transformer before
 * they are written. equals, hashCode and toString compare, hash and print all ten fields as a
 * value.
 */
package unnamed;

import org.json.JSONObject;

public final class PlaybackStartFailure extends StatsEvent {
    public final String session;
    public final long time;
    /**
     * The time the start took, written as tardo_ms.
     */
    public final long durationMs;
    public final int attempts;
    public final String cause;
    public final String error;
    /**
     * Optional; when null the http key is left out.
     */
    public final Integer httpCode;
    public final String server;
    public final String noServer;
    public final ResponseInfo response;

    public PlaybackStartFailure(String session, long time, long durationMs, int attempts, String cause, String error, Integer httpCode, String server, String noServer, ResponseInfo response) {
        this.session = session;
        this.time = time;
        this.durationMs = durationMs;
        this.attempts = attempts;
        this.cause = cause;
        this.error = error;
        this.httpCode = httpCode;
        this.server = server;
        this.noServer = noServer;
        this.response = response;
    }

    @Override
    public final long getTimestamp() {
        return this.time;
    }

    @Override
    public final JSONObject toJson(ObjectTransformer transformer) {
        try {
            JSONObject object = new JSONObject();
            object.put("e", "no_arranca");
            object.put("s", this.session);
            object.put("t", this.time);
            object.put("tardo_ms", this.durationMs);
            object.put("intentos", this.attempts);
            String cause = this.cause;
            if (cause != null) {
                object.put("causa", cause);
            }
            String error = this.error;
            if (error != null) {
                object.put("error", transformer.transform(error));
            }
            Integer httpCode = this.httpCode;
            if (httpCode != null) {
                object.put("http", httpCode.intValue());
            }
            String server = this.server;
            // The server must not be null; an empty string leaves out the servidor key.
            if (server.length() > 0) {
                object.put("servidor", transformer.transform(server));
            }
            String noServer = this.noServer;
            if (noServer != null) {
                object.put("sin_servidor", noServer);
            }
            ResponseInfo response = this.response;
            if (response != null) {
                object.put("tipo_respuesta", response.type);
                long length = response.length;
                // A negative length, such as -1, leaves out largo_respuesta, while the response
                // type and byte count are always written.
                if (length >= 0L) {
                    object.put("largo_respuesta", length);
                }
                object.put("bytes_respuesta", response.bytes);
            }
            return object;
        } catch (Throwable thrown) {
            // rethrow() never returns; the throw statement only lets this method compile without a
            // return value.
            throw rethrow(thrown);
        }
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PlaybackStartFailure) {
                PlaybackStartFailure other = (PlaybackStartFailure) obj;
                // session is compared with equals and must not be null; the other reference fields
                // are compared null-safe.
                if (this.session.equals(other.session) && this.time == other.time && this.durationMs == other.durationMs && this.attempts == other.attempts && AppUtils.equalsNullSafe(this.cause, other.cause) && AppUtils.equalsNullSafe(this.error, other.error) && AppUtils.equalsNullSafe(this.httpCode, other.httpCode) && AppUtils.equalsNullSafe(this.server, other.server) && AppUtils.equalsNullSafe(this.noServer, other.noServer) && AppUtils.equalsNullSafe(this.response, other.response)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The fields are folded with a multiplier of 31 in the same order equals checks them, so
        // equal objects get equal hashes.
        int timeHash = Strings.mixLong(Strings.mixLong(this.session.hashCode() * 31, 31, this.time), 31, this.durationMs);
        int attemptsHash = Strings.mixInt(this.attempts, timeHash, 31);
        String cause = this.cause;
        int causeHash = (attemptsHash + (cause == null ? 0 : cause.hashCode())) * 31;
        String error = this.error;
        int errorHash = (causeHash + (error == null ? 0 : error.hashCode())) * 31;
        Integer httpCode = this.httpCode;
        int serverHash = Strings.mixString((errorHash + (httpCode == null ? 0 : httpCode.hashCode())) * 31, 31, this.server);
        String noServer = this.noServer;
        int noServerHash = (serverHash + (noServer == null ? 0 : noServer.hashCode())) * 31;
        ResponseInfo response = this.response;
        return noServerHash + (response != null ? response.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NoArranca(s=");
        sb.append(this.session);
        sb.append(", t=");
        sb.append(this.time);
        sb.append(", tardoMs=");
        sb.append(this.durationMs);
        sb.append(", intentos=");
        sb.append(this.attempts);
        sb.append(", causa=");
        sb.append(this.cause);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", http=");
        sb.append(this.httpCode);
        sb.append(", servidor=");
        Strings.appendFields(sb, this.server, ", sinServidor=", this.noServer, ", respuesta=");
        return sb.append(this.response).append(")").toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call, so the checked Throwable passes through
        // with no throws clause.
        throw (T) thrown;
    }
}
