/*
 * The styled-attribute sets of the app's own views, as their constructors read them by index:
 * Letrero (0 con foco, 1 vueltas), EsqueletoVista (0 radio), BotonIcono (0 colour, 2 background,
 * 5 side, 6 icon size, 8 label start) and ColumnaMaxima (0 maximum width).
 */
package unnamed;

import com.xenoplayer.tv.R;

public final class AtributosLetrero {
    public static final int[] ATRIBUTOS = R.styleable.Letrero;
    public static final int[] estilos = R.styleable.EsqueletoVista;
    public static final int[] BOTON_ICONO = R.styleable.BotonIcono;
    public static final int[] columnaMaxima = R.styleable.ColumnaMaxima;

    private AtributosLetrero() {
    }
}
