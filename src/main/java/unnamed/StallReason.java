/*
 * Four constants, each holding a fixed Spanish text that the constructor stores in msg.
 */
package unnamed;

// Motivos con su descripción legible en msg.
public enum StallReason {
    RAFAGA("llegó la ráfaga"),
    COLCHON("juntó colchón porque los datos llegan lento"),
    TOPE("pasó el tope pero ya junta a tiempo real"),
    TOPE_SIN_RECONECTAR("pasó el tope; no toca reconectar por las dudas, se muestra con lo que hay");

    public final String msg;

    StallReason(String str) {
        msg = str;
    }
}
