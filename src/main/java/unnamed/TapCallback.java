/*
 * Hears one tap on the phone player and the zone it landed in.
 */
package unnamed;

public interface TapCallback {
    void onTap(TapZone zone);
}
