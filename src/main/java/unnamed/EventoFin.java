/*
 * The playlist state after loading ended without a catalog: the reason, the error type (what the
 * error screens show), what the panel said about the account, the failure details, the time of
 * the failure, and whether the account was blocked, has expired, or the failure is temporary.
 * finished marks an end that is not an error (the source is no playlist, or playback came to its
 * end) and exit asks the player to close. Screens read these under several names.
 */
package unnamed;

public final class EventoFin extends EventoReproductor {
    public final EndReason reason;
    public final EndReason motivo;
    public final EventType errorType;
    public final EventType detalle;
    public final StatusInfo statusInfo;
    public final DiagnosedFailure failure;
    public final Long timeMillis;
    public final boolean blocked;
    public final boolean expired;
    public final boolean temporary;
    public final boolean terminado;
    public final boolean salir;

    public EventoFin(EndReason reason, EventType errorType, StatusInfo statusInfo, DiagnosedFailure failure,
            Long timeMillis, boolean blocked, boolean expired, boolean temporary, boolean finished, boolean exit) {
        this.reason = reason;
        this.motivo = reason;
        this.errorType = errorType;
        this.detalle = errorType;
        this.statusInfo = statusInfo;
        this.failure = failure;
        this.timeMillis = timeMillis;
        this.blocked = blocked;
        this.expired = expired;
        this.temporary = temporary;
        this.terminado = finished;
        this.salir = exit;
    }

    public final EventType eventType() {
        return this.errorType;
    }

    public final EventType error() {
        return this.errorType;
    }

    public final EventType getErrorType() {
        return this.errorType;
    }

    public final EventType getDetalle() {
        return this.errorType;
    }

    public final Long timeMillis() {
        return this.timeMillis;
    }

    public final Long getTime() {
        return this.timeMillis;
    }

    public final Long detail() {
        return this.timeMillis;
    }

    public final Long waitTime() {
        return this.timeMillis;
    }

    public final boolean isBlocked() {
        return this.blocked;
    }

    public final boolean isTemporary() {
        return this.temporary;
    }

    public final boolean completo() {
        return this.terminado;
    }

    @Override
    public final String toString() {
        return "Fin(motivo=" + this.reason + ", error=" + this.errorType + ", cuenta=" + this.statusInfo + ")";
    }
}
