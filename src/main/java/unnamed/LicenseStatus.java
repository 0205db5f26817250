/*
 * Declaration order fixes the ordinals: LIBRE is 0, ACTIVA is 1 and VENCIDA is 2.
 */
package unnamed;

/**
 * Estados posibles de la licencia.
 */
public enum LicenseStatus {
    LIBRE,
    /** Licencia activa. */
    ACTIVA,
    /** La licencia expiró. */
    VENCIDA
}
