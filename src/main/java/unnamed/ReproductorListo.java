/*
 * The playlist state once the list answered and its catalog is in place, before the screens
 * moved on (the add-list test counts every step as done).
 */
package unnamed;

public final class ReproductorListo extends EventoReproductor {
    public static final ReproductorListo INSTANCE = new ReproductorListo();

    private ReproductorListo() {
    }

    @Override
    public final String toString() {
        return "Listo";
    }
}
