/*
 * Three states whose declaration order gives NADA, PREGUNTA and DETENIDO the ordinals 0, 1 and 2.
 */
package unnamed;

public enum MessageState {
        NADA,
        PREGUNTA,
        DETENIDO
}
