/*
 * Immutable value record of a diagnosed failure: cause, time, source, and many optional details
 * that may be null. The mask constructor and copy$default let callers leave out fields by setting
 * bits, and the full constructor stores everything as given. equals and hashCode cover every
 * field, and toString prints them with labels.
 */
package unnamed;

public final class DiagnosedFailure {
    public final EventType cause;
    public final long timestamp;
    public final EventSource source;
    public final Integer http;
    public final String media3;
    public final String type;
    public final Integer server;
    public final Integer servers;
    public final String hostPort;
    public final Long expires;
    public final Integer inUse;
    public final Integer total;
    /**
     * Set to true unless the caller sets bit 0x1000 in the mask constructor.
     */
    public final boolean uncut;

    /**
     * Each set bit nulls one argument: 0x8 http, 0x10 media3, 0x20 type, 0x40 server, 0x80
     * servers, 0x100 hostPort, 0x200 expires, 0x400 inUse, 0x800 total. Bit 0x1000 makes uncut
     * false. For example, mask 0x18 keeps everything but http and media3, which become null, and
     * uncut stays true.
     */
    public DiagnosedFailure(EventType eventType, long timestamp, EventSource eventSource, Integer http, String media3, String type, Integer server, Integer servers, String hostPort, Long expires, Integer inUse, Integer total, int mask) {
        this(eventType, timestamp, eventSource, (mask & 0x8) != 0 ? null : http, (mask & 0x10) != 0 ? null : media3, (mask & 0x20) != 0 ? null : type, (mask & 0x40) != 0 ? null : server, (mask & 0x80) != 0 ? null : servers, (mask & 0x100) != 0 ? null : hostPort, (mask & 0x200) != 0 ? null : expires, (mask & 0x400) != 0 ? null : inUse, (mask & 0x800) != 0 ? null : total, (mask & 0x1000) == 0);
    }

    /**
     * Copies the record, replacing only media3, type and hostPort; a set bit keeps the old value
     * instead of the argument, for example 0x10 keeps the old media3. All other fields are always
     * copied unchanged.
     */
    public static DiagnosedFailure copy$default(DiagnosedFailure playbackFailure2, String media3, String type, String hostPort, int mask) {
        EventType eventType = playbackFailure2.cause;
        long timestamp = playbackFailure2.timestamp;
        EventSource eventSource = playbackFailure2.source;
        Integer http = playbackFailure2.http;
        String newMedia3 = (mask & 0x10) != 0 ? playbackFailure2.media3 : media3;
        String newType = (mask & 0x20) != 0 ? playbackFailure2.type : type;
        Integer server = playbackFailure2.server;
        Integer servers = playbackFailure2.servers;
        String newHostPort = (mask & 0x100) != 0 ? playbackFailure2.hostPort : hostPort;
        Long expires = playbackFailure2.expires;
        Integer inUse = playbackFailure2.inUse;
        Integer total = playbackFailure2.total;
        // Unlike the other fields, uncut is reset to true unless bit 0x1000 keeps the old value.
        boolean uncut = (mask & 0x1000) != 0 ? playbackFailure2.uncut : true;
        return new DiagnosedFailure(eventType, timestamp, eventSource, http, newMedia3, newType, server, servers, newHostPort, expires, inUse, total, uncut);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiagnosedFailure)) {
            return false;
        }
        DiagnosedFailure playbackFailure2 = (DiagnosedFailure) obj;
        // cause and source are compared by identity, and the boxed optional fields null-safe, so
        // two nulls count as equal.
        return this.cause == playbackFailure2.cause && this.timestamp == playbackFailure2.timestamp && this.source == playbackFailure2.source && AppUtils.equalsNullSafe(this.http, playbackFailure2.http) && AppUtils.equalsNullSafe(this.media3, playbackFailure2.media3) && AppUtils.equalsNullSafe(this.type, playbackFailure2.type) && AppUtils.equalsNullSafe(this.server, playbackFailure2.server) && AppUtils.equalsNullSafe(this.servers, playbackFailure2.servers) && AppUtils.equalsNullSafe(this.hostPort, playbackFailure2.hostPort) && AppUtils.equalsNullSafe(this.expires, playbackFailure2.expires) && AppUtils.equalsNullSafe(this.inUse, playbackFailure2.inUse) && AppUtils.equalsNullSafe(this.total, playbackFailure2.total) && this.uncut == playbackFailure2.uncut;
    }

    public final int hashCode() {
        // Hashes every field that equals compares, in the same order, with a null counting as 0
        // and a multiplier of 31.
        int timestampHash = Strings.mixLong(this.cause.hashCode() * 31, 31, this.timestamp);
        int sourceHash = (this.source.hashCode() + timestampHash) * 31;
        Integer http = this.http;
        int httpHash = (sourceHash + (http == null ? 0 : http.hashCode())) * 31;
        String media3 = this.media3;
        int media3Hash = (httpHash + (media3 == null ? 0 : media3.hashCode())) * 31;
        String type = this.type;
        int typeHash = (media3Hash + (type == null ? 0 : type.hashCode())) * 31;
        Integer server = this.server;
        int serverHash = (typeHash + (server == null ? 0 : server.hashCode())) * 31;
        Integer servers = this.servers;
        int serversHash = (serverHash + (servers == null ? 0 : servers.hashCode())) * 31;
        String hostPort = this.hostPort;
        int hostPortHash = (serversHash + (hostPort == null ? 0 : hostPort.hashCode())) * 31;
        Long expires = this.expires;
        int expiresHash = (hostPortHash + (expires == null ? 0 : expires.hashCode())) * 31;
        Integer inUse = this.inUse;
        int inUseHash = (expiresHash + (inUse == null ? 0 : inUse.hashCode())) * 31;
        Integer total = this.total;
        int totalHash = (inUseHash + (total != null ? total.hashCode() : 0)) * 31;
        return Boolean.hashCode(this.uncut) + totalHash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Falla(causa=");
        sb.append(this.cause);
        sb.append(", cuando=");
        sb.append(this.timestamp);
        sb.append(", donde=");
        sb.append(this.source);
        sb.append(", http=");
        sb.append(this.http);
        Strings.appendFields(sb, ", media3=", this.media3, ", tipo=", this.type);
        return sb.append(", servidor=").append(this.server).append(", servidores=").append(this.servers).append(", hostPuerto=")
                .append(this.hostPort).append(", vence=").append(this.expires).append(", enUso=").append(this.inUse).append(", total=").append(this.total)
                .append(", sinCortar=").append(this.uncut).append(")").toString();
    }

    /**
     * Stores every argument as given; null checks and the mask defaults are left to the callers.
     */
    public DiagnosedFailure(EventType cause, long timestamp, EventSource source, Integer http, String media3, String type, Integer server, Integer servers, String hostPort, Long expires, Integer inUse, Integer total, boolean uncut) {
        this.cause = cause;
        this.timestamp = timestamp;
        this.source = source;
        this.http = http;
        this.media3 = media3;
        this.type = type;
        this.server = server;
        this.servers = servers;
        this.hostPort = hostPort;
        this.expires = expires;
        this.inUse = inUse;
        this.total = total;
        this.uncut = uncut;
    }
}
