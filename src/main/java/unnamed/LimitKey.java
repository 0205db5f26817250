/*
 * Limits the server may set for the player, each with the value used until it does: the seconds
 * a movie or series host stays penalised, and the seam stitching of live streams (backward jumps
 * allowed, loose seams, large jumps applied to all tracks; 1 turns each on).
 */
package unnamed;

public enum LimitKey {
    VOD_CASTIGO_S(120L),
    COSER_ATRAS(1L),
    COSTURA_HOLGADA(0L),
    COSTURA_REINICIO(1L);

    public final long defaultValue;

    LimitKey(long defaultValue) {
        this.defaultValue = defaultValue;
    }
}
