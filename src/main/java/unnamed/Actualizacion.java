/*
 * A message the licence server sends for the home screen's strip: id, title and text, an icon or
 * an illustration by name, colours (icon, background, background end), until when it shows,
 * whether the user may close it, and a particle effect by name (EFECTOS lists those drawn).
 */
package unnamed;

import android.graphics.Color;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import org.json.JSONObject;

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

    /** Builds a message from one item of the service's "mensajes" list. */
    public Actualizacion(JSONObject json) {
        this(json.optString("id", ""), json.optString("titulo", ""), json.optString("texto", ""),
                texto(json, "icono"), texto(json, "dibujo"), color(json, "color_icono"), color(json, "fondo"),
                color(json, "fondo_final"), json.has("hasta") ? Long.valueOf(json.optLong("hasta")) : null,
                json.optBoolean("cerrable", true), texto(json, "particulas"));
    }

    private static String texto(JSONObject json, String key) {
        String value = json.optString(key, "");
        return value.isEmpty() ? null : value;
    }

    /** A colour given as "#RRGGBB" / "#AARRGGBB" text or as a number; null when absent or unreadable. */
    private static Integer color(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            try {
                return Color.parseColor((String) value);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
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
