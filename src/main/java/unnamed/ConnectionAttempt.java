/*
 * Immutable value record describing one attempt to reach a server, with its outcome, timing and
 * optional metadata. The full constructor requires server and result. The masked constructor sets
 * optional fields to null according to bit flags. equals and hashCode cover every field, and
 * toString renders a labelled one-line summary.
 */
package unnamed;

public final class ConnectionAttempt {
    public final String server;
    public final Integer httpStatus;
    public final String result;
    public final String statusMessage;
    public final long durationMs;
    public final Integer accountlessHttpStatus;
    public final Long expiresAt;
    public final String type;
    public final NetworkType2 networkType;

    public ConnectionAttempt(String servidor, Integer status, String resultado, String statusMessage, long durationMs, Integer sOriginal, Long expiresAt, String type, NetworkType2 networkType) {
        // getClass on null throws NullPointerException, so server and result are required; the
        // other references may be null.
        servidor.getClass();
        resultado.getClass();

        this.server = servidor;
        this.httpStatus = status;
        this.result = resultado;
        this.statusMessage = statusMessage;

        this.durationMs = durationMs;
        this.accountlessHttpStatus = sOriginal;
        this.expiresAt = expiresAt;
        this.type = type;
        this.networkType = networkType;
    }

    /**
     * Bit 32 drops accountlessHttpStatus, bit 128 drops type and bit 256 drops networkType, and
     * expiresAt is always null here. For example, mask 160 keeps only networkType among those
     * three.
     */
    public ConnectionAttempt(String server, Integer httpStatus, String result, String statusMessage, long durationMs, Integer accountlessHttpStatus, String type, NetworkType2 networkType, int mask) {
        this(server, httpStatus, result, statusMessage, durationMs, (mask & 32) != 0 ? null : accountlessHttpStatus, null, (mask & 128) != 0 ? null : type, (mask & 256) != 0 ? null : networkType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The check uses instanceof and the class is final, so only ConnectionAttempt instances
        // can compare equal.
        if (!(obj instanceof ConnectionAttempt)) {
            return false;
        }
        ConnectionAttempt other = (ConnectionAttempt) obj;
        if (!AppUtils.equalsNullSafe(this.server, other.server)) {
            return false;
        }
        if (!AppUtils.equalsNullSafe(this.httpStatus, other.httpStatus)) {
            return false;
        }
        if (!AppUtils.equalsNullSafe(this.result, other.result)) {
            return false;
        }
        if (!AppUtils.equalsNullSafe(this.statusMessage, other.statusMessage)) {
            return false;
        }
        // durationMs is a primitive and is compared by value; networkType, at the end, is compared
        // by identity.
        if (this.durationMs != other.durationMs) {
            return false;
        }
        if (!AppUtils.equalsNullSafe(this.accountlessHttpStatus, other.accountlessHttpStatus)) {
            return false;
        }
        if (!AppUtils.equalsNullSafe(this.expiresAt, other.expiresAt)) {
            return false;
        }
        if (!AppUtils.equalsNullSafe(this.type, other.type)) {
            return false;
        }
        return this.networkType == other.networkType;
    }

    @Override
    public int hashCode() {
        // server needs no null check because both constructors require it. Every nullable field
        // adds 0 when null, and each step multiplies the running total by 31.
        int serverHash = this.server.hashCode() * 31;
        Integer status = this.httpStatus;
        int prime = (serverHash + (status == null ? 0 : status.hashCode())) * 31;
        String resultText = this.result;

        int combined = Strings.combine(prime, 31, resultText);
        String message = this.statusMessage;
        int combinedLong = Strings.combineLong((combined + (message == null ? 0 : message.hashCode())) * 31, 31, this.durationMs);
        Integer accountless = this.accountlessHttpStatus;
        int withAccountless = (combinedLong + (accountless == null ? 0 : accountless.hashCode())) * 31;
        Long expires = this.expiresAt;
        int withExpires = (withAccountless + (expires == null ? 0 : expires.hashCode())) * 31;
        String typeText = this.type;
        int withType = (withExpires + (typeText == null ? 0 : typeText.hashCode())) * 31;
        NetworkType2 tipo = this.networkType;
        return withType + (tipo != null ? tipo.hashCode() : 0);
    }

    /**
     * The labels are fixed text, and optional fields that are null print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Intento(servidor=");
        sb.append(this.server);
        sb.append(", http=");
        sb.append(this.httpStatus);
        sb.append(", resultado=");
        Strings.appendFields(sb, this.result, ", status=", this.statusMessage, ", ms=");
        sb.append(this.durationMs);
        sb.append(", sinCuentaHttp=");
        sb.append(this.accountlessHttpStatus);
        sb.append(", vence=");
        sb.append(this.expiresAt);
        sb.append(", tipo=");
        sb.append(this.type);
        sb.append(", tipoRed=");
        sb.append(this.networkType);
        sb.append(")");
        return sb.toString();
    }
}
