/*
 * How much of an item the person watched: nothing, part of it, or all of it (VISTO).
 */
package unnamed;

public enum WatchState {
    NADA,
    EMPEZADO,
    VISTO
}
