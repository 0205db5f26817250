/*
 * A mark (a row of visto or favorito) being matched to the reloaded list: its table, the item id,
 * the item's stored name and category, the name of the item now under that id, and whether their
 * years clash.
 */
package unnamed;

public final class MarkEntry {
    public final String tabla;
    public final long id;
    public final String nombre;
    public final String cat;
    public final String nombreItem;
    public final boolean anioDiscorde;

    public MarkEntry(String tabla, long id, String nombre, String cat, String nombreItem, boolean anioDiscorde) {
        this.tabla = tabla;
        this.id = id;
        this.nombre = nombre;
        this.cat = cat;
        this.nombreItem = nombreItem;
        this.anioDiscorde = anioDiscorde;
    }
}
