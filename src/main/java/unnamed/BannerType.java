/*
 * Four banner kinds; their ordinals run 0 to 3 in declaration order.
 */
package unnamed;

public enum BannerType {
    NADA,
    ICONO,
    FRANJA,
    OBLIGATORIA;

    BannerType() {
    }
}
