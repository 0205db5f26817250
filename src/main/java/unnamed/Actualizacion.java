/*
 * A message the licence server sends for the home screen's strip: id, title and text, an icon or
 * an illustration by name, colours (icon, background, background end), until when it shows,
 * whether the user may close it, and a particle effect by name (EFECTOS lists those drawn).
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class Actualizacion {
    /** The particle effects the home screen draws. */
    public static final Set<String> EFECTOS = new HashSet<>(Arrays.asList("nieve", "chispas", "confeti"));

    public final String id;
    public final String titulo;
    public final String texto;
    public final String icono;
    public final String dibujo;
    public final Integer colorIcono;
    public final Integer fondo;
    public final Integer fondoFinal;
    public final Long hasta;
    public final boolean cerrable;
    public final String particulas;
    public final boolean activo;

    public Actualizacion(String id, String titulo, String texto, String icono, String dibujo, Integer colorIcono,
            Integer fondo, Integer fondoFinal, Long hasta, boolean cerrable, String particulas) {
        this.id = id;
        this.titulo = titulo;
        this.texto = texto;
        this.icono = icono;
        this.dibujo = dibujo;
        this.colorIcono = colorIcono;
        this.fondo = fondo;
        this.fondoFinal = fondoFinal;
        this.hasta = hasta;
        this.cerrable = cerrable;
        this.particulas = particulas;
        this.activo = particulas != null && EFECTOS.contains(particulas);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Actualizacion)) {
            return false;
        }
        Actualizacion m = (Actualizacion) other;
        return Objects.equals(this.id, m.id) && Objects.equals(this.titulo, m.titulo) && Objects.equals(this.texto, m.texto)
                && Objects.equals(this.icono, m.icono) && Objects.equals(this.dibujo, m.dibujo)
                && Objects.equals(this.colorIcono, m.colorIcono) && Objects.equals(this.fondo, m.fondo)
                && Objects.equals(this.fondoFinal, m.fondoFinal) && Objects.equals(this.hasta, m.hasta)
                && this.cerrable == m.cerrable && Objects.equals(this.particulas, m.particulas);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id, this.titulo, this.texto, this.icono, this.dibujo, this.colorIcono, this.fondo,
                this.fondoFinal, this.hasta, this.cerrable, this.particulas);
    }
}
