/*
 * Why a list could not be used, as kept in the "problema:" preferences: its account expired,
 * the panel refused it, the panel paused it, the server did not answer, or the address does not
 * hold a list.
 */
package unnamed;

public enum ListState {
    VENCIDA,
    RECHAZADA,
    PAUSA,
    NO_RESPONDE,
    NO_ES_LISTA
}
