/*
 * The speed chart's vertical scale: maps a value between 0 and escala to a y between abajo (0)
 * and arriba (escala), clamped to that band.
 */
package unnamed;

public final class EscalaVertical {
    public final float abajo;
    public final float arriba;
    public final double escala;

    public EscalaVertical(float abajo, float arriba, double escala) {
        this.abajo = abajo;
        this.arriba = arriba;
        this.escala = escala;
    }

    public Object map(Object valor) {
        double fraccion = this.escala > 0.0D ? ((Number) valor).doubleValue() / this.escala : 0.0D;
        fraccion = Math.max(0.0D, Math.min(1.0D, fraccion));
        return Float.valueOf(this.abajo - (float) fraccion * (this.abajo - this.arriba));
    }
}
