/*
 * What is known of a marked item (a watched mark or a favourite) to find it again in a reloaded
 * list: its name and year (anio, also read as year), and its logo, extension and quality when
 * known.
 */
package unnamed;

public final class MarkInfo {
    public final String nombre;
    public final int anio;
    public final int year;
    public final String logo;
    public final String ext;
    public final String quality;

    public MarkInfo(String nombre, int anio, String logo, String ext, String quality) {
        this.nombre = nombre;
        this.anio = anio;
        this.year = anio;
        this.logo = logo;
        this.ext = ext;
        this.quality = quality;
    }
}
