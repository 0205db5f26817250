/*
 * Six fixed content kinds, CANAL through AGREGAR, in ordinal order.
 */
package unnamed;

public enum ContentKind {
	
	CANAL,
	PELICULA,
	CAPITULO,
	LISTA,
	PROGRAMA,
	AGREGAR;
}
