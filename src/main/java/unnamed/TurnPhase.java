/*
 * Where the service server's conversation stands: nothing asked yet (PRIMERA), a question on its
 * way (PREGUNTA), answered (CONTESTO) or failed and waiting to ask again (REINTENTO).
 */
package unnamed;

public enum TurnPhase {
    PRIMERA,
    PREGUNTA,
    CONTESTO,
    REINTENTO
}
